/*
 * Polls the server's /queryOrder for one order. queryOrderStatus records the start time and
 * schedules a request 2 s later. Each unpaid, unreadable or failed answer schedules another
 * request until maxtime has passed since the start. Status 1 reports success, with the order's
 * diamondId, to the game's pay callback. On time-out the listener takes over if one is set;
 * otherwise the game gets -1. Set maxtime and the listener before starting, because next reads
 * them after every answer.
 */
package com.alritra.gamesdk.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;

import org.json.JSONObject;

/** Asks the server every 2 s whether an order is paid, until it is or the max time has passed. */
public class QueryOrder {
    public interface OrderListener {
        void onTimeOut(PayEventData.PayData data);
    }

    private static final long INTERVAL = 2000;
    /**
     * Runs the delayed requests on the main looper and is also passed to Util.sendMsg.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * With this default and a 2000 ms interval, at most about 15 requests are made, and fewer if
     * answers are slow.
     */
    private long maxtime = 30000;
    private OrderListener listener;
    private long start;

    public void setMaxtime(long ms) {
        maxtime = ms;
    }

    public void setOrderListener(OrderListener l) {
        listener = l;
    }

    public void queryOrderStatus(PayEventData.PayData data) {
        start = SystemClock.uptimeMillis();
        askLater(data);
    }

    private void askLater(final PayEventData.PayData data) {
        handler.postDelayed(() -> {
            Bundle params = new Bundle();
            // data.orderInfo must already be set, as SDKPayImpl ensures before calling pay.
            params.putString("platformOrderId", data.orderInfo.platformOrderId);
            Util.sendMsg(SDKWrapper.getInstance().getStringData("alritra_server_url") + "/queryOrder", params, false, new Util.FailureListener() {
                @Override
                public void onComplete(String url, String response) {
                    // An unreadable answer keeps status 0 and is polled again like an unpaid
                    // order.
                    int status = 0;
                    try {
                        status = new JSONObject(response).optInt("status");
                    } catch (Exception e) {
                        SDKLog.e("bad queryOrder answer: " + response);
                    }
                    if (status == 1) SDKCallBacks.getIns().payResult(0, data.orderInfo.diamondId);
                    else next(data);
                }

                @Override
                protected void onFailure(Exception e) {
                    next(data);
                }
            }, handler);
        }, INTERVAL);
    }

    private void next(PayEventData.PayData data) {
        // Elapsed time is measured from queryOrderStatus, not from the last request.
        if (SystemClock.uptimeMillis() - start < maxtime) {
            askLater(data);
        } else if (listener != null) {
            listener.onTimeOut(data);
        } else {
            SDKCallBacks.getIns().payResult(-1, "order not paid in time");
        }
    }
}
