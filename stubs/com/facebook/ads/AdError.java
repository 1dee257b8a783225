// Stand-in for Facebook Audience Network's AdError (com.facebook.ads.AdError).
package com.facebook.ads;

public class AdError {

    /**
     * Always null here, while Audience Network's AdError gives a message text.
     */
    public String getErrorMessage() {
        return null;
    }
}
