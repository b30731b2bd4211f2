/*
 * Holds the answer of an operation: a GL texture or a bitmap, plus a completeness flag. The
 * setters keep at most one of the two forms non-null, and getNativeType reports which one is held.
 * Results are pooled like requests. recycle clears both forms, sets the result back to complete,
 * returns it to the pool while it holds fewer than 100, and then recycles the chained
 * alsoRecyclable. asBitmap can read a frame-buffer texture back into a bitmap.
 */
package ly.img.android.pesdk.backend.operator.rox.models;

import android.graphics.Bitmap;

import java.util.ArrayDeque;

import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.pesdk.backend.model.chunk.Recyclable;

/**
 * A pooled result: a texture or a bitmap, and whether it is complete.
 */
public class RequestResult implements ResultI, SourceResultI, Recyclable {
    private static final int MAX_POOL_SIZE = 100;
    private static final ArrayDeque<RequestResult> pool = new ArrayDeque<>();

    private GlTexture texture = null;
    private Bitmap bitmap = null;
    /**
     * A result counts as complete unless an operation sets it otherwise.
     */
    private boolean isComplete = true;
    private Recyclable alsoRecyclable = null;

    protected RequestResult() {
    }

    public static RequestResult obtain() {
        RequestResult result;
        synchronized (pool) {
            result = pool.poll();
        }
        return result != null ? result : new RequestResult();
    }

    public RequestResult set(ResultI other) {
        SourceResultI source = other.asSourceResult();
        // Only the native form of the other result is taken. For a texture source, no bitmap
        // read-back happens here.
        texture = source.getNativeType() == Type.GlTexture ? source.asGlTexture() : null;
        bitmap = source.getNativeType() == Type.Bitmap ? source.asBitmap() : null;
        isComplete = source.isComplete();
        return this;
    }

    public boolean isEmpty() {
        // Empty means neither a texture nor a bitmap is set.
        return getNativeType() == Type.None;
    }

    @Override
    public void setTexture(GlTexture texture) {
        this.texture = texture;
        this.bitmap = null;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.texture = null;
    }

    @Override
    public void setIsComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    @Override
    public SourceResultI asSourceResult() {
        return this;
    }

    @Override
    public Type getNativeType() {
        // The texture is checked first. Because each setter clears the other form, at most one of
        // the two is ever non-null.
        if (texture != null) return Type.GlTexture;
        if (bitmap != null) return Type.Bitmap;
        return Type.None;
    }

    @Override
    public boolean isComplete() {
        return isComplete;
    }

    @Override
    public GlTexture asGlTexture() {
        return texture;
    }

    @Override
    public Bitmap asBitmap() {
        // The bitmap is copied from the frame buffer on every call and is not stored. Any other
        // texture type without a bitmap gives null.
        if (bitmap == null && texture instanceof GlFrameBufferTexture) {
            return ((GlFrameBufferTexture) texture).copyToBitmap();
        }
        return bitmap;
    }

    @Override
    public Recyclable getAlsoRecyclable() {
        return alsoRecyclable;
    }

    @Override
    public void setAlsoRecyclable(Recyclable recyclable) {
        alsoRecyclable = recyclable;
    }

    @Override
    public void recycle() {
        // The chain link is cleared before pooling and followed after the pool lock is released.
        Recyclable next = alsoRecyclable;
        alsoRecyclable = null;
        texture = null;
        bitmap = null;
        isComplete = true;
        synchronized (pool) {
            if (pool.size() < MAX_POOL_SIZE) {
                pool.add(this);
            }
        }
        if (next != null) {
            next.recycle();
        }
    }
}
