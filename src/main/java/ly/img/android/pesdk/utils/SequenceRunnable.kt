package ly.img.android.pesdk.utils

/**
 * A [ThreadUtils.SequencedThreadRunnable] that runs [block]; `SequenceRunnable("name") { … }()` queues it.
 */
class SequenceRunnable(groupId: String, private val block: () -> Unit) : ThreadUtils.SequencedThreadRunnable(groupId) {
    override fun run() = block()
}
