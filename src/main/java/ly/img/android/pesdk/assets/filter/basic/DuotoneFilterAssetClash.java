/*
 * Duotone filter "imgly_duotone_clash" built from two opaque ARGB colors, the lighter one passed
 * first.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.filter.DuotoneFilterAsset;

public class DuotoneFilterAssetClash extends DuotoneFilterAsset {
    public DuotoneFilterAssetClash() {
        super("imgly_duotone_clash", 0xFFFFD23F, 0xFF7A1CAC);
    }
}
