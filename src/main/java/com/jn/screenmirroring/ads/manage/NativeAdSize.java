/*
 * Three size constants, BIG, MEDIUM and SMALL, with no fields or methods.
 */
package com.jn.screenmirroring.ads.manage;

public enum NativeAdSize {
    BIG,
    MEDIUM,
    SMALL
}
