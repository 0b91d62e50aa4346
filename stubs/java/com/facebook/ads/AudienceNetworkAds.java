// Stand-in for the Meta Audience Network SDK class AudienceNetworkAds: initialising needs nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Empty here, but the real call starts the Audience Network SDK.
     */
    public static void initialize(Context context) {
    }
}
