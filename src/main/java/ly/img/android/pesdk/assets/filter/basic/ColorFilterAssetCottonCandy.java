/*
 * A color filter built on LutColorFilterAsset; the constructor passes the id
 * imgly_lut_cottoncandy, its drawable image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetCottonCandy extends LutColorFilterAsset {
    public ColorFilterAssetCottonCandy() {
        super("imgly_lut_cottoncandy", ImageSource.create(R.drawable.imgly_lut_cottoncandy_5_5_128), 4, 4, 64);
    }
}
