// Stand-in for the AppLovin MAX interface MaxAd (used only as a type).
package com.applovin.mediation;

public interface MaxAd {
}
