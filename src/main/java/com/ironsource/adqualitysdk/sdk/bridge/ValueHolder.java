/*
 * Read access to a single stored value, as ResultHolder implements it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public interface ValueHolder {
    Object getValue();
}
