// Stand-in for the Meta Audience Network SDK class AdError; NO_FILL is what a load with an empty placement id gets.
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
