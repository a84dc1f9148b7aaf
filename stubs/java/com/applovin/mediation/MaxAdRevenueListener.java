// Stand-in for AppLovin MAX's MaxAdRevenueListener: told the revenue of each displayed ad.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
