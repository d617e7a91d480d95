/*
 * Tells MusicPlayer.updatePlayback what to restart when no track is current.
 */
package com.valdatro.slideandfly.sounds;

enum MusicTypeForResume {
    BACKGROUND,
    NONE
}
