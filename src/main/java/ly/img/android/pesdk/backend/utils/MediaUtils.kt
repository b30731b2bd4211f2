/*
 * Builds configured MediaCodec audio and video encoders and picks video decoders, adapting
 * requested formats to what the device's codecs report they support. Audio encoding tries a grid
 * of format combinations, from the input stream's own values to fixed fallbacks, until one
 * configures without an exception. Video encoding ranks encoders by the area they can produce,
 * then snaps the size to the chosen codec's alignment and aspect ratio. Failing codecs are added
 * to an exclusion list and the search runs again, with a generic encoder as a last resort. Decoder
 * lookup prefers a codec that accepts the exact size and frame rate in either orientation.
 */
package ly.img.android.pesdk.backend.utils

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.util.Log
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.media.MediaCodecListCompat
import ly.img.android.pesdk.kotlin_extension.butMax
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.utils.PointerValue

object MediaUtils {

    /** Configures the codec as an encoder of [format]; a codec that refuses it is released. */
    private fun MediaCodec.configureAsEncoder(format: MediaFormat) {
        try {
            configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        } catch (e: Exception) {
            release()
            throw e
        }
    }

    object Audio {

        const val AUDIO_MIME_TYPE = "audio/mp4a-latm"

        /**
         * Pairs the Kotlin type a format key must be read and written as with the values to try
         * when the input format's own value fails; a null fallback means the key is left unset.
         */
        private class AutoFallbackRule(
            val type: KClass<*>,
            vararg fallbacks: Any?
        ) {
            val fallbacks = fallbacks
        }

        /**
         * Order matters: each rule's position fixes its digit in the mixed-radix try counter, so
         * mime varies fastest and bitrate slowest.
         */
        private val autoFormatRules = arrayOf(
            "mime" to AutoFallbackRule(String::class, AUDIO_MIME_TYPE),
            "sample-rate" to AutoFallbackRule(Int::class, 48000, 44100),
            "channel-count" to AutoFallbackRule(Int::class, 2, 1),
            "channel-mask" to AutoFallbackRule(Int::class, null),
            "bitrate" to AutoFallbackRule(Int::class, 128_000)
        )

        /**
         * Number of fixed fallbacks for a rule, excluding the extra "use the input value" option.
         */
        private fun tryCount(ruleIndex: Int): Int {
            return autoFormatRules[ruleIndex].second.fallbacks.size
        }

        /**
         * Maps the overall try number to the fallback index of a rule,
         * -1 means the value of the best audio format is used.
         */
        private fun tryIndex(tryIndex: Int, ruleIndex: Int): Int {
            // Each rule is one digit whose radix is its fallback count plus one. Digit value 0
            // means the input format's value, so the result is shifted down to -1. With counts 1,
            // 2, 2, 1, 1 the radices are 2, 3, 3, 2, 2. For try 2, mime gives (2/1)%2 = 0, so -1.
            // Sample-rate has shift 2 and gives (2/2)%3 = 1, so fallback 0, which is 48000.
            var shift = 1
            for (i in 0 until ruleIndex) {
                shift *= tryCount(i) + 1
            }
            val index = (tryIndex / shift) % (tryCount(ruleIndex) + 1)
            return index - 1
        }

        /**
         * Returns the first AAC encoder that configures for some combination, trying the input
         * format's values before any fallback. Throws if none of the combinations works.
         */
        fun configureMatchingEncoderFor(bestAudioFormat: MediaFormat): MediaCodec {
            // Product of all radices: 2*3*3*2*2 = 72 combinations for the current rules. Try 0
            // uses only the input format's values.
            var maxTries = 1

            for (ruleIndex in autoFormatRules.indices) {
                maxTries *= tryCount(ruleIndex) + 1
            }

            for (i in 0 until maxTries) {
                try {
                    val newAudioFormat = MediaFormat()

                    // Builds a fresh format for every try so that values from a failed combination
                    // never leak into the next one.
                    for (ruleIndex in autoFormatRules.indices) {
                        val (key, rule) = autoFormatRules[ruleIndex]
                        val tryIndex = tryIndex(i, ruleIndex)
                        when (rule.type) {
                            String::class -> {
                                val value = if (tryIndex == -1) {
                                    bestAudioFormat.getString(key)
                                } else {
                                    // A null fallback skips the key entirely. For channel-mask
                                    // this lets the encoder choose a default.
                                    rule.fallbacks[tryIndex] as String?
                                }

                                if (value != null) {
                                    newAudioFormat.setString(key, value)
                                }
                            }
                            Int::class -> {
                                val value = if (tryIndex == -1) {
                                    bestAudioFormat.getInteger(key)
                                } else {
                                    rule.fallbacks[tryIndex] as Int?
                                }
                                if (value != null) {
                                    newAudioFormat.setInteger(key, value)
                                }
                            }
                            else -> {
                                // Only String and Int rules can be applied. Adding a rule of
                                // another type makes every try fail with this error, which the
                                // catch below swallows.
                                throw NotImplementedError("AutoFallbackRule type is not implemented.")
                            }
                        }
                    }

                    // Mime and a 32 KiB input buffer size are always forced, regardless of what
                    // the rules produced.
                    newAudioFormat.setString(MediaFormat.KEY_MIME, AUDIO_MIME_TYPE)
                    newAudioFormat.setInteger(
                        MediaFormat.KEY_MAX_INPUT_SIZE,
                        32 * 1024
                    )

                    // The encoder is created before configure. A configure failure skips to the
                    // next combination, and that encoder instance is not returned.
                    val mediaEncoder = MediaCodec.createEncoderByType(AUDIO_MIME_TYPE)
                    mediaEncoder.configureAsEncoder(newAudioFormat)
                    return mediaEncoder
                } catch (ex: Exception) {
                    // Any exception, whether from reading the input format, from creation or from
                    // configure, moves on to the next combination.
                    continue
                }
            }
            // Reached only after all combinations have thrown.
            throw IllegalStateException("AudioEncoder not supported")
        }
    }

    /**
     * Marker name placed in the exclusion list to stand for the generic by-type encoder. Once it
     * is excluded, createVideoEncoderCodec stops falling back to that encoder.
     */
    const val MIME_TYPE_ENCODER = "[MIME_TYPE_ENCODER]"

    object Video {
        /**
         * mime type to encode the video stream
         */
        private const val DEFAULT_MIME_TYPE = "video/avc"

        /* ############ ENCODER STUFF ############ */

        /**
         * Configure an encoder codec for the desired mime type.
         * Handles landscape and portrait mode.
         *
         * @param width The desired width.
         * @param height The desired height.
         * @param bitRate The desired bitrate.
         * @param frameRate The desired frame rate.
         * @param iFrameIntervalInSeconds The desired frames until iFrame.
         * @param mimeType The desired mime type.
         * @param allowRotation If the returned codec can be rotated by 90 degree.
         * @return The VideoEncoderInfo for the device.
         */
        fun configureVideoEncoder(
            width: Int,
            height: Int,
            bitRate: Int,
            frameRate: Int,
            iFrameIntervalInSeconds: Int,
            mimeType: String = DEFAULT_MIME_TYPE,
            allowRotation: Boolean = false
        ): VideoEncoderInfo {
            // The unrotated attempt always runs first. Its size is used as given, with a rotation
            // hint of 0.
            val videoEncoderInfo = internalConfigureVideoEncoder(
                width, height, bitRate, frameRate,
                iFrameIntervalInSeconds, mimeType, 0
            )

            if (!allowRotation) {
                return videoEncoderInfo
            }

            // Swaps width and height and tags the result with 90, so a codec limited to landscape
            // can still encode portrait output.
            val videoEncoderInfoRotated = internalConfigureVideoEncoder(
                height, width, bitRate, frameRate,
                iFrameIntervalInSeconds, mimeType, 90
            )
            // Keeps whichever orientation gives more pixels after the codec's adjustments. On a
            // tie the unrotated result wins.
            return if (videoEncoderInfo.pixelCount < videoEncoderInfoRotated.pixelCount) {
                videoEncoderInfo.codec.release()
                videoEncoderInfoRotated
            } else {
                videoEncoderInfoRotated.codec.release()
                videoEncoderInfo
            }
        }

        /**
         * !DO NOT CALL DIRECTLY!
         *
         * Inner method of [configureVideoEncoder] that does the actual work.
         * @see [configureVideoEncoder]
         * @return The VideoEncoderInfo for the device.
         */
        private fun internalConfigureVideoEncoder(
            width: Int,
            height: Int,
            bitRate: Int,
            frameRate: Int,
            iFrameIntervalInSeconds: Int,
            mimeType: String,
            orientationHint: Int
        ): VideoEncoderInfo {
            // Grows with every codec whose setup threw, so each pass of the loop tries a different
            // encoder.
            val excludedCodecs = mutableListOf<String>()
            // Filled in by createVideoEncoderCodec with the name it chose, including the marker
            // name. The catch block uses it to know what to exclude.
            val codecNameReturn = PointerValue<String>(null)

            // Leaves only by returning a configured encoder. Every failure adds to the exclusion
            // list and retries.
            while (true) {
                try {
                    val mediaEncoder = createVideoEncoderCodec(
                        mimeType, width, height,
                        excludedCodecs, codecNameReturn
                    ) ?: throw RuntimeException("This device does not support video encoding, this is against the AOSP CTS requirements.")

                    val codecInfo = mediaEncoder.codecInfo
                    val codecCapabilities: MediaCodecInfo.CodecCapabilities =
                        codecInfo.getCapabilitiesForType(mimeType)
                    val videoCapabilities = codecCapabilities.videoCapabilities

                    // Ensure width can be divided by `videoCapabilities.widthAlignment`
                    val supportedWidths = videoCapabilities.supportedWidths
                    val minWidth = supportedWidths.lower
                    val maxWidth = supportedWidths.upper
                    val widthAlignment = videoCapabilities.widthAlignment
                    // Rounds the width up to the next multiple of the alignment, then passes the
                    // result through maxWidth.butMax. With width 1080 and alignment 16: 1080 % 16
                    // = 8, (16 - 8) % 16 = 8, so 1088. A width that is already aligned stays
                    // unchanged because (16 - 0) % 16 = 0.
                    val requiredWidth = maxWidth.butMax(
                        if ((width / widthAlignment.toFloat()) < 0.5) {
                            width - (width % widthAlignment)
                        } else {
                            width + (widthAlignment - (width % widthAlignment)) % widthAlignment
                        }
                    )

                    // Computed from the requested size, not the aligned one. Each candidate is
                    // compared against this ratio.
                    val aspectRatioToPreserve = width / height.toFloat()

                    // If no aligned width reaches minWidth, the requested size is used unchanged.
                    var finalWidth = width
                    var finalHeight = height

                    if (requiredWidth >= minWidth) {
                        var bestWidthAspectDiff = Float.MAX_VALUE

                        val heightAlignment = videoCapabilities.heightAlignment
                        // Walks aligned widths from largest to smallest. Because the comparison
                        // below is strict, the largest width wins among equally good aspect
                        // ratios.
                        for (widthToTest in requiredWidth downTo minWidth step widthAlignment) {
                            // For 1920x1080 (ratio 1.777…) and width 1920, this gives 1080. The
                            // height is then aligned up the same way as the width and clamped to
                            // the heights the codec allows for that width.
                            val heightToTest = (widthToTest / aspectRatioToPreserve).roundToInt()
                            val heightAlignedRequiredHeightToTest =
                                if ((heightToTest / heightAlignment.toFloat()) < 0.5) {
                                    heightToTest - (heightToTest % heightAlignment)
                                } else {
                                    heightToTest + (heightAlignment - (heightToTest % heightAlignment)) % heightAlignment
                                }


                            val heightToTestAligned =
                                videoCapabilities.getSupportedHeightsFor(widthToTest)
                                    .clamp(heightAlignedRequiredHeightToTest)

                            // Measures how far the candidate's real ratio drifts from the
                            // requested one, after alignment and clamping.
                            val widthDiff =
                                abs(widthToTest / heightToTestAligned.toFloat() - aspectRatioToPreserve)
                            if (widthDiff < bestWidthAspectDiff) {
                                bestWidthAspectDiff = widthDiff
                                finalWidth = widthToTest
                                finalHeight = heightToTestAligned
                            }
                        }
                    }

                    // The requested bitrate is clamped into the codec's reported range, so an
                    // out-of-range request never reaches configure.
                    val bitrateRangeVideo = videoCapabilities.bitrateRange
                    val encoderRequestedBitRateClamped = bitrateRangeVideo.clamp(bitRate)

                    // COLOR_FormatSurface means frames are fed through an input Surface rather
                    // than byte buffers.
                    val encoderFormat =
                        MediaFormat.createVideoFormat(mimeType, finalWidth, finalHeight)
                    encoderFormat.setInteger(
                        MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
                    )
                    encoderFormat.setInteger(MediaFormat.KEY_BIT_RATE, encoderRequestedBitRateClamped)
                    encoderFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
                    encoderFormat.setInteger(
                        MediaFormat.KEY_I_FRAME_INTERVAL,
                        iFrameIntervalInSeconds
                    )

                    mediaEncoder.configureAsEncoder(encoderFormat)
                    return VideoEncoderInfo(mediaEncoder, encoderFormat, orientationHint)
                } catch (ignore: Exception) {
                    ignore.printStackTrace()
                    // Excludes the codec that failed, or the marker name when the generic encoder
                    // failed, so the next pass chooses another; once nothing is left, the error ends
                    // the search.
                    val codecName = codecNameReturn.value
                    if (codecName == null || codecName in excludedCodecs) throw ignore
                    excludedCodecs.add(codecName)
                }
            }
        }

        /**
         * Find an codec for the desired mime type that is not in the codec black list.
         *
         * @param mimeType    The mime type that is needed.
         * @param requiredWidth  The needed width.
         * @param requiredHeight The needed height.
         * @param excludedCodecs useless Codecs names.
         * @return The name of the codec.
         */
        private fun findVideoEncoderCodec(
            mimeType: String,
            requiredWidth: Int,
            requiredHeight: Int,
            excludedCodecs: List<String>? = null
        ): String? {
            // Stays null when no non-excluded encoder lists the mime type.
            var bestCodecName: String? = null

            // The best codec is the one with the largest area for the target size.
            val bestCodecSize = intArrayOf(0, 0)
            val targetCodecSize = intArrayOf(0, 0)

            // Enumerates the platform codec list in index order, so among equal candidates the
            // first listed codec wins.
            val codecCount = MediaCodecList.getCodecCount()
            for (i in 0 until codecCount) {
                val codecInfo = MediaCodecList.getCodecInfoAt(i)
                if (!codecInfo.isEncoder) {
                    // skip if not an encoder
                    continue
                }
                // Codecs named in the exclusion list are skipped entirely.
                if (excludedCodecs != null && excludedCodecs.contains(codecInfo.name)) {
                    // skip if is in the black list
                    continue
                }

                for (type in codecInfo.supportedTypes) {
                    if (type.equals(mimeType, true)) {
                        val codecCapabilities: MediaCodecInfo.CodecCapabilities =
                            codecInfo.getCapabilitiesForType(mimeType)
                        val codecCapabilitiesVideo = codecCapabilities.videoCapabilities
                        val maxWidthSupportedByVideoCodec = codecCapabilitiesVideo.supportedWidths.upper
                        val maxHeightSupportedByVideoCodec = codecCapabilitiesVideo.supportedHeights.upper

                        // direct match
                        if (codecCapabilitiesVideo.isSizeSupported(requiredWidth, requiredHeight)) {
                            // If we found a codec that supports the exact size we are done
                            return codecInfo.name
                        }

                        // Starts from the requested size, then shrinks it to fit the codec's
                        // maximum while keeping its proportions.
                        targetCodecSize[0] = requiredWidth
                        targetCodecSize[1] = requiredHeight

                        // Only a size exceeding a maximum is scaled. Smaller sizes keep their area
                        // as the score.
                        if (targetCodecSize[0] > maxWidthSupportedByVideoCodec
                            || targetCodecSize[1] > maxHeightSupportedByVideoCodec
                        ) {
                            // The names stand as given, but the two values are the width overshoot
                            // and the height overshoot relative to the codec's maxima. The larger
                            // overshoot decides which side gets pinned to its maximum.
                            val aspectRatioToPreserve =
                                targetCodecSize[0] / maxWidthSupportedByVideoCodec.butMin(1f)
                            val aspectRatioVideoCodec =
                                targetCodecSize[1] / maxHeightSupportedByVideoCodec.butMin(1f)

                            if (aspectRatioToPreserve >= aspectRatioVideoCodec) {
                                val oldWidth = targetCodecSize[0]
                                targetCodecSize[0] = maxWidthSupportedByVideoCodec
                                // Example: 3840x2160 against maxima 1920x1088 gives overshoots 2.0
                                // and about 1.99. Width wins, so the size becomes 1920 and
                                // 2160*1920/3840 = 1080.
                                targetCodecSize[1] =
                                    ((targetCodecSize[1] * maxWidthSupportedByVideoCodec).toDouble() / oldWidth).roundToInt()
                            } else {
                                val oldHeight = targetCodecSize[1]
                                targetCodecSize[1] = maxHeightSupportedByVideoCodec
                                targetCodecSize[0] =
                                    ((targetCodecSize[0] * maxHeightSupportedByVideoCodec).toDouble() / oldHeight).roundToInt()
                            }
                        }

                        // The strict comparison keeps the earlier codec when two reach the same
                        // area.
                        if (targetCodecSize[0] * targetCodecSize[1] > bestCodecSize[0] * bestCodecSize[1]) {
                            bestCodecSize[0] = targetCodecSize[0]
                            bestCodecSize[1] = targetCodecSize[1]
                            bestCodecName = codecInfo.name
                        }
                    }
                }
            }

            // Null only if no encoder matched the mime type.
            return bestCodecName
        }

        /**
         * Find an codec for the desired mime type that is not in the codec black list
         * that has also the best fit size for video stream.
         *
         * @param mimeType             The mime type that is needed.
         * @param requiredWidth           The needed width.
         * @param requiredHeight          The needed height.
         * @param excludedCodecs names of codecs that cant be used.
         * @return The codec.
         */
        fun findVideoDecoderCodec(
            mimeType: String,
            requiredWidth: Int,
            requiredHeight: Int,
            frameRate: Double,
            excludedCodecs: List<String>? = null
        ): String? {
            // Records only the first codec whose maxima cover the size even though the exact size
            // and rate check failed.
            var fallbackDecoderName: String? = null

            // Uses MediaCodecListCompat rather than MediaCodecList, unlike the encoder search.
            val codecCount = MediaCodecListCompat.getCodecCount()
            for (i in 0 until codecCount) {
                val codecInfo = MediaCodecListCompat.get(i)
                if (codecInfo.isEncoder) {
                    // skip if it is an encoder
                    continue
                }

                // skip if is in the black list
                if (excludedCodecs != null && excludedCodecs.contains(codecInfo.name)) {
                    continue
                }

                for (type in codecInfo.supportedTypes) {
                    if (type.equals(mimeType, true)) {
                        val codecCapabilities: MediaCodecInfo.CodecCapabilities =
                            codecInfo.getCapabilitiesForType(mimeType)
                        val decoderCapabilitiesVideo = codecCapabilities.videoCapabilities
                        val widthSupported =
                            decoderCapabilitiesVideo.areSizeAndRateSupported(requiredWidth, requiredHeight, frameRate)
                        // Checks the swapped size as well, so a stream stored rotated by 90
                        // degrees still counts as an exact match.
                        val heightSupported =
                            decoderCapabilitiesVideo.areSizeAndRateSupported(requiredHeight, requiredWidth, frameRate)

                        // Only the first covering codec becomes the fallback. Later ones are
                        // ignored.
                        val previousCodecNameIsEmpty = fallbackDecoderName == null

                        if (!widthSupported
                            && !heightSupported
                            && previousCodecNameIsEmpty
                            && decoderCapabilitiesVideo.supportedWidths.upper >= requiredWidth
                            && decoderCapabilitiesVideo.supportedHeights.upper >= requiredHeight
                        ) {
                            // If we found a codec that could support the video we taking it,
                            // but we continue to search if there is maybe a codec that can support it perfectly
                            fallbackDecoderName = codecInfo.name
                        }

                        // We found a codec that supports the exact size, so we are done
                        if (widthSupported || heightSupported) {
                            // The first decoder that passes in either orientation returns
                            // immediately, ahead of any fallback.
                            return codecInfo.name
                        }
                    }
                }
            }

            // fallback if there is no codec that supports the video perfectly
            return fallbackDecoderName
        }

        /**
         * Find for the desired mime type a codec that is not in the codex black list
         * and has the best fit to our video stream settings.
         *
         * @param videoFormat            The video format for witch a codec is requested.
         * @param excludedCodecs names of codecs that cant be used.
         * @return the created codec.
         */
        fun createVideoDecoderCodec(
            videoFormat: VideoSource.FormatInfo,
            excludedCodecs: List<String>? = null
        ): MediaCodec {
            // A null name means no listed decoder matched or covered the size.
            val codecName = findVideoDecoderCodec(
                videoFormat.mimeType,
                videoFormat.width,
                videoFormat.height,
                videoFormat.frameRate,
                excludedCodecs
            )

            // A named codec is created by name and logged under the "VESDK" tag.
            val mediaDecoder: MediaCodec = if (codecName != null) {
                Log.i("VESDK", "Used codec is $codecName")
                MediaCodec.createByCodecName(codecName)
            } else {
                // Without a match, the platform picks its default decoder for the mime type.
                MediaCodec.createDecoderByType(videoFormat.mimeType)
            }
            return mediaDecoder
        }

        /**
         * Create for the desired mime type a codec that is not in the codec black list.
         *
         * @param mimeType       The mime type that is needed.
         * @param requiredWidth  The needed width.
         * @param requiredHeight The needed height.
         * @param excludedCodecs names of codecs that cant be used.
         * @param codecNameReturn receives the name of the chosen codec.
         * @return The encoder.
         */
        private fun createVideoEncoderCodec(
            mimeType: String,
            requiredWidth: Int,
            requiredHeight: Int,
            excludedCodecs: List<String>? = null,
            codecNameReturn: PointerValue<String>? = null
        ): MediaCodec? {
            // Exact-size matches are returned first; otherwise the codec with the largest scaled
            // area is chosen.
            val codecName = findVideoEncoderCodec(
                mimeType,
                requiredWidth,
                requiredHeight,
                excludedCodecs
            )

            // Records the name before creation, so a failure in createByCodecName can still be
            // traced to this codec.
            if (codecName != null) {
                codecNameReturn?.value = codecName
                MediaCodec.createByCodecName(codecName)
                    ?.let { return it }
            }
            // The generic fallback applies only when an exclusion list is given and does not yet
            // hold the marker. A null list returns null here.
            return if (excludedCodecs?.contains(MIME_TYPE_ENCODER) == false) {
                codecNameReturn?.value = MIME_TYPE_ENCODER
                // Requests the platform's default encoder for the mime type that was asked for.
                MediaCodec.createEncoderByType(mimeType)
            } else {
                null
            }
        }

        /**
         * Bundles a configured encoder with the format it was configured with and the rotation
         * hint to apply to the output.
         */
        class VideoEncoderInfo(
            val codec: MediaCodec,
            val format: MediaFormat,
            val rotation: Int = 0
        ) {
            /**
             * Read from the format when the object is constructed, so these values reflect the
             * aligned size, not the requested size.
             */
            val width = format.getInteger(MediaFormat.KEY_WIDTH)
            val height = format.getInteger(MediaFormat.KEY_HEIGHT)
            /**
             * Compared in configureVideoEncoder to choose between the rotated and unrotated setup.
             */
            val pixelCount = width * height
            val isRotated = rotation != 0
        }
    }

}
