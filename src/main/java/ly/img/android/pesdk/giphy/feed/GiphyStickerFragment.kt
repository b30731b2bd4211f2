/*
 * Shows a grid of Giphy stickers inside the sticker panel, loading either the trending feed or
 * search results page by page through Paging. onViewCreated reads the Giphy settings, builds the
 * grid and its adapter, attaches a debounced text watcher to the search field, and watches the
 * adapter's load state to switch between the loading, empty and error views. The query is stored
 * in GiphySettings through the hosting activity's state handler. Writing it back into the field at
 * the end of setup fires the watcher, which starts the first feed load.
 */
package ly.img.android.pesdk.giphy.feed

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.giphy.model.state.GiphySettings
import ly.img.android.pesdk.giphy.network.GiphyAPI
import ly.img.android.pesdk.ui.activity.ImgLyActivity
import ly.img.android.pesdk.ui.giphy_sticker.R
import ly.img.android.pesdk.ui.sticker.custom.CustomStickersFragment

internal class GiphyStickerFragment : CustomStickersFragment() {

    /**
     * Assigned in onViewCreated before any feed is launched. Both the search and trending pagers
     * submit their pages to this adapter.
     */
    lateinit var adapter: GiphyStickerFeedAdapter

    private var trendingJob: Job? = null

    companion object {
        /**
         * We use a debounce delay when the search input is typed
         * to know when the user stopped typing.
         */
        const val DEBOUNCE_DELAY_MS = 500L
    }

    /**
     * Store the search to reuse/retrieve the query later.
     */
    private var searchText: String
        set(value) {
            (activity as ImgLyActivity)
                .stateHandler
                .get<GiphySettings>().searchText = value
        }
        get() {
            // Both the getter and the setter cast the activity to ImgLyActivity, so they only work
            // while the fragment is attached to one. Because the value lives in GiphySettings
            // rather than in the fragment, it outlives a recreated view.
            return (activity as ImgLyActivity).stateHandler
                .get<GiphySettings>().searchText
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(
            R.layout.imgly_fragment_giphy_stickers,
            container,
            false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val list = view.findViewById<View>(R.id.list) as RecyclerView
        val errorView = view.findViewById<LinearLayout>(R.id.errorView)!!
        val retryButton = view.findViewById<Button>(R.id.retry)!!
        val emptyView = view.findViewById<LinearLayout>(R.id.emptyView)!!
        val emptyViewText = view.findViewById<TextView>(R.id.emptyText)!!

        // If no state handler is found, every setting below takes its fallback: an empty key, a
        // cell ratio of 1.0 and 5 columns.
        val stateHandler = try {
            StateHandler.findInViewContext(activity)
        } catch (e: StateHandler.StateHandlerNotFoundException) {
            null
        }
        val apiKey = stateHandler?.getSettingsModel(GiphySettings::class.java)?.apiKey ?: ""
        val rating = stateHandler?.getSettingsModel(GiphySettings::class.java)?.rating
        val language = stateHandler?.getSettingsModel(GiphySettings::class.java)?.language
        val gridCellRatio =
            stateHandler?.getSettingsModel(GiphySettings::class.java)?.gridCellRatio ?: 1.0f
        val gridColumnCount =
            stateHandler?.getSettingsModel(GiphySettings::class.java)?.gridColumnCount ?: 5

        // The adapter is attached before the key check, so the grid always has an adapter even
        // when no feed is ever loaded.
        adapter = GiphyStickerFeedAdapter(getStickerSelectedListener(), gridCellRatio)

        list.layoutManager = GridLayoutManager(context, gridColumnCount)
        list.adapter = adapter

        // Without a key the method returns before the watcher, the load-state observer and the
        // retry button are wired, so nothing is ever fetched.
        if (apiKey.isEmpty()) {
            Toast.makeText(
                context,
                resources.getString(R.string.valid_giphy_key_error),
                Toast.LENGTH_LONG
            )
                .show()
            return
        }

        val searchInput = view.findViewById<EditText>(R.id.search)!!
        /*
         * A job reference instance to the latest search coroutine,
         * needed to cancel current search and schedule new search feed.
         */
        var searchJob: Job? = null
        /*
         * We implement manually the debounce on the text input field,
         * an alternative could be with channels or flows that provide
         * the debounce operator.
         */
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().trim().isEmpty()) {
                    // Input made only of whitespace counts as empty, so typing "  " shows the
                    // trending feed and clears the stored query.
                    getTrendingFeed(apiKey, rating, language)
                    searchText = ""
                    searchJob?.cancel()
                } else {
                    searchJob?.cancel()
                    trendingJob?.cancel()
                    val query = s.toString()
                    searchText = query
                    // Each edit cancels the previous job, and only a job that survives the delay
                    // builds a pager. For example, typing "c", "ca" and "cat" quickly starts three
                    // jobs; the first two are cancelled while waiting, and a single search for
                    // "cat" runs 500 ms after the last key.
                    searchJob = viewLifecycleOwner.lifecycleScope.launch {
                        delay(DEBOUNCE_DELAY_MS)
                        val response = Pager(
                            config = PagingConfig(pageSize = 20, enablePlaceholders = false),
                            pagingSourceFactory = {
                                GiphyStickerSearchPagingSource(GiphyAPI.retrofitApiService, query, apiKey, rating, language)
                            }
                        ).flow
                        // collectLatest keeps this job alive for as long as the pager emits, so
                        // cancelling searchJob also stops that search stream.
                        response.collectLatest { pagingData ->
                            adapter.submitData(pagingData)
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest {
                // Only the refresh state is checked, which is the load of the first page of a new
                // source. Append and prepend states are ignored.
                when (val loadState = it.refresh) {
                    is LoadState.Loading -> {
                        emptyView.visibility = View.VISIBLE
                        errorView.visibility = View.GONE
                    }
                    is LoadState.NotLoading -> {
                        errorView.visibility = View.GONE

                        // The "no results" message needs all three conditions: the adapter is
                        // empty, the field has text, and paging has ended. For example, a search
                        // for "zzqx" that returns nothing fills the no_result format
                        // with "zzqx".
                        if (adapter.itemCount < 1 && searchInput.text.isNotEmpty() && it.append.endOfPaginationReached) {
                            emptyViewText.visibility = View.VISIBLE
                            emptyView.visibility = View.VISIBLE

                            emptyViewText.text = String.format(
                                resources.getString(R.string.no_result),
                                searchInput.text.toString()
                            )
                        } else {
                            emptyView.visibility = View.GONE
                            emptyViewText.visibility = View.GONE
                        }
                    }
                    is LoadState.Error -> {
                        emptyViewText.visibility = View.GONE
                        emptyView.visibility = View.GONE
                        errorView.visibility = View.VISIBLE
                    }
                }
            }
        }

        // retry asks the adapter to repeat the failed load of its current paging source.
        retryButton.setOnClickListener { adapter.retry() }
        // Setting the stored query fires afterTextChanged. That starts the trending feed for an
        // empty query, or a debounced search for a saved one.
        searchInput.setText(searchText)
    }

    private fun getTrendingFeed(
        apiKey: String,
        rating: String?,
        language: String?
    ) {
        // Runs in lifecycleScope, so collection ends when the fragment's lifecycle is destroyed.
        trendingJob?.cancel()
        trendingJob = lifecycleScope.launch {
            Pager(
                config = PagingConfig(pageSize = 20, enablePlaceholders = false),
                pagingSourceFactory = {
                    GiphyStickerPagingSource(GiphyAPI.retrofitApiService, apiKey, rating, language)
                }
            ).flow.collectLatest { pagingData ->

                adapter.submitData(pagingData)
            }
        }
    }

    override fun onStickerPanelClosed() {
        // Clearing the stored query means the panel opens next time with an empty field, and
        // therefore shows the trending feed.
        searchText = ""
    }
}
