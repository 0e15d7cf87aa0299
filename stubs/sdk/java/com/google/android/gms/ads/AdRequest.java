// Stand-in for Google Mobile Ads' AdRequest: an empty request, and the error code of a load that got no ad.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code the stand-ins report: no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
