/*
 * Turns a string into rows of a text design. The text is split into words, and a line count is
 * chosen from ceil(sqrt(wordCount)) plus a random extra, capped by maximumNumberOfLines. The words
 * are then spread at random over those lines, lines that are too short are merged into a
 * neighbour, and each line is laid out as a row whose font comes from pseudoFontRandom. Every
 * pseudo random source is registered in seedPool, so setSeed makes the layout repeatable.
 * bindStateHandler must be called before stateHandler is read, and the open methods are hooks for
 * subclasses.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable

import java.util.HashSet

import kotlin.LazyThreadSafetyMode
import kotlin.math.ceil
import kotlin.math.sqrt

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.random.PseudoArrayRandom
import ly.img.android.pesdk.backend.random.PseudoRandom
import ly.img.android.pesdk.backend.random.SeedRandom
import ly.img.android.pesdk.backend.random.alsoAddTo
import ly.img.android.pesdk.backend.text_design.model.TextDesignLayoutData
import ly.img.android.pesdk.backend.text_design.model.background.TextDesignBackground
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.TextDesignRow
import ly.img.android.pesdk.backend.text_design.model.row.defaults.TextDesignRowSingle
import ly.img.android.pesdk.backend.text_design.type.Words
import ly.img.android.pesdk.kotlin_extension.butMax
import ly.img.android.pesdk.kotlin_extension.butMin

abstract class TextDesign : AbstractAsset, Parcelable {
  companion object {
    /**
     * Texts with fewer words than this get exactly the minimum line count, with no random extra
     * lines.
     */
    const val MIN_LINE_COUNT_OF_RANDOM = 4
    /**
     * Sets the upper end of the extra line range. With 9 words the minimum is 3, and 3 * 0.4 =
     * 1.2, which passes through butMin(1f) and toInt before it is used.
     */
    const val RANDOM_ADDITIONAL_LINE_PERCENTAGE = 0.4f
  }

  protected var fontIdentifiers: List<String> = emptyList()

  protected open val fonts: Array<FontAsset> by lazy(TextDesignFontsLoader(this))

  protected var relativeLineSpacing: Float = 0f
  protected open var background: TextDesignBackground? = null

  /**
   * Each random source joins this set through alsoAddTo, so setSeed reaches all of them.
   */
  protected val seedPool = HashSet<SeedRandom>()

  val pseudoFontRandom = PseudoArrayRandom<FontAsset>(TextDesignPseudoFontRandomClosure(this)).alsoAddTo(seedPool)
  private val pseudoLineNumberRandom = PseudoRandom().alsoAddTo(seedPool)
  private val pseudoWordsPerLineRandom = PseudoRandom().alsoAddTo(seedPool)

  protected val relativeInsets = MultiRect.permanent(0f, 0f, 0f, 0f)

  override fun getConfigType(): Class<out AbstractAsset> = TextDesign::class.java

  /**
   * Reads the list in the same position that writeToParcel writes it, after the superclass data,
   * so the two must stay in step.
   */
  constructor(parcel: Parcel) : super(parcel) {
    fontIdentifiers = parcel.createStringArrayList()!!
  }

  constructor(identifier: String, fontIdentifiers: List<String>) : super(identifier) {
    this.fontIdentifiers = fontIdentifiers
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeStringList(fontIdentifiers)
  }

  fun setSeed(seed: Long) {
    seedPool.forEach {
      it.setSeed(seed)
    }
  }

  /**
   * Reading this before bindStateHandler throws instead of returning null.
   */
  protected var stateHandler: StateHandler? = null
    get() = field ?: throw RuntimeException("You have to call bindStateHandler before you can render the layout")

  /**
   * With LazyThreadSafetyMode.NONE the first access is not synchronized.
   */
  protected val assetConfig: AssetConfig by lazy(LazyThreadSafetyMode.NONE, TextDesignAssetConfigLoader(this))

  fun bindStateHandler(stateHandler: StateHandler) {
    this.stateHandler = stateHandler
  }

  protected open fun fontForRow(index: Int, words: Words): FontAsset = pseudoFontRandom.get()

  protected open fun modifiedText(inputText: String) =
    inputText.replace('\n', ' ').replace('\t', ' ')

  /**
   * Calculate and return the number of lines. This function is always called before [layoutRows].
   * It is possible to modify its return value inside of a subclass. When the function is called
   * then the text is already there and has been splited into words.
   *
   * @param words the array of words
   * @return minimum number of lines
   */
  protected open fun minimumNumberOfLines(words: Words): Int {
    // With 10 words, sqrt gives about 3.16 and ceil gives 4 lines.
    val minimumRowCount = ceil(sqrt(words.size.toDouble())).toInt()

    return minimumRowCount
  }

  protected open fun maximumNumberOfLines(words: Words): Int {
    return words.size
  }

  private fun calculatedNumberOfLines(words: Words): Int {
    val minimumRowCount = minimumNumberOfLines(words)

    // With 9 words and a minimum of 3, the random pick adds 0 or 1 more lines before the
    // maximumNumberOfLines cap.
    val result = if (words.size >= MIN_LINE_COUNT_OF_RANDOM) {
      val additionalLines = pseudoLineNumberRandom.next(
        0..(minimumRowCount * RANDOM_ADDITIONAL_LINE_PERCENTAGE).butMin(1f).toInt())
      minimumRowCount + additionalLines
    } else {
      minimumRowCount
    }

    return result.butMax(maximumNumberOfLines(words))
  }

  private fun randomizedNumberOfWordsPerLine(numberOfLines: Int, numberOfWords: Int): IntArray {
    if (numberOfLines == 0 && numberOfWords > 0) {
      throw IllegalArgumentException("zero lines by more then zero words")
    }

    // Each line starts with one word, and every remaining word adds one to a randomly chosen line.
    // With 3 lines and 7 words, [1,1,1] receives four more increments, for example [3,1,3].
    val splits = IntArray(numberOfLines)
    for (i in 0 until numberOfLines) {
      splits[i] = 1
    }

    for (i in numberOfLines until numberOfWords) {
      val index = pseudoWordsPerLineRandom.next(numberOfLines)
      splits[index] += 1
    }
    return splits
  }

  private fun textLines(words: Words, numberOfWordsPerLine: IntArray): ArrayList<Words> {
    val result = arrayListOf<Words>()

    var selStart = 0

    // Cuts consecutive slices of the word list, one slice per line, in order.
    for (i in numberOfWordsPerLine) {
      val selEnd = selStart + i
      result.add(Words(words.subList(selStart, selEnd.butMax(words.size))))
      selStart = selEnd
    }

    return result
  }

  private fun textLines(text: String): ArrayList<Words> {
    val words = Words()
    words.splitIntoWords(text)
    val numberOfWordsPerLine = randomizedNumberOfWordsPerLine(calculatedNumberOfLines(words), words.size)
    return textLines(words, numberOfWordsPerLine)
  }

  /**
   * Splits the text into lines and merges lines with less than three characters into a neighbour line.
   */
  protected open fun validTextLines(text: String): ArrayList<Words> {
    // Repeats until no line is shorter than three characters, or until only one line is left.
    val textLines = textLines(text)

    do {
      // Find first row with less than three characters
      val lineLengthList = textLines.map(Words::countNumberOfCharacters)
      // indexOfFirst stops at the first match, so this finds the first line under three
      // characters. With lengths [5,2,1] it returns index 1.
      var smallestValue = 3
      val smallestLine = lineLengthList.indexOfFirst {
        if (it < smallestValue) {
          smallestValue = it
          true
        } else {
          false
        }
      }
      if (smallestLine > -1) {
        val before = textLines.getOrNull(smallestLine - 1)
        val after = textLines.getOrNull(smallestLine + 1)
        // The short line moves into its shorter neighbour, and a tie goes to the following line. A
        // missing neighbour counts as Int.MAX_VALUE, so an edge line joins its only neighbour.
        // With a single line both sides are null and the safe call skips removeAt, so that line
        // stays.
        if ((before?.countNumberOfCharacters() ?: Int.MAX_VALUE) < (after?.countNumberOfCharacters() ?: Int.MAX_VALUE)) {
          // Add to before
          before?.addAll(textLines.removeAt(smallestLine))
        } else {
          // Add to after
          after?.addAll(0, textLines.removeAt(smallestLine))
        }
      }
    } while (smallestLine > -1 && textLines.size > 1)
    return textLines
  }

  /**
   * Steps run in a fixed order: clean the text, split and merge lines, let the subclass hook
   * change them, then lay out the rows.
   */
  open fun generateLayoutData(text: String, width: Float): TextDesignLayoutData {
    val modifiedText = modifiedText(text)
    val modifiedTextLines = modifiedLines(validTextLines(modifiedText))
    // Insets are fractions of the width. With width 100, left 0.1 and right 0.05, the rows get 85.
    val rows = layoutRows(modifiedTextLines,
      width - relativeInsets.left * width - relativeInsets.right * width)

    return TextDesignLayoutData(
      text = modifiedText,
      lines = modifiedTextLines,
      relativeInsets = relativeInsets,
      relativeLineSpacing = relativeLineSpacing,
      rows = rows,
      width = width,
      background = background)
  }

  /**
   * Lets subclasses modify the lines before they are laid out.
   */
  protected open fun modifiedLines(inputLines: ArrayList<Words>): ArrayList<Words> {
    return inputLines
  }

  /**
   * Fonts are picked per row index in order, so the seeded font sequence decides each row's font.
   * Each row's layout() runs before the list is returned.
   */
  protected open fun layoutRows(lines: ArrayList<Words>, width: Float): List<TextDesignRow> = lines.mapIndexed { i: Int, words: Words ->
    val attr = TextDesignAttributes(fontForRow(i, lines[i]))
    randomLayoutRow(words, i, width, attr).also { it.layout() }
  }

  protected open fun randomLayoutRow(words: Words, index: Int, width: Float, attributes: TextDesignAttributes): TextDesignRow {
    return TextDesignRowSingle(words, width, attributes)
  }
}
