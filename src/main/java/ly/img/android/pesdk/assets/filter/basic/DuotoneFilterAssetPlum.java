/*
 * Duotone filter "imgly_duotone_plum" built from two opaque ARGB colors, the lighter one passed
 * first.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.filter.DuotoneFilterAsset;

public class DuotoneFilterAssetPlum extends DuotoneFilterAsset {
    public DuotoneFilterAssetPlum() {
        super("imgly_duotone_plum", 0xFFE3B7E8, 0xFF3E1046);
    }
}
