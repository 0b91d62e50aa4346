package com.jn.screenmirroring.ads.manage;

import org.json.JSONArray;

/**
 * Mutable holder for server-driven ad settings. String ids default to empty, and "0" is used as
 * the off value by the reset and the checks.
 */
public class AdConfig {

    int retryCount, showCount, priority, adPosition;
    int interval = 0;
    String appId = "", splashIdRaw = "", provider = "", nativeId = "", interstitialId = "", rewardId = "", splashId = "",
            rewardedIdRaw = "", tertiaryId = "", smallId = "", openIdRaw = "", backupId = "", bannerId = "", mediumId = "", openId = "", nativeSmallId = "",
            tabId = "", urlId = "", version = "", url = "", message = "", title = "";
    /**
     * Runtime state used by the app open retry chain, kept next to the configuration.
     */
    boolean isEnabled = false, isOnStartEnabled = false, isFetchFailed = false, isBackPressAd = false, isRetrying = false;
    int loadAttempts = 0;
    JSONArray adList = new JSONArray(), backupAdList = new JSONArray();
    String adSeq = "", adSeqKey = "", adSeqValue = "",adSeqName = "", adSeqLabel = "";
    int backPressCount = 0, fetchCount = 0,appOpenCount = 0;
    String adSeqName2 = "",splashAdKey = "";
    int adType = 0;
    String adTypeName = "", adTypeValue = "",adTypeLabel = "",buttonColor = "#017CFD";
    int limit = 0, maxLoads = 0;
    String lastAdId = "";
    int displayLimit = 0;

    /**
     * Backed by the adType field, not a separate counter, so setDisplayCount and this getter share
     * the same value.
     */
    public int getDisplayCount() {
        return adType;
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

    /**
     * Writes adType; any code reading adType sees this value.
     */
    public void setDisplayCount(int displayCount) {
        this.adType = displayCount;
    }

    public String getProvider() {
        return provider;
    }

    public void setAdSeqKey(String adSeqKey) {
        this.adSeqKey = adSeqKey;
    }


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

    public void setAdList(JSONArray adList) {
        this.adList = adList;
    }

    /**
     * True while an app open load is in flight; it blocks a second fetch from the foreground path.
     */
    public boolean isOnStartEnabled() {
        return isOnStartEnabled;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    /**
     * Marks that the second-stage fallback load already ran, so a later failure ends the chain.
     */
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

    /**
     * True after the first load failure in the current chain; decides which fallback runs next.
     */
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

    public void setOnStartEnabled(boolean onStartEnabled) {
        isOnStartEnabled = onStartEnabled;
    }

    public String getAppId() {
        return appId;
    }

    public void setRetrying(boolean retrying) {
        isRetrying = retrying;
    }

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
     * Every N-th back press shows an ad; 0 or below turns back press ads off.
     */
    public int getShowCount()
    {
        return showCount;

    }


    public void setOpenIdRaw(String openIdRaw) {
        this.openIdRaw = openIdRaw;
    }

    /**
     * Every N-th qualifying back press uses an app open ad instead of a fullscreen ad; 0 or below
     * turns this off.
     */
    public int getAppOpenCount() { return appOpenCount; }

    public void setLastAdId(String lastAdId) {
        this.lastAdId = lastAdId;
    }

    public String getUrl() { return url; }

    public void setDisplayLimit(int displayLimit) {
        this.displayLimit = displayLimit;
    }

    public String getTitle() {
        return title;
    }

    public void setShowCount(int showCount)
    {
        this.showCount = showCount;

    }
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
}
