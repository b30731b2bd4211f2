/*
 * A color filter built on LutColorFilterAsset; the constructor passes the id imgly_lut_bleached,
 * its drawable image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetBleached extends LutColorFilterAsset {
    public ColorFilterAssetBleached() {
        super("imgly_lut_bleached", ImageSource.create(R.drawable.imgly_lut_bleached_5_5_128), 4, 4, 64);
    }
}
