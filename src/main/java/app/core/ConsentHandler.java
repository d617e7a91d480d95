/*
 * Runs a consent step before the app continues. requestConsentInfo stores a completion Runnable,
 * asks the consent service for fresh information, and then shows the consent form if the platform
 * requires one. Update failure, form dismissal and consent already granted all end in runCallback,
 * which hands over the stored Runnable and clears it. consentInfo is set in requestConsentInfo and
 * read in onConsentDismissed, so the request must come first.
 */
package app.core;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

public class ConsentHandler {
    public Runnable onDone;
    public ConsentInformation consentInfo;

    /**
     * onDone is cleared before it runs. If both the early canRequestAds path and a later listener
     * reach this point, the completion still runs only once.
     */
    public final void runCallback() {
        final Runnable done = this.onDone;
        this.onDone = null;
        if (done != null) {
            done.run();
        }
    }

    public final void onConsentFailed(ConsentFormError note) {
        if (DebugFlags.verbose) {
            String.format("GDPR Failed: %s: %s", note.getErrorCode(), note.getMessage());
        }
        runCallback();
    }

    /**
     * note is checked for null, so this method also serves as the no-error path; both cases end in
     * runCallback.
     */
    public final void onConsentDismissed(ConsentFormError note) {
        if (note != null && DebugFlags.verbose) {
            String.format("GDPR Failed after dismiss: %s: %s - User consented: %b", note.getErrorCode(), note.getMessage(), this.consentInfo.canRequestAds());
        }
        if (DebugFlags.verbose) {
            new StringBuilder().append("GDPR Success: User consented, either now or previously, canRequestAds=")
                    .append(this.consentInfo.canRequestAds());
        }
        runCallback();
    }

    public final void loadConsentForm(final Activity activity) {
        ConsentPlatform.loadAndShowConsentFormIfRequired(activity, note -> this.onConsentDismissed(note));
    }

    public void requestConsentInfo(final Activity activity, final Runnable onDone) {
        this.onDone = onDone;

        ConsentRequest params = new ConsentRequest.Builder().build();
        this.consentInfo = ConsentPlatform.getConsentInformation(activity);

        // When the reset flag is on, stored consent is cleared before the update, so the flow
        // starts as if no choice had been made.
        if (DebugFlags.resetConsent) {
            this.consentInfo.reset();
        }

        ConsentInformation.OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailure = note -> this.onConsentFailed(note);
        ConsentInformation.OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccess = () -> this.loadConsentForm(activity);
        // The listeners fire later: success goes to loadConsentForm and failure to
        // onConsentFailed, and each of these ends in runCallback.
        this.consentInfo.requestConsentInfoUpdate(activity, params, onConsentInfoUpdateSuccess, onConsentInfoUpdateFailure);

        // Consent obtained earlier: continue without waiting for the update
        if (this.consentInfo.canRequestAds()) {
            boolean enabled = DebugFlags.enabled;
            runCallback();
        }
    }
}
