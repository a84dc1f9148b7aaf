// Stand-in for the Adjust SDK's AdjustEvent: an event token with partner parameters, order id and revenue.
package com.adjust.sdk;

import java.util.Map;

/**
 * The SDK's AdjustEvent sets revenue and currency together in setRevenue(double, String) and adds
 * partner parameters one pair at a time. This stub sets each of them separately.
 */
public class AdjustEvent {

    private final String eventToken;
    private Map<String, String> partnerParameters;
    private String orderId;
    private Double revenue;
    private String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public String getEventToken() {
        return eventToken;
    }

    public Map<String, String> getPartnerParameters() {
        return partnerParameters;
    }

    public void setPartnerParameters(Map<String, String> partnerParameters) {
        this.partnerParameters = partnerParameters;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Double getRevenue() {
        return revenue;
    }

    public void setRevenue(Double revenue) {
        this.revenue = revenue;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    boolean isValid() {
        return eventToken != null && eventToken.length() == 6;
    }

    @Override
    public String toString() {
        return "AdjustEvent{token=" + eventToken + ", orderId=" + orderId + ", revenue=" + revenue
                + " " + currency + ", partnerParameters=" + partnerParameters + "}";
    }
}
