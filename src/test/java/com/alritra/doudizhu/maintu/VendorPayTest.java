/*
 * Runs each vendor pay adapter (EGame, Midas, WoStore, YDJD) through PayManager against
 * StandInServer and the vendor SDK classes, whose public statics set the answer and record the
 * call. The pay list holds the game's answer as "code:text". StandInServer records each order and,
 * for an unpaid end, the cancel it was told of with a flag. The argument to start selects the
 * phone's carrier.
 */
package com.alritra.doudizhu.maintu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import com.alritra.gamecenter.android.third.EGameAll;
import com.alritra.gamecenter.android.thirdSDK.manager.*;
import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.pay.PayManager;
import com.alritra.standin.StandInServer;
import com.tencent.midas.api.APMidasPayAPI;
import com.unicom.dcLoader.Utils;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VendorPayTest extends GameTest {
    /** Pays D60; once the server has made the order, marks it paid and lets the game poll for it. */
    private void paid(String paytype) {
        // The order is made off this thread, so this spins for up to 10 s until the last order id
        // changes. It then marks the order paid and advances 6 s so the game's poll finds it. The
        // pay list must start empty, because the answer must be exactly "0:D60".
        String before = StandInServer.lastOrderId();
        PayManager.getIns().pay(payData(paytype, "D60"));
        for (long end = System.currentTimeMillis() + 10000; Objects.equals(before, StandInServer.lastOrderId())
                && System.currentTimeMillis() < end; ) Thread.yield();
        StandInServer.setPaid(StandInServer.lastOrderId());
        passTime(6000);
        assertEquals(List.of("0:D60"), pay);
    }

    /** Pays D60 unpaid: the game's answer and the flag the server was told of the order's end. */
    private String unpaid(String paytype) {
        // n counts the earlier cancels, so this payment's cancel is at index n; for example, a
        // failed EGame pay returns "-1:errCode=-1 flag 0".
        int n = StandInServer.cancels().size();
        pay.clear();
        PayManager.getIns().pay(payData(paytype, "D60"));
        await(pay, 1);
        await(StandInServer.cancels(), n + 1);
        Map<String, String> c = StandInServer.cancels().get(n);
        assertEquals(StandInServer.lastOrderId(), c.get("platformOrderId"));
        assertEquals(paytype, c.get("paytype"));
        return pay.get(0) + " flag " + c.get("flag");
    }

    @Test
    public void egamePaysTheOrderOnATelecomSim() {
        start(CHINA_TELECOM);
        // result 0 makes EgamePay call paySuccess; for D60 the adapter passes toolsPrice "6" and
        // the order id as cpParams.
        EgamePay.result = 0;
        paid("aigame");
        assertEquals(Map.of("toolsPrice", "6", "cpParams", StandInServer.lastOrderId()), EgamePay.lastParams);
    }

    @Test
    public void egameFailuresAndCancelEndTheOrderAndOtherSimsOnlyToast() {
        start(CHINA_TELECOM);
        assertEquals("-1:errCode=-1 flag 0", unpaid("aigame"));
        // The statics keep their values between calls, so this errorCode also stands for the next
        // call; setting result 2 then turns the answer into a cancel with flag 1.
        EgamePay.errorCode = -207;
        assertEquals("-1:errCode=-207 flag 2", unpaid("aigame"));
        EgamePay.result = 2;
        assertEquals("1:cancel pay flag 1", unpaid("aigame"));

        // After a restart on a China Mobile phone the adapter only toasts: no pay answer comes and
        // EgamePay is never called, so the wait is on the shown toasts.
        start(CHINA_MOBILE);
        EgamePay.lastParams = null;
        pay.clear();
        List<?> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        int n = toasts.size();
        PayManager.getIns().pay(payData("aigame", "D60"));
        await(toasts, n + 1);
        assertEquals("非电信手机", ShadowToast.getTextOfLatestToast());
        assertNull(EgamePay.lastParams);
        assertEquals(List.of(), pay);
    }

    @Test
    public void egameLoginWritesItsAppIdToTheConfigLog() throws Exception {
        start(CHINA_TELECOM);
        LoginManager.getInstance().login("aigame", game(null));
        String log = new String(Files.readAllBytes(new File(act.getFilesDir(), "config.log").toPath()), "UTF-8");
        assertTrue(log, log.contains("{aigame_appId:5000001}"));
    }

    @Test
    public void egameAndEGameAllShowMoreGamesAndAnswerExit() {
        start(CHINA_TELECOM);
        // The count rises by two, once for the adapter's command and once for
        // EGameAll.showMoreGame; both exits answer 0.
        int shown = EgamePay.moreGameShown;
        ExtendSDKs.get().getSDK("aigame").command(game(null));
        DestroySDKs.get().getSDK("aigame").exit(game(null));
        EGameAll all = new EGameAll();
        all.showMoreGame();
        all.exitGame(c -> answers.add("all exit " + c));
        assertEquals(shown + 2, EgamePay.moreGameShown);
        assertEquals(List.of("exit 0", "all exit 0"), answers);
    }

    @Test
    public void midasLaunchesPayWithTheSignedGoodsOfTheOrder() throws Exception {
        start(CHINA_MOBILE);
        APMidasPayAPI.resultCode = 0;
        APMidasPayAPI.payState = 0;
        paid("midashi");
        assertEquals("1450000001", APMidasPayAPI.lastRequest.offerId);
        assertEquals("" + SDKWrapper.getInstance().getUid(), APMidasPayAPI.lastRequest.openId);
        Map<String, String> p = new HashMap<>();
        // prodcutId is a query string; each pair is split at its first '=', so a value may itself
        // hold '='.
        for (String kv : APMidasPayAPI.lastRequest.prodcutId.split("&")) p.put(kv.split("=")[0], kv.substring(kv.indexOf('=') + 1));
        assertEquals(StandInServer.lastOrderId(), p.get("app_metadata"));
        // The expected sig is the SHA-1 of the four values plus the key "midaskey0001", sorted and
        // joined, written as 40 zero-padded hex digits.
        String[] parts = {p.get("payitem"), p.get("appmode"), p.get("goodsmeta"), p.get("app_metadata"), "midaskey0001"};
        Arrays.sort(parts);
        byte[] sha = MessageDigest.getInstance("SHA-1").digest(String.join("", parts).getBytes());
        assertEquals(String.format("%040x", new BigInteger(1, sha)), p.get("sig"));
    }

    @Test
    public void midasAnswerCodesReachTheGameAsWritten() {
        start(CHINA_MOBILE);
        // Each row holds resultCode, payState and the expected answer code. Only 0/1 and 2/0 give
        // 1, and every other pair gives -1. None gives 0, since unpaid never marks the order paid.
        int[][] rows = {{-1, 0, -1}, {0, 2, -1}, {0, 1, 1}, {0, -1, -1}, {0, 5, -1}, {2, 0, 1}, {100, 0, -1},
                {3, 0, -1}, {1016, 0, -1}, {7, 0, -1}};
        for (int[] r : rows) {
            APMidasPayAPI.resultCode = r[0];
            APMidasPayAPI.payState = r[1];
            assertEquals(r[0] + "/" + r[1], "" + r[2], unpaid("midashi").split(":")[0]);
        }
        // needLogin skips the pay answer and calls MidasPayNeedLogin, which ends the payment with
        // a fixed -1 message and flag 0.
        APMidasPayAPI.needLogin = true;
        assertEquals("-1:登录态失效 flag 0", unpaid("midashi"));
    }

    @Test
    public void woStorePaysOnlineFromTheOrdersChargeData() {
        start(CHINA_UNICOM);
        // Flag 1 makes the payment succeed. The adapter passes paycode "001", month type "1" and
        // the order id prefixed with ten zeros, and the order request carried cpId.
        Utils.flag = 1;
        paid("liantong.wo");
        assertEquals("001", Utils.lastPaycode);
        assertEquals("1", Utils.lastMonthType);
        assertEquals("0000000000" + StandInServer.lastOrderId(), Utils.lastOrder);
        assertEquals("86000001", StandInServer.lastOrderRequest().get("cpId"));
    }

    @Test
    public void woStoreFailureAndCancelEndTheOrder() {
        start(CHINA_UNICOM);
        assertEquals("-1:pay failed flag 0", unpaid("liantong.wo"));
        Utils.flag = 3;
        assertEquals("1:cancelled flag 1", unpaid("liantong.wo"));
    }

    @Test
    public void ydjdLogsInTheSignedInChinaMobileUserOnly() {
        // With no signed-in user the YDJD login gives no answer, even after 1 s.
        start(CHINA_MOBILE);
        LoginManager.getInstance().login("YDJD", game(null));
        passTime(1000);
        assertEquals(List.of(), login);

        // start runs again so that initialization sees user "u1". The login then answers with the
        // game's uid, and an sns login as "gamejd:u1" gives the same uid.
        GameInterface.user = "u1";
        start(CHINA_MOBILE);
        LoginManager.getInstance().login("YDJD", game(null));
        await(login, 1);
        assertEquals("0:" + SDKWrapper.getInstance().getUid(), login.get(0));
        SDKSnsLogin.getIns().snsLogin("gamejd:u1");
        await(login, 2);
        assertEquals(login.get(0), login.get(1));
    }

    @Test
    public void ydjdBillsTheOrdersCodeWithItsOrderId() {
        start(CHINA_MOBILE);
        // billingResult 1 pays; the billing call gets index "001" and the order id prefixed with
        // "XX".
        GameInterface.billingResult = 1;
        paid("ydjd");
        assertEquals("001", GameInterface.lastBillingIndex);
        assertEquals("XX" + StandInServer.lastOrderId(), GameInterface.lastBillingOrderId);
    }

    @Test
    public void ydjdBillingFailureAndCancelEndTheOrder() {
        start(CHINA_MOBILE);
        // The default billingResult 2 fails with flag 0; 3 cancels with flag 1.
        assertEquals("-1:charge failure flag 0", unpaid("ydjd"));
        GameInterface.billingResult = 3;
        assertEquals("1:charge cancel flag 1", unpaid("ydjd"));
    }

    @Test
    public void ydjdShowMoreGameCommandOpensMoreGames() {
        start(CHINA_MOBILE);
        int shown = GameInterface.moreGamesShown;
        // The command opens more games and sends the game no answer.
        ThirdSDKManager.getIns().command(game("{\"action\":\"ydjdShowMoreGame\"}"));
        assertEquals(shown + 1, GameInterface.moreGamesShown);
        assertEquals(List.of(), answers);
    }
}
