package ly.img.android.pesdk.backend.operator.rox.models;

import android.graphics.Bitmap;

import ly.img.android.opengl.textures.GlTexture;

/**
 * The result that an operation fills while rendering.
 */
public interface ResultI {

    void setTexture(GlTexture texture);

    void setBitmap(Bitmap bitmap);

    void setIsComplete(boolean isComplete);

    SourceResultI asSourceResult();

    void recycle();
}
