/*
 * Lookup-table color filter "imgly_lut_nogreen"; its drawable table image is wrapped in an
 * ImageSource, which decodes it only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetNoGreen extends LutColorFilterAsset {
    public ColorFilterAssetNoGreen() {
        super("imgly_lut_nogreen", ImageSource.create(R.drawable.imgly_lut_nogreen_5_5_128), 4, 4, 64);
    }
}
