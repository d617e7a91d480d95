/*
 * Describes the app's signing certificate as text.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CertificateUtils {
    private CertificateUtils() {
    }

    /**
     * Returns the SHA-1 digest of the first signature as hex. It gives "unsigned" when there is
     * none and the exception's text when the lookup or hashing fails, so the caller always gets a
     * string.
     */
    public static String getCertificateInfo(Context context) {
        try {
            final Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "unsigned";
            }
            return UrlUtil.toHex(MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray()));
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return e.toString();
        }
    }
}
