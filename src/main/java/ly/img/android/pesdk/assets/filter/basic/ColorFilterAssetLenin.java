/*
 * Lookup-table color filter "imgly_lut_lenin"; its drawable table image is wrapped in an
 * ImageSource and decoded only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetLenin extends LutColorFilterAsset {
    public ColorFilterAssetLenin() {
        super("imgly_lut_lenin", ImageSource.create(R.drawable.imgly_lut_lenin_5_5_128), 4, 4, 64);
    }
}
