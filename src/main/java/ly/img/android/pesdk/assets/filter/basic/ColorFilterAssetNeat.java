/*
 * Lookup-table color filter "imgly_lut_neat"; its drawable table image is wrapped in an
 * ImageSource and decoded only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetNeat extends LutColorFilterAsset {
    public ColorFilterAssetNeat() {
        super("imgly_lut_neat", ImageSource.create(R.drawable.imgly_lut_neat_5_5_128), 4, 4, 64);
    }
}
