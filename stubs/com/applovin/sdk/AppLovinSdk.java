// Stand-in for the AppLovin ad SDK (outside code that no registry serves; ad services are not rebuilt):
// a plain type with only the members the ad-quality bridge names.
package com.applovin.sdk;

public class AppLovinSdk {
}
