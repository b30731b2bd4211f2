/*
 * A main menu entry whose id is the tool it opens, with a name (as resource or text) and an icon;
 * it uses the tool layout, is never selectable, and adds no fields, so parcelling is handled
 * entirely by the parent.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.R;

/**
 * An entry of the main menu; its id is the tool id that it opens.
 */
public class ToolItem extends AbstractIdItem {

  public static final Parcelable.Creator<ToolItem> CREATOR = new Parcelable.Creator<ToolItem>() {
    @Override
    public ToolItem createFromParcel(Parcel source) {
      return new ToolItem(source);
    }

    @Override
    public ToolItem[] newArray(int size) {
      return new ToolItem[size];
    }
  };

  /**
   * toolId becomes the item's id.
   */
  public ToolItem(String toolId, @StringRes int name, ImageSource iconSource) {
    super(toolId, name, iconSource);
  }

  public ToolItem(String toolId, String name, ImageSource iconSource) {
    super(toolId, name, iconSource);
  }

  protected ToolItem(Parcel in) {
    super(in);
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_tool;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }
}
