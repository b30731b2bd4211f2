/*
 * A color filter built on LutColorFilterAsset, created with the id imgly_lut_chest, its drawable
 * image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetChest extends LutColorFilterAsset {
    public ColorFilterAssetChest() {
        super("imgly_lut_chest", ImageSource.create(R.drawable.imgly_lut_chest), 4, 4, 64);
    }
}
