/*
 * Drives the editor end to end under Robolectric. A bare host activity starts the editor through
 * PhotoEditorBuilder, the recorded intent builds EditorActivity, and the main looper is pumped by
 * hand while the editor works. Once the source info is ready, the view tree is printed and accept
 * is clicked. When the activity is finishing, its result and the header of the result image are
 * printed.
 */
package ly.img.android.pesdk.ui.activity

import android.Manifest
import android.app.Activity
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.constant.OutputMode
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.configure
import ly.img.android.pesdk.ui.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The program's start: an app hands the editor an image (`-Dimage=FILE`) through PhotoEditorBuilder, as an app
 * does; the editor opens on it; the runner prints what the screen shows, presses save and prints the result the
 * editor returns. Run: `mvn -q test -Dtest=EditorStart -Dimage=photo.jpg` (`-Dexport=always`: the save exports even an
 * unedited image; output in
 * target/surefire-reports/ly.img.android.pesdk.ui.activity.EditorStart-output.txt).
 */
@RunWith(RobolectricTestRunner::class)
class EditorStart {

  @Test
  fun start() {
    // A missing image property and an empty one both fail here with the message, before any
    // activity is built.
    val image = requireNotNull(System.getProperty("image")?.takeIf { it.isNotEmpty() }) { "Give the image with -Dimage=FILE" }
    val app = Robolectric.buildActivity(Activity::class.java).setup().get()
    // The user allows the export's progress notification.
    shadowOf(app.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    // The path is made absolute so that a relative -Dimage resolves against the working directory
    // before it becomes a file URI.
    val settingsList = SettingsList(IMGLYProduct.PESDK)
      .configure<LoadSettings> { source = Uri.fromFile(File(image).absoluteFile) }
      .configure<SaveSettings> {
        // Any other export value, or none, keeps EXPORT_IF_NECESSARY.
        outputMode = if (System.getProperty("export") == "always") OutputMode.EXPORT_ALWAYS else OutputMode.EXPORT_IF_NECESSARY
      }
    PhotoEditorBuilder(app).apply { this.settingsList = settingsList }.startActivityForResult(app, EDITOR_REQUEST)

    // Robolectric records started activities instead of launching them, so the editor is built
    // here from the recorded intent.
    val request = shadowOf(app).nextStartedActivityForResult
    val editor = Robolectric.buildActivity(EditorActivity::class.java, request.intent).setup().get()
    idle()
    // The image is loaded on the editor's worker thread.
    val end0 = System.currentTimeMillis() + 10_000
    // A timeout ends the wait without failing, so the printout may show a screen that is still
    // loading.
    while (!editor.stateHandler[LoadState::class.java].isSourceInfoReady() && System.currentTimeMillis() < end0) idle()
    idle()
    println("Editor on $image")
    describe(editor.window.decorView, "")

    // With no accept button nothing is clicked, and the next loop waits the full ten seconds.
    editor.findViewById<View>(R.id.acceptButton)?.performClick()
    val end = System.currentTimeMillis() + 10_000
    while (!editor.isFinishing && System.currentTimeMillis() < end) idle()
    val result = shadowOf(editor)
    // Every code other than RESULT_OK is labelled RESULT_CANCELED.
    println("Result: code ${result.resultCode} (${if (result.resultCode == Activity.RESULT_OK) "RESULT_OK" else "RESULT_CANCELED"})")
    result.resultIntent?.let {
      val editorResult = EditorSDKResult(it)
      println("  status ${editorResult.status}, product ${editorResult.product}")
      println("  source ${editorResult.sourceUri}, result ${editorResult.resultUri}")
      // Only the header is decoded. With no result URI or stream nothing is decoded, so the type
      // prints as null and the size as 0x0.
      val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
      editorResult.resultUri?.let { uri -> editor.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) } }
      println("  result file: ${bounds.outMimeType}, ${bounds.outWidth}x${bounds.outHeight}")
    }
    println("Finishing: ${editor.isFinishing}")
  }

  private fun idle() {
    // Twenty rounds of draining the main looper, with 25 ms sleeps, give worker threads about half
    // a second to post work, which the next round runs.
    repeat(20) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(25)
    }
  }

  /** Prints the visible texts and lists of the screen, one line each. */
  private fun describe(view: View, indent: String) {
    if (view.visibility != View.VISIBLE) return
    val name = view.javaClass.simpleName
    // Ids that are not resource entries make the lookup throw, and they are treated as no id.
    val id = if (view.id != View.NO_ID) try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { null } else null
    // A view with no text, list or id prints nothing, but its children are still walked.
    when {
      view is TextView && view.text.isNotEmpty() -> println("$indent$name${id?.let { " #$it" } ?: ""}: \"${view.text}\"")
      view is RecyclerView -> println("$indent$name${id?.let { " #$it" } ?: ""}: ${view.adapter?.itemCount ?: 0} items")
      id != null -> println("$indent$name #$id")
    }
    if (view is ViewGroup && view !is RecyclerView) {
      // Children are indented one step only below a view that has an id.
      for (i in 0 until view.childCount) describe(view.getChildAt(i), if (id != null) "$indent  " else indent)
    }
    if (view is RecyclerView) {
      // Only the item views the list holds as children are walked here, always one step deeper.
      for (i in 0 until view.childCount) describe(view.getChildAt(i), "$indent  ")
    }
  }

  private companion object {
    const val EDITOR_REQUEST = 1
  }
}
