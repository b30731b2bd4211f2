/*
 * Lookup-table color filter "imgly_lut_plate"; its drawable table image is wrapped in an
 * ImageSource and decoded only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetPlate extends LutColorFilterAsset {
    public ColorFilterAssetPlate() {
        super("imgly_lut_plate", ImageSource.create(R.drawable.imgly_lut_plate_5_5_128), 4, 4, 64);
    }
}
