/*
 * Lookup-table color filter "imgly_lut_texas"; its drawable table image is wrapped in an
 * ImageSource and decoded only on first use.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset;

public class ColorFilterAssetTexas extends LutColorFilterAsset {
    public ColorFilterAssetTexas() {
        super("imgly_lut_texas", ImageSource.create(R.drawable.imgly_lut_texas), 4, 4, 64);
    }
}
