/*
 * Wraps one ImageSource and paints it into a destination rectangle, either stretched to fill it or
 * repeated along one axis. draw fetches a bitmap sized for the target from the source, lays the
 * copies out in the reusable drawRect, and draws only the copies that meet clipRect. drawRect and
 * the source are parcelled in that order.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.ImageSize;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;

public class ImageTile implements Parcelable {
    public static final Parcelable.Creator<ImageTile> CREATOR = new Parcelable.Creator<ImageTile>() {
        @Override
        public ImageTile createFromParcel(Parcel source) {
            return new ImageTile(source);
        }

        @Override
        public ImageTile[] newArray(int size) {
            return new ImageTile[size];
        }
    };

    private ImageSource imageSource;
    private RectF drawRect = new RectF();
    protected ImageTile(Parcel source) {
        drawRect = source.readParcelable(RectF.class.getClassLoader());
        imageSource = source.readParcelable(ImageSource.class.getClassLoader());
    }

    public ImageTile(ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    private Bitmap getBitmap(float width, float height, boolean scaleMode) {
        // Rounds to the nearest pixel before asking the source for a bitmap.
        return getBitmap(Math.round(width), Math.round(height), scaleMode);
    }

    private Bitmap getBitmap(int width, int height, boolean scaleMode) {
        return imageSource.getBitmap(width, height, scaleMode);
    }

    public ImageSize size() {
        return imageSource.getSize();
    }

    public void draw(Canvas canvas, RectF destination, RectF clipRect, Paint paint) {
        draw(canvas, destination, FrameTileMode.Stretch, false, clipRect, paint);
    }

    /**
     * @param dstIsHorizontal set to true to tile along the width of the destination,
     *                        set to false to tile along its height
     */
    public void draw(Canvas canvas, RectF destination, FrameTileMode tileMode, boolean dstIsHorizontal, RectF clipRect, Paint paint) {
        // Skips all decoding and drawing when the destination lies outside the clip.
        if (!MultiRect.intersects(destination, clipRect)) {
            return;
        }
        if (tileMode == FrameTileMode.Stretch) {
            Bitmap bitmap = getBitmap(destination.width(), destination.height(), true);
            canvas.drawBitmap(bitmap, null, destination, paint);
            return;
        }
        ImageSize imageSize = size();

        int multi;
        float drawTileW;
        float drawTileH;

        int dstSideLen;
        float scale;
        if (dstIsHorizontal) {
            // Horizontal runs fit the image height to the destination height. Example: destination
            // 251x50 and image 100x40 give scale 1.25, scaled width 125, multi ceil(2.008)=3,
            // drawTileW ceil(83.67)=84, drawTileH 50, and an overhang dstSideLen of 3*84-251=1.
            scale = destination.height() / imageSize.height;
            // Calculate lazy how often the image should be drawn.
            multi = (int) Math.ceil(destination.width() / (imageSize.width * scale));
            // At least one tile, so the division below never divides by zero.
            multi = Math.max(1, multi);
            drawTileW = (int) Math.ceil(destination.width() / multi);
            drawTileH = (int) Math.ceil(imageSize.height * scale);

            dstSideLen = (int) (multi * drawTileW);
            dstSideLen -= (int) destination.width();

        } else {
            scale = destination.width() / imageSize.width;
            multi = (int) Math.ceil(destination.height() / (imageSize.height * scale));
            multi = Math.max(1, multi);

            drawTileW = (int) Math.ceil(imageSize.width * scale);
            drawTileH = (int) Math.ceil(destination.height() / multi);

            dstSideLen = (int) (multi * drawTileH);
            dstSideLen -= (int) destination.height();
        }

        Bitmap bitmap = getBitmap(drawTileW, drawTileH, false);

        drawRect.set(destination.left, destination.top, destination.left + drawTileW, destination.top + drawTileH);

        // The layer bounded by destination is popped by canvas.restore after the loop.
        canvas.saveLayer(destination, null, Canvas.ALL_SAVE_FLAG);
        // Spread the rounding overhang over the tiles by shrinking some of them by one pixel.
        int posterizeInterval = multi / Math.max(1, dstSideLen > (multi / 2f) ? multi - dstSideLen : dstSideLen);

        boolean reCalc = dstSideLen != 0;
        int index = 1;
        while (drawRect.left < destination.right && drawRect.top < destination.bottom) {
            // With a small overhang only every posterizeInterval-th tile shrinks; with a large one
            // all but those shrink. In the example only index 3 shrinks, drawn from 168 to 251,
            // ending exactly at the edge. For multi 4 and overhang 3, tiles 1 to 3 shrink.
            if (reCalc && dstSideLen > multi / 2 == (index % posterizeInterval != 0)) {
                if (dstIsHorizontal) {
                    drawRect.right -= 1;
                } else {
                    drawRect.bottom -= 1;
                }
            }

            if (MultiRect.intersects(drawRect, clipRect)) {
                canvas.drawBitmap(bitmap, null, drawRect, paint);
            }
            if (dstIsHorizontal) {
                // Each tile starts where the previous, possibly shrunk, one ended, so every shrink
                // shifts all later tiles by one pixel.
                drawRect.left = drawRect.right;
                drawRect.right += drawTileW;
            } else {
                drawRect.top = drawRect.bottom;
                drawRect.bottom += drawTileH;
            }
            index++;
        }
        // The tile bitmap is decoded once per call and released after the loop.
        bitmap.recycle();
        canvas.restore();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(drawRect, flags);
        dest.writeParcelable(imageSource, flags);
    }
}
