package co.solvaza.library.objects

import com.google.gson.Gson

/**
 * The force_update remote value: no popup, no forced update and version 0, so no version is
 * ever older than it.
 */
const val DEFAULT_FORCE_UPDATE = "{\"version\":0,\"isShowPopup\":false,\"isForceUpdate\":false}"

/**
 * version is the lowest version code that needs no update. isShowPopup picks the dialog over
 * the Play in-app update flow; isForceUpdate makes the update mandatory.
 */
data class ForceUpdateModel(
    val version: Int = 0,
    val isShowPopup: Boolean = false,
    val isForceUpdate: Boolean = false
) {
    companion object {
        /**
         * Malformed JSON gives the defaults, which never ask for an update.
         */
        fun getForceUpdate(json: String): ForceUpdateModel {
            return try {
                Gson().fromJson(json, ForceUpdateModel::class.java) ?: ForceUpdateModel()
            } catch (ex: Exception) {
                ForceUpdateModel()
            }
        }
    }
}
