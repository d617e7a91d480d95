/*
 * Immutable pair of a billing result object and an integer response code. Both are set once in the
 * constructor and read through getters.
 */
package app.core;

public final class BillingResponse {
    public final com.android.billingclient.api.c billingResult;
    public final int responseCode;

    public BillingResponse(com.android.billingclient.api.c billingResult, int responseCode) {
        this.billingResult = billingResult;
        this.responseCode = responseCode;
    }

    public final com.android.billingclient.api.c getBillingResult() {
        return this.billingResult;
    }

    public final int getResponseCode() {
        return this.responseCode;
    }
}
