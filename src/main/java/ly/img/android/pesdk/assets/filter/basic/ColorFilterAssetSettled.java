/*
 * Lookup-table color filter "imgly_lut_settled"; its drawable table image is wrapped in an
 * ImageSource, which decodes it only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetSettled extends LutColorFilterAsset {
    public ColorFilterAssetSettled() {
        super("imgly_lut_settled", ImageSource.create(R.drawable.imgly_lut_settled_5_5_128), 4, 4, 64);
    }
}
