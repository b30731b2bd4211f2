/*
 * A color filter built on LutColorFilterAsset, created with the id imgly_lut_celsius, its drawable
 * image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetCelsius extends LutColorFilterAsset {
    public ColorFilterAssetCelsius() {
        super("imgly_lut_celsius", ImageSource.create(R.drawable.imgly_lut_celsius), 4, 4, 64);
    }
}
