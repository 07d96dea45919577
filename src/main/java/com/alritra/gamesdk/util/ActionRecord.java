package com.alritra.gamesdk.util;

import android.os.Bundle;

import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;

/** Ends an unpaid order. */
public class ActionRecord {
    /** Tells the server and the game: flag 1 = cancelled (1, msg), else failed (-1, msg). */
    public static void cancelOrder(String orderId, String paytype, String msg, int flag) {
        Bundle params = new Bundle();
        params.putString("platformOrderId", orderId);
        params.putString("paytype", paytype);
        params.putString("msg", msg);
        params.putString("flag", String.valueOf(flag));
        Util.sendMsg(SDKWrapper.getInstance().getStringData("alritra_server_url") + "/cancelOrder", params, false, null, null);
        SDKCallBacks.getIns().payResult(flag == 1 ? 1 : -1, msg);
    }
}
