package co.solvaza.library.objects

/**
 * The Adjust app secret: its id and the four numbers that make it up.
 */
data class SdkSignatureModel(
    val secretId: Long,
    val info1: Long,
    val info2: Long,
    val info3: Long,
    val info4: Long
)
