/*
 * Checks that starting MainActivity fills the login, pay, destroy and extend registries with the
 * vendor adapters. It also checks that the game's exit and command calls reach the client's
 * adapter, YDJD here. GameInterface's static flags show what reached the adapter, and answers
 * collects the game's replies as "exit code" and "extend code:text".
 */
package com.alritra.doudizhu.maintu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;
import com.alritra.gamecenter.android.thirdSDK.*;
import com.alritra.gamecenter.android.thirdSDK.manager.*;
import com.alritra.gamesdk.api.SDKWrapper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends GameTest {
    @Test
    public void startRegistersEveryAdapterAndDestroyReachesThem() {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(LoginSDKs.get().getSDK("tyOld") instanceof TyGuestSDK);
        assertTrue(LoginSDKs.get().getSDK("Weixin") instanceof WeiXinSDK);
        assertTrue(PaySDKs.get().getSDK("midashi") instanceof MidasSDK);
        assertTrue(PaySDKs.get().getSDK("yisdkpay") instanceof YiPaySDK);
        assertTrue(PaySDKs.get().getSDK("aigame") instanceof EGameSDK);
        assertTrue(PaySDKs.get().getSDK("liantong.wo") instanceof WoStoreSDK);
        assertTrue(PaySDKs.get().getSDK("ydjd") instanceof YDJDSDK);
        // The same adapter class is registered as "ydjd" for pay and as "YDJD" for destroy; the
        // keys differ in case.
        assertTrue(DestroySDKs.get().getSDK("YDJD") instanceof YDJDSDK);
        assertEquals(game.get(), SDKWrapper.getInstance().getAct());
        // GameInterface's flags are static and outlive each test, so exitedApp is reset before
        // destroy, and musicEnabled is restored after use below.
        GameInterface.exitedApp = false;
        game.destroy();
        assertTrue(GameInterface.exitedApp);
    }

    @Test
    public void exitAndCommandGoToTheClientsAdapter() {
        start("");
        GameInterface.musicEnabled = false;
        ThirdSDKManager.getIns().command(game("{\"action\":\"ydjdMusicStatus\"}"));
        ThirdSDKManager.getIns().exit(game(null));
        assertEquals(List.of("extend 0:false", "exit 0"), answers);
        GameInterface.musicEnabled = true;
    }

    /**
     * With the destroy and extend registries emptied, exit still answers 0 but the command answers
     * -1 naming YDJD; answers keep the order of the calls.
     */
    @Test
    public void withoutTheClientsAdapterExitAnswersDoneAndCommandFailed() throws Exception {
        start("");
        Field sdks = SDKs.class.getDeclaredField("sdks"); // a build whose client has no adapter
        sdks.setAccessible(true);
        ((Map<?, ?>) sdks.get(DestroySDKs.get())).clear();
        ((Map<?, ?>) sdks.get(ExtendSDKs.get())).clear();
        ThirdSDKManager.getIns().exit(game(null));
        ThirdSDKManager.getIns().command(game("{\"action\":\"ydjdMusicStatus\"}"));
        assertEquals(List.of("exit 0", "extend -1:no extend interface for YDJD"), answers);
    }
}
