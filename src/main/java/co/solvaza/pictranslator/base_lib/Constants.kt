/*
 * Shared constants for the app: in-app product ids, base URLs and keys for the translation and
 * vision services, sentinel language ids, provider tags and the HTTP cache size.
 */
package co.solvaza.pictranslator.base_lib

//region IN APP - SUBSCRIPTION
const val WEEKLY_TRIAL = "co.solvaza.pictranslator.weeklytrial"
const val MONTHLY_TRIAL = "co.solvaza.pictranslator.monthlytrial"
const val LIFETIME = "co.solvaza.pictranslator.lifetime"
//endregion

const val GG_TRANSLATE_DEBUG_KEY = "YOUR_GOOGLE_API_KEY"
const val DEFAULT_TO_LANG_ID = -69
const val DEFAULT_FROM_LANG_ID = -79
const val GG_TRANSLATE_BASE_URL = "https://translation.googleapis.com/"
const val GG_VISION_BASE_URL = "https://vision.googleapis.com/"
const val MS_TRANSLATE_BASE_URL = "https://api.cognitive.microsofttranslator.com/"
const val GG_VISION_KEY = "YOUR_GOOGLE_API_KEY"
/**
 * GG and MS are short tags that tell the two translation providers apart.
 */
const val GG = "gg"
const val MS = "ms"
const val AUTO_DETECT = -99
/**
 * 100 * 1024 = 102,400 bytes, computed as a Long because of the L suffix.
 */
const val NETWORK_CACHE = 100 * 1024L // 100kb
