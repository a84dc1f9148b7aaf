// Stand-in for the Facebook Audience Network's AdSettings: keeps the data processing options.
package com.facebook.ads;

import android.util.Log;

import java.util.Arrays;

public class AdSettings {

    private static String[] dataProcessingOptions = new String[0];

    private AdSettings() {
    }

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options == null ? new String[0] : options.clone();
        Log.i("AdSettings", "Data processing options: " + Arrays.toString(dataProcessingOptions));
    }
}
