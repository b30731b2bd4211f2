/*
 * Duotone filter "imgly_duotone_frog" built from two opaque ARGB colors, the lighter one passed
 * first.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.filter.DuotoneFilterAsset;

public class DuotoneFilterAssetFrog extends DuotoneFilterAsset {
    public DuotoneFilterAssetFrog() {
        super("imgly_duotone_frog", 0xFFC6F27A, 0xFF1F4D1A);
    }
}
