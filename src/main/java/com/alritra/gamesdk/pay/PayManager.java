/*
 * Hands a payment to the SDKPayImpl registered in PaySDKs under its pay type; that adapter then
 * runs the order and vendor steps. An unknown pay type reports -1 to the game's pay callback.
 * autoPayAgain offers a retry through a one-button dialog whose click restarts the whole flow with
 * the same data.
 */
package com.alritra.gamesdk.pay;

import android.content.DialogInterface;

import com.alritra.gamecenter.android.thirdSDK.SDKPayImpl;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.event.data.PayEventData;

/** Pays through the adapter of the pay type. */
public class PayManager {
    private static final PayManager ins = new PayManager();

    public static PayManager getIns() {
        return ins;
    }

    public void pay(PayEventData.PayData data) {
        SDKPayImpl sdk = PaySDKs.get().getSDK(data.payType.paytype);
        if (sdk != null) {
            sdk.startPay(data);
            return;
        }
        SDKCallBacks.getIns().payResult(-1, "unknown paytype: " + data.payType.paytype);
    }

    /** Shows msg; its button pays again. */
    public void autoPayAgain(final PayEventData.PayData data, String msg) {
        DialogFactory.createOneButtonDialog(msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The retry sends a new order request, and data.obj is replaced when its answer
                // arrives.
                pay(data);
            }
        });
    }
}
