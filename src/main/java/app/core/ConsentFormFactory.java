/*
 * Builds consent forms for an activity from a consent request, keeping the application and the
 * consent info it was created with. The static getters expose those two fields to other code.
 * buildForm picks a config, hands everything to ConsentFormWorker.execute and returns its result;
 * a zzg thrown there reaches the caller.
 */
package app.core;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.internal.consent_sdk.zzap;
import com.google.android.gms.internal.consent_sdk.zzci;
import com.google.android.gms.internal.consent_sdk.zzg;

public final class ConsentFormFactory {

    public final Application application;
    public final zzap consentInfo;

    public ConsentFormFactory(Application application, zzap consentInfo) {
        this.application = application;
        this.consentInfo = consentInfo;
    }

    public static Application getApplication(ConsentFormFactory consentFormFactory) {
        return consentFormFactory.application;
    }

    public static zzap getConsentInfo(ConsentFormFactory consentFormFactory) {
        return consentFormFactory.consentInfo;
    }

    public final zzci buildForm(Activity activity, ConsentRequest request) throws zzg {
        ConsentConfig config = request.getConfig();
        // A request without its own config gets a default one, built from the stored application,
        // so no null config is passed on from here.
        if (config == null) {
            Application app = application;
            config = new ConsentConfig.Builder(app).build();
        }
        return ConsentFormWorker.execute(new ConsentFormWorker(this, activity, config, request, null));
    }
}
