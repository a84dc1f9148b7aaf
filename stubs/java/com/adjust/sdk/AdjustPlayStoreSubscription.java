// Stand-in for the Adjust SDK's AdjustPlayStoreSubscription: a Play Store subscription to report.
package com.adjust.sdk;

/**
 * The SDK's AdjustPlayStoreSubscription also takes callback and partner parameters, and this stub
 * has neither.
 */
public class AdjustPlayStoreSubscription {

    private final long price;
    private final String currency;
    private final String sku;
    private final String orderId;
    private final String signature;
    private final String purchaseToken;
    private long purchaseTime;

    public AdjustPlayStoreSubscription(long price, String currency, String sku, String orderId,
                                       String signature, String purchaseToken) {
        this.price = price;
        this.currency = currency;
        this.sku = sku;
        this.orderId = orderId;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    boolean isValid() {
        return currency != null && sku != null && orderId != null && signature != null && purchaseToken != null;
    }

    @Override
    public String toString() {
        return "AdjustPlayStoreSubscription{price=" + price + " " + currency + ", sku=" + sku + ", orderId="
                + orderId + ", purchaseTime=" + purchaseTime + "}";
    }
}
