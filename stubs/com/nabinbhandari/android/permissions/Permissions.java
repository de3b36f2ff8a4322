// Small replacement for Nabin Bhandari's Android Permissions library: Permissions.check asks the
// platform for runtime permissions. If all are already granted, onGranted() runs at once;
// otherwise a transparent PermissionsActivity requests them (ActivityCompat.requestPermissions)
// and reports the answer to the handler. The rationale text and the Options dialog texts are
// accepted as the callers pass them, but no rationale or settings dialog is shown.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class Permissions {

    /** Texts of the library's rationale and settings dialogs, which are not shown here. */
    public static class Options {
        public Options setRationaleDialogTitle(String rationaleDialogTitle) {
            return this;
        }

        public Options setSettingsDialogTitle(String settingsDialogTitle) {
            return this;
        }

        public Options setSettingsDialogMessage(String settingsDialogMessage) {
            return this;
        }

        public Options setSettingsText(String settingsText) {
            return this;
        }
    }

    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler handler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        PermissionsActivity.handler = handler;
        Intent intent = new Intent(context, PermissionsActivity.class)
                .putExtra(PermissionsActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
