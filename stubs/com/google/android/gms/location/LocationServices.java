// Stand-in for Play services' LocationServices: only the settings client, which checks the
// device's own location setting (see SettingsClient).
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
