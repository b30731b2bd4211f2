/*
 * A color filter built on LutColorFilterAsset, created with the id imgly_lut_elder, its drawable
 * image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetElder extends LutColorFilterAsset {
    public ColorFilterAssetElder() {
        super("imgly_lut_elder", ImageSource.create(R.drawable.imgly_lut_elder_5_5_128), 4, 4, 64);
    }
}
