// Stand-in for Google Mobile Ads' LoadAdError: the error type of the load callbacks. The
// placeholder ads always load, so it is never delivered here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
