// Stand-in for Google Play Games' invitation inbox: nobody is signed in, so there is never an invitation to pick.
package com.google.android.gms.games.multiplayer;

public final class Invitations {
    private Invitations() {
    }

    /** Opens the inbox; returns the invitation the player picked, or null when there is none. */
    public static Invitation pickFromInbox() {
        return null;
    }
}
