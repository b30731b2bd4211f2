/*
 * Lookup-table color filter "imgly_lut_litho"; its drawable table image is wrapped in an
 * ImageSource and decoded only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetLitho extends LutColorFilterAsset {
    public ColorFilterAssetLitho() {
        super("imgly_lut_litho", ImageSource.create(R.drawable.imgly_lut_litho_5_5_128), 4, 4, 64);
    }
}
