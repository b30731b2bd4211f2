/*
 * A color filter built on LutColorFilterAsset, created with the id imgly_lut_creamy, its drawable
 * image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetCreamy extends LutColorFilterAsset {
    public ColorFilterAssetCreamy() {
        super("imgly_lut_creamy", ImageSource.create(R.drawable.imgly_lut_creamy_5_5_128), 4, 4, 64);
    }
}
