/*
 * Carries one minimum-opponents count, fixed when the event is constructed.
 */
package app.core;

public class MinOpponentsEvent {
    public final int minOpponents;

    public MinOpponentsEvent(int minOpponents) {
        this.minOpponents = minOpponents;
    }
}
