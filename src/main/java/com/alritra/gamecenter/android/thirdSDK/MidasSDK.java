/*
 * Connects Midas payment to the SDK managers by registering as the pay SDK "midashi" and as a
 * destroy handler. onActivityCreate builds the Midas object with an offer id and app key from the
 * SDK's string data. Pay requests are forwarded to that object, and it cleans up on activity
 * destroy, so pay and onActivityDestroy depend on onActivityCreate having created midas.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;

import com.alritra.gamecenter.android.third.Midas;
import com.alritra.gamecenter.android.thirdSDK.manager.DestroySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.api.AlriTraClientID;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;

public class MidasSDK extends SDKPayImpl implements SDKDestroy {
    private String sdkName = "midashi";

    private Activity _act = null;
    private Midas midas;

    @Override
    public void onApplicationCreate(Application app) {
        PaySDKs.get().regist(sdkName, this);

        DestroySDKs.get().regist(AlriTraClientID.midas, this);
    }

    @Override
    public void onActivityCreate(Activity act) {
        this._act = act;

        String offerId = SDKWrapper.getInstance().getStringData("midas_offerId");
        String appKey = SDKWrapper.getInstance().getStringData("midas_appKey");
        midas = new Midas();
        midas.init(act, offerId, appKey);
    }

    @Override
    public void onActivityDestroy(Activity act) {
        // Forwards the activity's destruction so Midas can release what init set up.
        midas.onDestroy();
    }

    @Override
    public void pay(PayEventData.PayData data) {
        midas.thirdSDKPay(data);
    }

    @Override
    public void exit(LoginEventData.Login... data) {
    }

}
