/*
 * One process-wide registry of login adapters; LoginManager looks them up by login type or by the
 * forced name.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKLogin;

public class LoginSDKs extends SDKs<SDKLogin> {
    private static final LoginSDKs ins = new LoginSDKs();

    public static LoginSDKs get() {
        return ins;
    }
}
