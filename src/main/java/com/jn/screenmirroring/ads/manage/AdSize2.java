package com.jn.screenmirroring.ads.manage;

/**
 * Size choices for ad layouts.
 */
public enum AdSize2 {
    BIG,
    MEDIUM,
    SMALL
}
