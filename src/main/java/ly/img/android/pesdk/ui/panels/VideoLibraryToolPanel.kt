/*
 * Shows a two-level picker, a list of categories plus a grid of the selected category's video
 * clips, and adds the chosen library clip or gallery videos to the video composition. preAttach
 * binds the views, and onAttached then wires both lists to adapters. onAttached also restores the
 * saved category by dispatching a click, which runs through onItemClick to fill the grid. Both
 * clip picks and gallery results add VideoParts to VideoCompositionSettings on the main thread and
 * then accept-close the panel. As a callback on the category list, the panel re-dispatches a click
 * when the selected category is removed, so the grid follows whichever category now sits at that
 * position.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import ly.img.android.Feature
import ly.img.android.PESDK
import ly.img.android.SourceType
import ly.img.android.pesdk.backend.model.VideoPart
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.ImgLyContext
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.model.state.UiConfigVideoLibrary
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.model.state.UiStateVideoLibrary
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.VideoClipAddItem
import ly.img.android.pesdk.ui.panels.item.VideoClipCategoryItem
import ly.img.android.pesdk.ui.panels.item.VideoClipItem
import ly.img.android.pesdk.ui.video_library.R
import ly.img.android.pesdk.ui.widgets.DraggableExpandView
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.DownloadUtils
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews
import ly.img.android.pesdk.utils.ThreadUtils

open class VideoLibraryToolPanel(stateHandler: StateHandler) :
    AbstractToolPanel(stateHandler),
    DataSourceListAdapter.OnItemClickListener<AbstractIdItem>,
    DataSourceArrayList.Callback {
    /**
     * The state objects are fetched once from the StateHandler at construction and shared with the
     * rest of the editor, so changes made here are visible outside this panel.
     */
    private val videoComposition: VideoCompositionSettings = stateHandler[VideoCompositionSettings::class]
    private val uiConfig: UiConfigVideoLibrary = stateHandler[UiConfigVideoLibrary::class]
    private val compositionUiConfig: UiConfigComposition = stateHandler[UiConfigComposition::class]
    private val menuState: UiStateMenu = stateHandler[UiStateMenu::class]
    private val uiStateVideoLibrary: UiStateVideoLibrary = stateHandler[UiStateVideoLibrary::class]

    private lateinit var videoListView: RecyclerView
    /**
     * This is nullable because findViewById returns null when the layout has no view with this id.
     * Code that needs a view to animate falls back to the grid.
     */
    private var expandView: DraggableExpandView? = null
    private lateinit var categoryListView: RecyclerView

    // =============================================================================================
    //
    // Init
    //
    // =============================================================================================

    override fun getLayoutResource() = LAYOUT

    final override fun feature(): Feature = Feature.VIDEO_LIBRARY

    /**
     * This runs before onAttached, which relies on these lateinit views already being bound.
     */
    override fun preAttach(context: Context?, view: View) {
        super.preAttach(context, view)
        expandView = view.findViewById(R.id.expandView)
        videoListView = view.requireViewById(R.id.grid)
        categoryListView = view.requireViewById(ly.img.android.pesdk.ui.R.id.optionList)
    }

    private lateinit var categoryListAdapter: DataSourceListAdapter
    private lateinit var videoListAdapter: DataSourceListAdapter

    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)

        // This registers the panel as a callback on the category list so the listItem* hooks below
        // fire when categories change.
        uiConfig.videoClipLists.addCallback(this)

        categoryListAdapter = DataSourceListAdapter()
        categoryListAdapter.data = uiConfig.videoClipLists // data holds all categories
        categoryListAdapter.setOnItemClickListener(this)
        categoryListView.adapter = categoryListAdapter

        videoListAdapter = DataSourceListAdapter()
        // data gets set anytime the selection changes in categoryListAdapter -> in onItemClick
        videoListAdapter.setOnItemClickListener(this)
        videoListView.adapter = videoListAdapter

        // The saved index goes through getOrNull, so an index past the end gives null instead of
        // throwing. For example, a saved index of 5 with 3 categories falls back to the first
        // VideoClipCategoryItem.
        val selectedCategoryItem = categoryListAdapter.data.getOrNull(uiStateVideoLibrary.selectedCategory) as? DataSourceInterface
            ?: categoryListAdapter.data.firstOrNull { it is VideoClipCategoryItem } as? DataSourceInterface
        if (selectedCategoryItem != null) {
            // Dispatching the click runs onItemClick, which stores the index, fills the video grid
            // and opens the expand view. setSelection then marks the item as selected in the list.
            categoryListAdapter.dispatchOnItemClick(selectedCategoryItem)
            categoryListAdapter.setSelection(selectedCategoryItem)
        }
    }

    override fun onDetached() {
        uiConfig.videoClipLists.removeCallback(this)
    }

    // =============================================================================================
    //
    // Animation
    //
    // =============================================================================================

    override fun createShowAnimator(panelView: View): Animator {
        // The category list slides up from its own full height, while the clip view slides up from
        // half its height. For example, a 400 px grid starts 200 px lower. Both fade in over 300
        // ms.
        return AnimatorSet().apply {
            val videoView = expandView ?: videoListView
            playTogether(
                ObjectAnimator.ofFloat(categoryListView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(categoryListView, "translationY", categoryListView.height.toFloat(), 0f),
                ObjectAnimator.ofFloat(videoView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(videoView, "translationY", videoView.height / 2f, 0f),
            )
            addListener(SetHardwareAnimatedViews(categoryListView, videoView))
            duration = 300L
        }
    }

    /**
     * On exit, the whole panel fades out and slides down by the grid's height.
     */
    override fun createExitAnimator(panelView: View): Animator {
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(panelView, "translationY", 0f, videoListView.height.toFloat())
            )
            addListener(SetHardwareAnimatedViews(panelView))
            duration = 300L
        }
    }

    // =============================================================================================
    //
    // Action
    //
    // =============================================================================================

    /**
     * Open the phone gallery for the user to pick a video
     */
    protected fun addVideoAction() {
        // This assumes the tool view's context is an ImgLyContext. It starts the activity through
        // that context's activity so the result comes back to the callback below.
        val activity = (toolView.context as ImgLyContext).activity
        val intent = Intent(compositionUiConfig.addVideoIntent)
        // This grants the picking app read access to the returned content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            activity.getActivityResult(intent) { resultCode: Int, data: Intent? ->
                data ?: return@getActivityResult

                if (resultCode == Activity.RESULT_OK) {
                    val newVideoParts = ArrayList<VideoPart>()
                    val clipData = data.clipData
                    // When clipData is present, it holds a multi-selection. Each URI is downloaded
                    // if needed, and entries that fail to download or are not videos are skipped
                    // without a message.
                    if (clipData != null) {
                        for (i in 0 until clipData.itemCount) {
                            val item = clipData.getItemAt(i)
                            val downloadUri = item.uri?.let {
                                DownloadUtils.downloadIfNeeded(stateHandler, it)
                            }

                            val sourceUri = downloadUri ?: continue
                            val sourceType = SourceType.detectTypeSafe(sourceUri)
                            if (sourceType == SourceType.VIDEO) {
                                newVideoParts.add(VideoPart(sourceUri))
                            }
                        }
                    } else {
                        // This handles the single-pick result. Here, a missing or non-video URI
                        // shows a toast instead of being skipped silently.
                        val downloadUri = data.data?.let {
                            DownloadUtils.downloadIfNeeded(stateHandler, it)
                        }
                        if (downloadUri != null && SourceType.detectTypeSafe(downloadUri) == SourceType.VIDEO) {
                            newVideoParts.add(VideoPart(downloadUri))
                        } else {
                            Toast.makeText(PESDK.getAppContext(), ly.img.android.R.string.imgly_unknown_source_from_gallery, Toast.LENGTH_LONG).show()
                        }
                    }

                    // The composition is changed and the panel closed on the main thread. close
                    // runs even when no video parts were collected.
                    ThreadUtils.runOnMainThread {
                        for (newPart in newVideoParts) {
                            videoComposition.addCompositionPart(newPart)
                        }

                        close()
                    }
                }
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(PESDK.getAppContext(), ly.img.android.R.string.imgly_no_gallery_found, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The panel closes as an accept, not a cancel, which fits isCancelable returning false.
     */
    fun close() {
        menuState.notifyAcceptClicked()
    }

    // =============================================================================================
    //
    // AddItem Callback
    //
    // =============================================================================================

    override fun onItemClick(entity: AbstractIdItem) {
        // When the clicked entity is a category, the grid scrolls to the top and swaps to that
        // category's clips. The expand view's open call is posted so it runs after the new data
        // has been laid out.
        if (entity is VideoClipCategoryItem) {
            val idx = categoryListAdapter.getPosition(entity)
            uiStateVideoLibrary.selectedCategory = idx
            videoListView.scrollToPosition(0)
            videoListAdapter.setData(entity.videoClipList)
            expandView?.let { view ->
                view.post { expandView?.open() }
            }
        } else if (entity is VideoClipItem) {
            val uuid = "LoadVideoClip${System.identityHashCode(null)}"
            // Adds the chosen clip to the composition in the background sequence.
            object : ThreadUtils.SequencedThreadRunnable(uuid) {
                override fun run() {
                    // The VideoPart is built inside the sequenced background runnable. Only adding
                    // it to the composition and closing the panel happen on the main thread.
                    val videoPart = VideoPart(entity.videoSource)
                    ThreadUtils.runOnMainThread {
                        videoComposition.addCompositionPart(videoPart)
                        close()
                    }
                }
            }.invoke()
        } else if (entity is VideoClipAddItem) {
            // The add item opens the gallery picker instead of choosing a library clip.
            this.addVideoAction()
        }
    }

    // =============================================================================================
    //
    // Data synthesize callback
    //
    // =============================================================================================

    override fun beforeListItemRemoved(data: MutableList<*>, index: Int) {
    }

    override fun beforeListItemsRemoved(data: MutableList<*>, from: Int, to: Int) {
    }

    override fun listItemAdded(data: MutableList<*>, index: Int) {
    }

    override fun listItemChanged(data: MutableList<*>, index: Int) {
    }

    /**
     * The check waits 100 ms so the adapter can process the removal first. If the removed index
     * was the selected one, the click is re-dispatched at that same index, which now holds the
     * next category. For example, if index 2 was selected and removed, the former index 3 becomes
     * selected.
     */
    override fun listItemRemoved(data: MutableList<*>, index: Int) {
        videoListView.postDelayed(
            {
                if (uiStateVideoLibrary.selectedCategory == index) {
                    categoryListAdapter.dispatchOnItemClick(index)
                    categoryListAdapter.setSelection(index)
                }
            },
            100,
        )
    }

    override fun listItemsAdded(data: MutableList<*>, from: Int, to: Int) {
    }

    override fun listItemsRemoved(data: MutableList<*>, from: Int, to: Int) {
        videoListView.postDelayed(
            {
                // The range check treats `to` as exclusive. For example, from=1 and to=3 match a
                // selection of 1 or 2 but not 3.
                if (uiStateVideoLibrary.selectedCategory in from until to) {
                    categoryListAdapter.dispatchOnItemClick(uiStateVideoLibrary.selectedCategory)
                    categoryListAdapter.setSelection(uiStateVideoLibrary.selectedCategory)
                }
            },
            100,
        )
    }

    override fun listInvalid(data: MutableList<*>) {
    }

    /**
     * An empty array means the panel registers no settings classes for history.
     */
    override fun getHistorySettings(): Array<Class<out Settings<*>>> {
        return arrayOf()
    }

    override fun isCancelable() = false

    companion object {
        const val TOOL_ID = "imgly_tool_video_library"
        private val LAYOUT = R.layout.imgly_panel_tool_video_library

        @JvmStatic
        fun openIfEnabled(stateHandler: StateHandler): Boolean {
            // This returns true, and opens the sub tool, only when the feature is enabled and at
            // least one category exists. In every other case nothing is opened and it returns
            // false.
            if (stateHandler.hasFeature(Feature.VIDEO_LIBRARY)) {
                val uiConfigVideoLibrary = stateHandler[UiConfigVideoLibrary::class]
                if (uiConfigVideoLibrary.videoClipLists.size > 0) {
                    val menuState = stateHandler[UiStateMenu::class]
                    menuState.openSubTool(TOOL_ID)
                    return true
                }
            }
            return false
        }
    }
}
