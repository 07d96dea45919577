/*
 * Base of the pay adapters, which works in two steps. startPay posts an order request to the
 * server's /order path with the uid, pay type, diamond id and the pay type's app id. onOrderBack
 * then parses the answer and, when the code is 0 and an order is present, fills data.orderInfo and
 * calls the subclass's pay. The raw answer travels between the two steps in data.obj. A failed
 * request reports -1 to the game's pay callback.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alritra.gamesdk.android.ThirdPay;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.response.OrderInfoResult4WX;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.Util;

import java.util.HashMap;
import java.util.Map;

/** A pay adapter: gets an order from the server, then pays it through its vendor SDK. */
public abstract class SDKPayImpl implements SDKBase {

    @Override
    public void onAttachBaseContext(Context base, Application app) {
    }

    /**
     * Runs the vendor payment for data. It is only called after data.orderInfo has been set from
     * the server's answer.
     */
    public abstract void pay(PayEventData.PayData data);

    public void startPay(final PayEventData.PayData data) {
        String paytype = data.payType.paytype;
        Bundle params = new Bundle();
        params.putString("uid", "" + SDKWrapper.getInstance().getUid());
        params.putString("paytype", paytype);
        params.putString("diamondId", data.diamondId);
        params.putString("appId", ThirdPay.getPayInfo(paytype));
        // Extras are put after the fixed keys, so an extra with the same key, such as "paytype",
        // replaces the fixed value.
        HashMap<String, String> extra = getExtraParamsMap();
        if (extra != null) {
            for (Map.Entry<String, String> e : extra.entrySet()) {
                params.putString(e.getKey(), e.getValue());
            }
        }
        Util.sendMsg(getString("alritra_server_url") + "/order", params, false, new Util.FailureListener() {
            @Override
            public void onComplete(String url, String response) {
                // Keeps the raw answer on data so that onOrderBack, which subclasses may override,
                // can parse it.
                data.obj = response;
                onOrderBack(data);
            }

            @Override
            protected void onFailure(Exception e) {
                SDKLog.e("order request failed", e);
                SDKCallBacks.getIns().payResult(-1, "order request failed");
            }
        }, null);
    }

    protected void onOrderBack(PayEventData.PayData data) {
        OrderInfoResult4WX info = new OrderInfoResult4WX().parse((String) data.obj);
        if (info.getCode() == 0 && info.orderInfo != null) {
            data.orderInfo = info.orderInfo;
            pay(data);
        } else {
            // A refused order is shown in a dialog on the current activity; the pay callback is
            // not called on this path.
            DialogFactory.createOneButtonDialog(info.getInfo(), null);
        }
    }

    /**
     * Hook for extra order parameters; the default null adds none.
     */
    protected HashMap<String, String> getExtraParamsMap() {
        return null;
    }

    protected String getString(String name) {
        return SDKWrapper.getInstance().getStringData(name);
    }
}
