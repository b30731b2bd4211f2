// Stand-in for the Tapjoy ad SDK (outside code that no registry serves; ad services are not rebuilt):
// a plain type with only the members the ad-quality bridge names.
package com.tapjoy;

public class TJAdUnit {
    public interface TJAdUnitWebViewListener {
    }

    public interface TJAdUnitVideoListener {
    }
}
