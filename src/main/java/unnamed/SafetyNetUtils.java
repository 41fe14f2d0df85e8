package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * The digests an attestation reply must carry for this app: Base64 of SHA-256, as SafetyNet
 * writes them.
 */
final class SafetyNetUtils {

    private SafetyNetUtils() {
    }

    /**
     * The digest of the package's APK file, or null when the file cannot be read.
     */
    static String getApkDigest(Context context, String packageName) {
        try (InputStream in = new FileInputStream(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The digest of the app's first signing certificate, or null when it has none.
     */
    static String getCertDigest(Context context) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray()), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
