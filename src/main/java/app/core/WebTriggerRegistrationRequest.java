/*
 * Holds the trigger parameter list and destination Uri for a web trigger registration, rejecting
 * null for either with a NullPointerException that names the argument. Equality and hash code
 * combine both fields, so two requests match when their lists are equal element by element in
 * order and their destinations are equal. The list is stored as passed, so changes the caller
 * makes later show through getWebTriggerParams and alter the hash code.
 */
package app.core;

import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;

import java.util.List;
import java.util.Objects;

public final class WebTriggerRegistrationRequest {
    public final List webTriggerParams;
    public final Uri destination;

    /**
     * @param webTriggerParams List of trigger parameters
     * @param destination      Destination URI
     */
    public WebTriggerRegistrationRequest(List<WebTriggerParams> webTriggerParams, Uri destination) {
        Objects.requireNonNull(webTriggerParams, "webTriggerParams");
        Objects.requireNonNull(destination, "destination");
        this.webTriggerParams = webTriggerParams;
        this.destination = destination;
    }

    public final Uri getDestination() {
        return this.destination;
    }

    public final List getWebTriggerParams() {
        return this.webTriggerParams;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof WebTriggerRegistrationRequest) {
            WebTriggerRegistrationRequest webTriggerRegistrationRequest = (WebTriggerRegistrationRequest) obj;
            if (Objects.equals(this.webTriggerParams, webTriggerRegistrationRequest.webTriggerParams) && Objects.equals(this.destination, webTriggerRegistrationRequest.destination)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: a list hash of 2 and a destination hash of 5 give 2 × 31 + 5 = 67; int overflow
        // wraps silently.
        return (this.webTriggerParams.hashCode() * 31) + this.destination.hashCode();
    }

    @Override
    public String toString() {
        return "WebTriggerRegistrationRequest { WebTriggerParams=" + this.webTriggerParams + ", Destination=" + this.destination;
    }
}
