// Stand-in for Google Mobile Ads' RewardItem: the ad manager passes one on and calls nothing on
// it. The app shows no rewarded ads, so nothing here earns one.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
