/*
 * Marker interface that adds no members to BaseResultListener.
 */
package app.core;

public interface ResultListener extends BaseResultListener {
}
