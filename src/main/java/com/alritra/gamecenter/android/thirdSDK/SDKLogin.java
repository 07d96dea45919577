/*
 * A lifecycle adapter that can also log in and switch accounts; LoginManager picks it by name.
 */
package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.event.data.LoginEventData;

public interface SDKLogin extends SDKBase {
    void login(LoginEventData.Login data);

    void switchLogin(LoginEventData.Login data);
}
