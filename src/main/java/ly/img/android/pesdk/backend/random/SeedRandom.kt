package ly.img.android.pesdk.backend.random

/**
 * A source of pseudo random values that gives the same sequence for the same seed.
 */
interface SeedRandom {
  fun setSeed(seed: Long)
}

/**
 * Adds this random source to [set] (e.g. a seed pool) and returns it.
 */
fun <T : SeedRandom> T.alsoAddTo(set: MutableSet<SeedRandom>): T {
  set.add(this)
  return this
}
