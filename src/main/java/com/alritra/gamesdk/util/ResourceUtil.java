package com.alritra.gamesdk.util;

import android.content.Context;

/** Settings: string resources read by name. */
public class ResourceUtil {
    /** The string resource called name, or "" when there is none. */
    public static String getString(Context ctx, String name) {
        int id = ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
        return id == 0 ? "" : ctx.getString(id);
    }
}
