/*
 * A color filter built on LutColorFilterAsset, created with id imgly_lut_k2, its drawable image
 * and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetK2 extends LutColorFilterAsset {
    public ColorFilterAssetK2() {
        super("imgly_lut_k2", ImageSource.create(R.drawable.imgly_lut_k2), 4, 4, 64);
    }
}
