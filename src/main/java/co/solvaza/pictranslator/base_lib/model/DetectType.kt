/*
 * Two fixed detection kinds, each carrying its feature type string, such as LABEL_DETECTION.
 */
package co.solvaza.pictranslator.base_lib.model

sealed class DetectType(val name: String) {
    object OBJECT : DetectType("LABEL_DETECTION")
    object TEXT : DetectType("TEXT_DETECTION")
}
