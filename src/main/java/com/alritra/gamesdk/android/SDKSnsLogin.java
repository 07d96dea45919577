/*
 * Sends a login request to a path on the server named by alritra_server_url and turns the JSON
 * answer into the game's login callback. Code 0 stores the answer's uid in SDKWrapper and then
 * calls loginSuccess. Any other code calls loginFailed with the answer's info. A transport failure
 * or an unreadable answer also calls loginFailed, with the exception text. Both sns login and
 * LoginManager's guest login go through serverLogin.
 */
package com.alritra.gamesdk.android;

import android.os.Bundle;

import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.Util;


import org.json.JSONObject;

/** Logs in at the platform's server: the answer's uid goes to the game's login callback. */
public class SDKSnsLogin {
    private static final SDKSnsLogin ins = new SDKSnsLogin();

    public static SDKSnsLogin getIns() {
        return ins;
    }

    public void snsLogin(String snsId) {
        // Without a token an empty string is sent, so the key is still present.
        snsLogin(snsId, "");
    }

    public void snsLogin(String snsId, String token) {
        Bundle params = new Bundle();
        params.putString("snsId", snsId);
        params.putString("token", token);
        serverLogin("/snsLogin", params);
    }

    /** Guest and sns login: sends params to the server path and hands its answer to the game. */
    public void serverLogin(String path, Bundle params) {
        Util.sendMsg(SDKWrapper.getInstance().getStringData("alritra_server_url") + path, params, false, new Util.FailureListener() {
            @Override
            public void onComplete(String url, String response) {
                try {
                    JSONObject o = new JSONObject(response);
                    // A missing code counts as -1, so such an answer fails with its info or with
                    // "login failed".
                    if (o.optInt("code", -1) == 0) {
                        long uid = o.getLong("uid");
                        // The uid is stored before the callback, so the game's handler and later
                        // order requests that send getUid already see it.
                        SDKWrapper.getInstance().setUid(uid);
                        SDKCallBacks.getIns().loginSuccess(uid);
                    } else {
                        SDKCallBacks.getIns().loginFailed(o.optString("info", "login failed"));
                    }
                } catch (Exception e) {
                    // Also covers a code-0 answer without a numeric uid, because getLong throws in
                    // that case.
                    failed(e);
                }
            }

            @Override
            protected void onFailure(Exception e) {
                failed(e);
            }
        }, null);
    }

    private void failed(Exception e) {
        SDKLog.e("login failed", e);
        SDKCallBacks.getIns().loginFailed("login failed: " + e);
    }
}
