/*
 * Lookup-table color filter "imgly_lut_sepiahigh"; its drawable table image is wrapped in an
 * ImageSource, which decodes it only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetSepiahigh extends LutColorFilterAsset {
    public ColorFilterAssetSepiahigh() {
        super("imgly_lut_sepiahigh", ImageSource.create(R.drawable.imgly_lut_sepiahigh_5_5_128), 4, 4, 64);
    }
}
