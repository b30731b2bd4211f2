// Stand-in for the InMobi ad SDK (outside code that no registry serves; ad services are not rebuilt):
// a plain type with only the members the ad-quality bridge names.
package com.inmobi.ads.rendering;

public class InMobiAdActivity {
}
