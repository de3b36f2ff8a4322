// Stand-in for Google Mobile Ads' MobileAds: no ad SDK exists here, so there is nothing to
// initialise.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
