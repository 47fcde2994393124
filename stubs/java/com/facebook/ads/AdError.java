// Stand-in for the Audience Network SDK (not served by any registry): the error a failed load reports.
package com.facebook.ads;

/** Why a load failed. */
public class AdError {

    private final String errorMessage;

    /**
     * Only a message is kept here, while the SDK's AdError also carries a numeric error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "AdError: " + errorMessage;
    }
}
