// Stand-in for Play services' LocationSettingsStatusCodes: the status codes of a settings check,
// which are the common ones (RESOLUTION_REQUIRED among them) of the real play-services-basement.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {
    private LocationSettingsStatusCodes() {
    }
}
