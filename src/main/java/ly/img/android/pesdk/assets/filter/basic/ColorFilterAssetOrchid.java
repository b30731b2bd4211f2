/*
 * Lookup-table color filter "imgly_lut_orchid"; its drawable table image is wrapped in an
 * ImageSource and decoded only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetOrchid extends LutColorFilterAsset {
    public ColorFilterAssetOrchid() {
        super("imgly_lut_orchid", ImageSource.create(R.drawable.imgly_lut_orchid_5_5_128), 4, 4, 64);
    }
}
