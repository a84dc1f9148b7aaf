// Stand-in for AppLovin MAX's MaxReward: the label and amount of a reward the user earned.
package com.applovin.mediation;

public interface MaxReward {

    String getLabel();

    int getAmount();
}
