/*
 * One process-wide registry of pay adapters; PayManager looks them up by the payment's pay type.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKPayImpl;

public class PaySDKs extends SDKs<SDKPayImpl> {
    private static final PaySDKs ins = new PaySDKs();

    public static PaySDKs get() {
        return ins;
    }
}
