/*
 * A color filter built on LutColorFilterAsset, created with the id imgly_lut_glam, its drawable
 * image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetGlam extends LutColorFilterAsset {
    public ColorFilterAssetGlam() {
        super("imgly_lut_glam", ImageSource.create(R.drawable.imgly_lut_glam_5_5_128), 4, 4, 64);
    }
}
