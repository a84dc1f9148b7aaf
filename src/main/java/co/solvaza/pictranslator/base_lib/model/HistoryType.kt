/*
 * Three fixed history kinds, each carrying a name string identical to its object name.
 */
package co.solvaza.pictranslator.base_lib.model

sealed class HistoryType(val name: String) {
    object HISTORY_TEXT : HistoryType("HISTORY_TEXT")
    object HISTORY_OBJECT : HistoryType("HISTORY_OBJECT")
    object HISTORY_CAMERA : HistoryType("HISTORY_CAMERA")

}
