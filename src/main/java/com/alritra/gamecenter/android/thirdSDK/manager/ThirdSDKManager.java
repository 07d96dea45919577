/*
 * Creates adapters by reflection from a fixed id-to-class table and passes the application and
 * activity lifecycle to them in load order. MainApplication calls loadSDK for each configured id
 * during attach, then onApplicationCreate. MainActivity calls onActivityCreate and
 * onActivityDestroy. exit and command are not broadcast: each goes only to the adapter registered
 * in DestroySDKs or ExtendSDKs under the current client id, or straight to the game's callback
 * when there is none.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alritra.gamecenter.android.thirdSDK.SDKBase;
import com.alritra.gamecenter.android.thirdSDK.SDKDestroy;
import com.alritra.gamecenter.android.thirdSDK.SDKExtend;
import com.alritra.gamesdk.api.AlriTraClientID;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.util.SDKLog;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** Loads the adapters named in the settings and hands them the application's and the activity's life. */
public class ThirdSDKManager {
    private static final ThirdSDKManager ins = new ThirdSDKManager();
    /**
     * Maps a client id to a simple class name, which is resolved in the package of SDKBase.
     * weakChinaMobile has no entry, so loading it is skipped.
     */
    private static final HashMap<String, String> classes = new HashMap<String, String>();

    static {
        classes.put(AlriTraClientID.tyGuest, "TyGuestSDK");
        classes.put(AlriTraClientID.Weixin, "WeiXinSDK");
        classes.put(AlriTraClientID.aigame, "EGameSDK");
        classes.put(AlriTraClientID.midas, "MidasSDK");
        classes.put(AlriTraClientID.YDJD, "YDJDSDK");
        classes.put(AlriTraClientID.woStore, "WoStoreSDK");
        classes.put(AlriTraClientID.yisdkpay4, "YiPaySDK");
    }

    /**
     * LinkedHashMap keeps load order, so lifecycle calls reach adapters in the order their ids
     * were configured. Loading the same id again replaces its adapter but keeps its first
     * position.
     */
    private final LinkedHashMap<String, SDKBase> sdks = new LinkedHashMap<String, SDKBase>();

    public static ThirdSDKManager getIns() {
        return ins;
    }

    public static String getString(String name) {
        return SDKWrapper.getInstance().getStringData(name);
    }

    public void loadSDK(Context base, Application app, String id) {
        String cls = classes.get(id);
        if (cls == null) {
            SDKLog.i("load sdk: [" + id + "] has no adapter, skipped");
            return;
        }
        try {
            // For id "Weixin" this instantiates com.alritra.gamecenter.android.thirdSDK.WeiXinSDK
            // through its no-argument constructor. Any failure, such as a missing class or a class
            // that is not an SDKBase, is logged and the id is skipped.
            SDKBase sdk = (SDKBase) Class.forName(SDKBase.class.getPackage().getName() + "." + cls).newInstance();
            SDKLog.i("load sdk: [" + id + "] " + cls);
            // Set before onAttachBaseContext so that adapter code reading settings through
            // SDKWrapper already has the application.
            SDKWrapper.getInstance().setApp(app);
            sdks.put(id, sdk);
            sdk.onAttachBaseContext(base, app);
        } catch (Exception e) {
            SDKLog.e("load sdk: [" + id + "] failed", e);
        }
    }

    public void onApplicationCreate(Application app) {
        for (SDKBase sdk : sdks.values()) {
            sdk.onApplicationCreate(app);
        }
    }

    public void onActivityCreate(Activity act) {
        // Stored before the loop so that adapters and dialogs calling SDKWrapper.getAct during
        // their onActivityCreate see this activity.
        SDKWrapper.getInstance().setAct(act);
        for (SDKBase sdk : sdks.values()) {
            sdk.onActivityCreate(act);
        }
    }

    public void onActivityDestroy(Activity act) {
        for (SDKBase sdk : sdks.values()) {
            // Only adapters that also implement SDKDestroy are told of the destruction.
            if (sdk instanceof SDKDestroy) {
                ((SDKDestroy) sdk).onActivityDestroy(act);
            }
        }
    }

    public void exit(LoginEventData.Login data) {
        // When no exit adapter is registered for the client id, the game's exit callback gets 0 at
        // once.
        SDKDestroy sdk = DestroySDKs.get().getSDK(SDKWrapper.getInstance().getClientId());
        if (sdk != null) {
            sdk.exit(data);
        } else {
            data.exit.callback(0);
        }
    }

    public void command(LoginEventData.Login data) {
        SDKExtend sdk = ExtendSDKs.get().getSDK(SDKWrapper.getInstance().getClientId());
        if (sdk != null) {
            sdk.command(data);
        } else {
            // When no extend adapter is registered, the game gets -1 with the client id in the
            // message.
            data.extend.callback(-1, "no extend interface for " + SDKWrapper.getInstance().getClientId());
        }
    }
}
