/*
 * Tests how StateHandler dispatches events and builds state models. setUp registers
 * ListenerAccessor for Listener, so events reach a Listener through synchronous, main-thread and
 * worker-thread calls, and through an init call when it is registered. Further tests cover
 * dispatching a revert, time-outs that merge a burst into one call, a callback that removes
 * itself, models that ask for each other while binding, a subclass answering for its superclass
 * and finding the handler through wrapped contexts.
 */
package ly.img.android.pesdk.backend.model.state.manager

import android.content.ContextWrapper
import android.net.Uri
import android.os.Looper
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import ly.img.android.pesdk.backend.model.EventAccessorInterface
import ly.img.android.pesdk.backend.model.EventAccessorInterface.Call
import ly.img.android.pesdk.backend.model.EventSetInterface
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.ui.activity.StateHandlerAware
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.sdk.IMGLYEventAccessors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StateHandlerTest {

  /** A listener as the generated accessors serve them; each list records the calls of one thread mode. */
  class Listener {
    /**
     * Synchronized lists, since calls arrive from the test thread, the UI thread and worker
     * threads.
     */
    val sync: MutableList<String> = Collections.synchronizedList(ArrayList())
    val main: MutableList<String> = Collections.synchronizedList(ArrayList())
    val worker: MutableList<String> = Collections.synchronizedList(ArrayList())
    val init: MutableList<String> = Collections.synchronizedList(ArrayList())
    /**
     * Opened once the worker call has run, since it arrives on another thread at no fixed time.
     */
    val workerDone = CountDownLatch(1)
    /**
     * Counts down once per time-out call; starting at 2 lets a test tell one call from two.
     */
    val timeOuts = CountDownLatch(2)
  }

  object ListenerAccessor : EventAccessorInterface {
    /**
     * Tags each call with its thread: ui on the main thread, bg on any other.
     */
    private fun where() = if (ThreadUtils.thisIsUiThread()) "ui" else "bg"
    /**
     * One time-out callback shared by all targets; it counts down on the Listener it is given.
     */
    private val timeOut = EventSetInterface.TimeOutCallback { _, target -> (target as Listener).timeOuts.countDown() }

    /**
     * These run on the dispatching thread as part of dispatch. SOURCE records the thread and
     * isRevert, STATE_REVERTED records only isRevert, and Test.BURST sets a 50 ms time-out for the
     * target.
     */
    override val synchronyCalls = mapOf(
      LoadSettings.Event.SOURCE to Call { _, target, isRevert -> (target as Listener).sync += "${where()}:$isRevert" },
      LoadSettings.Event.STATE_REVERTED to Call { _, target, isRevert -> (target as Listener).sync += "reverted:$isRevert" },
      "Test.BURST" to Call { caller, target, _ -> caller.setTimeOut(50, target, timeOut) }
    )
    override val mainThreadCalls = mapOf(
      LoadSettings.Event.SOURCE to Call { _, target, _ -> (target as Listener).main += where() }
    )
    override val workerThreadCalls = mapOf(
      LoadSettings.Event.SOURCE to Call { _, target, _ -> (target as Listener).run { worker += where(); workerDone.countDown() } }
    )
    /**
     * Runs on registration and records which of the two names hasInitCall reports. The shown code
     * never dispatches Test.NEVER, so only SOURCE can appear, and only after SOURCE has fired.
     */
    override val initCall = Call { caller, target, _ ->
      (target as Listener).init += listOf(LoadSettings.Event.SOURCE, "Test.NEVER").filter { caller.hasInitCall(it) }
    }
  }

  /** Two models that ask for each other while they bind, like UiStateMenu and UiConfigMainMenu. */
  class MenuModel : ImglyState() {
    lateinit var config: ConfigModel

    override fun onBind(stateHandler: StateHandler) {
      super.onBind(stateHandler)
      // Requesting ConfigModel creates it, and its onCreate asks for MenuModel while this one is
      // still binding.
      config = getStateModel(ConfigModel::class.java)
    }
  }

  class ConfigModel : ImglyState() {
    var menu: MenuModel? = null

    override fun onCreate() {
      // Must get the MenuModel that is still binding, not a new one.
      menu = getStateModel(MenuModel::class.java)
    }
  }

  private val context = RuntimeEnvironment.getApplication()
  private lateinit var stateHandler: StateHandler

  @Before
  fun setUp() {
    // The accessor is registered before the handler exists, so every Listener registered later is
    // served by it.
    IMGLYEventAccessors.typedEventWrapper[Listener::class.java] = ListenerAccessor
    stateHandler = StateHandler(context, SettingsList())
  }

  @Test
  fun aSettingsChangeReachesSyncMainAndWorkerCallsAndLateListenersGetTheirInitCall() {
    val listener = Listener()
    stateHandler.registerSettingsEventListener(listener)
    // No event has fired yet, so registration brings no init entry.
    assertEquals(listOf<String>(), listener.init)

    // changed on a background thread: sync calls run there, main calls are posted to the UI thread
    thread { stateHandler[LoadSettings::class.java].source = Uri.parse("file:///sdcard/image.jpg") }.join()

    // The sync call ran on the background thread, with isRevert false.
    assertEquals(listOf("bg:false"), listener.sync)
    // The main call is only posted; idling the main looper runs it.
    assertEquals(listOf<String>(), listener.main)
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(listOf("ui"), listener.main)
    // The worker call runs on yet another thread, so the test waits for it instead of relying on
    // timing.
    assertTrue(listener.workerDone.await(5, TimeUnit.SECONDS))
    assertEquals(listOf("bg"), listener.worker)

    val late = Listener()
    stateHandler.registerSettingsEventListener(late)
    // A listener registered after SOURCE fired gets it through its init call.
    assertEquals(listOf(LoadSettings.Event.SOURCE), late.init)

    stateHandler.unregisterSettingsEventListener(listener)
    stateHandler[LoadSettings::class.java].source = null
    // The unregistered listener gets nothing more, while the late one records this change on the
    // test thread, which counts as the UI thread here.
    assertEquals(listOf("bg:false"), listener.sync)
    assertEquals(listOf("ui:false"), late.sync)
  }

  @Test
  fun aRevertedStateIsDispatchedAsRevert() {
    val listener = Listener()
    stateHandler.registerSettingsEventListener(listener)
    val loadSettings = stateHandler[LoadSettings::class.java]
    // The dump is taken before the source is set, so reverting brings the source back to null.
    val saved = loadSettings.createSaveState()
    loadSettings.source = Uri.parse("file:///sdcard/image.jpg")

    loadSettings.revertState(saved)

    assertEquals(null, loadSettings.source)
    // The change dispatched SOURCE normally; the revert dispatched only STATE_REVERTED, with
    // isRevert true, and not SOURCE again.
    assertEquals(listOf("ui:false", "reverted:true"), listener.sync)
  }

  @Test
  fun setTimeOutCallsOnceAfterABurst() {
    val listener = Listener()
    stateHandler.registerSettingsEventListener(listener)
    repeat(5) { stateHandler.dispatchEvent("Test.BURST", false) }
    // Within 300 ms the latch, which needs two calls, stays closed, and exactly one call was made
    // for the five bursts.
    assertTrue(!listener.timeOuts.await(300, TimeUnit.MILLISECONDS))
    assertEquals(1, listener.timeOuts.count)
    // A later burst brings the second call, which opens the latch.
    stateHandler.dispatchEvent("Test.BURST", false)
    assertTrue(listener.timeOuts.await(5, TimeUnit.SECONDS))
  }

  @Test
  fun aCallbackThatRemovesItselfWhileCalledLeavesTheOthersCalled() {
    val calls = ArrayList<String>()
    lateinit var once: StateHandler.EventCallback
    // Removes itself during the first dispatch.
    once = StateHandler.EventCallback { _, _ -> calls += "once"; stateHandler.removeCallback(once) }
    stateHandler.addCallback(once, "Test.EVENT")
    stateHandler.addCallback(StateHandler.EventCallback { _, _ -> calls += "a" }, "Test.EVENT")
    stateHandler.addCallback(StateHandler.EventCallback { _, _ -> calls += "b" }, "Test.EVENT")

    repeat(2) { stateHandler.dispatchEvent("Test.EVENT", false) }

    // The removal does not skip a and b in the same dispatch, and the second dispatch no longer
    // calls once.
    assertEquals(listOf("once", "a", "b", "a", "b"), calls)
  }

  @Test
  fun modelsThatAskForEachOtherWhileBindingGetTheCachedInstance() {
    val menu = stateHandler[MenuModel::class.java]
    // The MenuModel that ConfigModel got in onCreate is the one returned here.
    assertSame(menu, menu.config.menu)
    assertSame(menu.config, stateHandler[ConfigModel::class.java])
  }

  @Test
  fun aConfiguredSubclassAnswersForItsSuperclass() {
    val list = SettingsList().configure<PhotoEditorSaveSettings> { }
    val handler = StateHandler(context, list)
    // Configuring PhotoEditorSaveSettings makes a request for its superclass SaveSettings return
    // the same instance.
    assertSame(handler[PhotoEditorSaveSettings::class.java], handler[SaveSettings::class.java])
  }

  @Test
  fun findInViewContextUnwrapsToTheStateHandlerAwareContext() {
    val aware = object : ContextWrapper(context), StateHandlerAware {
      override val stateHandler = this@StateHandlerTest.stateHandler
    }
    // The lookup passes through two plain ContextWrappers to the StateHandlerAware one.
    assertSame(stateHandler, StateHandler.findInViewContext(ContextWrapper(ContextWrapper(aware))))
    // The application context is not StateHandlerAware, so the lookup throws.
    val notFound = runCatching { StateHandler.findInViewContext(context) }.exceptionOrNull()
    assertTrue(notFound is StateHandler.StateHandlerNotFoundException)
  }
}
