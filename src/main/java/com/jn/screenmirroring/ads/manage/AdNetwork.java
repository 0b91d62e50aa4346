/*
 * Seven constants declared without fields, constructors or methods.
 */
package com.jn.screenmirroring.ads.manage;

public enum AdNetwork
{
    g,
    gs,
    f,
    fs,
    a,
    as,
    u
}
