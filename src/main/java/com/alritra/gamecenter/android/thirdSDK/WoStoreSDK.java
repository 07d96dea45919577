/*
 * Adapts WoStore to the pay registry and supplies its extra order parameters. The WoStore object
 * is created in onAttachBaseContext and used from onApplicationCreate on, so the attach step must
 * come first. When an order comes back, onOrderBack parses it, copies the order info onto the
 * request and pays only if the registry maps the request's pay type to this instance.
 * getExtraParamsMap fills a PayAppInfo from configured strings and device details and turns it
 * into a string map.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.alritra.gamecenter.android.third.WoStore;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.response.OrderInfoResult4WX;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.AlriTraUtil;
import com.alritra.gamesdk.util.Util;

import java.util.HashMap;

public class WoStoreSDK extends SDKPayImpl {
    private String sdkName = "liantong.wo";

    private WoStore wostore = null;

    @Override
    public void onApplicationCreate(Application app) {

        // wostore is null until onAttachBaseContext has run, so this line relies on that hook
        // being called earlier.
        wostore.onApplicationCreate(app);

        PaySDKs.get().regist(sdkName, this);
    }

    @Override
    public void onAttachBaseContext(Context base,Application app){
        // The superclass hook runs before WoStore is created and attached.
        super.onAttachBaseContext(base, app);
        wostore = new WoStore();
        wostore.onAttachBaseContext(base, app);
    }

    public void onActivityCreate(Activity act) {
        wostore.init(act);
    }

    @Override
    protected void onOrderBack(PayEventData.PayData data) {
        // data.obj must hold the order response as a String; any other type fails the cast with
        // ClassCastException.
        OrderInfoResult4WX info = new OrderInfoResult4WX().parse((String) data.obj);
        // Success needs a parsed result, code 0 and a non-null orderInfo; any other outcome shows
        // the result's info text in a one-button dialog.
        if (info != null && info.getCode() == 0 && info.orderInfo != null) {
            data.orderInfo = info.orderInfo;
            // The equals check keeps a response for a pay type owned by another registered SDK
            // from being paid through WoStore.
            if (PaySDKs.get().getSDK(data.payType.paytype).equals(this)) {
                pay(data);
            }
        } else {
            DialogFactory.createOneButtonDialog(info.getInfo(), null);
        }
    }

    /**
     * Configured values come from getString keys with the woStore_ prefix; ip, appversion, mac,
     * imei and uid are added from the device and SDK before the object is logged as JSON and
     * converted.
     */
    protected HashMap<String, String> getExtraParamsMap() {
        PayAppInfo appInfo = new PayAppInfo();
        appInfo.appName = getString("woStore_gameName");
        appInfo.appDeveloper = getString("woStore_company");
        appInfo.cpId = getString("woStore_cpId");
        appInfo.woAppId = getString("woStore_appID");
        appInfo.channelId = getString("woStore_channelId");

        HashMap<String, String> map = null;
        if(appInfo != null) {
            appInfo.ip = Util.getLocalIPAddress();
            // The package version code becomes a string, e.g. 12 becomes "12".
            appInfo.appversion = "" + AlriTraUtil.getPackageVersionCode();
            appInfo.mac = AlriTraUtil.getEncryptMac();
            appInfo.imei = AlriTraUtil.getIMEI();
            appInfo.uid = "" + SDKWrapper.getInstance().getUid();

            SDKLog.i("WoStore.appInfo json is =" + new Gson().toJson(appInfo));
            map = Util.toMap(appInfo);
        }
        return map;
    }

    @Override
    public void pay(PayEventData.PayData data) {
        wostore.thirdSDKPay(data);
    }

    /**
     * Plain holder whose public fields feed Util.toMap; imsi, ydmmAppId and ydmmAppKey are not set
     * in this class, and toString leaves out imsi and the two ydmm fields.
     */
    public static class PayAppInfo {

        public String ip;
        public String mac;
        public String appversion;
        public String imei;
        public String appName;//游戏名称
        public String appDeveloper;//游戏厂商（开发者）
        public String imsi;
        public String uid;

        public String cpId;
        public String woAppId;
        public String channelId;

        public String ydmmAppId;
        public String ydmmAppKey;

        @Override
        public String toString() {
            return "PayAppInfo [ip=" + ip + ", mac=" + mac + ", appversion=" + appversion + ", imei=" + imei + ", appName=" + appName + ", appDeveloper=" + appDeveloper
                    + ", cpId=" + cpId + ", uid=" + uid + ", woAppId=" + woAppId + ", channelId=" + channelId + "]";
        }

    }

}
