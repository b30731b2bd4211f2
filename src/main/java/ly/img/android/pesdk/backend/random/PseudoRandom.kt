package ly.img.android.pesdk.backend.random

import java.util.Random

/**
 * Seeded random numbers; the same seed gives the same sequence.
 */
open class PseudoRandom(seed: Long = 0L) : SeedRandom {
  private var random = Random(seed)

  override fun setSeed(seed: Long) {
    random = Random(seed)
  }

  /** @return a number in [range] (both ends included). */
  fun next(range: IntRange): Int =
    if (range.last <= range.first) range.first else range.first + random.nextInt(range.last - range.first + 1)

  /** @return a number from 0 until [bound]. */
  fun next(bound: Int): Int = random.nextInt(bound)

  /** @return an element of [list]. */
  fun <T> pickNext(list: List<T>): T = list[random.nextInt(list.size)]
}
