/*
 * Filters the sticker option list. It keeps only items whose id is in allowed. For the
 * remove-background option, it also syncs the option's activated flag with the selected image
 * sticker's setting and lets the option through only when panel.canRemoveBackground is true.
 */
package ly.img.android.pesdk.ui.panels

import ly.img.android.pesdk.ui.panels.item.ActivatableOption
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.utils.FilteredDataSourceList

class StickerOptionToolPanelUpdateOptionListFilterClosure(
        private val allowed: ArrayList<Int>,
        private val panel: StickerOptionToolPanel
) : FilteredDataSourceList.Filter<OptionItem> {

    override fun itemShouldBeInList(item: OptionItem): Boolean {
        return if (allowed.contains(item.id)) {
            val isRemoveBackgroundOption = item.id == 15
            if (isRemoveBackgroundOption) {
                // Keep the option's activation state in sync with the sticker settings
                val setTo = panel.currentImageStickerSettings?.removeBackground == true
                val option = item as? ActivatableOption
                // The item is invalidated only when its flag actually changes. An item that is not
                // an ActivatableOption cannot hold the flag, so it is invalidated on every call.
                if (option == null || setTo != option.activated) {
                    option?.activated = setTo
                    panel.listAdapter.invalidateItem(item)
                }
                // Once the option is allowed, its presence depends only on the panel's
                // canRemoveBackground, whatever the activated state is.
                panel.canRemoveBackground
            } else {
                true
            }
        } else {
            false
        }
    }
}
