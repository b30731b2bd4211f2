/*
 * A color filter built on LutColorFilterAsset, created with the id imgly_lut_bw, its drawable
 * image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetBW extends LutColorFilterAsset {
    public ColorFilterAssetBW() {
        super("imgly_lut_bw", ImageSource.create(R.drawable.imgly_lut_bw_5_5_128), 4, 4, 64);
    }
}
