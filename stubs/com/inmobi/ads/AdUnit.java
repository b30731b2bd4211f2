// Stand-in for the InMobi ad SDK (outside code that no registry serves; ad services are not rebuilt):
// a plain type with only the members the ad-quality bridge names.
package com.inmobi.ads;

public class AdUnit {
    public enum AdMarkupType {
        AD_MARKUP_TYPE_INM_HTML,
        AD_MARKUP_TYPE_INM_JSON,
        AD_MARKUP_TYPE_UNKNOWN
    }

    public enum AdCreativeType {
        AD_CREATIVE_TYPE_DISPLAY,
        AD_CREATIVE_TYPE_VIDEO,
        AD_CREATIVE_TYPE_UNSUPPORTED_OR_UNKNOWN
    }
}
