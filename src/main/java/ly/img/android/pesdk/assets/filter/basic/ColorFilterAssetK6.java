/*
 * A color filter built on LutColorFilterAsset, created with the id imgly_lut_k6, its drawable
 * image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetK6 extends LutColorFilterAsset {
    public ColorFilterAssetK6() {
        super("imgly_lut_k6", ImageSource.create(R.drawable.imgly_lut_k6_5_5_128), 4, 4, 64);
    }
}
