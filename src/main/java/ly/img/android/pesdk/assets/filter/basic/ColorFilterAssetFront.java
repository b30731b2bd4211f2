/*
 * A color filter built on LutColorFilterAsset, created with the id imgly_lut_front, its drawable
 * image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetFront extends LutColorFilterAsset {
    public ColorFilterAssetFront() {
        super("imgly_lut_front", ImageSource.create(R.drawable.imgly_lut_front), 4, 4, 64);
    }
}
