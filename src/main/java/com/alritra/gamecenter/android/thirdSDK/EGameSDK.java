/*
 * Adapts EGame to the SDK manager interfaces. onApplicationCreate registers this object for login,
 * destroy, extend and payment, and each interface call is forwarded to an EGame instance. That
 * instance is created only in onActivityCreate, so login, pay, command and exit depend on that
 * hook having run first.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;

import com.alritra.gamecenter.android.third.EGame;
import com.alritra.gamecenter.android.thirdSDK.manager.DestroySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ExtendSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.android.ThirdPay;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.api.AlriTraClientID;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;

public class EGameSDK extends SDKPayImpl implements SDKLogin, SDKExtend, SDKDestroy {
    private String sdkName = "aigame";

    private EGame egame;

    @Override
    public void onApplicationCreate(Application app) {
        LoginSDKs.get().regist(AlriTraClientID.aigame, this);
        DestroySDKs.get().regist(AlriTraClientID.aigame, this);
        // Payment is registered under the sdkName string, while the other three registries use the
        // aigame client id.
        PaySDKs.get().regist(sdkName, this);
        //if this game has extend interface
        ExtendSDKs.get().regist(AlriTraClientID.aigame, this);
    }

    @Override
    public void onActivityCreate(Activity act) {
        // Pay info for "aigame" carries the app id read from the SDK's string data under
        // aigame_appID.
        ThirdPay.setPayInfo(sdkName, SDKWrapper.getInstance().getStringData("aigame_appID"));

        egame = new EGame();
        egame.init(act);
    }

    @Override
    public void onActivityDestroy(Activity act) {
    }

    @Override
    public void login(LoginEventData.Login data) {
        egame.login();
    }

    @Override
    public void switchLogin(LoginEventData.Login data) {
        // A switch repeats the plain login.
        egame.login();
    }

    @Override
    public void pay(PayEventData.PayData data) {
        egame.thirdSDKPay(data);
    }

    @Override
    public void command(LoginEventData.Login data) {
        egame.showMoreGame();
    }

    @Override
    public void exit(LoginEventData.Login... data) {
        // Only the first argument's exit callback is used; with no arguments nothing happens.
        if(data != null && data.length > 0) {
            egame.exitGame(data[0].exit);
        }
    }

}
