package ly.img.android.pesdk.backend.text_design.model.row.defaults;

import android.graphics.Canvas;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.text_design.kotlin_extension.TextDesignDrawExtensionsKt;
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement;
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.type.DrawableFont;
import ly.img.android.pesdk.backend.text_design.type.Words;

/**
 * A row that shows its words on one line, scaled to the width of its text frame; the row is as high
 * as the scaled text plus the image insets.
 */
public class TextDesignRowSingle extends TextDesignRow {

  private static final float MEASURE_FONT_SIZE = 1000f;

  public TextDesignRowSingle(Words words, float width, TextDesignAttributes attributes) {
    super(words, width, attributes);
  }

  @Override
  protected List<TextDesignElement> calculateLayoutElements() {
    String text = getWords().joined(1);
    MultiRect textFrame = getTextFrame();
    MultiRect bounds = new DrawableFont(getAttributes().getFont()).boundsOf(text, MEASURE_FONT_SIZE, getAttributes().getAlignment());
    float scale = bounds.width() > 0f ? textFrame.width() / bounds.width() : 0f;
    float textHeight = bounds.height() * scale;
    bounds.recycle();

    if (getSize().getHeight() <= 0f) {
      getSize().setHeight(getImageInsets().top + textHeight + getImageInsets().bottom);
    }

    MultiRect elementFrame = MultiRect.obtain(textFrame.left, textFrame.top, textFrame.right, textFrame.top + textHeight);
    textFrame.recycle();

    List<TextDesignElement> list = new ArrayList<>();
    list.add(new TextDesignElement(text, elementFrame, getAttributes().getFont(), scale, false));
    return list;
  }

  /**
   * @return a new rect in which the element's text is drawn (its bounds' top left at the rect's top left).
   */
  public MultiRect textFrame(TextDesignElement element, float fontSize) {
    return MultiRect.obtain(element.getFrame());
  }

  @Override
  public void render(Canvas canvas) {
    DrawableFont font = new DrawableFont(getAttributes().getFont());
    TextPaint paint = new TextPaint(font.getPaint());
    paint.setTextAlign(getAttributes().getAlignment());
    paint.setTextSize(MEASURE_FONT_SIZE);
    paint.setColor(getAttributes().getTextColor());
    for (TextDesignElement element : getElements()) {
      MultiRect frame = textFrame(element, MEASURE_FONT_SIZE);
      TextDesignDrawExtensionsKt.drawTextAccurateInFrame(canvas, element.getText(), paint, frame, true);
      frame.recycle();
    }
  }
}
