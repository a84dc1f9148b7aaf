/*
 * Holds remote config keys, each paired with a default value typed Any, so numbers, strings and
 * the imported force-update constant share one shape.
 */
package co.solvaza.library.managers

import co.solvaza.library.objects.DEFAULT_FORCE_UPDATE
import co.solvaza.library.objects.MyPair

object DefaultRemoteConfigValues {
    val USER_SEGMENT_NAME: MyPair<String, Any> = MyPair("user_segment_name", "solvaza")
    val FORCE_UPDATE: MyPair<String, Any> = MyPair("force_update", DEFAULT_FORCE_UPDATE)
    val RETRY_ADS: MyPair<String, Any> = MyPair("retry_ads", 2)
    val LIST_DEVICE_TEST: MyPair<String, Any> = MyPair("list_device_test", "")
    val ADJUST_JSON: MyPair<String, Any> = MyPair("adjust_json", "")
}
