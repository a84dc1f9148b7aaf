/*
 * Two named conditions, ONBOARDING and AT_LAUNCH, held as enum constants with no extra data.
 */
package co.solvaza.pictranslator.base_lib.management

enum class DsConditionParam {
    ONBOARDING,
    AT_LAUNCH
}
