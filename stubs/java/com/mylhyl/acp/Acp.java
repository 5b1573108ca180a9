// Stands in for com.mylhyl.acp.Acp of the Acp runtime-permission library (not served here).
// Unlike the library it never runs the system permission dialog: it only checks what has been
// granted, reports onGranted when all is, and otherwise shows the denied message as a toast and
// reports the refused permissions to onDenied.
package com.mylhyl.acp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Acp {
    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> denied = new ArrayList<>();
        for (String permission : options.permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            Toast.makeText(context, options.deniedMessage, Toast.LENGTH_SHORT).show();
            listener.onDenied(denied);
        }
    }
}
