/*
 * Six screen identifiers as plain enum constants, including AT_LAUNCH and ON_BOARDING.
 */
package co.solvaza.pictranslator.base_lib.management

enum class ScreenType {
    SETTINGS_SCREEN,
    HISTORY_SCREEN,
    TRANSLATE_SCREEN,
    HOME_SCREEN,
    AT_LAUNCH,
    ON_BOARDING
}
