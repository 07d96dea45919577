/*
 * Builds the adapter set while the application attaches and then forwards the application's create
 * to it. Loading has to happen in attachBaseContext so that every adapter gets onAttachBaseContext
 * before onApplicationCreate.
 */
package com.alritra.doudizhu.maintu;

import android.app.Application;
import android.content.Context;

import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.util.ResourceUtil;

/** Loads the adapters named in the setting alritra_sdks; each registers itself. */
public class MainApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Each id is trimmed, so "tyGuest, Weixin" yields "tyGuest" and "Weixin". A missing
        // setting reads as "", which splits to one empty id that loadSDK skips because no adapter
        // is mapped to it.
        for (String id : ResourceUtil.getString(this, "alritra_sdks").split(",")) {
            ThirdSDKManager.getIns().loadSDK(base, this, id.trim());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ThirdSDKManager.getIns().onApplicationCreate(this);
    }
}
