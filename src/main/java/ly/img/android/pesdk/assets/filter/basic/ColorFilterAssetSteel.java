/*
 * Lookup-table color filter "imgly_lut_steel"; its drawable table image is wrapped in an
 * ImageSource and decoded only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetSteel extends LutColorFilterAsset {
    public ColorFilterAssetSteel() {
        super("imgly_lut_steel", ImageSource.create(R.drawable.imgly_lut_steel_5_5_128), 4, 4, 64);
    }
}
