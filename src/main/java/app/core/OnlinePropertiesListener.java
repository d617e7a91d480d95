/*
 * Callback given the online properties after they have been updated.
 */
package app.core;

public interface OnlinePropertiesListener {
    void onPropertiesUpdated(OnlineProperties properties);
}
