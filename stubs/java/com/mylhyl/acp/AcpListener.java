// Stands in for com.mylhyl.acp.AcpListener of the Acp runtime-permission library (not served here).
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
