/*
 * A color filter built on LutColorFilterAsset, created with the id imgly_lut_fixie, its drawable
 * image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetFixie extends LutColorFilterAsset {
    public ColorFilterAssetFixie() {
        super("imgly_lut_fixie", ImageSource.create(R.drawable.imgly_lut_fixie), 4, 4, 64);
    }
}
