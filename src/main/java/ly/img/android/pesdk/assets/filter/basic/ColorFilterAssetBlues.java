/*
 * A color filter built on LutColorFilterAsset, created with the id imgly_lut_blues, its drawable
 * image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetBlues extends LutColorFilterAsset {
    public ColorFilterAssetBlues() {
        super("imgly_lut_blues", ImageSource.create(R.drawable.imgly_lut_blues_5_5_128), 4, 4, 64);
    }
}
