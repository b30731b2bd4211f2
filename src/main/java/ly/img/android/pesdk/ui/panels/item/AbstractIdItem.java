/*
 * Adds a string id to AbstractItem and bases identity on it. Two items are equal only when they
 * are of exactly the same class and their ids are equal, or both ids are null. getData resolves
 * the id in a ConfigMap. The id is written to a Parcel after the base fields and read back in the
 * same order.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.config.AbstractAsset;
import ly.img.android.pesdk.linker.ConfigMap;

/**
 * An item identified by the id of the asset it stands for.
 */
public abstract class AbstractIdItem extends AbstractItem {

  protected String id;

  public AbstractIdItem(String id) {
    this.id = id;
  }

  public AbstractIdItem(String id, @Nullable String name, @Nullable ImageSource thumbnailSource) {
    super(name, thumbnailSource);
    this.id = id;
  }

  public AbstractIdItem(String id, @StringRes int name, @Nullable ImageSource thumbnailSource) {
    super(name, thumbnailSource);
    this.id = id;
  }

  protected AbstractIdItem(Parcel in) {
    super(in);
    // Read after the base fields, matching the order writeToParcel uses.
    id = in.readString();
  }

  public String getId() {
    return id;
  }

  /**
   * @return the asset of this item's id in the map, or null.
   */
  public <T extends AbstractAsset> T getData(ConfigMap<T> configMap) {
    // The map is keyed by asset id, so the item and its asset must share the same id string.
    return configMap.get(getId());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(id);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Because getClass is compared, a subclass item with the same id, such as a CropResetItem and
    // a CropAspectItem, is not equal.
    if (o == null || getClass() != o.getClass()) return false;
    String otherId = ((AbstractIdItem) o).getId();
    return getId() != null ? getId().equals(otherId) : otherId == null;
  }

  @Override
  public int hashCode() {
    // A null id hashes to 0, consistent with equals treating two null ids as equal.
    return getId() != null ? getId().hashCode() : 0;
  }
}
