/*
 * Provides guest login by registering one object under three login keys and forwarding calls to
 * LoginManager: login starts a guest login with the request's context, and switchLogin hands over
 * to switchAlritra, while the lifecycle hooks do nothing.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamesdk.api.AlriTraClientID;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.login.LoginManager;

public class TyGuestSDK implements SDKLogin {
    public static String sdkName = "tyGuest";

    @Override
    public void onApplicationCreate(Application app) {
        // The same instance answers for the tyGuest client id and for the literal keys "tyOld" and
        // "tyId".
        LoginSDKs.get().regist(AlriTraClientID.tyGuest, this);
        LoginSDKs.get().regist("tyOld", this);
        LoginSDKs.get().regist("tyId", this);
    }

    @Override
    public void onActivityCreate(Activity act) {
    }

    @Override
    public void onAttachBaseContext(Context base,Application app){

    }

    @Override
    public void login(LoginEventData.Login data) {
        LoginManager.getInstance().guestLogin(data.context);
    }

    @Override
    public void switchLogin(LoginEventData.Login data) {
        LoginManager.getInstance().switchAlritra();
    }
}
