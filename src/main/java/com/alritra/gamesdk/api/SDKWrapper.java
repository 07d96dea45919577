/*
 * One shared holder of the application, the current activity and the logged-in uid, plus readers
 * for the app's string-resource settings. ThirdSDKManager sets the application while loading
 * adapters and sets the activity on each activity create. Login code sets the uid. The setting
 * readers need the application to be set first.
 */
package com.alritra.gamesdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.alritra.gamesdk.model.PhoneInfo;
import com.alritra.gamesdk.util.ResourceUtil;

/** The app, the activity, the logged-in uid and the settings. */
public class SDKWrapper {
    private static final SDKWrapper ins = new SDKWrapper();
    private Application app;
    private Activity act;
    /**
     * Stays 0 until a server login succeeds; switchAlritra resets it to 0.
     */
    private long uid;

    public static SDKWrapper getInstance() {
        return ins;
    }

    public void setApp(Application app) {
        this.app = app;
    }

    public Application getApp() {
        return app;
    }

    public void setAct(Activity act) {
        this.act = act;
    }

    public Activity getAct() {
        return act;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    /**
     * A missing resource reads as "", which is what ResourceUtil returns for it.
     */
    public String getStringData(String name) {
        return ResourceUtil.getString(app, name);
    }

    public String getClientId() {
        return getStringData("alritra_client_id");
    }

    /**
     * When non-empty, LoginManager uses this adapter name instead of the requested login type.
     */
    public String getForceLoginSDKName() {
        return getStringData("alritra_force_login");
    }

    public PhoneInfo getPhoneInfo() {
        return new PhoneInfo(app);
    }

    public String getMobile() {
        try {
            String n = ((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            // A null or refused number becomes "", so this never returns null.
            return n == null ? "" : n;
        } catch (Exception e) {
            return "";
        }
    }
}
