/*
 * Lookup-table color filter "imgly_lut_lucid"; its drawable table image is wrapped in an
 * ImageSource and decoded only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetLucid extends LutColorFilterAsset {
    public ColorFilterAssetLucid() {
        super("imgly_lut_lucid", ImageSource.create(R.drawable.imgly_lut_lucid_5_5_128), 4, 4, 64);
    }
}
