/*
 * Optional adapter hooks, reached through ThirdSDKManager when the activity is destroyed and when
 * the game exits.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;

import com.alritra.gamesdk.event.data.LoginEventData;

public interface SDKDestroy {
    void onActivityDestroy(Activity act);

    void exit(LoginEventData.Login... data);
}
