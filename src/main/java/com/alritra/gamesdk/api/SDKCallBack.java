/*
 * Callback shapes the game implements. SDKCallBacks holds the login, pay and Weixin callbacks,
 * while the exit and extend callbacks travel on LoginEventData.Login.
 */
package com.alritra.gamesdk.api;

/** The game's callbacks; code 0 = done, 1 = cancelled, -1 = failed. */
public interface SDKCallBack {
    interface Login {
        /**
         * On success, msg is the uid as text.
         */
        void callback(int code, String msg);
    }

    interface Pay {
        void callback(int code, String msg);
    }

    interface Exit {
        void callback(int code);
    }

    interface Extend {
        void callback(int code, String msg);
    }

    interface Weixin {
        void callback(int code);
    }
}
