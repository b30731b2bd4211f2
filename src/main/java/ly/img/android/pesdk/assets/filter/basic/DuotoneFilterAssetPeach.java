/*
 * Duotone filter "imgly_duotone_peach" built from two opaque ARGB colors, the lighter one passed
 * first.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.filter.DuotoneFilterAsset;

public class DuotoneFilterAssetPeach extends DuotoneFilterAsset {
    public DuotoneFilterAssetPeach() {
        super("imgly_duotone_peach", 0xFFFFD3B6, 0xFF8C3B4A);
    }
}
