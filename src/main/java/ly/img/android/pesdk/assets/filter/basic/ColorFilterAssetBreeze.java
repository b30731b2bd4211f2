/*
 * A color filter built on LutColorFilterAsset, created with the id imgly_lut_breeze, its drawable
 * image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetBreeze extends LutColorFilterAsset {
    public ColorFilterAssetBreeze() {
        super("imgly_lut_breeze", ImageSource.create(R.drawable.imgly_lut_breeze_5_5_128), 4, 4, 64);
    }
}
