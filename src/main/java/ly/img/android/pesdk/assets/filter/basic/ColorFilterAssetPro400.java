/*
 * Lookup-table color filter "imgly_lut_pro400"; its drawable table image is wrapped in an
 * ImageSource and decoded only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetPro400 extends LutColorFilterAsset {
    public ColorFilterAssetPro400() {
        super("imgly_lut_pro400", ImageSource.create(R.drawable.imgly_lut_pro400_5_5_128), 4, 4, 64);
    }
}
