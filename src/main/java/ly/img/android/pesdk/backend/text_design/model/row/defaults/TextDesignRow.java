package ly.img.android.pesdk.backend.text_design.model.row.defaults;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.text_design.model.SizeValue;
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement;
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.type.Words;

/**
 * One row of a text design: its words, its size (the width is given, the height comes from the layout)
 * and the elements that {@link #layout()} places in it.
 */
public abstract class TextDesignRow {

  private final Words words;
  private final TextDesignAttributes attributes;
  private final SizeValue size;
  private final MultiRect imageInsets = MultiRect.permanent(0f, 0f, 0f, 0f);
  private List<TextDesignElement> elements = new ArrayList<>();

  public TextDesignRow(Words words, float width, TextDesignAttributes attributes) {
    this.words = words;
    this.attributes = attributes;
    this.size = new SizeValue(width, 0f);
  }

  public Words getWords() {
    return words;
  }

  public TextDesignAttributes getAttributes() {
    return attributes;
  }

  public SizeValue getSize() {
    return size;
  }

  /**
   * @return the insets of the row's image, in pixels of the row.
   */
  public MultiRect getImageInsets() {
    return imageInsets;
  }

  public List<TextDesignElement> getElements() {
    return elements;
  }

  /**
   * @return a new rect from (0, 0) to the row's size.
   */
  public MultiRect getFrame() {
    return MultiRect.obtain(0f, 0f, size.getWidth(), size.getHeight());
  }

  /**
   * @return a new rect of the area the text is laid out in.
   */
  public MultiRect getTextFrame() {
    return getFrame();
  }

  protected abstract List<TextDesignElement> calculateLayoutElements();

  /**
   * Places the elements of the row; this also fixes the row's height.
   */
  public void layout() {
    elements = calculateLayoutElements();
  }

  public void willRender(Canvas canvas) {
  }

  public abstract void render(Canvas canvas);

  public void didRender(Canvas canvas) {
  }
}
