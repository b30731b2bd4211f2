/*
 * Lookup-table color filter "imgly_lut_sin"; its drawable table image is wrapped in an ImageSource
 * and decoded only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetSin extends LutColorFilterAsset {
    public ColorFilterAssetSin() {
        super("imgly_lut_sin", ImageSource.create(R.drawable.imgly_lut_sin), 4, 4, 64);
    }
}
