package ly.img.android.pesdk.backend.operator.rox.models;

import android.graphics.Bitmap;

import ly.img.android.opengl.textures.GlTexture;

/**
 * The answer of an operation as seen by the operation that asked for it.
 */
public interface SourceResultI {

    enum Type {
        None,
        GlTexture,
        Bitmap
    }

    Type getNativeType();

    /**
     * @return false if the operation could not render everything yet (e.g. the source is still loading).
     */
    boolean isComplete();

    GlTexture asGlTexture();

    /**
     * @return the result as bitmap (read back from the texture if needed), or null if there is none.
     */
    Bitmap asBitmap();
}
