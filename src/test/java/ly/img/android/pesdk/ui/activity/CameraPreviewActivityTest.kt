package ly.img.android.pesdk.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.camera.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraPreviewActivityTest {

  @get:Rule
  val folder = TemporaryFolder()

  private fun idle() = repeat(5) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(20)
  }

  @Test
  fun controlsAndGalleryRouting() {
    val intent = Intent().apply { ImgLyIntent(this).settingsList = SettingsList(IMGLYProduct.PESDK) }
    val camera = Robolectric.buildActivity(CameraPreviewActivity::class.java, intent).setup().get()
    idle()

    // The flash button cycles the flash mode and the label names it.
    val label = camera.findViewById<TextView>(R.id.flashButtonLabel)!!
    camera.findViewById<View>(R.id.flashButton)!!.performClick()
    idle()
    val first = label.text.toString()
    camera.findViewById<View>(R.id.flashButton)!!.performClick()
    idle()
    assertTrue(first.isNotEmpty() && first != label.text.toString())

    // The filter button opens the filter bar.
    camera.findViewById<View>(R.id.show_filter_button)!!.performClick()
    assertEquals(View.VISIBLE, camera.findViewById<View>(R.id.expandableView)!!.visibility)

    // The gallery button asks for an image; the picked image opens the editor on it.
    camera.findViewById<View>(R.id.galleryButton)!!.performClick()
    val pick = shadowOf(camera).nextStartedActivityForResult
    assertEquals(Intent.ACTION_PICK, pick.intent.action)
    val file = File(folder.root, "picked.png")
    ImageIO.write(BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", file)
    shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    val editor = shadowOf(camera).nextStartedActivityForResult
    assertEquals(EditorActivity::class.java.name, editor.intent.component!!.className)
    val settings = ImgLyIntent(editor.intent).settingsList!!
    assertEquals(Uri.fromFile(file), settings.getSettingsModel(LoadSettings::class.java).source)

    // The editor's result is the camera's result.
    val editorResult = Intent().putExtra("from", "editor")
    shadowOf(camera).receiveResult(editor.intent, Activity.RESULT_OK, editorResult)
    assertTrue(camera.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
    assertEquals("editor", shadowOf(camera).resultIntent.getStringExtra("from"))
  }
}
