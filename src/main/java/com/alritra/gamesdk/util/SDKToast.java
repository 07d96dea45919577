package com.alritra.gamesdk.util;

import android.os.Handler;
import android.os.Looper;

import com.alritra.gamesdk.api.SDKWrapper;

/** Toasts on the main thread. */
public class SDKToast {
    public static void Toast(String msg) {
        Toast(msg, android.widget.Toast.LENGTH_SHORT);
    }

    public static void Toast(final String msg, final int duration) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(SDKWrapper.getInstance().getApp(), msg, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
