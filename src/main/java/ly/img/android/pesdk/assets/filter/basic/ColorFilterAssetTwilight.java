/*
 * Lookup-table color filter "imgly_lut_twilight"; its drawable table image is wrapped in an
 * ImageSource, which decodes it only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetTwilight extends LutColorFilterAsset {
    public ColorFilterAssetTwilight() {
        super("imgly_lut_twilight", ImageSource.create(R.drawable.imgly_lut_twilight_5_5_128), 4, 4, 64);
    }
}
