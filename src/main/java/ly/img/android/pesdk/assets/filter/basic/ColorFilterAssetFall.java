/*
 * A color filter built on LutColorFilterAsset, created with the id imgly_lut_fall, its drawable
 * image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetFall extends LutColorFilterAsset {
    public ColorFilterAssetFall() {
        super("imgly_lut_fall", ImageSource.create(R.drawable.imgly_lut_fall_5_5_128), 4, 4, 64);
    }
}
