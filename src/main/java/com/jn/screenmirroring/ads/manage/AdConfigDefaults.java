/*
 * Resets selected fields of the shared AdConfig to neutral values: counts to 0, priority to 5 and
 * strings to "0". With splashId "0" AppOpenManager loads nothing, and with showCount 0 back
 * presses finish without ads. "0" in title and splashAdKey turns off both app open fallback
 * fetches.
 */
package com.jn.screenmirroring.ads.manage;

import android.content.Context;

public class AdConfigDefaults {

    public static void resetConfig(Context context)
    {
        AdConfig config = AdManager.getAdConfig();

        config.setPriority(5);
        config.setBackPressCount(0);
        config.setFetchCount(0);
        config.setSplashId("0");
        config.setNativeId("0");
        config.setInterstitialId("0");
        config.setRewardId("0");
      config.setVersion("0");
      config.setShowCount(0);
      config.setLoadAttempts(0);
      config.setTitle("0");
      config.setAdSeqKey("0");
      config.setAdSeqValue("0");
      config.setAdSeqName("0");
      config.setAdSeqLabel("0");
      config.setSplashAdKey("0");
        config.setSplashAdKey("0");
      config.setAppOpenCount(0);
        config.setSplashIdRaw("0");
        config.setInterval(0);
        config.setUrl("0");
        config.setAdSeq("0");
        config.setLastAdId("0");
    }
}
