// Stand-in for Google Mobile Ads' RewardedAd: the ad manager's load callback receives one and
// calls nothing on it. No ad network exists here and the app shows no rewarded ads, so nothing
// creates one.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAd {
    RewardedAd() {
    }
}
