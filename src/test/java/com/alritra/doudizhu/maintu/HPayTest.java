package com.alritra.doudizhu.maintu;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.pay.PayManager;
import com.alritra.pay100.HPaySdkAPI;
import com.alritra.pay100.config.HPayConfig;
import com.alritra.pay100.utils.HPayPhoneUtils;
import com.alritra.pay100.utils.HPayRes;
import com.alritra.standin.StandInServer;
import com.unicom.dcLoader.Utils;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

public class HPayTest extends GameTest {
    private final List<Map<String, String>> statcs = StandInServer.statcs(), cancels = StandInServer.cancels();
    private final int statc0 = statcs.size(), cancel0 = cancels.size();
    private final List<Object> shown = new AbstractList<Object>() {
        public Object get(int i) {
            return null;
        }

        public int size() {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() ? 1 : 0;
        }
    };

    private void buy(String goods) {
        PayManager.getIns().pay(payData("yisdkpay", goods));
    }

    private AlertDialog dialog() {
        await(shown, 1);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sim(String operator) {
        shadowOf(act.getSystemService(TelephonyManager.class)).setSimOperator(operator);
    }

    /** The n-th statistics event of this test, its fields in HPay's order, the last order's id as "O". */
    private String statc(int n) {
        await(statcs, statc0 + n);
        Map<String, String> s = statcs.get(statc0 + n - 1);
        StringBuilder sb = new StringBuilder();
        for (String k : "event merid appid version orderidAPP orderidHR scheme payId chType chID amount status msg channel".split(" "))
            sb.append(s.get(k).equals(StandInServer.lastOrderId()) ? "O" : s.get(k)).append('|');
        return sb.toString();
    }

    private String cancel(int n) {
        await(cancels, cancel0 + n);
        Map<String, String> c = cancels.get(cancel0 + n - 1);
        return c.get("platformOrderId") + "|" + c.get("paytype") + "|" + c.get("flag") + "|" + c.get("msg");
    }

    @Test
    public void chinaMobilePayConfirmedAndBilledReachesGameWhenServerSaysPaid() {
        start(CHINA_MOBILE);
        GameInterface.billingResult = 1;
        buy("D60");
        AlertDialog d = dialog();
        assertEquals("60钻石\n6.00元", shadowOf(d).getMessage().toString());
        click(d, BUTTON_POSITIVE);
        String id = StandInServer.lastOrderId();
        assertEquals("001 " + id, GameInterface.lastBillingIndex + " " + GameInterface.lastBillingOrderId);
        StandInServer.setPaid(id);
        passTime(2000);
        await(pay, 1);
        assertEquals(List.of("0:D60"), pay);
        assertEquals("6|10001|20001|1.0.1|O|O|1|001|7|30001|600|1||7|", statc(1));
    }

    @Test
    public void cancelInConfirmDialogOrAtOperatorCancelsOrder() {
        start(CHINA_MOBILE);
        buy("D60");
        click(dialog(), BUTTON_NEGATIVE);
        assertEquals(StandInServer.lastOrderId() + "|yisdkpay|1|smspay confirm cancel", cancel(1));
        GameInterface.billingResult = 3;
        buy("D60");
        click(dialog(), BUTTON_POSITIVE);
        assertEquals(List.of("1:smspay confirm cancel", "1:smspay confirm cancel"), pay);
        assertEquals(StandInServer.lastOrderId() + "|yisdkpay|1|smspay confirm cancel", cancel(2));
        assertEquals("7|10001|20001|1.0.1|O|O|1|001|7|30001|600|1||7|", statc(1));
    }

    @Test
    public void operatorFailureQueriesServerForSixtySecondsThenOffersPayAgain() {
        start(CHINA_TELECOM);
        buy("D60");
        click(dialog(), BUTTON_POSITIVE);
        String id = StandInServer.lastOrderId();
        assertEquals(Map.of("cpParams", id, "toolsPrice", "6"), EgamePay.lastParams);
        assertEquals("6|10001|20001|1.0.1|O|O|1|001|10|30001|600|2|-1|10|", statc(1));
        passTime(58000);
        assertTrue(pay.isEmpty());
        passTime(4000);
        await(pay, 1);
        assertEquals(List.of("-1:no sms pay callback to yiPay"), pay);
        assertEquals("服务器开小差，未扣费成功。", shadowOf(dialog()).getMessage().toString());
        assertEquals(id + "|yisdkpay|0|no sms pay callback to yiPay", cancel(1));
    }

    @Test
    public void hpayRefusalCancelsWithFlag2AndOffersToPayAgainAtOnce() {
        start("");
        buy("D60");
        click(dialog(), BUTTON_POSITIVE);
        String id = StandInServer.lastOrderId();
        assertEquals(List.of("-1:未检查到SIM卡，请检查SIM卡是否插好"), pay);
        assertEquals(id + "|yisdkpay|2|未检查到SIM卡，请检查SIM卡是否插好", cancel(1));
        AlertDialog again = dialog();
        assertTrue(shadowOf(again).getMessage().toString().startsWith("亲，抱歉"));
        sim(CHINA_MOBILE);
        HPayConfig.mIsInitCMGame = false;
        click(again, BUTTON_POSITIVE);
        click(dialog(), BUTTON_POSITIVE);
        assertNotEquals(id, StandInServer.lastOrderId());
        assertEquals("-1:插件中不可支付", pay.get(1));
        assertEquals(StandInServer.lastOrderId() + "|yisdkpay|2|插件中不可支付", cancel(2));
        assertEquals("6|10001|20001|1.0.1|O|O|1|001|7|30001|600|2|6107|7|", statc(1));
    }

    @Test
    public void standAloneGoodsAnswersGameWhenPaidAndOnlyToastsOtherwise() {
        start(CHINA_UNICOM);
        Utils.flag = 1;
        buy("TY9999R00020DJ");
        await(pay, 1);
        assertEquals(List.of("0:TY9999R00020DJ"), pay);
        String id = StandInServer.lastOrderId();
        assertEquals("002 0 " + id, Utils.lastPaycode + " " + Utils.lastMonthType + " " + Utils.lastOrder);
        assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("6|10001|20001|1.0.1|O|O|2|002|9|30001|200|1||9|", statc(1));
        sim(CHINA_TELECOM);
        buy("TY9999R00020DJ");
        statc(2);
        assertEquals(Map.of("cpParams", StandInServer.lastOrderId(), "toolsAlias", "002",
                "userId", "" + SDKWrapper.getInstance().getUid()), EgamePay.lastParams);
        assertEquals("支付失败,请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pay.size());
        assertEquals(cancel0, cancels.size());
    }

    private String init(String operator) {
        sim(operator);
        GameInterface.initialized = EgamePay.initialized = Utils.initialized = false;
        HPaySdkAPI.initHPaySdkOnActivity(act);
        return GameInterface.initialized + " " + EgamePay.initialized + " " + Utils.initialized;
    }

    @Test
    public void initRunsEachOperatorsChannelOnItsSimWoStoreAlwaysAndUninitLetsGoOfActivity() throws Exception {
        start(CHINA_MOBILE);
        assertEquals("true false true", init(CHINA_MOBILE));
        assertEquals("false true true", init(CHINA_TELECOM));
        assertEquals("false false true", init(CHINA_UNICOM));
        Field f = HPaySdkAPI.class.getDeclaredField("mActivity");
        f.setAccessible(true);
        assertSame(act, f.get(null));
        ThirdSDKManager.getIns().onActivityDestroy(act);
        assertNull(f.get(null));
    }

    @Test
    public void hpayResReadsSettingsAndDefaultsForMissingOnes() {
        start("");
        assertEquals("10001|20001|30001|斗地主|4000000000|Alritra|0|1|||0|0|0|0", String.join("|", HPayRes.getMerId(act),
                HPayRes.getAppId(act), HPayRes.getChannelId(act), HPayRes.getAppName(act), HPayRes.getKfPhone(act),
                HPayRes.getCpName(act), HPayRes.getOrientation(act), HPayRes.getMMWeakSkin(act), HPayRes.getMMAppID(act),
                HPayRes.getMMAppKey(act), HPayRes.getMMPlug(act), HPayRes.getCGamePlug(act), HPayRes.getWoStorePlug(act),
                HPayRes.getAGamePlug(act)));
    }

    @Test
    public void phoneUtilsEncodeBuildValuesAndBlankUnknownOnes() {
        start(CHINA_MOBILE);
        ShadowBuild.setModel("Nexus 5");
        ShadowBuild.setVersionRelease("15 QPR1");
        ShadowBuild.setBrand("Moto G");
        ShadowBuild.setManufacturer("Unknown");
        TelephonyManager tm = act.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSubscriberId(null);
        shadowOf(tm).setSimSerialNumber(" 898600 ");
        shadowOf(tm).setLine1Number("00001380000");
        assertEquals("Nexus+5|Nexus+5|15+QPR1|Moto+G||35|35||898600||320*470|1.0|1",
                String.join("|", HPayPhoneUtils.getPhoneModel(), HPayPhoneUtils.getModelNumber(),
                        HPayPhoneUtils.getAndroidVersion(), HPayPhoneUtils.getBrand(), HPayPhoneUtils.getFirm(),
                        "" + HPayPhoneUtils.getVersionCode(), HPayPhoneUtils.getSDKVersion(), HPayPhoneUtils.getIMSI(act),
                        HPayPhoneUtils.getICCID(act), HPayPhoneUtils.getPhoneNum(act), HPayPhoneUtils.getScreenPix(act),
                        HPayPhoneUtils.getAppVersionName(act), "" + HPayPhoneUtils.getAppVersionCode(act)));
        ShadowBuild.setManufacturer("LG Electronics");
        shadowOf(tm).setSubscriberId(" 460001234 ");
        shadowOf(tm).setLine1Number("13800000000");
        assertEquals("LG+Electronics|460001234|13800000000",
                String.join("|", HPayPhoneUtils.getFirm(), HPayPhoneUtils.getIMSI(act), HPayPhoneUtils.getPhoneNum(act)));
    }
}
