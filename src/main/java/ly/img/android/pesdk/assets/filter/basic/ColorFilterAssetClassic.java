/*
 * A color filter built on LutColorFilterAsset; the constructor passes the id imgly_lut_classic,
 * its drawable image and three fixed integers.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetClassic extends LutColorFilterAsset {
    public ColorFilterAssetClassic() {
        super("imgly_lut_classic", ImageSource.create(R.drawable.imgly_lut_classic_5_5_128), 4, 4, 64);
    }
}
