package co.solvaza.library.objects

/**
 * A key and its value. second is a var so that a fetched remote config value can replace the
 * default in place, and every holder of the pair sees the new value.
 */
data class MyPair<A, B>(
    val first: A,
    var second: B
)
