// Stand-in for the maio ad SDK (outside code that no registry serves; ad services are not rebuilt):
// a plain type with only the members the ad-quality bridge names.
package jp.maio.sdk.android;

public interface MaioAdsListenerInterface {
}
