/*
 * Duotone filter "imgly_duotone_desert" built from two opaque ARGB colors, the lighter one passed
 * first.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.filter.DuotoneFilterAsset;

public class DuotoneFilterAssetDesert extends DuotoneFilterAsset {
    public DuotoneFilterAssetDesert() {
        super("imgly_duotone_desert", 0xFFF2D8A7, 0xFF6B3E26);
    }
}
