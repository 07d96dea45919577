/*
 * Optional adapter hook for a free-form command, chosen by the configured client id.
 */
package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.event.data.LoginEventData;

public interface SDKExtend {
    void command(LoginEventData.Login data);
}
