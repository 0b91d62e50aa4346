/*
 * Holds remote ad settings and runtime ad state as plain mutable fields, with getters and setters
 * that do no checking or conversion. Callers reach one shared instance through
 * AdManager.getAdConfig() or AdManager.adConfig. AdConfigDefaults resets a subset of fields to "0"
 * or 0. AppOpenManager reads splashId, title and splashAdKey and flips the app-open-loading,
 * fetch-failed and retrying flags. BackButtonAdHelper reads appId, showCount, appOpenCount,
 * backupId and version. String fields start as "" (buttonColor as a colour) and JSONArray fields
 * as empty arrays, so reads before any setter call return those defaults rather than null.
 */
package com.jn.screenmirroring.ads.manage;

import org.json.JSONArray;

public class AdConfig {

    /**
     * Implicitly 0. showCount is the back-press step: 0 or less turns back-press ads off in
     * BackButtonAdHelper, and N gives an ad turn on every Nth press. AdConfigDefaults resets
     * priority to 5 and showCount to 0.
     */
    int retryCount, showCount, priority, adPosition;
    int interval = 0;
    /**
     * BackButtonAdHelper lower-cases appId, a comma-separated list of ad types, and walks it in
     * rotation. It loads backupId as the app open ad unit on a back-press app open turn, and
     * version picks its fullscreen path. The "0" values written by AdConfigDefaults are ordinary
     * strings here; each reader decides what "0" means.
     */
    String appId = "", splashIdRaw = "", provider = "", nativeId = "", interstitialId = "", rewardId = "", splashId = "",
            rewardedIdRaw = "", tertiaryId = "", smallId = "", openIdRaw = "", backupId = "", bannerId = "", mediumId = "", openId = "", nativeSmallId = "",
            tabId = "", urlId = "", version = "", url = "", message = "", title = "";
    /**
     * All start false. AppOpenManager keeps isAppOpenLoading true while a load is in flight and
     * sets isFetchFailed after the first failure of a fetch chain. It sets isRetrying once the
     * splashAdKey fallback has been tried, which is what stops the chain after a third failed
     * load.
     */
    boolean isEnabled = false, isAppOpenLoading = false, isFetchFailed = false, isBackPressAd = false, isRetrying = false;
    int loadAttempts = 0;
    /**
     * Both start as empty arrays rather than null, so iterating them before any setter call sees
     * zero items.
     */
    JSONArray adList = new JSONArray(), backupAdList = new JSONArray();
    String adSeq = "", adSeqKey = "", adSeqValue = "",adSeqName = "", adSeqLabel = "";
    /**
     * appOpenCount N makes every Nth back-press ad turn an app open ad; 0 keeps every ad turn on
     * the fullscreen path.
     */
    int backPressCount = 0, fetchCount = 0,appOpenCount = 0;
    /**
     * AppOpenManager trims splashAdKey before checking it, so a blank value turns off the
     * fullscreen fallback just as "0" does.
     */
    String adSeqName2 = "",splashAdKey = "";
    int displayCount = 0;
    /**
     * buttonColor is the only string field with a non-empty default, a #RRGGBB colour string.
     */
    String adTypeName = "", adTypeValue = "",adTypeLabel = "",buttonColor = "#017CFD";
    int limit = 0, maxLoads = 0;
    String lastAdId = "";
    int displayLimit = 0;
    String admobInterstitialId = "", admobNativeId = "", admobBannerId = "", admobAppOpenId = "", applovinInterstitialId = "", applovinNativeId = "",
            facebookInterstitialId = "", facebookNativeId = "", facebookNativeBannerId = "", unityGameId = "";
    String appOpenAdTypes = "", fullscreenAdTypes = "", nativeAdTypes = "", bannerAdTypes = "";
    String nativeMapping = "", bannerMapping = "", rewardMapping = "", interstitialMapping = "";
    int bannerPriority = 0, fullscreenPriority = 0, nativePriority = 0, showRate = 0, forceUpdate = 0, appOpenOnStart = 0, immersiveMode = 0;
    String debugMode = "", shimmerMode = "", showGetStarted = "", adStatus = "", listAdFlag = "", currentHour24 = "";
    JSONArray trendingApps = new JSONArray();
    boolean fullscreenOnAppOpenEnabled = false;
    /**
     * Runtime state of the launch app open chain.
     */
    boolean showFullscreenOnAppOpen = false, appOpenStarted = false;

    public int getDisplayCount() {
        return displayCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdSeqKey() {
        return adSeqKey;
    }

    public void setSplashAdKey(String splashAdKey) {
        this.splashAdKey = splashAdKey;
    }

    public String getAdSeqLabel() {
        return adSeqLabel;
    }

    public void setAdSeqName(String adSeqName) {
        this.adSeqName = adSeqName;
    }

    public String getAdSeqValue() {
        return adSeqValue;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public String getProvider() {
        return provider;
    }

    public void setAdSeqKey(String adSeqKey) {
        this.adSeqKey = adSeqKey;
    }


    /**
     * Fullscreen ad mode: "1" and "2" show preloaded ads; any other value loads each ad on demand.
     */
    public String getVersion() {
        return version;
    }

    public void setAdSeqLabel(String adSeqLabel) {
        this.adSeqLabel = adSeqLabel;
    }

    public String getAdTypeValue() {
        return adTypeValue;
    }

    public void setAdSeqValue(String adSeqValue) {
        this.adSeqValue = adSeqValue;
    }

    public String getAdTypeLabel() {
        return adTypeLabel;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public int getAdPosition() {
        return adPosition;
    }

    /**
     * A null version is stored as is; BackButtonAdHelper then takes the same path as for any value
     * other than "1" or "2".
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public int getLimit()
    {
        return limit;

    }

    public void setAdTypeValue(String adTypeValue) {
        this.adTypeValue = adTypeValue;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public void setAdTypeLabel(String adTypeLabel) {
        this.adTypeLabel = adTypeLabel;
    }

    public int getBackPressCount() {
        return backPressCount;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    /**
     * Returns the stored array itself, so changes made through the returned reference alter this
     * config.
     */
    public JSONArray getAdList() {
        return adList;
    }


    public void setLimit(int limit)
    {
        this.limit = limit;

    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public String getNativeId() {
        return nativeId;
    }

    public void setBackPressCount(int backPressCount) {
        this.backPressCount = backPressCount;
    }

    public int getInterval() {
        return interval;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public JSONArray getBackupAdList() {
        return backupAdList;
    }

    public void setUrlId(String urlId) {
        this.urlId = urlId;
    }

    public String getNativeSmallId() {
        return nativeSmallId;
    }

    /**
     * Stores the given reference, not a copy; a null argument replaces the empty default with
     * null.
     */
    public void setAdList(JSONArray adList) {
        this.adList = adList;
    }

    public boolean isAppOpenLoading() {
        return isAppOpenLoading;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public boolean isRetrying() {
        return isRetrying;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public boolean isBackPressAd() {
        return isBackPressAd;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public boolean isFetchFailed() {
        return isFetchFailed;
    }

    public void setMaxLoads(int maxLoads) {
        this.maxLoads = maxLoads;
    }

    public void setAdSeq(String adSeq) {
        this.adSeq = adSeq;
    }

    public void setBackupAdList(JSONArray backupAdList) {
        this.backupAdList = backupAdList;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setNativeSmallId(String nativeSmallId) {
        this.nativeSmallId = nativeSmallId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAdSeq() {
        return adSeq;
    }

    public void setSplashId(String splashId) {
        this.splashId = splashId;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * AppOpenManager writes this together with its static isLoading; showAdIfAvailable reads it so
     * it does not start a second fetch while one is loading.
     */
    public void setAppOpenLoading(boolean appOpenLoading) {
        isAppOpenLoading = appOpenLoading;
    }

    /**
     * A null or empty value makes each BackButtonAdHelper sequence getter return an empty ad type.
     */
    public String getAppId() {
        return appId;
    }

    /**
     * AppOpenManager sets this true just before the single splashAdKey fallback fetch and false
     * after a first failure. Each failure chain therefore tries that fallback at most once.
     */
    public void setRetrying(boolean retrying) {
        isRetrying = retrying;
    }

    /**
     * AppOpenManager.fetchAd loads only when this equals "1" exactly; null or any other value logs
     * and loads nothing.
     */
    public String getSplashId() {
        return splashId;
    }

    public void setBackPressAd(boolean backPressAd) {
        isBackPressAd = backPressAd;
    }

    public int getLoadAttempts() {
        return loadAttempts;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setLoadAttempts(int loadAttempts) {
        this.loadAttempts = loadAttempts;
    }

    public String getMessage() {

        return message;
    }

    /**
     * AppOpenManager sets this true after a first load failure. It clears it when the chain ends,
     * when a shown ad is dismissed, and before showAdIfAvailable starts a fresh fetch.
     */
    public void setFetchFailed(boolean fetchFailed) {
        isFetchFailed = fetchFailed;
    }

    public String getAdTypeName() {
        return adTypeName;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getAdSeqName2() {
        return adSeqName2;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getFetchCount() {
        return fetchCount;
    }

    public void setAdTypeName(String adTypeName) {
        this.adTypeName = adTypeName;
    }




    public void setAdSeqName2(String adSeqName) {
        this.adSeqName2 = adSeqName;
    }
    public String getOpenId() { return openId; }
    public String getMediumId() { return mediumId; }

    public void setFetchCount(int fetchCount) {
        this.fetchCount = fetchCount;

    }


    public String getBannerId() { return bannerId; }

    public void setOpenId(String openId) {
        this.openId =openId;
    }

    public String getSplashIdRaw() { return splashIdRaw; }

    public void setMediumId(String mediumId) { this.mediumId = mediumId; }

    /**
     * BackButtonAdHelper loads this id as an app open ad on an app open turn; a null or blank id
     * skips the ad and finishes the activity.
     */
    public String getBackupId() { return backupId; }

    public void setBannerId(String bannerId) { this.bannerId = bannerId; }

    public String getRewardedIdRaw() { return rewardedIdRaw; }

    public void setSplashIdRaw(String  splashIdRaw) {
        this.splashIdRaw =splashIdRaw;
    }

    public String getSmallId() { return smallId; }

    public void setBackupId(String backupId) {
        this.backupId = backupId;
    }


    public String getTertiaryId() { return tertiaryId; }

    public void setRewardedIdRaw(String rewardedIdRaw) {
        this.rewardedIdRaw = rewardedIdRaw;
    }

    public String getLastAdId() {
        return lastAdId;
    }

    public void setSmallId(String smallId) {
        this.smallId = smallId;
    }

    public int getDisplayLimit() { return displayLimit; }

    public void setTertiaryId(String tertiaryId) {
        this.tertiaryId = tertiaryId;
    }

    /**
     * Read on each back press and compared with a counter stored in prefs. If the stored count
     * already exceeds a lowered value, the counter resets to 0 on the next press.
     */
    public int getShowCount()
    {
        return showCount;

    }


    public void setOpenIdRaw(String openIdRaw) {
        this.openIdRaw = openIdRaw;
    }

    /**
     * Compared only on back presses that already won a showCount turn, so it counts ad turns, not
     * presses.
     */
    public int getAppOpenCount() { return appOpenCount; }

    public void setLastAdId(String lastAdId) {
        this.lastAdId = lastAdId;
    }

    public String getUrl() { return url; }

    public void setDisplayLimit(int displayLimit) {
        this.displayLimit = displayLimit;
    }

    /**
     * App open fallback mapping, "key-value,key-value"; "0" turns it off.
     */
    public String getTitle() {
        return title;
    }

    public void setShowCount(int showCount)
    {
        this.showCount = showCount;

    }
    /**
     * Fullscreen fallback mapping, "key-value,key-value"; "0" turns it off.
     */
    public String getSplashAdKey() {
        return splashAdKey;
    }

    public void setAppOpenCount(int appOpenCount) {
        this.appOpenCount = appOpenCount;
    }

    public String getAdSeqName() {
        return adSeqName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAdmobInterstitialId() { return admobInterstitialId; }

    public void setAdmobInterstitialId(String admobInterstitialId) { this.admobInterstitialId = admobInterstitialId; }

    public String getAdmobNativeId() { return admobNativeId; }

    public void setAdmobNativeId(String admobNativeId) { this.admobNativeId = admobNativeId; }

    public String getAdmobBannerId() { return admobBannerId; }

    public void setAdmobBannerId(String admobBannerId) { this.admobBannerId = admobBannerId; }

    public String getAdmobAppOpenId() { return admobAppOpenId; }

    public void setAdmobAppOpenId(String admobAppOpenId) { this.admobAppOpenId = admobAppOpenId; }

    public String getApplovinInterstitialId() { return applovinInterstitialId; }

    public void setApplovinInterstitialId(String applovinInterstitialId) { this.applovinInterstitialId = applovinInterstitialId; }

    public String getApplovinNativeId() { return applovinNativeId; }

    public void setApplovinNativeId(String applovinNativeId) { this.applovinNativeId = applovinNativeId; }

    public String getFacebookInterstitialId() { return facebookInterstitialId; }

    public void setFacebookInterstitialId(String facebookInterstitialId) { this.facebookInterstitialId = facebookInterstitialId; }

    public String getFacebookNativeId() { return facebookNativeId; }

    public void setFacebookNativeId(String facebookNativeId) { this.facebookNativeId = facebookNativeId; }

    public String getFacebookNativeBannerId() { return facebookNativeBannerId; }

    public void setFacebookNativeBannerId(String facebookNativeBannerId) { this.facebookNativeBannerId = facebookNativeBannerId; }

    public String getUnityGameId() { return unityGameId; }

    public void setUnityGameId(String unityGameId) { this.unityGameId = unityGameId; }

    public String getAppOpenAdTypes() { return appOpenAdTypes; }

    public void setAppOpenAdTypes(String appOpenAdTypes) { this.appOpenAdTypes = appOpenAdTypes; }

    public String getFullscreenAdTypes() { return fullscreenAdTypes; }

    public void setFullscreenAdTypes(String fullscreenAdTypes) { this.fullscreenAdTypes = fullscreenAdTypes; }

    public String getNativeAdTypes() { return nativeAdTypes; }

    public void setNativeAdTypes(String nativeAdTypes) { this.nativeAdTypes = nativeAdTypes; }

    public String getBannerAdTypes() { return bannerAdTypes; }

    public void setBannerAdTypes(String bannerAdTypes) { this.bannerAdTypes = bannerAdTypes; }

    public String getNativeMapping() { return nativeMapping; }

    public void setNativeMapping(String nativeMapping) { this.nativeMapping = nativeMapping; }

    public String getBannerMapping() { return bannerMapping; }

    public void setBannerMapping(String bannerMapping) { this.bannerMapping = bannerMapping; }

    public String getRewardMapping() { return rewardMapping; }

    public void setRewardMapping(String rewardMapping) { this.rewardMapping = rewardMapping; }

    public String getInterstitialMapping() { return interstitialMapping; }

    public void setInterstitialMapping(String interstitialMapping) { this.interstitialMapping = interstitialMapping; }

    public int getBannerPriority() { return bannerPriority; }

    public void setBannerPriority(int bannerPriority) { this.bannerPriority = bannerPriority; }

    public int getFullscreenPriority() { return fullscreenPriority; }

    public void setFullscreenPriority(int fullscreenPriority) { this.fullscreenPriority = fullscreenPriority; }

    public int getNativePriority() { return nativePriority; }

    public void setNativePriority(int nativePriority) { this.nativePriority = nativePriority; }

    public int getShowRate() { return showRate; }

    public void setShowRate(int showRate) { this.showRate = showRate; }

    public int getForceUpdate() { return forceUpdate; }

    public void setForceUpdate(int forceUpdate) { this.forceUpdate = forceUpdate; }

    public int getAppOpenOnStart() { return appOpenOnStart; }

    public void setAppOpenOnStart(int appOpenOnStart) { this.appOpenOnStart = appOpenOnStart; }

    public int getImmersiveMode() { return immersiveMode; }

    public void setImmersiveMode(int immersiveMode) { this.immersiveMode = immersiveMode; }

    public String getDebugMode() { return debugMode; }

    public void setDebugMode(String debugMode) { this.debugMode = debugMode; }

    public String getShimmerMode() { return shimmerMode; }

    public void setShimmerMode(String shimmerMode) { this.shimmerMode = shimmerMode; }

    public String getShowGetStarted() { return showGetStarted; }

    public void setShowGetStarted(String showGetStarted) { this.showGetStarted = showGetStarted; }

    public String getAdStatus() { return adStatus; }

    public void setAdStatus(String adStatus) { this.adStatus = adStatus; }

    public String getListAdFlag() { return listAdFlag; }

    public void setListAdFlag(String listAdFlag) { this.listAdFlag = listAdFlag; }

    public String getCurrentHour24() { return currentHour24; }

    public void setCurrentHour24(String currentHour24) { this.currentHour24 = currentHour24; }

    public JSONArray getTrendingApps() { return trendingApps; }

    public void setTrendingApps(JSONArray trendingApps) { this.trendingApps = trendingApps; }

    public boolean isFullscreenOnAppOpenEnabled() { return fullscreenOnAppOpenEnabled; }

    public void setFullscreenOnAppOpenEnabled(boolean fullscreenOnAppOpenEnabled) { this.fullscreenOnAppOpenEnabled = fullscreenOnAppOpenEnabled; }

    public boolean isShowFullscreenOnAppOpen() { return showFullscreenOnAppOpen; }

    public void setShowFullscreenOnAppOpen(boolean showFullscreenOnAppOpen) { this.showFullscreenOnAppOpen = showFullscreenOnAppOpen; }

    public boolean isAppOpenStarted() { return appOpenStarted; }

    public void setAppOpenStarted(boolean appOpenStarted) { this.appOpenStarted = appOpenStarted; }
}
