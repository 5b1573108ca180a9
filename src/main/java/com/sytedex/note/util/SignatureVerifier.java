/*
 * Decides whether an installed package is signed with one expected certificate. isSignedByApp
 * accepts only names containing the app's package prefix, reads the first signature the package
 * manager reports, and passes its bytes to matchesCertificate. That method parses them as an X.509
 * certificate and compares the certificate's signature field with the stored byte array. A null
 * name, any other name, an unknown package or an unparseable certificate all give false.
 */
package com.sytedex.note.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

public class SignatureVerifier {

    // Signature bytes of the expected signing certificate
    private static final byte[] expectedSignature = {124, -125, 92, -4, 12, 14, -38, 87, 63, -20, -89, 75, -55, 103, 17, -25, 77, 116, -104, -97, -6, 90, -11, -51, -127, 36, -13, 72, -83, 117, -98, -115, -86, 37, -24, -20, 89, 0, 89, -99, 114, -11, -111, -20, -107, 16, 26, -85, -101, -49, 84, -71, -32, 20, -95, -35, -75, 79, -38, -43, 32, -21, -3, 40, -70, 89, 49, 34, -2, -18, 19, 63, 40, 6, -108, -125, -42, 84, 59, 21, 16, -55, 29, 66, -67, 58, 45, -14, -7, 67, -72, 50, 108, -81, 89, -70, 52, -92, -88, -122, 67, 109, 14, -63, -91, -4, -27, 62, 62, 98, -112, 12, -89, 37, 39, 107, -108, -12, -26, -106, 104, 57, -91, -109, 111, -39, 79, -36, -32, -69, 52, 69, 30, -61, -62, 119, -124, -100, -107, 82, 42, 11, 20, 110, -89, 53, 58, -118, -47, 43, 86, 16, 58, 22, 117, -37, -80, 30, 10, -92, -125, -92, 76, -59, 111, -90, 82, -98, 43, 103, -17, -56, 30, 51, -11, -106, -84, -76, 127, 36, 81, 121, 73, 51, 10, -27, 54, -73, -46, -42, -100, 59, 2, -86, 35, -111, 30, 121, -31, -82, -111, 70, -28, -80, -49, -12, 19, -16, 100, -66, -99, 55, 13, 74, -42, 82, 121, -52, 104, -91, 32, 26, -45, -53, 121, -100, -128, 24, 125, 84, 15, 51, -105, 6, -40, 112, 121, -20, 9, -45, 10, -34, -40, 33, -27, -73, -36, -121, 83, -117, -108, -126, -62, 115, 104, 27};

    public static boolean isSignedByApp(Context context, String packageName) {
        if (packageName == null)
            return false;

        // This is a substring test, not equality: any package whose name contains this text is
        // checked, and the rest return false at once.
        if (packageName.contains("com.sytedex.note")) {
            byte[] expectedSignature2 = expectedSignature;
            PackageInfo pkInfo = null;
            try {
                pkInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                // Only signatures[0] is compared. GET_SIGNATURES fills this array with the
                // package's signing certificates.
                return matchesCertificate(pkInfo.signatures[0].toByteArray(), expectedSignature2);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return false;
        }
        return false;
    }

    private static boolean matchesCertificate(byte[] certEncoded, byte[] expectedCert) {
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            InputStream inputStream = new ByteArrayInputStream(certEncoded);
            X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(inputStream);

            // getSignature returns the issuer's signature over the certificate, not the whole
            // encoding. Arrays.equals needs equal lengths and every byte equal in order.
            return Arrays.equals(expectedCert, x509Cert.getSignature());
        } catch (CertificateException e) {
            e.printStackTrace();
            return false;
        }
    }
}
