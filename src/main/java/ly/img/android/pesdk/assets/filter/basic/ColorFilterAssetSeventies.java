/*
 * Lookup-table color filter "imgly_lut_seventies"; its drawable table image is wrapped in an
 * ImageSource, which decodes it only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetSeventies extends LutColorFilterAsset {
    public ColorFilterAssetSeventies() {
        super("imgly_lut_seventies", ImageSource.create(R.drawable.imgly_lut_seventies_5_5_128), 4, 4, 64);
    }
}
