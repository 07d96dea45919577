/*
 * The game's request object for login, switch, exit and command calls. It carries the callbacks
 * through which the adapter or manager answers.
 */
package com.alritra.gamesdk.event.data;

import android.content.Context;

import com.alritra.gamesdk.api.SDKCallBack;

public class LoginEventData {
    public static class Login {
        public Context context;
        public SDKCallBack.Login login;
        public SDKCallBack.Exit exit;
        public String thirdExtendInfo;
        public SDKCallBack.Extend extend;
    }
}
