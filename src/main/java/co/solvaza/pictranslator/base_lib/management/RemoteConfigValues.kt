/*
 * Pairs each remote config name string with a fallback value, grouped into store, feature,
 * threshold, force-update, rating and ads settings. The fallbacks are either constants from
 * RemoteConfigValuesKt or inline literals. Every pair is typed MyPair<String, Any>, so the
 * compiler does not check the default's type. The entries mix String, Long and Int values; for
 * example, SHOW_SPLASH_ADS_FROM defaults to the Int 2, while the thresholds use Long.
 */
package co.solvaza.pictranslator.base_lib.management

import co.solvaza.library.objects.MyPair

object RemoteConfigValues {
    // BASIC VALUES
    val STORE_CONFIGS: MyPair<String, Any> = MyPair("android_storeConfigs", DEFAULT_STORE_CONFIGS)
    val ITEM_STORE_CONFIG: MyPair<String, Any> = MyPair("android_itemConfigs", DEFAULT_ITEM_STORE_CONFIG)
    /**
     * Pairs with the item JSON whose entries are typed trial and nontrial, unlike
     * ITEM_STORE_CONFIG, where every item is typed normal.
     */
    val ITEM_DIRECT_STORE_CONFIG: MyPair<String, Any> = MyPair("android_itemConfigsDriect", DEFAULT_ITEM_DIRECT_STORE_CONFIG)
    /**
     * Feature switches default to the string "YES" from DEFAULT_YES, not to a Boolean.
     */
    val ENABLE_TEXT_TO_SPEECH: MyPair<String, Any> = MyPair("enable_text_to_speech", DEFAULT_YES)
    val USER_SEGMENT_NAME: MyPair<String, Any> = MyPair("userSegmentName", "")
    val IAP_ITEM_CONFIGS: MyPair<String, Any> = MyPair("iap_item_configs", "")

    // COSTUMER CONFIG VALUES
    val TEXT_TRANSLATE_THRESHOLD: MyPair<String, Any> = MyPair("android_text_threshold", DEFAULT_INTERSTITIAL_EVENT_THRESHOLD)
    /**
     * Four thresholds share DEFAULT_INTERSTITIAL_EVENT_THRESHOLD: text, camera, ads normal event
     * and rating text translate. Changing that constant moves all four defaults together.
     */
    val CAMERA_THRESHOLD: MyPair<String, Any> = MyPair("android_camera_threshold", DEFAULT_INTERSTITIAL_EVENT_THRESHOLD)
    /**
     * Object scan and AR text scan use their own inline Long defaults, 0L and 50L, instead of the
     * shared 2L.
     */
    val OBJECT_SCAN_THRESHOLD: MyPair<String, Any> = MyPair("object_scan_threshold", 0L)
    val AR_TEXT_SCAN_THRESHOLD: MyPair<String, Any> = MyPair("ar_text_scan_threshold", 50L)
    val BUTTON_CLICK_THRESHOLD: MyPair<String, Any> = MyPair("android_button_click_threshold", 10L)
    val ENABLE_MICROSOFT_TRANSLATE_SERVICE: MyPair<String, Any> =
        MyPair("enable_microsoft_translate_service", DEFAULT_YES)
    val ADS_NORMAL_EVENT_THRESHOLD: MyPair<String, Any> = MyPair("ads_normal_event_threshold", DEFAULT_INTERSTITIAL_EVENT_THRESHOLD)

    // FORCE UPDATE CONFIG VALUES
    val FORCE_UPDATE_DESCRIPTION: MyPair<String, Any> = MyPair("android_force_update_description", DEFAULT_FORCE_UPDATE_DESCRIPTION)
    val FORCE_UPDATE_TITLE: MyPair<String, Any> = MyPair("android_force_update_title", DEFAULT_FORCE_UPDATE_TITLE)
    /**
     * The force-update switch defaults to the string "NO" from DEFAULT_NO.
     */
    val IS_FORCE_UPDATE: MyPair<String, Any> = MyPair("android_is_force_update", DEFAULT_NO)
    val LASTED_APP_VERSION: MyPair<String, Any> = MyPair("android_lasted_app_version", 42L)

    // RATING DIALOG THRESHOLD
    val RATING_TEXT_TRANSLATE_THRESHOLD: MyPair<String, Any> = MyPair("android_rating_text_translate_threshold", DEFAULT_INTERSTITIAL_EVENT_THRESHOLD)

    // ADS REMOTE CONFIG
    val SHOW_SPLASH_ADS_FROM: MyPair<String, Any> = MyPair("show_splash_ads_from", 2)
}
