/*
 * Holds the compile-time defaults that RemoteConfigValues pairs with its names: three JSON arrays
 * for store layouts and store items, force-update text, YES/NO switch strings and a shared Long
 * threshold. DEFAULT_STORE_CONFIGS lists two stores, DirectStore and Store, with the same three
 * items, but they promote weekly and lifetime respectively. JvmName fixes the Java facade class as
 * RemoteConfigValuesKt; without it, Java would see RemoteConfigValuesKtKt, derived from the file
 * name. The JSON is kept only as text here and is not parsed in this file.
 */
@file:JvmName("RemoteConfigValuesKt")

package co.solvaza.pictranslator.base_lib.management

// value presets
const val DEFAULT_STORE_CONFIGS: String =
    "[\n" +
            "  {\n" +
            "    \"name\": \"DirectStore\",\n" +
            "    \"items\": [\n" +
            "      \"co.solvaza.pictranslator.weekly2\",\n" +
            "      \"co.solvaza.pictranslator.monthly2\",\n" +
            "      \"co.solvaza.pictranslator.lifetime2\"\n" +
            "    ],\n" +
            "    \"promoted\": \"weekly\",\n" +
            "    \"trial_items\": [],\n" +
            "    \"type\": \"direct\",\n" +
            "    \"enabled\": true\n" +
            "  },\n" +
            "  {\n" +
            "    \"name\": \"Store\",\n" +
            "    \"items\": [\n" +
            "      \"co.solvaza.pictranslator.weekly2\",\n" +
            "      \"co.solvaza.pictranslator.monthly2\",\n" +
            "      \"co.solvaza.pictranslator.lifetime2\"\n" +
            "    ],\n" +
            "    \"promoted\": \"lifetime\",\n" +
            "    \"trial_items\": [],\n" +
            "    \"type\": \"store\",\n" +
            "    \"enabled\": true\n" +
            "  }\n" +
            "]"

/**
 * Three item entries, each with a title, format text and type normal; only the weekly item has
 * isPromoted true.
 */
const val DEFAULT_ITEM_STORE_CONFIG: String =
    "[\n" +
            "  {\n" +
            "    \"item\": \"co.solvaza.pictranslator.weekly2\",\n" +
            "    \"title\": \"WEEKLY\",\n" +
            "    \"format\": \"Get premium for 1 week\",\n" +
            "    \"type\": \"normal\",\n" +
            "    \"isPromoted\": true\n" +
            "  },\n" +
            "  {\n" +
            "    \"item\": \"co.solvaza.pictranslator.monthly2\",\n" +
            "    \"title\": \"MONTHLY\",\n" +
            "    \"format\": \"Get premium for 1 month\",\n" +
            "    \"type\": \"normal\",\n" +
            "    \"isPromoted\": false\n" +
            "  },\n" +
            "  {\n" +
            "    \"item\": \"co.solvaza.pictranslator.lifetime2\",\n" +
            "    \"title\": \"LIFETIME\",\n" +
            "    \"format\": \"Get premium forever\",\n" +
            "    \"type\": \"normal\",\n" +
            "    \"isPromoted\": false\n" +
            "  }\n" +
            "]"

/**
 * Each format holds one %s, so String.format with one argument fills it; for example, "%s per
 * month" with "$4.99" gives "$4.99 per month". The weekly text writes a double backslash before n
 * in Kotlin, which leaves a JSON escape in the string that becomes a line break once the JSON is
 * parsed.
 */
const val DEFAULT_ITEM_DIRECT_STORE_CONFIG: String =
    "[\n" +
            "  {\n" +
            "    \"item\": \"co.solvaza.pictranslator.weekly2\",\n" +
            "    \"title\": \"START FREE TRIAL\",\n" +
            "    \"format\": \"Start 3 days free trial\\nthen %s per week\",\n" +
            "    \"type\": \"trial\",\n" +
            "    \"isPromoted\": true\n" +
            "  },\n" +
            "  {\n" +
            "    \"item\": \"co.solvaza.pictranslator.monthly2\",\n" +
            "    \"title\": \"monthly\",\n" +
            "    \"format\": \"%s per month\",\n" +
            "    \"type\": \"nontrial\",\n" +
            "    \"isPromoted\": false\n" +
            "  },\n" +
            "  {\n" +
            "    \"item\": \"co.solvaza.pictranslator.lifetime2\",\n" +
            "    \"title\": \"lifetime\",\n" +
            "    \"format\": \"%s for Lifetime\",\n" +
            "    \"type\": \"normal\",\n" +
            "    \"isPromoted\": false\n" +
            "  }\n" +
            "]"

/**
 * Title and description for the force-update prompt, used as defaults by FORCE_UPDATE_TITLE and
 * FORCE_UPDATE_DESCRIPTION.
 */
const val DEFAULT_FORCE_UPDATE_TITLE = "Update Available"
const val DEFAULT_FORCE_UPDATE_DESCRIPTION =
    "A new version of the application is available please click below to update the latest version."
/**
 * Switch values are plain strings, not Booleans. RemoteConfigValues uses them as defaults for
 * text-to-speech, the translate service and force update.
 */
const val DEFAULT_YES = "YES"
const val DEFAULT_NO = "NO"
/**
 * A Long value of 2L, the shared default for four thresholds in RemoteConfigValues.
 */
const val DEFAULT_INTERSTITIAL_EVENT_THRESHOLD = 2L
