/*
 * Duotone filter "imgly_duotone_sunset" built from two opaque ARGB colors, the lighter one passed
 * first.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.filter.DuotoneFilterAsset;

public class DuotoneFilterAssetSunset extends DuotoneFilterAsset {
    public DuotoneFilterAssetSunset() {
        super("imgly_duotone_sunset", 0xFFFFC15E, 0xFF9B2335);
    }
}
