/*
 * A name-to-adapter map, with one instance per adapter kind. getSDK returns null for a name that
 * was never registered.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamesdk.util.SDKLog;

import java.util.HashMap;

/** Adapters of one kind, by name. */
public class SDKs<T> {
    private final HashMap<String, T> sdks = new HashMap<String, T>();

    public void regist(String name, T sdk) {
        SDKLog.i(getClass().getSimpleName() + " regist " + name + ": " + sdk.getClass().getSimpleName());
        // A second regist under the same name replaces the earlier adapter.
        sdks.put(name, sdk);
    }

    public T getSDK(String name) {
        return sdks.get(name);
    }
}
