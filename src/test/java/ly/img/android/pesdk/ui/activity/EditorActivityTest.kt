package ly.img.android.pesdk.ui.activity

import android.Manifest
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.constant.OutputMode
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.configure
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.model.state.UIConfigScreenOrientation
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.ToolItem
import ly.img.android.pesdk.ui.utils.PermissionRequest
import ly.img.android.pesdk.ui.widgets.ErrorPopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class EditorActivityTest {

  @get:Rule
  val folder = TemporaryFolder()

  private lateinit var app: Activity

  private fun image(format: String = "png"): Uri {
    val file = File(folder.root, "photo.$format")
    ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), format, file)
    return Uri.fromFile(file)
  }

  /** A 5 s video that the media extractor knows. */
  private fun video(): Uri {
    val uri = Uri.fromFile(File(folder.root, "clip.mp4"))
    val format = MediaFormat.createVideoFormat("video/avc", 320, 240).apply { setLong(MediaFormat.KEY_DURATION, 5_000_000L) }
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), format, ByteArray(16))
    return uri
  }

  /** Starts the editor the way an app does: a settings list through PhotoEditorBuilder. */
  private fun start(source: Uri, product: IMGLYProduct = IMGLYProduct.PESDK, configure: SettingsList.() -> Unit = {}): EditorActivity {
    app = Robolectric.buildActivity(Activity::class.java).setup().get()
    val settingsList = SettingsList(product).configure<LoadSettings> { this.source = source }.apply(configure)
    PhotoEditorBuilder(app).apply { this.settingsList = settingsList }.startActivityForResult(app, 1)
    val intent = shadowOf(app).nextStartedActivityForResult.intent
    val editor = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
    // The source is loaded on the worker thread.
    waitUntil { editor.stateHandler[LoadState::class.java].isSourceInfoReady() }
    idle()
    return editor
  }

  private fun idle() = repeat(10) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(20)
  }

  /** The editor works on its worker thread too: wait for it (at most 10 s). */
  private fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) idle()
  }

  private fun EditorActivity.result() = EditorSDKResult(shadowOf(this).resultIntent)

  @Test
  fun opensOnTheImageAndClosesWithACancelledResult() {
    val source = image()
    val editor = start(source)

    assertEquals(LoadState.SourceType.IMAGE, editor.stateHandler[LoadState::class.java].sourceType)
    assertEquals(UiStateMenu.MAIN_TOOL_ID, editor.stateHandler[UiStateMenu::class.java].currentPanelData.id)
    assertEquals(editor.getString(R.string.pesdk_editor_title_name), editor.findViewById<TextView>(R.id.titleText)!!.text)
    // The PNG source is exported as PNG (format AUTO), so the result can hold transparency.
    assertTrue(editor.stateHandler[EditorShowState::class.java].outputWithTransparency())

    // On the main menu the cancel button closes the editor; nothing changed, so no question is asked.
    editor.findViewById<View>(R.id.cancelButton)!!.performClick()
    idle()

    assertTrue(editor.isFinishing)
    assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
    assertEquals(EditorSDKResult.Status.CANCELED, editor.result().status)
    assertEquals(source, editor.result().sourceUri)
    assertNotNull(editor.result().settingsList)
  }

  @Test
  fun savesWithoutExportWhenNothingNeedsRendering() {
    val source = image()
    val editor = start(source) { configure<SaveSettings> { outputMode = OutputMode.EXPORT_IF_NECESSARY } }

    editor.findViewById<View>(R.id.acceptButton)!!.performClick()
    waitUntil { editor.isFinishing }

    assertTrue(editor.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    assertEquals(EditorSDKResult.Status.DONE_WITHOUT_EXPORT, editor.result().status)
    assertEquals(source, editor.result().resultUri)
  }

  /** Saves [source] with an export (the user allows the export's notification); the result file's type and size. */
  private fun export(source: Uri): String {
    val editor = start(source) { configure<SaveSettings> { outputMode = OutputMode.EXPORT_ALWAYS } }
    shadowOf(editor.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    editor.findViewById<View>(R.id.acceptButton)!!.performClick()
    waitUntil { editor.isFinishing }

    assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    assertEquals(EditorSDKResult.Status.EXPORT_DONE, editor.result().status)
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    editor.contentResolver.openInputStream(editor.result().resultUri!!)!!.use { BitmapFactory.decodeStream(it, null, bounds) }
    return "${bounds.outMimeType} ${bounds.outWidth}x${bounds.outHeight}"
  }

  @Test
  fun exportsThroughThePreviewBetweenTitleBarAndTools() {
    assertEquals("image/jpeg 64x48", export(image("jpg")))
  }

  @Test
  fun exportsAPngSourceAsPng() {
    assertEquals("image/png 64x48", export(image()))
  }

  @Test
  fun opensTheInitialToolAndGoesBackToTheMenu() {
    val editor = start(image()) { configure<UiConfigMainMenu> { setInitialTool("imgly_tool_filter") } }
    val menuState = editor.stateHandler[UiStateMenu::class.java]

    assertEquals("imgly_tool_filter", menuState.currentPanelData.id)
    assertEquals(editor.getString(R.string.pesdk_filter_title_name), editor.findViewById<TextView>(R.id.titleText)!!.text)

    editor.onBackPressed()
    idle()

    assertEquals(UiStateMenu.MAIN_TOOL_ID, menuState.currentPanelData.id)
    assertTrue(!editor.isFinishing)
  }

  @Test
  fun runsTheToolListSetOnTheSettingsListBeforeTheStart() {
    val editor = start(image()) {
      getSettingsModel(UiConfigMainMenu::class.java).setToolList(ToolItem("imgly_tool_filter", R.string.pesdk_filter_title_name, null))
    }
    val menuState = editor.stateHandler[UiStateMenu::class.java]

    assertEquals(listOf("imgly_tool_filter"), editor.stateHandler[UiConfigMainMenu::class.java].toolList.map { it.id })
    assertEquals("imgly_tool_filter", menuState.singleToolId)
    assertEquals("imgly_tool_filter", menuState.currentPanelData.id)
  }

  @Test
  fun brokenSourceShowsAnErrorThatClosesTheEditor() {
    val editor = start(Uri.fromFile(File(folder.root, "missing.png")))

    val popup = findView(editor.window.decorView, ErrorPopupView::class.java)
    assertNotNull(popup)
    popup!!.findViewById<View>(R.id.agreeButton)!!.performClick()
    idle()

    assertTrue(editor.isFinishing)
    assertEquals(EditorSDKResult.Status.CANCELED, editor.result().status)
  }

  @Test
  fun confirmingTheTooShortAlertOfSaveKeepsTheEditorOpen() {
    val editor = start(video(), IMGLYProduct.VESDK)
    assertEquals(null, findView(editor.window.decorView, ErrorPopupView::class.java))
    // The video is now shorter than the minimal length of 0.5 s, so Save shows the alert.
    editor.stateHandler[VideoState::class.java].durationInNano = 200_000_000L
    editor.findViewById<View>(R.id.acceptButton)!!.performClick()
    idle()

    val popup = findView(editor.window.decorView, ErrorPopupView::class.java)
    assertNotNull(popup)
    popup!!.findViewById<View>(R.id.agreeButton)!!.performClick()
    idle()

    assertFalse(editor.isFinishing)
  }

  @Test
  fun blocksTouchesAndShowsProgressWhileExporting() {
    val editor = start(image())
    val progress = editor.stateHandler[ProgressState::class.java]
    val root = editor.findViewById<View>(R.id.rootView)!!

    progress.notifyExportStart()
    idle()
    assertFalse(root.isEnabled)
    assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.progressView)!!.visibility)

    progress.notifyExportFinish()
    idle()
    assertTrue(root.isEnabled)
    assertEquals(View.GONE, editor.findViewById<View>(R.id.progressView)!!.visibility)
  }

  @Test
  fun broadcastsTheResultInsteadOfReturningIt() {
    val source = image()
    app = Robolectric.buildActivity(Activity::class.java).setup().get()
    val builder = PhotoEditorBuilder(app).apply {
      settingsList = SettingsList(IMGLYProduct.PESDK).configure<LoadSettings> { this.source = source }
    }
    ImgLyIntent(builder.intent).resultBroadcastAction = "editor.RESULT"
    val editor = Robolectric.buildActivity(EditorActivity::class.java, builder.intent).setup().get()
    idle()

    editor.findViewById<View>(R.id.cancelButton)!!.performClick()
    idle()

    val broadcast = shadowOf(editor.application).broadcastIntents.single { it.action == "editor.RESULT" }
    assertEquals(EditorSDKResult.Status.CANCELED, EditorSDKResult(broadcast).status)
    assertEquals(null, shadowOf(editor).resultIntent)
  }

  @Test
  fun permissionRequestAnswersWhenTheUserDecides() {
    val editor = start(image())
    val answers = ArrayList<String>()
    PermissionRequest.getPermission(ImgLyIntent.ResultDelegator(editor), PermissionRequest.NEEDED_EXPORT_NOTIFICATION_PERMISSION,
      object : PermissionRequest.Response {
        override fun permissionGranted() { answers.add("granted") }
        override fun permissionDenied() { answers.add("denied") }
      })
    assertEquals(emptyList<String>(), answers)

    val request = shadowOf(editor).lastRequestedPermission
    editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
    assertEquals(listOf("denied"), answers)
  }

  @Test
  fun locksTheConfiguredOrientation() {
    val editor = start(image()) {
      configure<UIConfigScreenOrientation> { mode = UIConfigScreenOrientation.Mode.PORTRAIT }
    }
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, editor.requestedOrientation)
  }

  private fun <T : View> findView(view: View, type: Class<T>): T? {
    if (type.isInstance(view)) return type.cast(view)
    if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), type)?.let { return it }
    return null
  }
}
