/*
 * Connects CWeiXin to the login and payment registries and to share events. The CWeiXin instance
 * is built in onApplicationCreate before registration, so login and pay find it ready.
 * onActivityCreate adds two EventBus handlers that pass URL and picture share requests on to it.
 * switchLogin logs in again only when this SDK is the forced login SDK, and otherwise hands off to
 * LoginManager.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;

import com.alritra.gamecenter.android.third.CWeiXin;
import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.api.AlriTraClientID;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.event.data.WeixinShareData;
import com.alritra.gamesdk.login.LoginManager;

public class WeiXinSDK extends SDKPayImpl implements SDKLogin {
    private String sdkName = "weixin";

    private CWeiXin cWeiXin = null;

    @Override
    public void onApplicationCreate(Application app) {
        cWeiXin = new CWeiXin(app);

        LoginSDKs.get().regist(AlriTraClientID.Weixin, this);
        PaySDKs.get().regist(sdkName, this);
    }

    @Override
    public void onActivityCreate(final Activity act) {
        // Each handler copies the event's fields into the matching CWeiXin send call; the URL
        // share passes title, description, picture resource, URL, type and picture path in that
        // order.
        EventBus.subscribe("WEIXIN_SHARE_URL", new EventHandler<WeixinShareData.UrlData>() {
            @Override
            public void call(WeixinShareData.UrlData data) {
                // The null check drops a share event that arrives while cWeiXin is unset instead
                // of failing.
                if (cWeiXin != null) {
                    cWeiXin.SendApp(data.title, data.des, data.picRes, data.url, data.type, data.picResPath);
                }
            }
        });
        EventBus.subscribe("WEIXIN_SHARE_PICTURE", new EventHandler<WeixinShareData.PicData>() {
            @Override
            public void call(WeixinShareData.PicData data) {
                if (cWeiXin != null) {
                    cWeiXin.SendPicToWeChat(data.path, data.type);
                }
            }
        });
    }

    @Override
    public void pay(PayEventData.PayData data) {
        cWeiXin.helpPay(data);
    }

    @Override
    public void login(LoginEventData.Login data) {
        cWeiXin.login(data.login);
    }

    @Override
    public void switchLogin(LoginEventData.Login data) {
        // equalsIgnoreCase lets "WEIXIN" or "Weixin" match too; a null forced name never matches
        // and leads to switchAlritra.
        if (sdkName.equalsIgnoreCase(SDKWrapper.getInstance().getForceLoginSDKName())) {
            login(data);
        } else {
            LoginManager.getInstance().switchAlritra();
        }
    }
}
