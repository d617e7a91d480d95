/*
 * Marker interface adding no methods beyond those inherited from BaseListener.
 */
package app.core;

public interface ConsentCallback extends BaseListener {
}
