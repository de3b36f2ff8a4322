// Stand-in for Google Mobile Ads' AdRequest: no ad network exists here, so a request carries
// nothing; it only has to be built and handed to the placeholder loaders.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
