/*
 * Duotone filter "imgly_duotone_breezy" built from two opaque ARGB colors, the lighter one passed
 * first.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.filter.DuotoneFilterAsset;

public class DuotoneFilterAssetBreezy extends DuotoneFilterAsset {
    public DuotoneFilterAssetBreezy() {
        super("imgly_duotone_breezy", 0xFFB6F4E4, 0xFF1D4E6B);
    }
}
