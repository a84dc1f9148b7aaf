package co.solvaza.pictranslator.shared

import co.solvaza.library.objects.SkuInfo

/**
 * Matches substrings of the product ID in the order lifetime, year, month, week; the first hit
 * wins, and null if none match.
 */
fun SkuInfo.getProductType(): SkuProductType? {
    val productId = this.sku.skuDetails.productId
    return if (productId.contains("trial")) {
        when {
            productId.contains("lifetime") -> SkuProductType.LIFE_TIME_TRIAL
            productId.contains("year") -> SkuProductType.YEARLY_TRIAL
            productId.contains("month") -> SkuProductType.MONTHLY_TRIAL
            productId.contains("week") -> SkuProductType.WEEKLY_TRIAL
            else -> null
        }
    } else {
        when {
            productId.contains("lifetime") -> SkuProductType.LIFE_TIME
            productId.contains("year") -> SkuProductType.YEARLY
            productId.contains("month") -> SkuProductType.MONTHLY
            productId.contains("week") -> SkuProductType.WEEKLY
            else -> null
        }
    }
}

/**
 * The product type read from the product ID, as getProductType gives it. The JVM name keeps its
 * getter apart from getProductType in this file's class.
 */
@get:JvmName("productType")
val SkuInfo.productType: SkuProductType?
    get() = getProductType()
