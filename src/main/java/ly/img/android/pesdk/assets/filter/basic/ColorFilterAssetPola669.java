/*
 * Lookup-table color filter "imgly_lut_pola669"; its drawable table image is wrapped in an
 * ImageSource, which decodes it only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetPola669 extends LutColorFilterAsset {
    public ColorFilterAssetPola669() {
        super("imgly_lut_pola669", ImageSource.create(R.drawable.imgly_lut_pola669_5_5_128), 4, 4, 64);
    }
}
