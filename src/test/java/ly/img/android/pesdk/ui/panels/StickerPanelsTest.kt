/*
 * Checks the sticker panels: the grid of a category, a custom category that shows an app fragment,
 * and the personal category that imports a gallery image, followed by the option panel shown for a
 * selected sticker. The init block adds three categories to UiConfigSticker before any test opens
 * the tool, so stickerLists indexes 0, 1 and 2 match them. openStickers clears the layer selection
 * and attaches the resulting stack before opening the sticker tool. The tests call it again
 * between steps so that each step starts with no selection.
 */
package ly.img.android.pesdk.ui.panels

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import java.io.File
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.panels.item.CustomStickerCategoryItem
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.PersonalStickerAddItem
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem
import ly.img.android.pesdk.ui.sticker.R
import ly.img.android.pesdk.ui.sticker.custom.CustomStickersFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A custom sticker source as an app would add one. */
class TestStickersFragment : CustomStickersFragment()

@RunWith(RobolectricTestRunner::class)
class StickerPanelsTest {

  /**
   * A new instance, and with it a new editor, is created for each test method, so the categories
   * added in init do not pile up.
   */
  private val editor = EditorPanels()
  private val layers = editor.stateHandler[LayerListSettings::class]
  /**
   * This is the live list held in the editor's state; adding to it changes what the category list
   * shows.
   */
  private val stickerLists = editor.stateHandler[UiConfigSticker::class].stickerLists
  /**
   * Kept as a field so tests can compare the grid's content with it and click it by identity.
   */
  private val camera = ImageStickerItem("imgly_sticker_animated_camera", "Camera",
    ImageSource.create(ly.img.android.pesdk.assets.sticker.animated.R.drawable.imgly_sticker_animated_camera))

  init {
    // Index 0 is the category whose stickers fill the grid when the tool opens.
    stickerLists.add(StickerCategoryItem("animated", "Animated", null, listOf(camera)))
    // Index 1 is a category that shows TestStickersFragment instead of a grid.
    stickerLists.add(CustomStickerCategoryItem("custom", TestStickersFragment::class.java, "Custom", null))
    // Index 2 uses the personal category id from UiConfigSticker and starts with only the add
    // cell, so an import later raises its size to 2.
    stickerLists.add(StickerCategoryItem(UiConfigSticker.PERSONAL_CATEGORY_ID, "Mine", null, listOf(PersonalStickerAddItem())))
  }

  private fun openStickers(): StickerToolPanel {
    // A sticker left selected by an earlier step would keep its own panels on the stack, so the
    // selection is cleared and the stack reattached first.
    layers.setSelected(null)
    editor.attach()
    // The cast throws if the current tool is not the sticker panel.
    return editor.openMainTool(StickerToolPanel.TOOL_ID) as StickerToolPanel
  }

  @Test
  fun stickersComeFromTheGridCustomFragmentsAndTheGallery() {
    // The first category's stickers fill the grid; picking one adds and selects a sticker layer.
    openStickers()
    val grid = editor.list(R.id.grid)
    assertEquals(listOf(camera), grid.data)
    editor.click(grid, camera)
    assertTrue(layers.selected is ImageStickerLayerSettings)
    // Picking a sticker hands on to the sticker option panel for the new layer.
    assertEquals(StickerOptionToolPanel.TOOL_ID, editor.menu.currentPanelData.id)

    // A custom category shows its fragment, which hands back a sticker.
    val panel = openStickers()
    val categories = editor.list()
    // Clicking the custom category adds its fragment to the activity's fragment manager, where
    // single() finds exactly one of that type.
    editor.click(categories, stickerLists[1])
    val fragment = editor.activity.supportFragmentManager.fragments.single { it is TestStickersFragment } as TestStickersFragment
    // The panel registers itself as the fragment's listener, so stickers chosen in the fragment
    // reach it.
    assertSame(panel, fragment.stickerSelectedListener)
    assertEquals(View.VISIBLE, panel.toolView.requireViewById<View>(R.id.custom_stickers_container).visibility)
    // The listener is called as the fragment would call it after a pick; idle then runs the layer
    // creation it posts.
    fragment.stickerSelectedListener!!.onStickerSelected(ImageSource.create(ly.img.android.pesdk.assets.sticker.animated.R.drawable.imgly_sticker_animated_sun))
    editor.idle()
    // There are now two layers: the camera sticker and the one handed back by the fragment.
    assertEquals(2, editor.layers().size)

    // The personal category's add cell picks an image from the gallery and adds it as a sticker.
    openStickers()
    editor.click(editor.list(), stickerLists[2])
    val grid2 = editor.list(R.id.grid)
    // The add cell starts an activity for a result to pick an image.
    editor.click(grid2, grid2.data.first { it is PersonalStickerAddItem })
    // Robolectric only records the started activity, and its intent is handed back with the result
    // below.
    val request = shadowOf(editor.activity).nextStartedActivityForResult
    // A real 4×4 PNG is written to disk so the picked Uri decodes to an image.
    val image = File.createTempFile("picked", ".png").apply {
      outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    // receiveResult delivers RESULT_OK with the file Uri to the editor activity as the reply to
    // that request.
    shadowOf(editor.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
    editor.idle()
    // Three layers: camera, the fragment's sticker and the imported image.
    assertEquals(3, editor.layers().size)
    // The imported image also joins the personal category next to the add cell, which gives two
    // items.
    assertEquals(2, (stickerLists[2] as StickerCategoryItem).stickerList.size)
  }

  @Test
  fun theStickerOptionsFollowTheStickerAndRemoveIt() {
    openStickers()
    editor.click(editor.list(R.id.grid), camera)
    // The cast throws if any cell of the option list is not an OptionItem.
    val options = editor.list().data.map { (it as OptionItem).id }
    // A sticker without colour options offers no ink/tint; background removal waits for support.
    assertEquals(listOf(StickerOptionToolPanel.OPTION_REPLACE, StickerOptionToolPanel.OPTION_FLIP_H,
      StickerOptionToolPanel.OPTION_FLIP_V, StickerOptionToolPanel.OPTION_OPACITY), options)

    editor.clickOption(StickerOptionToolPanel.OPTION_REPLACE)
    assertEquals(StickerToolPanel.TOOL_ID, editor.menu.currentPanelData.id)
    // The sticker is kept here because cancelling the picker clears the selection.
    val sticker = layers.selected
    editor.leave(revert = true)
    // Cancelling the sticker picker deselects the sticker; tapping it again brings back its options.
    assertNull(layers.selected)
    layers.setSelected(sticker)
    // Attaching after reselecting puts the sticker's option panel back as the current tool, where
    // the delete option is found.
    editor.attach()

    // Deleting removes the layer, so layers() is empty and nothing stays selected.
    editor.clickOption(StickerOptionToolPanel.OPTION_DELETE, R.id.quickOptionList)
    assertTrue(editor.layers().isEmpty())
    assertNull(layers.selected)
  }
}
