/*
 * Holds shared constants, including the lifetime SKU substring that payment tracking matches.
 */
package co.solvaza.library

val LIFE_TIME_SKU = "lifetime"
val VIBRATION_DURATION = 35L
val BUNDLE_DATA = "DATA"
val PRIVACY_POLICY = "http://app-vendor.example/privacy-policy/"
val TERM_AND_CONDITIONS = "http://app-vendor.example/terms-of-use/"
