package unnamed

/**
 * Build-time switches read by the app and the library managers.
 */
object BuildOption {
    /**
     * Ads are shown to users without a purchase.
     */
    const val SHOW_ADS = true

    /**
     * False makes the ad managers use the real unit ids instead of the networks' test ids.
     */
    const val TESTING_ADS = false

    /**
     * False keeps the direct store in normal mode, so purchases are checked and bought as usual
     * rather than consumed on click.
     */
    const val TESTING_PURCHASE = false

    /**
     * The usage quotas are enforced for users without a purchase.
     */
    const val QUOTA_LIMIT = true

    const val LOG_EVENT_TRACKING = true

    const val APPLY_TEST_VERSION = false
}
