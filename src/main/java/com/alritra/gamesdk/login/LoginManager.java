/*
 * Picks a login adapter from LoginSDKs: the requested type, or the name forced by
 * alritra_force_login. It remembers the adapter last found so that switchLogin reuses it. Guest
 * login needs no adapter: a random id kept in private preferences is sent to the server's
 * /guestLogin, and the answer reaches the game through SDKSnsLogin. switchAlritra discards that id
 * so the next guest login creates a new one.
 */
package com.alritra.gamesdk.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alritra.gamecenter.android.thirdSDK.SDKLogin;
import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.LoginEventData;

import java.util.UUID;

/** Login through the adapter of a login type, and the platform's guest login. */
public class LoginManager {
    private static final LoginManager ins = new LoginManager();
    private static final String PREFS = "alritra_guest", GUEST_ID = "guestId";
    /**
     * The adapter from the last successful lookup; null until login finds one.
     */
    private SDKLogin sdk;

    public static LoginManager getInstance() {
        return ins;
    }

    public void login(String type, LoginEventData.Login data) {
        String force = SDKWrapper.getInstance().getForceLoginSDKName();
        // With the force setting "Weixin", login("tyGuest", …) still uses the Weixin adapter.
        String name = TextUtils.isEmpty(force) ? type : force;
        SDKLogin s = LoginSDKs.get().getSDK(name);
        if (s == null) {
            SDKCallBacks.getIns().loginFailed("no login sdk: " + name);
            return;
        }
        // Stored only when the lookup succeeds, so a failed lookup leaves the previous adapter in
        // place for switchLogin.
        sdk = s;
        s.login(data);
    }

    public void switchLogin(LoginEventData.Login data) {
        if (sdk == null) {
            SDKCallBacks.getIns().loginFailed("not logged in");
        } else {
            sdk.switchLogin(data);
        }
    }

    public void guestLogin(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(GUEST_ID, null);
        // The first run creates and stores the id; later runs reuse it, so the server keeps seeing
        // the same guest.
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(GUEST_ID, id).apply();
        }
        Bundle params = new Bundle();
        params.putString("guestId", id);
        SDKSnsLogin.getIns().serverLogin("/guestLogin", params);
    }

    /** Forgets this install's guest and logs in as a new one. */
    public void switchAlritra() {
        Context app = SDKWrapper.getInstance().getApp();
        // Removing the id makes the following guestLogin generate a fresh UUID.
        app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(GUEST_ID).apply();
        SDKWrapper.getInstance().setUid(0);
        guestLogin(app);
    }
}
