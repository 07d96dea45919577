/*
 * Registers YiPay as the pay SDK "yisdkpay" and as a destroy handler, and in onAttachBaseContext
 * asks ThirdSDKManager to load four more SDKs alongside it. The YiPay object is created in
 * onApplicationCreate and must exist before onActivityCreate, pay and onActivityDestroy reach it.
 * Activity destroy uninitialises the payment library.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alritra.gamecenter.android.third.YiPay;
import com.alritra.gamecenter.android.thirdSDK.manager.DestroySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.api.AlriTraClientID;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;

public class YiPaySDK extends SDKPayImpl implements SDKDestroy{
    private String sdkName = "yisdkpay";

    private YiPay yipay = null;

    @Override
    public void onAttachBaseContext(Context base,Application app){

        // The superclass hook runs before the extra SDKs are loaded with the same base context and
        // application.
        super.onAttachBaseContext(base, app);

        // The aigame, woStore, YDJD and weakChinaMobile SDKs are loaded here, so they are present
        // whenever this SDK is.
        ThirdSDKManager.getIns().loadSDK(base, app, AlriTraClientID.aigame);
        ThirdSDKManager.getIns().loadSDK(base, app, AlriTraClientID.woStore);
        ThirdSDKManager.getIns().loadSDK(base, app, AlriTraClientID.YDJD);
        ThirdSDKManager.getIns().loadSDK(base, app, AlriTraClientID.weakChinaMobile);
    }

    @Override
    public void onApplicationCreate(Application app) {
        yipay = new YiPay();
        yipay.onApplicationCreate(app);

        PaySDKs.get().regist(sdkName, this);

        // Destroy is registered under the yisdkpay4 client id, while payment uses the string name.
        DestroySDKs.get().regist(AlriTraClientID.yisdkpay4, this);
    }

    @Override
    public void onActivityCreate(Activity act) {
        yipay.init(act);
    }

    @Override
    public void pay(PayEventData.PayData data) {
        yipay.thirdSDKPay(data);
    }

    @Override
    public void onActivityDestroy(Activity act) {
        yipay.exitGameWithoutUI();
    }

    @Override
    public void exit(LoginEventData.Login... data) {
    }
}
