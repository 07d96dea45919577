/*
 * One process-wide registry of command adapters; ThirdSDKManager looks them up by the current
 * client id.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKExtend;

public class ExtendSDKs extends SDKs<SDKExtend> {
    private static final ExtendSDKs ins = new ExtendSDKs();

    public static ExtendSDKs get() {
        return ins;
    }
}
