// Stand-in for Google Mobile Ads (not served by any registry): the ad request and its builder.
// A request carries nothing; it only marks a load.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
