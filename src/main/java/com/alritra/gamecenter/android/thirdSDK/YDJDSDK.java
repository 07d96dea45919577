/*
 * Reaches the YDJD class only through reflection, so this adapter still runs when that class
 * cannot be loaded. initYDJD loads and instantiates it in onActivityCreate. Every other call goes
 * through runYDJDMethod, which returns false when the object is missing or the call throws.
 * Callers use that false result to report failure: login reports a failed login, pay records a
 * cancelled order and exit calls the exit callback with -1. onApplicationCreate also tries to load
 * a native library and registers this object with the pay, login, destroy and extend registries.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;

import com.alritra.gamecenter.android.thirdSDK.manager.DestroySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ExtendSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.AlriTraClientID;
import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.response.OrderInfoResult4WX;
import com.alritra.gamesdk.util.ActionRecord;
import com.alritra.gamesdk.util.SDKLog;

import java.lang.reflect.Method;

public class YDJDSDK extends SDKPayImpl implements SDKLogin, SDKDestroy, SDKExtend {
    private String sdkName = "ydjd";

    /**
     * Both stay null when the class cannot be loaded or instantiated, which turns every
     * runYDJDMethod call into a no-op returning false.
     */
    private Object ydjd = null;
    private Class ydjdClass = null;

    @Override
    protected void onOrderBack(PayEventData.PayData data) {
        OrderInfoResult4WX info = new OrderInfoResult4WX().parse((String) data.obj);
        if (info != null && info.getCode() == 0 && info.orderInfo != null) {
            data.orderInfo = info.orderInfo;
            if (PaySDKs.get().getSDK(data.payType.paytype).equals(this)) {
                pay(data);
            }
        } else {
            DialogFactory.createOneButtonDialog(info.getInfo(), null);
        }
    }

    @Override
    public void onApplicationCreate(Application app) {
        try {
            // Catching UnsatisfiedLinkError as well as Exception lets startup continue when the
            // native library cannot be loaded.
            System.loadLibrary("megjb");
            SDKLog.i("load lib:[megjb]");
        } catch (Exception | UnsatisfiedLinkError ignored) {
            SDKLog.i("libmegjb.so load failed");
        }

        PaySDKs.get().regist(sdkName, this);

        LoginSDKs.get().regist(AlriTraClientID.YDJD, this);

        DestroySDKs.get().regist(AlriTraClientID.YDJD, this);

        ExtendSDKs.get().regist(AlriTraClientID.YDJD, this);
    }

    @Override
    public void onActivityCreate(Activity act) {
        initYDJD();

        // init is looked up with the exact parameter types Activity and String, and receives the
        // app_name string.
        runYDJDMethod("init", new Class[]{Activity.class, String.class}, act, getString("app_name"));
    }

    @Override
    public void login(LoginEventData.Login data) {
        // A null parameter array matches the no-argument login method.
        if (!runYDJDMethod("login", null))
            SDKCallBacks.getIns().loginFailed("ydjd login failed");
    }

    @Override
    public void switchLogin(LoginEventData.Login data) {
        if (!runYDJDMethod("login", null))
            SDKCallBacks.getIns().loginFailed("ydjd login failed");
    }

    @Override
    public void pay(PayEventData.PayData data) {
        // If the reflective pay call fails, the order is cancelled with reason code 0 under the
        // order's own charge type.
        if (!runYDJDMethod("thirdSDKPay", new Class[]{PayEventData.PayData.class}, data))
            ActionRecord.cancelOrder(data.orderInfo.platformOrderId, data.orderInfo.chargeType, "charge failure", 0);
    }

    @Override
    public void onActivityDestroy(Activity act) {
        runYDJDMethod("onDestroy", null);
    }

    @Override
    public void command(LoginEventData.Login data) {
        //Command play extend interface
        runYDJDMethod("extendInterface", new Class<?>[]{String.class, SDKCallBack.Extend.class}, data.thirdExtendInfo, data.extend);
    }

    @Override
    public void exit(LoginEventData.Login... data) {
        if(data != null && data.length > 0) {
            // With an exit request, a failed call answers the callback with -1; with none, the
            // YDJD object is only destroyed.
            if (!runYDJDMethod("exitGame", new Class<?>[]{SDKCallBack.Exit.class}, data[0].exit))
                data[0].exit.callback(-1);
        } else {
            runYDJDMethod("onDestroy", null);
        }
    }

    private boolean runYDJDMethod(String methodName, Class<?>[] param, Object... data) {
        if(ydjd == null || ydjdClass == null)
            return false;

        try {
            // getMethod finds public methods only, inherited ones included, matching the name and
            // the exact parameter types.
            Method method = ydjdClass.getMethod(methodName, param);
            // An exception thrown inside the YDJD method arrives wrapped in
            // InvocationTargetException and is caught below, so it also yields false.
            method.invoke(ydjd, data);
            return true;
        } catch (Exception e) {
            SDKLog.e("ydjd run method:["+methodName+"] failed\n"+e.getLocalizedMessage());
            return false;
        }
    }

    private void initYDJD() {
        String cls = "com.alritra.gamecenter.android.third.YDJD";
        try {
            Class cl = Class.forName(cls);
            ydjd = cl.newInstance();
            ydjdClass = cl;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
