/*
 * Lookup-table color filter "imgly_lut_pitched"; its drawable table image is wrapped in an
 * ImageSource, which decodes it only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetPitched extends LutColorFilterAsset {
    public ColorFilterAssetPitched() {
        super("imgly_lut_pitched", ImageSource.create(R.drawable.imgly_lut_pitched_5_5_128), 4, 4, 64);
    }
}
