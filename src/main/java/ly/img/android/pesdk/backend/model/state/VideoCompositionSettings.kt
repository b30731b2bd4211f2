/*
 * Holds the ordered list of video parts that make up a composition and maps global playback times
 * onto those parts. Each part is a CompositionPartImpl whose global start is the end of its
 * predecessor, so positions come from walking the prevItem chain. One fair ReentrantReadWriteLock
 * guards the list: changes run under the write lock and lookups under the read lock. Every change
 * dispatches Event values, and onUpdateVideoTime copies the new total length into VideoState,
 * usually resetting TrimSettings to the full range. onCreate must run first, because it seeds the
 * list from LoadState and rebinds each part's settings back-reference.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.UUID
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.collections.lastOrNull
import kotlin.collections.firstOrNull
import kotlin.concurrent.withLock
import kotlin.concurrent.write
import ly.img.android.Feature
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.CompositionPart
import ly.img.android.pesdk.backend.model.CompositionPartUpdateListener
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.kotlin_extension.weak
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.clamp
import ly.img.android.pesdk.utils.floorMod
import ly.img.android.pesdk.utils.WeakCallSet

/**
 * Settings state for the composition; it is restored from a Parcel when one is given, else it
 * starts empty.
 */
open class VideoCompositionSettings(parcel: Parcel? = null) : ImglySettings(parcel) {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoCompositionSettings> {
            override fun createFromParcel(source: Parcel) = VideoCompositionSettings(source)

            override fun newArray(size: Int): Array<VideoCompositionSettings?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Set by onSourceChanged so that the next onSourceInfoAvailable rebuilds or resets the list
     * even when it already holds a part.
     */
    private var sourceChanged: Boolean = false
    private val videoState by stateHandlerResolve<VideoState>()
    private val trimSettings by stateHandlerResolve<TrimSettings>()

    /**
     * The list of composition parts, guarded by [videoLock].
     */
    private var videosValue: DataSourceArrayList<CompositionPart> by ValueImp(
            DataSourceArrayList<CompositionPart>(true),
            DataSourceArrayList::class.java,
            RevertStrategy.NONE,
            true,
            arrayOf(),
            null,
            ::acquirePartListReadLock,
            ::releasePartListReadLock,
            ::acquirePartListWriteLock,
            ::releasePartListWriteLock
    )
    /**
     * Read-only view of the part list; callers needing a stable snapshot should wrap access in
     * readVideoList or readCompositions.
     */
    val videos: List<CompositionPart> get() = videosValue
    /**
     * Fair mode makes waiting writers and readers take the lock roughly in arrival order.
     */
    private val videoLock = ReentrantReadWriteLock(true)

    /**
     * Global end time of the last part in nanoseconds, or 1 if there are no parts.
     */
    val stopInNano: Long get() = videos.lastOrNull()?.globalEndInNano ?: 1

    /**
     * Returns the global composition duration of this VideoCompositionSettings in nanoseconds.
     */
    val durationInNano: Long
        get() {
            // Because the first part has no predecessor, its global start is 0, so this normally
            // equals the last part's global end.
            val last: ly.img.android.pesdk.backend.model.CompositionPart? = videos.lastOrNull()
            val end = last?.globalEndInNano ?: 0
            val start = videos.firstOrNull()?.globalStartInNano ?: 0
            return end - start
        }

    final override fun isAllowedWithLicensed(): Boolean = hasFeature(Feature.COMPOSITION)

    /**
     * Returns the index of the part playing at the given global time, or -1 when the time or the
     * offset lands outside the trimmed range.
     */
    fun getPartIndex(atTimeInNano: Long, offset: Int = 0, loop: Boolean = false): Int {
        videoLock.readLock().withLock {
            return internalGetIndex(atTimeInNano, offset, loop)
        }
    }

    /**
     * @param atTimeInNano the global time to look up
     * @param loop wrap the time and the offset around the trimmed range
     * @param respectEditorMode ignore the trim while it is edited (VideoState.inTrimMode)
     */
    fun getPart(atTimeInNano: Long, offset: Int = 0, loop: Boolean = false, ignoreTrim: Boolean = false, respectEditorMode: Boolean = false): CompositionPart? {
        // While the trim is being edited, lookups span the whole untrimmed composition instead of
        // the current trim window.
        val ignore = ignoreTrim || (respectEditorMode && videoState.inTrimMode)
        // internalGetIndex takes the read lock again; a reentrant read lock allows the same thread
        // to hold it twice.
        videoLock.readLock().withLock {
            return videos.getOrNull(internalGetIndex(atTimeInNano, offset, loop, ignore))
        }
    }

    /**
     * Finds the part at a time inside the trim window [start, end], then steps by offset. Example
     * with parts of 4s, 3s and 5s, trim 5s to 9s, time 8s: part starts are 0, 4 and 7, so
     * startIndex is 1, endIndex is 2 and atTimeIndex is 2. With offset 1 and loop the result is 1
     * + (2 + 1 - 1) floorMod 2 = 1; without loop it is 3, which is above endIndex, so the result
     * is -1.
     */
    private fun internalGetIndex(atTimeInNano: Long, offset: Int = 0, loop: Boolean = false, ignoreTrim: Boolean = false): Int {
        videoLock.readLock().withLock {
            val start = if (ignoreTrim) 0L else trimSettings.startTimeInNanoseconds
            // A negative trim end means no end was set, so the whole composition length is used.
            val end = (if (ignoreTrim || trimSettings.endTimeInNanoseconds < 0) null else trimSettings.endTimeInNanoseconds)
                    ?: durationInNano

            // Looping wraps the time into the window: start 5s, end 9s and time 11s give (6 % 4) +
            // 5 = 7s. butMin(1) keeps the divisor at least 1 for an empty window.
            val clampedAtTimeInNano = if (loop) {
                (atTimeInNano - start) % ((end - start).butMin(1)) + start
            } else if (start <= atTimeInNano && atTimeInNano <= end) {
                atTimeInNano
            } else {
                return -1
            }

            // Find start marker of composition part
            var startIndex = -1
            var endIndex = -1
            var index = 0
            var positionTime = 0L
            var atTimeIndex = -1
            videos.forEach { part ->
                if (part.globalEndInNano >= start && startIndex == -1) {
                    startIndex = index
                }
                // positionTime is the running global start of the current part, so this keeps the
                // last part that begins at or before the window end.
                if (positionTime <= end) {
                    endIndex = index
                }
                if (positionTime <= clampedAtTimeInNano) {
                    atTimeIndex = index
                }
                positionTime += part.trimDurationInNano
                index++
            }

            // This happens only when no part starts at or before the time, for example when the
            // list is empty.
            if (atTimeIndex < 0) {
                return -1
            }

            // Apply offset

            val offsetIndex = if (loop) startIndex + (atTimeIndex + offset - startIndex).floorMod((endIndex - startIndex + 1).butMin(1)) else atTimeIndex + offset

            return if (startIndex > offsetIndex || offsetIndex > endIndex) -1 else offsetIndex
        }
    }

    /**
     * Parts restored from a Parcel have no settings back-reference, so every part is rebound here
     * before its prev and next links or trim setters are used.
     */
    override fun onCreate() {
        super.onCreate()
        val systemSource = getStateModel(LoadState::class.java).videoSource
        if (systemSource != null && systemSource.sourceType != VideoSource.SOURCE_TYPE.EMPTY && videosValue.isEmpty()) {
            videosValue.add(CompositionPartImpl(ly.img.android.pesdk.backend.model.VideoPart(systemSource)))
        }
        videosValue.forEach {
            it as CompositionPartImpl
            it.settings = this@VideoCompositionSettings
        }
        // A duration of -1 marks an empty composition.
        videoState.durationInNano = videos.lastOrNull()?.globalEndInNano
                ?: -1L
    }

    /**
     * The first part added also becomes the LoadSettings source when none is set. Without the
     * COMPOSITION feature, nothing is added and no event is fired.
     */
    fun addCompositionPart(videoPart: ly.img.android.pesdk.backend.model.VideoPart) {
        if (videosValue.isEmpty()) {
            with(getStateModel(LoadSettings::class)) {
                if (source == null) {
                    source = videoPart.videoSource.sourceAsUri
                }
            }
        }

        if (isAllowedWithLicensed()) {
            videoLock.write {
                videosValue.add(CompositionPartImpl(videoPart).also { it.settings = this@VideoCompositionSettings })
            }
            // Adding a part changes the total length, so the trim is reset to the full range.
            onUpdateVideoTime()

            dispatchEvent(Event.VIDEO_ADDED)
            dispatchEvent(Event.VIDEO_LIST_CHANGED)
        }
    }

    protected fun onSourceChanged() {
        sourceChanged = true
    }

    /**
     * Runs once the loaded source's details are known. If the list already has a part and the
     * source is unchanged, it returns at once. Otherwise it either replaces the list with one part
     * for the new source or clears a leftover trim on the existing part.
     */
    protected fun onSourceInfoAvailable() {
        val currentVideoPart = readVideoList { it.firstOrNull() }
        if (!sourceChanged && currentVideoPart != null) return
        // Returning here leaves sourceChanged set, so the next call tries again.
        val systemVideoSource = getStateModel(LoadState::class.java).videoSource ?: return

        if (systemVideoSource.sourceType != VideoSource.SOURCE_TYPE.EMPTY) {
            if (currentVideoPart?.videoSource != systemVideoSource) {
                videoLock.write {
                    videosValue.clear()
                    videosValue.add(CompositionPartImpl(ly.img.android.pesdk.backend.model.VideoPart(systemVideoSource)).also {
                        it.settings = this@VideoCompositionSettings
                    })
                }

                dispatchEvent(Event.VIDEO_LIST_CHANGED)
            } else if (currentVideoPart.isTrimmed) {
                // Each trim setter calls onChanged, which also resets the TrimSettings to the full
                // range.
                currentVideoPart.trimStartInNano = 0
                currentVideoPart.trimEndInNano = -1L
            }
            // The trim is kept here, because any reset it needed has already happened through the
            // part setters above.
            onUpdateVideoTime(false)
        }

        sourceChanged = false
    }

    /**
     * toPos is an index into the list after the part has been removed; a part that is not in the
     * list is still inserted.
     */
    fun moveCompositionParts(part: CompositionPart, toPos: Int) {
        videoLock.write {
            videosValue.remove(part)
            videosValue.add(toPos, part)
        }
        dispatchEvent(Event.VIDEO_LIST_CHANGED)
    }

    /**
     * Parts are found by equals, which compares the uuid. VIDEO_LIST_CHANGED is fired even when
     * nothing was swapped.
     */
    fun swapCompositionParts(part: CompositionPart, with: CompositionPart) {
        videoLock.write {
            val partOneIndex = videos.indexOf(part)
            val partTwoIndex = videos.indexOf(with)
            if (partOneIndex >= 0 && partTwoIndex >= 0 && partOneIndex != partTwoIndex) {
                videosValue.swap(partOneIndex, partTwoIndex)
            }
        }

        dispatchEvent(Event.VIDEO_LIST_CHANGED)
    }

    /**
     * Only negative or equal indices are skipped. An index past the end goes straight to swap.
     */
    fun swapCompositionParts(partOneIndex: Int, partTwoIndex: Int) {
        videoLock.write {
            if (partOneIndex >= 0 && partTwoIndex >= 0 && partOneIndex != partTwoIndex) {
                videosValue.swap(partOneIndex, partTwoIndex)
            }
        }

        dispatchEvent(Event.VIDEO_LIST_CHANGED)
    }

    /**
     * The lock is taken before try, so finally releases only a lock that was actually acquired. A
     * public inline function can only call public members, which is why the read-lock functions
     * are public.
     */
    inline fun <T> readVideoList(action: (List<CompositionPart>) -> T): T {
        acquirePartListReadLock()
        return try {
            action(videos)
        } finally {
            releasePartListReadLock()
        }
    }

    /**
     * Runs [block] on these settings under the read lock of the part list.
     */
    inline fun <T> readCompositions(block: VideoCompositionSettings.() -> T): T {
        acquirePartListReadLock()
        return try {
            block()
        } finally {
            releasePartListReadLock()
        }
    }

    /**
     * Each call must be matched by releasePartListReadLock on the same thread.
     */
    fun acquirePartListReadLock() {
        videoLock.readLock().lock()
    }

    fun releasePartListReadLock() {
        videoLock.readLock().unlock()
    }

    /**
     * Unlike the read-lock pair, these are internal, so code outside the module has no direct
     * write access.
     */
    internal fun acquirePartListWriteLock() {
        videoLock.writeLock().lock()
    }

    internal fun releasePartListWriteLock() {
        videoLock.writeLock().unlock()
    }

    /**
     * Removes an [CompositionPart] from the data set.
     *
     * @param videoPart an [CompositionPart]. Nothing happens if it is `null`.
     */
    fun removeCompositionPart(videoPart: CompositionPart?) {
        // The events and the duration update run even when the part was not in the list.
        videoPart?.let {
            videoLock.write {
                videosValue.remove(videoPart)
            }
            dispatchEvent(Event.VIDEO_REMOVED)
            dispatchEvent(Event.VIDEO_LIST_CHANGED)
            onUpdateVideoTime()
        }
    }

    /**
     * Deletes all videos in config.
     */
    fun deleteAllVideos() {
        videoLock.write {
            videosValue.clear()
        }

        dispatchEvent(Event.VIDEO_REMOVED)
        dispatchEvent(Event.VIDEO_LIST_CHANGED)
        onUpdateVideoTime()
    }

    /**
     * The last part's global end gives the total length, or -1 when the list is empty. The trim
     * reset sets end to -1, which internalGetIndex reads as the full length.
     */
    private fun onUpdateVideoTime(resetTrim: Boolean = true) {
        videoState.durationInNano = videos.lastOrNull()?.globalEndInNano ?: -1L
        if (resetTrim) {
            trimSettings.startTimeInNanoseconds = 0
            trimSettings.endTimeInNanoseconds = -1
        }

        dispatchEvent(Event.VIDEO_TIME_CHANGED)
    }

    /**
     * This is true for more than one part, or for a single part that is trimmed or does not use
     * LoadState's source.
     */
    override fun hasNonDefaults(): Boolean {
        val systemVideoSource = getStateModel(LoadState::class.java).videoSource
        val firstVideoPart = videos.firstOrNull()

        return videos.size > 1
                || firstVideoPart != null && (firstVideoPart.videoSource != systemVideoSource || firstVideoPart.isTrimmed)
    }

    /**
     * A group of static events fired over an [EventHandler]
     */
    object Event {
        /**
         * An internal value holding the class name
         */
        private const val CLASS = "VideoCompositionSettings"

        /**
         * Called after the update of [.videosValue]
         */
        const val VIDEO_LIST_CHANGED = "$CLASS.VIDEO_LIST_CHANGED"

        /**
         * Fired after a part was added
         */
        const val VIDEO_ADDED = "$CLASS.VIDEO_ADDED"

        /**
         * Fired after a part was removed
         */
        const val VIDEO_REMOVED = "$CLASS.VIDEO_REMOVED"

        /**
         * Fired after the composition duration was updated
         */
        const val VIDEO_TIME_CHANGED = "$CLASS.VIDEO_START_TIME"

        /**
         * Called when the whole state was reverted
         */
        const val STATE_REVERTED = "$CLASS.STATE_REVERTED"
    }

    /**
     * One entry of the part list. Its global timing comes from the chain of prevItem links, and
     * equality rests only on the uuid, so a copy restored from a Parcel equals the original.
     */
    private class CompositionPartImpl(
            videoPart: ly.img.android.pesdk.backend.model.VideoPart,
            private val uuid: String = UUID.randomUUID().toString()
    ) : DataSourceArrayList.ListInfo<CompositionPart>, Parcelable, CompositionPart {

        /**
         * Reads go through the owner's read lock. When settings is unset, both links read as null,
         * so the part behaves as both first and last.
         */
        override var nextItem: CompositionPart? = null
            get() = settings?.videoLock?.readLock()?.withLock { field }
        override var prevItem: CompositionPart? = null
            get() = settings?.videoLock?.readLock()?.withLock { field }

        private val listeners = ListenerSet()

        // Params
        override val videoSource: VideoSource = videoPart.videoSource
        override val audioSource = AudioSource.create(videoSource)
        override var trimStartInNano: Long = videoPart.trimStartInNanoseconds
            set(value) {
                field = value
                onChanged()
            }
        /**
         * When no positive trim end is given, the source's full duration is used, or 0 when format
         * info is unavailable.
         */
        override var trimEndInNano: Long = videoPart.trimEndInNanoseconds.takeIf { it > 0 } ?: videoSource.fetchFormatInfo()?.durationInNano ?: 0L
            set(value) {
                field = value
                onChanged()
            }

        /**
         * A weak() delegate, set by the owning settings after creation or restore.
         */
        var settings: VideoCompositionSettings? by weak()

        override val isLast get() = nextItem == null
        /**
         * A part counts as untrimmed only when it starts at 0 and ends exactly at the source
         * duration.
         */
        override val isTrimmed get() = !(trimStartInNano == 0L && trimEndInNano == (videoSource.fetchFormatInfo()?.durationInNano ?: 0L))
        /**
         * This walks every predecessor recursively, so its cost grows with the part's position in
         * the list.
         */
        override val globalStartInNano get() = prevItem?.globalEndInNano ?: 0L
        override val globalEndInNano get() = globalStartInNano + trimDurationInNano
        /**
         * A non-positive trim end falls back to the full source duration.
         */
        override val trimDurationInNano get() = if (trimEndInNano > 0) trimEndInNano - trimStartInNano else durationInNano
        override val durationInNano get() = videoSource.fetchFormatInfo()?.durationInNano ?: 0L

        /**
         * Create from parcel
         */
        constructor(parcel: Parcel) : this(
                parcel.readParcelable<ly.img.android.pesdk.backend.model.VideoPart>(ly.img.android.pesdk.backend.model.VideoPart::class.java.classLoader)!!,
                parcel.readString()!!
        )

        /**
         * A trim edit changes the composition length, so the owner updates its duration and resets
         * the trim before listeners are told.
         */
        private fun onChanged() {
            settings?.onUpdateVideoTime()
            listeners.onCompositionPartTrimUpdated(this)
        }

        override fun addListener(listener: CompositionPartUpdateListener) {
            listeners.add(listener)
        }

        override fun removeListener(listener: CompositionPartUpdateListener) {
            listeners.remove(listener)
        }

        /**
         * This maps a global time into the source's own time. With a global start of 4s, a trim
         * start of 1s and a global time of 6s, the result is 2s + 1s = 3s. Clamping limits the
         * result to the trim range.
         */
        override fun getInternalPresentationTimeInNano(globalPresentationTimeInNano: Long, clamp: Boolean): Long {
            val relativeToStart = globalPresentationTimeInNano - globalStartInNano
            val inTrimRange = relativeToStart + trimStartInNano
            return if (clamp) {
                inTrimRange.clamp(trimStartInNano, trimEndInNano)
            } else {
                inTrimRange
            }
        }

        /**
         * This is the inverse of getInternalPresentationTimeInNano: 3s + 4s - 1s = 6s.
         */
        override fun getGlobalPresentationTimeInNano(internalPresentationTimeInNano: Long): Long {
            return internalPresentationTimeInNano + globalStartInNano - trimStartInNano
        }

        override fun describeContents() = 0
        /**
         * The field order must match the parcel constructor: the VideoPart with the trims first,
         * then the uuid.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(ly.img.android.pesdk.backend.model.VideoPart(videoSource, trimStartInNano, trimEndInNano), flags)
            dest.writeString(uuid)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return uuid == (other as? CompositionPartImpl)?.uuid
        }

        override fun hashCode(): Int {
            return uuid.hashCode()
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CompositionPartImpl> {
                override fun createFromParcel(source: Parcel) = CompositionPartImpl(source)

                override fun newArray(size: Int): Array<CompositionPartImpl?> {
                    return arrayOfNulls(size)
                }
            }
        }


        /**
         * Fans each trim update out to every listener currently held by the WeakCallSet.
         */
        private class ListenerSet : WeakCallSet<CompositionPartUpdateListener>(), CompositionPartUpdateListener {
            override fun onCompositionPartTrimUpdated(part: CompositionPart) {
                val changeAction: (CompositionPartUpdateListener) -> Unit = {
                    it.onCompositionPartTrimUpdated(part)
                }
                forEach(changeAction)
            }
        }
    }

    @Deprecated(level = DeprecationLevel.WARNING,
    message = "Class Moved to ly.img.android.pesdk.backend.model.VideoPart",
    replaceWith = ReplaceWith("ly.img.android.pesdk.backend.model.VideoPart"))
    /**
     * Kept for callers that still use the nested name; every constructor forwards to
     * ly.img.android.pesdk.backend.model.VideoPart.
     */
    class VideoPart : ly.img.android.pesdk.backend.model.VideoPart {

        /**
         * Creates a new video part
         *
         * @param videoSource            the source of the video
         * @param trimStartInNanoseconds the start time of the trim selection
         * @param trimEndInNanoseconds   the end time of the trim selection
         */
        constructor(
                videoSource: VideoSource,
                trimStartInNanoseconds: Long = 0,
                trimEndInNanoseconds: Long = -1L)
                : super(videoSource, trimStartInNanoseconds, trimEndInNanoseconds)

        /**
         * Creates a new video part
         *
         * @param uri                   the uri of the video
         * @param trimStartInNanoseconds the start time of the trim selection
         * @param trimEndInNanoseconds   the end time of the trim selection
         */
        constructor(
                uri: Uri,
                trimStartInNanoseconds: Long = 0,
                trimEndInNanoseconds: Long = -1L)
                : this(VideoSource.create(uri), trimStartInNanoseconds, trimEndInNanoseconds)
    }
}
