/*
 * A color filter built on LutColorFilterAsset; its no-argument constructor passes the id
 * imgly_lut_bleachedblue, the drawable image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetBleachedBlue extends LutColorFilterAsset {
    public ColorFilterAssetBleachedBlue() {
        super("imgly_lut_bleachedblue", ImageSource.create(R.drawable.imgly_lut_bleachedblue_5_5_128), 4, 4, 64);
    }
}
