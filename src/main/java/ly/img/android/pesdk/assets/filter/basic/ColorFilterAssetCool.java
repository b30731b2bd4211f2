/*
 * A color filter built on LutColorFilterAsset, created with the id imgly_lut_cool, its drawable
 * image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetCool extends LutColorFilterAsset {
    public ColorFilterAssetCool() {
        super("imgly_lut_cool", ImageSource.create(R.drawable.imgly_lut_cool_5_5_128), 4, 4, 64);
    }
}
