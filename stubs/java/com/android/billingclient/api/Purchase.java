// Stand-in for Google Play Billing's Purchase: a purchase's JSON (as Play returns it) and its signature.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Purchase {

    @Retention(RetentionPolicy.SOURCE)
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String originalJson;
    private final String signature;
    private final transient JSONObject parsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        String orderId = parsedJson.optString("orderId");
        return orderId.isEmpty() ? null : orderId;
    }

    public String getPurchaseToken() {
        return parsedJson.optString("token", parsedJson.optString("purchaseToken"));
    }

    public long getPurchaseTime() {
        return parsedJson.optLong("purchaseTime");
    }

    /** Play writes 4 for a pending purchase into the JSON and 0 for a completed one. */
    public int getPurchaseState() {
        return parsedJson.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return parsedJson.optBoolean("acknowledged", true);
    }

    public boolean isAutoRenewing() {
        return parsedJson.optBoolean("autoRenewing");
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = parsedJson.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) products.add(ids.optString(i));
        } else if (parsedJson.has("productId")) {
            products.add(parsedJson.optString("productId"));
        }
        return Collections.unmodifiableList(products);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Purchase)) return false;
        Purchase purchase = (Purchase) other;
        return originalJson.equals(purchase.originalJson) && String.valueOf(signature).equals(String.valueOf(purchase.signature));
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
