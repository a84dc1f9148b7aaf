// Stand-in for the AdMob SDK's RewardItem: the type and amount of a reward the user earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {

    int getAmount();

    String getType();
}
