package ly.img.android.pesdk.backend.text_design.type

/**
 * The words of a text (or of one line of it).
 */
class Words : ArrayList<String> {
  constructor() : super()

  constructor(words: List<String>) : super(words)

  /** Replaces the content by the words of [text], split at whitespace. */
  fun splitIntoWords(text: String) {
    clear()
    addAll(text.split(WHITESPACE).filter { it.isNotEmpty() })
  }

  fun countNumberOfCharacters(): Int = sumOf { it.length }

  /** @return the words joined by [spaces] spaces each. */
  fun joined(spaces: Int = 1): String = joinToString(" ".repeat(spaces))

  private companion object {
    val WHITESPACE = Regex("\\s+")
  }
}
