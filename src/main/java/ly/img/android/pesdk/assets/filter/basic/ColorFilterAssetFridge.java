/*
 * A color filter built on LutColorFilterAsset, created with the id imgly_lut_fridge, its drawable
 * image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetFridge extends LutColorFilterAsset {
    public ColorFilterAssetFridge() {
        super("imgly_lut_fridge", ImageSource.create(R.drawable.imgly_lut_fridge), 4, 4, 64);
    }
}
