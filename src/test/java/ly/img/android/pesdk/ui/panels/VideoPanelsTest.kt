/*
 * Runs the video tools in a VESDK editor: the trim panel's play toggle and time labels, the
 * composition panel's quick options, the video library's category grid, the audio gallery inside a
 * real EditorActivity, and the sprite duration slider. Times are set in nanoseconds on VideoState
 * before a panel opens and read back as minute:second labels. The audio test starts its own editor
 * activity from a PhotoEditorBuilder intent. There, the shared editor only serves for idle() and
 * for list(), whose panel argument points it at the other activity's panels.
 */
package ly.img.android.pesdk.ui.panels

import android.app.Activity
import android.net.Uri
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.configure
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.activity.PhotoEditorBuilder
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.ToolItem
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.text_design.layout.TextDesignBlocksLight
import ly.img.android.pesdk.ui.model.state.UiConfigAudio
import ly.img.android.pesdk.ui.model.state.UiConfigVideoLibrary
import ly.img.android.pesdk.ui.model.state.UiStateVideoLibrary
import ly.img.android.pesdk.ui.panels.item.AudioTrackCategoryItem
import ly.img.android.pesdk.ui.panels.item.AudioTrackItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.panels.item.VideoClipCategoryItem
import ly.img.android.pesdk.ui.panels.item.VideoClipItem
import ly.img.android.pesdk.ui.video_trim.R
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel
import ly.img.android.pesdk.ui.widgets.TrimSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoPanelsTest {

  /**
   * A new VESDK editor is made for each test method, so times set on videoState do not carry over
   * between tests.
   */
  private val editor = EditorPanels(IMGLYProduct.VESDK)
  private val videoState = editor.stateHandler[VideoState::class]

  /**
   * This reads the current tool's view, so it must follow opening the panel that holds the label
   * id.
   */
  private fun text(id: Int) = editor.menu.currentTool.toolView.requireViewById<TextView>(id).text.toString()

  @Test
  fun theTrimToolPlaysPausesAndShowsTheTimes() {
    // 200_000_000_000 ns is 200 s, which the duration label shows as 3:20.
    videoState.durationInNano = 200_000_000_000L
    // 75_000_000_000 ns is 75 s, which the current-time label shows as 1:15.
    videoState.resultFramePresentationTimeInNano = 75_000_000_000L
    val panel = editor.openMainTool(VideoTrimToolPanel.TOOL_ID)
    val toggle = panel.toolView.requireViewById<ToggleButton>(R.id.playPauseToggle)
    val wasPlaying = videoState.isPlaying()

    // performClick runs the toggle's listener, and idle runs the work it posts before the state is
    // read.
    toggle.performClick()
    editor.idle()

    assertEquals(!wasPlaying, videoState.isPlaying())
    // The toggle is checked while paused, the inverse of isPlaying.
    assertEquals(!videoState.isPlaying(), toggle.isChecked)
    assertEquals("1:15", text(R.id.currentTime))
    assertEquals("3:20", text(R.id.duration))
  }

  @Test
  fun theCompositionToolShowsPlayStateAndTimes() {
    editor.stateHandler[VideoCompositionSettings::class] // the editor's composition (it sets the duration when made)
    // 61_000_000_000 ns is 61 s, which is shown as 1:01.
    videoState.durationInNano = 61_000_000_000L
    videoState.resultFramePresentationTimeInNano = 1_000_000_000L // the player showed a frame
    editor.openMainTool(VideoCompositionToolPanel.TOOL_ID)
    val quick = editor.list(ly.img.android.pesdk.ui.video_composition.R.id.quickOptionList)
    // The ToggleOption is kept so its enabled flag can be read after the click updates it.
    val play = quick.data.first { (it as? ToggleOption)?.id == VideoCompositionToolPanel.OPTION_PLAY_PAUSE } as ToggleOption

    editor.clickOption(VideoCompositionToolPanel.OPTION_PLAY_PAUSE, ly.img.android.pesdk.ui.video_composition.R.id.quickOptionList)
    // After the click, the option's enabled flag mirrors isPlaying.
    assertEquals(videoState.isPlaying(), play.isEnabled)
    assertEquals("1:01", text(R.id.duration))
    // The composition panel cannot be cancelled, only left with accept.
    assertFalse(editor.menu.currentTool.isCancelable)
  }

  @Test
  fun theVideoLibraryShowsTheClipsOfTheChosenCategory() {
    val clip = VideoClipItem("clip", "Clip", null, VideoSource.create(Uri.parse("file:///clip.mp4")))
    val category = VideoClipCategoryItem("nature", "Nature", null, listOf(clip))
    val lists = editor.stateHandler[UiConfigVideoLibrary::class].videoClipLists
    // An empty category goes first, so the chosen category has index 1.
    lists.add(VideoClipCategoryItem("empty", "Empty", null, listOf()))
    lists.add(category)
    editor.openMainTool(VideoCompositionToolPanel.TOOL_ID)
    // The library opens as a sub tool above the composition panel.
    editor.openSubTool(VideoLibraryToolPanel.TOOL_ID)

    editor.click(editor.list(), category)

    // selectedCategory holds the index of the clicked category within videoClipLists, here 1.
    assertEquals(1, editor.stateHandler[UiStateVideoLibrary::class].selectedCategory)
    // The grid lists the chosen category's clips.
    assertEquals(listOf(clip), editor.list(ly.img.android.pesdk.ui.video_library.R.id.grid).data)
  }

  @Test
  fun theAudioToolOpensTheGalleryWhoseTrackBecomesTheOverlay() {
    // The video editor as an app starts it, with the audio tool in its menu; its own ToolContainer attaches the panels.
    val app = Robolectric.buildActivity(Activity::class.java).setup().get()
    // A real 64×48 JPEG is written with javax.imageio so that LoadSettings points at a decodable
    // image; the file is deleted when the JVM exits.
    val image = File.createTempFile("photo", ".jpg").apply { deleteOnExit() }.also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }
    val settingsList = SettingsList(IMGLYProduct.VESDK).configure<LoadSettings> { source = Uri.fromFile(image) }
    // The menu holds exactly two tools, the audio tool and the filter tool, in that order.
    settingsList.getSettingsModel(UiConfigMainMenu::class.java).setToolList(
      ToolItem(AudioOverlayOptionsToolPanel.TOOL_ID, ly.img.android.pesdk.ui.audio_composition.R.string.vesdk_audio_composition_title_name, null),
      ToolItem("imgly_tool_filter", ly.img.android.pesdk.ui.R.string.pesdk_filter_title_name, null))
    // Under Robolectric, starting for a result only records the intent in the host's shadow, and
    // the editor activity is then built from that intent.
    PhotoEditorBuilder(app).apply { this.settingsList = settingsList }.startActivityForResult(app, 1)
    val activity = Robolectric.buildActivity(EditorActivity::class.java, shadowOf(app).nextStartedActivityForResult.intent).setup().get()
    val stateHandler = activity.stateHandler
    val menu = stateHandler[UiStateMenu::class]
    // Robolectric runs one main looper, so the shared editor's idle() also runs this activity's
    // posted work.
    editor.idle()
    val track = AudioTrackItem("song")
    val category = AudioTrackCategoryItem("music", "Music", null, listOf(track))
    // The category item and the asset share the track id "song", which ties the gallery cell to
    // the asset.
    stateHandler[UiConfigAudio::class].audioTrackLists.add(category)
    val asset = AudioTrackAsset("song", AudioSource.create(Uri.parse("file:///song.mp3")), "Song", "Artist")
    // The asset's title and artist are what the song cell shows, and the asset is what becomes the
    // overlay.
    stateHandler[AssetConfig::class].addAsset(asset)

    // The user taps the audio tool in the menu.
    val tools = editor.list(panel = menu.currentTool)
    // The adapter is called directly, as the cell would call it. This activity's own panels are
    // attached by its ToolContainer, not by EditorPanels.attach.
    tools.dispatchOnItemClick(tools.data.first { (it as ToolItem).id == AudioOverlayOptionsToolPanel.TOOL_ID })
    editor.idle()
    // The audio tool click ends on the gallery panel.
    assertEquals(AudioGalleryToolPanel.TOOL_ID, menu.currentPanelData.id)
    // Every panel on this activity's stack is attached without EditorPanels.attach.
    assertTrue(menu.toolStack.all { it.toolPanel.isAttached })
    assertEquals(listOf(category), editor.list(panel = menu.currentTool).data)
    val songList = menu.currentTool.toolView.requireViewById<RecyclerView>(ly.img.android.pesdk.ui.audio_composition.R.id.songList)
    val songs = songList.adapter as DataSourceListAdapter
    assertEquals(listOf(track), songs.data)
    // The first song cell shows the asset's title and artist joined by an en dash.
    assertEquals("Song – Artist", songList.getChildAt(0).requireViewById<TextView>(ly.img.android.pesdk.ui.audio_composition.R.id.title).text.toString())

    songs.dispatchOnItemClick(track)
    editor.idle()
    // Picking the track makes its asset the audio overlay and returns to the audio options panel.
    assertEquals(asset, stateHandler[AudioOverlaySettings::class].audioOverlay)
    assertEquals(AudioOverlayOptionsToolPanel.TOOL_ID, menu.currentPanelData.id)
  }

  @Test
  fun theSpriteDurationSliderEditsTheSelectedSprite() {
    // The video lasts 10 s, and the slider's end below is taken from this.
    videoState.durationInNano = 10_000_000_000L
    val layers = editor.stateHandler[LayerListSettings::class]
    val design = editor.stateHandler.createLayerSettingsModel(TextDesignLayerSettings::class.java, TextDesignBlocksLight())
    // Adding and selecting the design, then attaching, makes its option panel current, and that
    // panel offers the duration option.
    layers.addAndSelectLayer(design)
    editor.attach()
    // The duration option opens the sprite duration panel from the sprite duration module.
    editor.clickOption(TextDesignOptionToolPanel.OPTION_DURATION)
    assertEquals(SpriteDurationToolPanel.TOOL_ID, editor.menu.currentPanelData.id)

    // The slider id comes from the sprite duration module's own R class.
    val slider = editor.menu.currentTool.toolView.requireViewById<TrimSlider>(ly.img.android.pesdk_mobile_ui_sprite_duration.R.id.trimSlider)
    // The slider shows the sprite's span: the whole video until the sprite has an end.
    assertEquals(0L, slider.startTimeInNanoseconds)
    // 10_000_000_000 ns is the whole video set above, because the design has no end of its own
    // yet.
    assertEquals(10_000_000_000L, slider.endTimeInNanoseconds)
    assertTrue(editor.menu.currentTool is SpriteDurationToolPanel)
  }
}
