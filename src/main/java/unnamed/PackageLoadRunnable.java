/*
 * Fills the signature screen of a SignatureInfoFragment: it sets the package icon, label, version
 * and name in the fragment's view, then adds a header and info rows for each certificate parsed
 * from the package signatures, followed by SHA-1, SHA-256 and MD5 fingerprints of the raw
 * signature bytes. The fragment posts it on a Handler after creating its view, and it relies on
 * the fragment's packageInfo having been fetched with signatures.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

final class PackageLoadRunnable implements Runnable {
    private SignatureInfoFragment fragment;
    private PackageManager packageManager;

    PackageLoadRunnable(SignatureInfoFragment fragment, PackageManager packageManager) {
        this.fragment = fragment;
        this.packageManager = packageManager;
    }

    @Override
    public final void run() {
        View view = this.fragment.getView();

        // If the view is gone, only these header views are skipped; certificate rows still go into
        // the table the fragment found in onCreateView.
        if (view != null) {
            // Application info
            ImageView pkgIcon = view.findViewById(R.id.signature_package_icon);
            pkgIcon.setImageDrawable(this.fragment.packageInfo.applicationInfo.loadIcon(this.packageManager));

            TextView pkgLabel = view.findViewById(R.id.signature_package_label);
            pkgLabel.setText(this.packageManager.getApplicationLabel(this.fragment.packageInfo.applicationInfo));

            TextView pkgVersion = view.findViewById(R.id.signature_package_version);
            // Shown as versionName with versionCode in brackets, e.g. "2.1 (21)".
            pkgVersion.setText(this.fragment.packageInfo.versionName + " (" + this.fragment.packageInfo.versionCode + ")");

            TextView pkgName = view.findViewById(R.id.signature_package_name);
            pkgName.setText(this.fragment.packageInfo.packageName);

            // Color the app title differently for system apps
            if ((this.fragment.packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                pkgLabel.setTextColor(ContextCompat.getColor(this.fragment.getContext(), R.color.system_icon_badge));
            } else {
                pkgLabel.setTextColor(ContextCompat.getColor(this.fragment.getContext(), R.color.primary_text_default_material_light));
            }
        }

        // Enumerate all certificates in the package signature
        X509Certificate[] allCerts = this.fragment.getCertificates();
        // certCount numbers the headers from 1 and also indexes packageInfo.signatures, which
        // lines up with the array getCertificates built from it.
        int certCount = 0;
        // A package without signatures has no certificates to show.
        if (allCerts == null) return;

        for (X509Certificate cert : allCerts) {
            // Entries after a parse failure stay null.
            if (cert == null) break;
            String headerName = "Certificate number: " + String.valueOf(certCount + 1);
            this.fragment.addHeaderRow(headerName);

            this.fragment.addInfoRow(R.string.certificate_validity_start, this.fragment.formatDate(cert.getNotBefore()));
            this.fragment.addInfoRow(R.string.certificate_validity_end, this.fragment.formatDate(cert.getNotAfter()));
            this.fragment.addInfoRow(R.string.certificate_type, cert.getType());
            // The serial is a BigInteger shown in lowercase hex, e.g. 255 becomes "ff".
            this.fragment.addInfoRow(R.string.certificate_serial, String.format("%x", cert.getSerialNumber()));
            this.fragment.addInfoRow(R.string.certificate_algorithm, cert.getSigAlgName());
            this.fragment.addInfoRow(R.string.certificate_version, String.valueOf(cert.getVersion()));

            // One name component per line
            String issuerName = cert.getIssuerX500Principal().getName().replace(",", "\n").replace("\\=", "=");
            this.fragment.addInfoRow(R.string.certificate_issuer, issuerName);

            String subjectName = cert.getSubjectX500Principal().getName().replace(",", "\n").replace("\\=", "=");
            this.fragment.addInfoRow(R.string.certificate_subject, subjectName);

            this.fragment.addInfoRow(R.string.certificate_pub_algorithm, cert.getPublicKey().getAlgorithm());
            // Base64.DEFAULT breaks long output into lines; removing the newlines shows the key on
            // one line.
            String encodedPublicKey = Base64.encodeToString(cert.getPublicKey().getEncoded(), Base64.DEFAULT).replace("\n", "");
            this.fragment.addInfoRow(R.string.certificate_pub_key, encodedPublicKey);

            // Show fingerprints on a "signature" basis
            this.fragment.addHeaderRow("Certificate fingerprints");
            Signature signature = this.fragment.packageInfo.signatures[certCount];

            // All three digests hash the same signature bytes that were parsed into cert. If an
            // algorithm name is unavailable, the stack trace is printed and the remaining
            // fingerprints of this certificate are skipped, while rows already added stay.
            try {
                // Get the certificate SHA fingerprint
                MessageDigest shaDigest = MessageDigest.getInstance("SHA1");
                shaDigest.update(signature.toByteArray());
                byte[] shaBytes = shaDigest.digest();
                // The appended newline leaves a blank line under each fingerprint value.
                this.fragment.addInfoRow(R.string.certificate_sha_base64, Base64.encodeToString(shaBytes, Base64.DEFAULT).replace("\n", "") + "\n");
                fragment.addInfoRow(R.string.certificate_sha_hex, SignatureInfoFragment.formatHex(shaBytes) + "\n");

                // Get the certificate SHA-256 fingerprint
                MessageDigest sha256Digest = MessageDigest.getInstance("SHA256");
                sha256Digest.update(signature.toByteArray());
                byte[] sha256Bytes = sha256Digest.digest();
                this.fragment.addInfoRow(R.string.certificate_sha2_base64, Base64.encodeToString(sha256Bytes, Base64.DEFAULT).replace("\n", "") + "\n");
                this.fragment.addInfoRow(R.string.certificate_sha2_hex, SignatureInfoFragment.formatHex(sha256Bytes) + "\n");

                // Get the certificate MD5 fingerprint
                MessageDigest md5Digest = MessageDigest.getInstance("MD5");
                md5Digest.update(signature.toByteArray());
                byte[] md5Bytes = md5Digest.digest();
                this.fragment.addInfoRow(R.string.certificate_md5_base64, Base64.encodeToString(md5Bytes, Base64.DEFAULT).replace("\n", "") + "\n");
                this.fragment.addInfoRow(R.string.certificate_md5_hex, SignatureInfoFragment.formatHex(md5Bytes) + "\n");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            certCount = certCount + 1;
        }
    }
}
