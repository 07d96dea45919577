/*
 * These are the lifecycle hooks every loaded adapter receives: attach first, then application
 * create, then each activity create.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface SDKBase {
    void onAttachBaseContext(Context base, Application app);

    void onApplicationCreate(Application app);

    void onActivityCreate(Activity act);
}
