/*
 * Lookup-table color filter "imgly_lut_lomo"; its drawable table image is wrapped in an
 * ImageSource and decoded only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetLomo extends LutColorFilterAsset {
    public ColorFilterAssetLomo() {
        super("imgly_lut_lomo", ImageSource.create(R.drawable.imgly_lut_lomo), 4, 4, 64);
    }
}
