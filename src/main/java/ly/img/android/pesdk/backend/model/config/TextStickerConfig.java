/*
 * Holds a text sticker's text, font, color, background color and alignment as a mutable Parcelable
 * value. getTypeface and loadExternalFont delegate to the FontAsset, so the typeface can be the
 * default until an external font is cached; calling loadExternalFont on a worker thread first
 * caches it. equals and hashCode cover the same five fields. Parceling writes them in the order
 * the Parcel constructor reads them back.
 */
package ly.img.android.pesdk.backend.model.config;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p/>
 * This class store the text sticker configs
 */
public class TextStickerConfig implements Parcelable {
    public static final Creator<TextStickerConfig> CREATOR = new Creator<TextStickerConfig>() {
        public TextStickerConfig createFromParcel(Parcel source) {return new TextStickerConfig(source);}
        public TextStickerConfig[] newArray(int size) {return new TextStickerConfig[size];}
    };
    private String text;
    private FontAsset font;
    private int color;
    private int backgroundColor;
    private Paint.Align align;

    /**
     * Has empty text, centered alignment, SYSTEM_FONT and both colors 0, so getTypeface on it
     * returns Typeface.DEFAULT.
     */
    public static final TextStickerConfig NO_CONFIG = new TextStickerConfig("", Paint.Align.CENTER,
            FontAsset.SYSTEM_FONT, 0, 0);

    public TextStickerConfig(String text, Paint.Align align, FontAsset font, int color, int backgroundColor) {
        this.text = text;
        this.color = color;
        this.font = font;
        this.backgroundColor = backgroundColor;
        this.align = align;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {this.text = text;}

    public FontAsset getFont() {
        return font;
    }

    public void setFont(FontAsset font) {
        this.font = font;
    }

    /**
     * Returns the current set text alignment for this text sticker
     */
    public Paint.Align getAlign() {return align;}

    /**
     * Sets the text alignment for this text sticker
     *
     * @param align the alignment
     */
    public void setAlign(Paint.Align align) {this.align = align;}

    /**
     * A missing font yields the default typeface. Otherwise the FontAsset resolves it, and on the
     * UI thread it also returns the default while an external font is still uncached.
     */
    public Typeface getTypeface() {
        if (font == null) {
            return Typeface.DEFAULT;
        }
        return font.getTypeface();
    }

    /**
     * Starts the font fetching. This does only an impact on external fonts.
     * <p>
     * This method could run slow. Call this method from an worker thread.
     *
     * @return was a font newly loaded by calling this method
     * @see FontAsset#cacheExternalAsset()
     */
    public boolean loadExternalFont() {return font != null && font.cacheExternalAsset();}

    public int getColor() {return color;}
    public void setColor(int color) {this.color = color;}

    public int getBackgroundColor() {return backgroundColor;}
    public void setBackgroundColor(int backgroundColor) {this.backgroundColor = backgroundColor;}

    /**
     * Changes text and alignment together, leaving the font and colors as they are.
     */
    public void setText(String text, Paint.Align align) {
        this.text = text;
        this.align = align;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (o == null || getClass() != o.getClass()) {return false;}

        TextStickerConfig that = (TextStickerConfig) o;

        // Fields are compared in turn, ints first. A null text or font equals only null, and fonts
        // compare through FontAsset's own equals.
        if (color != that.color) {return false;}
        if (backgroundColor != that.backgroundColor) {return false;}
        if (text != null ? !text.equals(that.text) : that.text != null) {return false;}
        if (font != null ? !font.equals(that.font) : that.font != null) {return false;}
        return align == that.align;

    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the factor 31, and a null field contributes 0,
        // so equal configs produce equal hashes.
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (font != null ? font.hashCode() : 0);
        result = 31 * result + color;
        result = 31 * result + backgroundColor;
        result = 31 * result + (align != null ? align.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TextStickerConfig{" +
                "text='" + text + '\'' +
                ", font=" + font +
                ", color=" + color +
                ", backgroundColor=" + backgroundColor +
                ", align=" + align +
                "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeParcelable(this.font, flags);
        dest.writeInt(this.color);
        dest.writeInt(this.backgroundColor);
        // Alignment travels as its ordinal, with -1 marking null; for example CENTER is written as
        // 1 and read back as Paint.Align.values()[1].
        dest.writeInt(this.align == null ? -1 : this.align.ordinal());
    }

    protected TextStickerConfig(Parcel in) {
        this.text = in.readString();
        this.font = in.readParcelable(FontAsset.class.getClassLoader());
        this.color = in.readInt();
        this.backgroundColor = in.readInt();
        int tmpAlign = in.readInt();
        // -1 restores a null alignment; any other value indexes Paint.Align.values().
        this.align = tmpAlign == -1 ? null : Paint.Align.values()[tmpAlign];
    }
}
