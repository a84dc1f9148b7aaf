// Stand-in for AppLovin MAX's MaxAd: the ad a MAX callback is about (unit, network, revenue).
package com.applovin.mediation;

public interface MaxAd {

    String getAdUnitId();

    String getNetworkName();

    String getPlacement();

    double getRevenue();
}
