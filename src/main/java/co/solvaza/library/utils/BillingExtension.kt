/*
 * Extension functions that read price, trial and period fields from Play Billing ProductDetails.
 * One-time products read oneTimePurchaseOfferDetails. Any other type is read as a subscription
 * from the first offer's pricing phases, where the last phase gives the regular price and the
 * first gives the trial. Missing data yields "" or 0L instead of null.
 */
package co.solvaza.library.utils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import java.text.NumberFormat
import java.util.Currency

/**
 * The last phase is used, so phases [free P1W, 4.99 P1M] give the formatted 4.99 price, not the
 * free one.
 */
fun ProductDetails.getFormattedPrice() = when (productType) {
    BillingClient.ProductType.INAPP -> this.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
    else -> (
            this.subscriptionOfferDetails?.firstOrNull()
                ?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice
            ) ?: ""
}

/**
 * A null anywhere in the chain compares as null == 0L, which is false. So only an explicit zero
 * price counts as a trial.
 */
fun ProductDetails.isTrial() = when (productType) {
    BillingClient.ProductType.INAPP -> oneTimePurchaseOfferDetails?.priceAmountMicros == 0L
    else -> subscriptionOfferDetails?.firstOrNull()
        ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros == 0L
}

fun ProductDetails.getPriceCurrencyCode() = when (productType) {
    BillingClient.ProductType.INAPP -> this.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
    else ->
        this.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.lastOrNull()?.priceCurrencyCode ?: ""
}

fun ProductDetails.getPriceAmountMicros() = when (productType) {
    BillingClient.ProductType.INAPP -> this.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
    else ->
        this.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.lastOrNull()?.priceAmountMicros ?: 0L
}

fun ProductDetails.getFormattedPriceCustom(): String {
    val nf = NumberFormat.getInstance()
    val currency = Currency.getInstance(getPriceCurrencyCode())
    nf.maximumFractionDigits = currency.defaultFractionDigits
    nf.currency = currency

    // For example, 4990000 micros / 1_000_000f gives 4.99. With USD, formatting to two fraction
    // digits returns "4.99USD", with the code appended and no space.
    val price = (getPriceAmountMicros() / 1_000_000f)
    return "${nf.format(price)}${currency.currencyCode}"
}

/**
 * Returns the billing period of the first zero-priced phase, for example "P1W", or "" when no
 * phase is free.
 */
fun ProductDetails.getFreeTrialPeriod(): String {
    return this.subscriptionOfferDetails
        ?.firstOrNull()
        ?.pricingPhases
        ?.pricingPhaseList
        ?.firstOrNull { it.priceAmountMicros == 0L }?.billingPeriod ?: ""
}

/**
 * findLast skips free phases, unlike the getters above, which take the last phase whatever its
 * price.
 */
fun ProductDetails.getSubscriptionPeriod(): String {
    return this.subscriptionOfferDetails?.firstOrNull()
        ?.pricingPhases?.pricingPhaseList
        ?.findLast { it.priceAmountMicros != 0L }
        ?.billingPeriod ?: ""
}
