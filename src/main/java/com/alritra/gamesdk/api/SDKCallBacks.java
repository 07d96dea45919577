/*
 * One shared holder of the game's login, pay and Weixin callbacks; each report method does nothing
 * while its callback is unset. Login results become codes: success is 0 with the uid as text,
 * cancel is 1, and failure is -1 with the given message.
 */
package com.alritra.gamesdk.api;

/** The callbacks the game has set; a callback not set is skipped. */
public class SDKCallBacks {
    private static final SDKCallBacks ins = new SDKCallBacks();
    private SDKCallBack.Login login;
    private SDKCallBack.Pay pay;
    private SDKCallBack.Weixin weixin;

    public static SDKCallBacks getIns() {
        return ins;
    }

    public void setLoginCallBack(SDKCallBack.Login login) {
        this.login = login;
    }

    public void setPayCallBack(SDKCallBack.Pay pay) {
        this.pay = pay;
    }

    public void setWeixinCallBack(SDKCallBack.Weixin weixin) {
        this.weixin = weixin;
    }

    /**
     * Returns null until setPayCallBack has been called.
     */
    public SDKCallBack.Pay getPayCallBack() {
        return pay;
    }

    public void payResult(int code, String msg) {
        if (pay != null) pay.callback(code, msg);
    }

    public void loginSuccess(long uid) {
        // For uid 1234 the login callback receives (0, "1234").
        login(0, String.valueOf(uid));
    }

    public void loginCancel() {
        login(1, "login cancelled");
    }

    public void loginFailed(String msg) {
        login(-1, msg);
    }

    public void onWeixinCallback(int code) {
        if (weixin != null) weixin.callback(code);
    }

    private void login(int code, String msg) {
        if (login != null) login.callback(code, msg);
    }
}
