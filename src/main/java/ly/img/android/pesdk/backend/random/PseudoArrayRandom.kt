package ly.img.android.pesdk.backend.random

/**
 * Seeded choice of an element of the array that [supplier] gives; the array is fetched on first use.
 */
class PseudoArrayRandom<T>(supplier: () -> Array<T>) : SeedRandom {
  private val elements by lazy(supplier)
  private val random = PseudoRandom()

  override fun setSeed(seed: Long) {
    random.setSeed(seed)
  }

  fun get(): T = elements[random.next(elements.size)]
}
