/*
 * A color filter built on LutColorFilterAsset; the constructor passes the id imgly_lut_evening,
 * its drawable image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetEvening extends LutColorFilterAsset {
    public ColorFilterAssetEvening() {
        super("imgly_lut_evening", ImageSource.create(R.drawable.imgly_lut_evening_5_5_128), 4, 4, 64);
    }
}
