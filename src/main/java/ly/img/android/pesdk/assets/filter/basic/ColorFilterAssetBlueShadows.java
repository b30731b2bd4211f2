/*
 * A color filter built on LutColorFilterAsset; the constructor passes the id
 * imgly_lut_blueshadows, its drawable image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetBlueShadows extends LutColorFilterAsset {
    public ColorFilterAssetBlueShadows() {
        super("imgly_lut_blueshadows", ImageSource.create(R.drawable.imgly_lut_blueshadows_5_5_128), 4, 4, 64);
    }
}
