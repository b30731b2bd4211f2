/*
 * A color filter built on LutColorFilterAsset, created with the id imgly_lut_k1, its drawable
 * image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetK1 extends LutColorFilterAsset {
    public ColorFilterAssetK1() {
        super("imgly_lut_k1", ImageSource.create(R.drawable.imgly_lut_k1_5_5_128), 4, 4, 64);
    }
}
