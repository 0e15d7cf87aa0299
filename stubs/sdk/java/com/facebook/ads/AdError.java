// Stand-in for Audience Network's AdError: the reason a load failed.
package com.facebook.ads;

public class AdError {
    /** The error the stand-ins report: no ad to serve. */
    static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
