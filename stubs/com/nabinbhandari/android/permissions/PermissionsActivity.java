// Small replacement for Nabin Bhandari's Android Permissions PermissionsActivity: a transparent
// activity (no layout) started by Permissions.check that asks the platform for the missing
// permissions and hands the answer to the waiting PermissionHandler, then finishes. Needs a
// manifest entry with a translucent theme.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class PermissionsActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 6739;

    /** The handler of the request in progress (one at a time, as in the library). */
    static PermissionHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || permissions.length == 0 || handler == null) {
            finish();
            return;
        }
        // After a re-creation the platform's request is still pending: ask only once.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) return;
        PermissionHandler h = handler;
        handler = null;
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty answer means the request was interrupted: everything counts as denied.
        if (permissions.length == 0) {
            String[] asked = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            if (asked != null) for (String p : asked) denied.add(p);
        }
        finish();
        if (h == null) return;
        if (denied.isEmpty()) {
            h.onGranted();
        } else {
            h.onDenied(this, denied);
        }
    }
}
