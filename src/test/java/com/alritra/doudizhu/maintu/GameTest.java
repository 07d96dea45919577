package com.alritra.doudizhu.maintu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.standin.StandInServer;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unicom.dcLoader.Utils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game as it runs: the stand-in server up, the game's callbacks set, the vendor stand-ins at their defaults. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected static final String CHINA_MOBILE = "46000", CHINA_UNICOM = "46001", CHINA_TELECOM = "46003";
    /** What reached the game's callbacks, as "code:msg". */
    protected final List<String> login = new CopyOnWriteArrayList<>(), pay = new CopyOnWriteArrayList<>(),
            weixin = new CopyOnWriteArrayList<>();
    /** What reached the exit and extend callbacks of the game's data. */
    protected final List<String> answers = new CopyOnWriteArrayList<>();
    protected MainActivity act;

    /** A WeChat that is on the device before the app starts. */
    public static class WithWeChat extends MainApplication {
        @Override
        public void onCreate() {
            PackageInfo wechat = new PackageInfo();
            wechat.packageName = "com.tencent.mm";
            shadowOf(getPackageManager()).installPackage(wechat);
            super.onCreate();
        }
    }

    @Before
    public void setUpGame() throws Exception {
        StandInServer.start(Uri.parse(SDKWrapper.getInstance().getStringData("alritra_server_url")).getPort());
        SDKCallBacks.getIns().setLoginCallBack((code, msg) -> login.add(code + ":" + msg));
        SDKCallBacks.getIns().setPayCallBack((code, msg) -> pay.add(code + ":" + msg));
        SDKCallBacks.getIns().setWeixinCallBack(code -> weixin.add("" + code));
        GameInterface.user = null;
        GameInterface.billingResult = 2;
        EgamePay.result = 1;
        EgamePay.errorCode = -1;
        Utils.flag = 2;
        APMidasPayAPI.resultCode = -1;
        APMidasPayAPI.payState = 2;
        APMidasPayAPI.needLogin = false;
        WXAPIFactory.sent.clear();
        Field f = EventBus.class.getDeclaredField("handlers"); // the share handlers of earlier tests' activities
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }

    /** Starts the game's activity on a device whose SIM is of the given operator ("" = none). */
    protected MainActivity start(String simOperator) {
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimOperator(simOperator);
        return act = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The game's data for login, exit and extend, its callbacks writing to answers. */
    protected LoginEventData.Login game(String extendInfo) {
        LoginEventData.Login data = new LoginEventData.Login();
        data.thirdExtendInfo = extendInfo;
        data.exit = code -> answers.add("exit " + code);
        data.extend = (code, msg) -> answers.add("extend " + code + ":" + msg);
        return data;
    }

    protected static PayEventData.PayData payData(String paytype, String diamondId) {
        PayEventData.PayData data = new PayEventData.PayData();
        data.payType = new PayEventData.PayType();
        data.payType.paytype = paytype;
        data.diamondId = diamondId;
        return data;
    }

    /** Runs the main looper until the list has n entries (the network answers come from other threads). */
    protected static void await(List<?> list, int n) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.size() >= n) return;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("waited in vain for " + n + " entries, have " + list);
    }

    /** Moves the main looper's clock on by ms, waiting for each network answer on the way. */
    protected static void passTime(long ms) {
        for (long t = 0; t < ms; t += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
