/*
 * The audio gallery, opened by the audio options panel while no audio overlay is set: a list of the categories
 * of UiConfigAudio.audioTrackLists and a list of the tracks of the chosen one. A picked track becomes the audio
 * overlay (its asset from the AssetConfig, by the item's id) and the menu goes back to the audio options. A
 * custom category shows its CustomAudioFragment in place of the track list.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.audio_composition.R
import ly.img.android.pesdk.ui.model.state.UiConfigAudio
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.AudioTrackCategoryItem
import ly.img.android.pesdk.ui.panels.item.AudioTrackItem
import ly.img.android.pesdk.ui.panels.item.CustomAudioTrackCategoryItem
import ly.img.android.pesdk.ui.widgets.DraggableExpandView

open class AudioGalleryToolPanel(stateHandler: StateHandler) :
    AbstractToolPanel(stateHandler),
    DataSourceListAdapter.OnItemClickListener<AbstractIdItem> {

    private val uiConfig: UiConfigAudio = stateHandler[UiConfigAudio::class]
    private val audioOverlaySettings: AudioOverlaySettings = stateHandler[AudioOverlaySettings::class]
    private val assetConfig: AssetConfig = stateHandler[AssetConfig::class]
    private val menuState: UiStateMenu = stateHandler[UiStateMenu::class]

    private val categoryListAdapter = DataSourceListAdapter()
    private val songListAdapter = DataSourceListAdapter()

    private lateinit var categoryListView: RecyclerView
    private lateinit var songListView: RecyclerView
    private lateinit var customAudioContainer: View
    private var expandView: DraggableExpandView? = null

    override fun getLayoutResource() = LAYOUT

    final override fun feature(): Feature = Feature.AUDIO

    override fun preAttach(context: Context?, view: View) {
        super.preAttach(context, view)
        expandView = view.findViewById(R.id.expandView)
        songListView = view.requireViewById(R.id.songList)
        customAudioContainer = view.requireViewById(R.id.customAudioContainer)
        categoryListView = view.requireViewById(ly.img.android.pesdk.ui.R.id.optionList)
    }

    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)

        categoryListAdapter.data = uiConfig.audioTrackLists
        categoryListAdapter.setOnItemClickListener(this)
        categoryListView.adapter = categoryListAdapter

        songListAdapter.setOnItemClickListener(this)
        songListView.adapter = songListAdapter

        // The first category is chosen, which fills the track list.
        val firstCategory = uiConfig.audioTrackLists.firstOrNull { it is AudioTrackCategoryItem || it is CustomAudioTrackCategoryItem }
        if (firstCategory != null) {
            categoryListAdapter.dispatchOnItemClick(firstCategory)
            categoryListAdapter.setSelection(firstCategory)
        }
    }

    override fun onItemClick(entity: AbstractIdItem) {
        when (entity) {
            is AudioTrackCategoryItem -> {
                showCustomAudio(null)
                songListView.scrollToPosition(0)
                songListAdapter.setData(entity.getAudioTrackList())
                expandView?.let { view -> view.post { view.open() } }
            }
            is CustomAudioTrackCategoryItem -> {
                showCustomAudio(entity)
                expandView?.let { view -> view.post { view.open() } }
            }
            is AudioTrackItem -> {
                audioOverlaySettings.audioOverlay = entity.getData(assetConfig.getAssetMap(AudioTrackAsset::class.java))
                menuState.goBackwards(false)
            }
        }
    }

    /**
     * Shows the fragment of [category] (made on first use) in place of the track list, or the track list for null.
     */
    private fun showCustomAudio(category: CustomAudioTrackCategoryItem?) {
        songListView.visibility = if (category == null) View.VISIBLE else View.GONE
        customAudioContainer.visibility = if (category == null) View.GONE else View.VISIBLE
        val fragmentManager = supportFragmentManager ?: return
        val transaction = fragmentManager.beginTransaction()
        customAudioFragments(fragmentManager).forEach { transaction.hide(it) }
        if (category != null) {
            val tag = CUSTOM_AUDIO_FRAGMENT_TAG + category.id
            fragmentManager.findFragmentByTag(tag)?.let { transaction.show(it) }
                ?: transaction.add(R.id.customAudioContainer, category.fragmentClass.newInstance(), tag)
        }
        transaction.commitAllowingStateLoss()
    }

    /** The custom audio fragments that this panel added. */
    private fun customAudioFragments(fragmentManager: FragmentManager) =
        fragmentManager.fragments.filter { it.tag?.startsWith(CUSTOM_AUDIO_FRAGMENT_TAG) == true }

    /**
     * The custom fragments live in this panel's view: they go with it.
     */
    override fun onDetach() {
        val fragmentManager = supportFragmentManager ?: return
        val transaction = fragmentManager.beginTransaction()
        customAudioFragments(fragmentManager).forEach { transaction.remove(it) }
        transaction.commitNowAllowingStateLoss()
    }

    override fun onDetached() {
    }

    override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf()

    companion object {
        const val TOOL_ID = "imgly_tool_audio_gallery"
        private const val CUSTOM_AUDIO_FRAGMENT_TAG = "CUSTOM_AUDIO_FRAGMENT_TAG"
        private val LAYOUT = R.layout.imgly_panel_tool_audio_gallery
    }
}
