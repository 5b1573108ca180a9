package com.sytedex.note.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * The host's part of the launcher's signature check: Robolectric reports no signing certificate, so
 * the app is installed as signed by this host's own certificate (host-cert.der, a self-signed
 * certificate made for it). It is not the app's certificate, so SignatureVerifier refuses it.
 */
public final class HostSignature {
    private HostSignature() {
    }

    public static void install(Context context) throws Exception {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
        info.signatures = new Signature[] {new Signature(read("/host-cert.der"))};
        shadowOf(pm).installPackage(info);
    }

    private static byte[] read(String resource) throws Exception {
        try (InputStream in = HostSignature.class.getResourceAsStream(resource)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
