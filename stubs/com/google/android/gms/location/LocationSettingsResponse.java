// Stand-in for Play services' LocationSettingsResponse: the success result of a settings check.
// The app reads nothing from it.
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
