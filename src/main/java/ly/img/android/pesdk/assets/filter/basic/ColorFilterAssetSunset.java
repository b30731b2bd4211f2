/*
 * Lookup-table color filter "imgly_lut_sunset"; its drawable table image is wrapped in an
 * ImageSource and decoded only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetSunset extends LutColorFilterAsset {
    public ColorFilterAssetSunset() {
        super("imgly_lut_sunset", ImageSource.create(R.drawable.imgly_lut_sunset_5_5_128), 4, 4, 64);
    }
}
