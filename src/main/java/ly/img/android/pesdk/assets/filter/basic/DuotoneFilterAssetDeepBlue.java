/*
 * Duotone filter "imgly_duotone_deepblue" built from two fully opaque ARGB colors, the lighter one
 * passed first.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.filter.DuotoneFilterAsset;

public class DuotoneFilterAssetDeepBlue extends DuotoneFilterAsset {
    public DuotoneFilterAssetDeepBlue() {
        super("imgly_duotone_deepblue", 0xFF8FD3FF, 0xFF0B1F5C);
    }
}
