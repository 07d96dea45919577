/*
 * Drives the game's login, WeChat share and help-pay paths under Robolectric, and checks what
 * reaches the game and what is sent to WeChat. Requests the game sends to WeChat are read back
 * from WXAPIFactory.sent by position, so an index counts the sends made since start. WeChat's
 * answers are replayed by encoding a BaseResp into intent extras and launching WXEntryActivity
 * with them. Login answers land in the login list as "code:text", such as "0:<uid>" or "1:login
 * cancelled", and share answers land in the weixin list. Tests configured with GameTest.WithWeChat
 * run with WeChat present; the others run without it.
 */
package com.alritra.doudizhu.maintu;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.alritra.doudizhu.maintu.wxapi.WXEntryActivity;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.WeixinShareData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.pay.PayManager;
import com.alritra.standin.StandInServer;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.*;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginWeixinTest extends GameTest {
    /**
     * Each login call gets a fresh event whose context is the application, not the activity.
     */
    private LoginEventData.Login data() {
        LoginEventData.Login d = new LoginEventData.Login();
        d.context = RuntimeEnvironment.getApplication();
        return d;
    }

    /**
     * Plays WeChat's callback: the answer is written with toBundle, and WXEntryActivity is built
     * with those extras. setup() takes it through create and resume, so the answer is handled
     * before this returns.
     */
    private static void answer(BaseResp r) {
        Bundle b = new Bundle();
        r.toBundle(b);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(b)).setup();
    }

    /**
     * The state must echo the one in the game's sign-in request; the refused-token test shows that
     * a mismatched state gives no login answer.
     */
    private static void auth(int err, String code, String state) {
        SendAuth.Resp r = new SendAuth.Resp();
        r.errCode = err;
        r.code = code;
        r.state = state;
        answer(r);
    }

    /**
     * Throws ClassCastException if the i-th recorded send was not a sign-in request.
     */
    private static SendAuth.Req authReq(int i) {
        return (SendAuth.Req) WXAPIFactory.sent.get(i);
    }

    private static SendMessageToWX.Req shared(int i) {
        return (SendMessageToWX.Req) WXAPIFactory.sent.get(i);
    }

    /**
     * Decodes the i-th share's thumbnail bytes to read its pixel width.
     */
    private static int thumbWidth(int i) {
        byte[] t = shared(i).message.thumbData;
        return BitmapFactory.decodeByteArray(t, 0, t.length).getWidth();
    }

    /**
     * Writes a blank size-by-size PNG to the cache dir and returns its path. The size is in the
     * file name, so png(100) and png(60) don't overwrite each other.
     */
    private static String png(int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + size + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    private SharedPreferences prefs() {
        return act.getSharedPreferences(act.getPackageName(), 0);
    }

    /**
     * The refresh token is kept under "<clientId>_refresh_token" in prefs named after the package;
     * "" means none is saved.
     */
    private String savedToken() {
        return prefs().getString(SDKWrapper.getInstance().getClientId() + "_refresh_token", "");
    }

    /**
     * Three logins by the guest-style names all give the same uid, the install's, while
     * switchLogin gives a new "0:" uid. Waiting for 3 answers after the two extra calls covers
     * both of them.
     */
    @Test
    public void guestLoginKeepsTheInstallsUidAndSwitchLoginMakesANewGuest() {
        start("");
        LoginManager.getInstance().login("tyGuest", data());
        await(login, 1);
        LoginManager.getInstance().login("tyOld", data());
        LoginManager.getInstance().login("tyId", data());
        await(login, 3);
        LoginManager.getInstance().switchLogin(data());
        await(login, 4);
        String uid = login.get(0);
        assertTrue(uid.startsWith("0:"));
        assertEquals(List.of(uid, uid, uid), login.subList(0, 3));
        assertTrue(login.get(3).startsWith("0:"));
        assertNotEquals(uid, login.get(3));
    }

    /**
     * The first Weixin login sends one sign-in request with scope snsapi_userinfo and, once
     * answered, saves a refresh token. The second login ends without another WeChat request (sent
     * stays at 1), gives the same uid and replaces the saved token.
     */
    @Test
    @Config(application = GameTest.WithWeChat.class)
    public void weixinLoginExchangesTheCodeAndTheNextLoginUsesTheRefreshToken() {
        start("");
        LoginManager.getInstance().login("Weixin", data());
        SendAuth.Req req = authReq(0);
        assertEquals("snsapi_userinfo", req.scope);
        auth(BaseResp.ErrCode.ERR_OK, "c" + System.nanoTime(), req.state);
        await(login, 1);
        assertTrue(login.get(0).startsWith("0:"));
        String token = savedToken();
        assertFalse(token.isEmpty());
        LoginManager.getInstance().login("Weixin", data());
        await(login, 2);
        assertEquals(login.get(0), login.get(1));
        assertEquals(1, WXAPIFactory.sent.size());
        assertNotEquals(token, savedToken());
    }

    @Test
    @Config(application = GameTest.WithWeChat.class)
    public void weixinLoginRefusedTokenCancelDenialErrcodeAndAStrangeState() {
        start("");
        // The seeded token "refused" makes the refresh fail, so the login falls back to a WeChat
        // sign-in request; hence the wait is on sent, not on login.
        prefs().edit().putString(SDKWrapper.getInstance().getClientId() + "_refresh_token", "refused").commit();
        LoginManager.getInstance().login("Weixin", data());
        await(WXAPIFactory.sent, 1);
        String state = authReq(0).state;
        // Four answers give three login results. Cancel and denial each give "1:login cancelled",
        // the mismatched state gives none, and an empty code with the right state gives
        // "-1:invalid code".
        auth(BaseResp.ErrCode.ERR_USER_CANCEL, null, state);
        auth(BaseResp.ErrCode.ERR_AUTH_DENIED, null, state);
        auth(BaseResp.ErrCode.ERR_OK, "c1", state + "x");
        auth(BaseResp.ErrCode.ERR_OK, "", state);
        await(login, 3);
        assertEquals(List.of("1:login cancelled", "1:login cancelled", "-1:invalid code"), login);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("微信登录重复回调")));
        // The later sign-in request carries a new state, not the one answered above.
        LoginManager.getInstance().login("Weixin", data());
        await(WXAPIFactory.sent, 2);
        assertNotEquals(state, authReq(1).state);
    }

    /**
     * Stopping StandInServer after the request makes the code exchange fail with ConnectException.
     * A later login with a saved token fails the same way and does not fall back to WeChat, since
     * sent stays at 1.
     */
    @Test
    @Config(application = GameTest.WithWeChat.class)
    public void weixinLoginFailsWhenTheTokenServerCannotBeReached() {
        start("");
        LoginManager.getInstance().login("Weixin", data());
        StandInServer.stop();
        auth(BaseResp.ErrCode.ERR_OK, "c" + System.nanoTime(), authReq(0).state);
        await(login, 1);
        prefs().edit().putString(SDKWrapper.getInstance().getClientId() + "_refresh_token", "saved").commit();
        LoginManager.getInstance().login("Weixin", data());
        await(login, 2);
        assertTrue(login.stream().allMatch(l -> l.startsWith("-1:login failed: java.net.ConnectException")));
        assertEquals(1, WXAPIFactory.sent.size());
    }

    @Test
    @Config(application = GameTest.WithWeChat.class)
    public void shareSendsAWebPageAndAPictureAndTheAnswerReachesTheGame() throws Exception {
        start("");
        // The same UrlData is posted twice. First it carries a drawable thumbnail and the default
        // type, which shares to the timeline; then it carries picRes 0, a PNG file path and type
        // 1, which shares to a session.
        WeixinShareData.UrlData u = new WeixinShareData.UrlData();
        u.title = "t";
        u.des = "d";
        u.url = "http://x";
        u.picRes = android.R.drawable.ic_menu_share;
        EventBus.post("WEIXIN_SHARE_URL", u);
        u.picRes = 0;
        u.picResPath = png(100);
        u.type = 1;
        EventBus.post("WEIXIN_SHARE_URL", u);
        WeixinShareData.PicData p = new WeixinShareData.PicData();
        p.path = png(60);
        EventBus.post("WEIXIN_SHARE_PICTURE", p);
        assertEquals(3, WXAPIFactory.sent.size());
        SendMessageToWX.Req r = shared(0);
        assertEquals("t", r.message.title);
        assertEquals("d", r.message.description);
        assertEquals("http://x", ((WXWebpageObject) r.message.mediaObject).webpageUrl);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, r.scene);
        assertEquals(SendMessageToWX.Req.WXSceneSession, shared(1).scene);
        assertTrue(shared(2).message.mediaObject instanceof WXImageObject);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, shared(2).scene);
        // Every thumbnail is scaled to at most 48 px wide, even the one made from the 100-px PNG.
        for (int i = 0; i < 3; i++) assertTrue(thumbWidth(i) <= 48);
        // A new Resp has errCode 0, so the first answer is a success; the weixin list records each
        // errCode as text, "0" then "-2".
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        answer(resp);
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(resp);
        assertEquals("微信分享取消", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("0", "-2"), weixin);
    }

    @Test
    @Config(application = GameTest.WithWeChat.class)
    public void shareWithoutAThumbnailOnlyToasts() {
        start("");
        // An empty UrlData has no picture resource or path, so no thumbnail can be made and
        // nothing is sent.
        EventBus.post("WEIXIN_SHARE_URL", new WeixinShareData.UrlData());
        assertEquals("提取缩略图失败，分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(WXAPIFactory.sent.isEmpty());
    }

    /**
     * Without the WithWeChat config the game finds no WeChat client and only toasts.
     */
    @Test
    public void shareWithoutWeChatOnlyToasts() throws Exception {
        start("");
        WeixinShareData.PicData p = new WeixinShareData.PicData();
        p.path = png(60);
        EventBus.post("WEIXIN_SHARE_PICTURE", p);
        assertEquals("没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(WXAPIFactory.sent.isEmpty());
    }

    /**
     * Paying with "weixin" makes an order with that paytype and then sends a webpage share, not a
     * pay request, to a WeChat session.
     */
    @Test
    @Config(application = GameTest.WithWeChat.class)
    public void helpPaySendsAPayForMePageToAWeChatSession() {
        start("");
        PayManager.getIns().pay(payData("weixin", "D60"));
        await(WXAPIFactory.sent, 1);
        assertEquals("weixin", StandInServer.lastOrderRequest().get("paytype"));
        SendMessageToWX.Req r = shared(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, r.scene);
        assertEquals("帮我付个帐", r.message.title);
        assertTrue(r.message.mediaObject instanceof WXWebpageObject);
    }
}
