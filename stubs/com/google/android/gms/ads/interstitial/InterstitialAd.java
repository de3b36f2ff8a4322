// Stand-in for Google Mobile Ads' InterstitialAd: no ad network exists here. load() hands back a
// placeholder ad on the main looper; show() displays nothing and, on the main looper, reports
// shown, impression and then dismissed to the FullScreenContentCallback set at that time (so a
// callback set right after show() is the one that hears it).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() ->
                loadCallback.onAdLoaded(new PlaceholderInterstitialAd()));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            FullScreenContentCallback shown = fullScreenContentCallback;
            if (shown != null) {
                shown.onAdShowedFullScreenContent();
                shown.onAdImpression();
            }
            main.post(() -> {
                FullScreenContentCallback dismissed = fullScreenContentCallback;
                if (dismissed != null) {
                    dismissed.onAdDismissedFullScreenContent();
                }
            });
        });
    }

    private static final class PlaceholderInterstitialAd extends InterstitialAd {
    }
}
