/*
 * Callback for a menu button click, given that button's id.
 */
package app.core;

public interface MenuListener {
    void onButtonClicked(int id);
}
