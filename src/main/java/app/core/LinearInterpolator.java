/*
 * Returns the fraction unchanged, so progress equals the elapsed fraction.
 */
package app.core;

public class LinearInterpolator {
    public float apply(float fraction) {
        return fraction;
    }
}
