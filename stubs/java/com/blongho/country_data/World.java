// Stand-in for worldCountryData's World: every country's flag is one plain placeholder drawable, the
// app's resource "world_flag_placeholder" when it has one (stubs/res), else a framework drawable.
package com.blongho.country_data;

import android.content.Context;

public final class World {

    private static Context context;
    private static int placeholder;

    private World() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        int id = context.getResources().getIdentifier("world_flag_placeholder", "drawable", context.getPackageName());
        placeholder = id != 0 ? id : android.R.drawable.presence_invisible;
    }

    /** The flag of a country given by its alpha-2 or alpha-3 code or name: the placeholder for all. */
    public static int getFlagOf(String countryIdentifier) {
        if (context == null) {
            throw new IllegalStateException("You need to call `World.init(getApplicationContext())` before accessing flags.");
        }
        return placeholder;
    }
}
