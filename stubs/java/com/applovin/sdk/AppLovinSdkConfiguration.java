// Stand-in for the AppLovin SDK interface AppLovinSdkConfiguration (used only as a type).
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
