/*
 * A color filter built on LutColorFilterAsset, created with the id imgly_lut_ad1920, its drawable
 * image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetAD1920 extends LutColorFilterAsset {
    public ColorFilterAssetAD1920() {
        super("imgly_lut_ad1920", ImageSource.create(R.drawable.imgly_lut_ad1920_5_5_128), 4, 4, 64);
    }
}
