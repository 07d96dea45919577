/*
 * Wraps the WeChat SDK for login and sharing. The constructor keeps the instance as a static
 * singleton so WXEntryActivity can reach it. Construction registers the app id from resources and
 * checks once whether the WeChat package is installed; SendApp and SendPicToWeChat refuse to run
 * if either step failed. login either starts a fresh authorization, whose state WXEntryActivity
 * later checks and clears through getState and clearState, or, when a refresh token is stored,
 * renews tokens over HTTP and falls back to authorization on a server error code. This class and
 * WXEntryActivity keep the refresh token in the same preferences file under the same key.
 */
package com.alritra.gamecenter.android.third;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.SDKBitmapScale;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.Util;
import com.alritra.gamesdk.util.WXUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CWeiXin {

	static String TAG = CWeiXin.class.getSimpleName();

	/**
	 * Set by the constructor; getInstance returns null until a CWeiXin has been constructed, and
	 * each later construction replaces it.
	 */
	private static CWeiXin instance = null;

	Context context;
	private IWXAPI api = null;

	/**
	 * app是否注册成功
	 */
	private boolean bInit = false;

	/**
	 * 是否已经安装客户端
	 */
	private boolean bInstalled = false;

	private String wxappName = "com.tencent.mm";

	/**
	 * 登录回调监听
	 */
	static SDKCallBack.Login _listener = null;

	private static final int THUMB_SIZE = 48;

	private String state = null;

	public CWeiXin(Context context) {
		instance = this;
		this.context = context;
		String strID = ResourceUtil.getString(context, "WXAPPID");
		api = WXAPIFactory.createWXAPI(context, strID);
		// Checked only here, by scanning the installed packages, so a client installed after
		// construction goes unseen until a new instance is made.
		bInstalled = isInstalled(this.context, wxappName);

		// registerApp's result gates the share methods through bInit; login does not check it.
		bInit = api.registerApp(strID);
	}

	public static CWeiXin getInstance() {
		return instance;
	}

	private boolean isInstalled(Context context, String packageName) {
		PackageManager pkgMan = context.getPackageManager();
		List<PackageInfo> pkgInfo = pkgMan.getInstalledPackages(0);

		boolean hasInstalled = false;
		for (PackageInfo p : pkgInfo) {
			// Requires an exact package name match; the loop stops at the first hit and yields
			// false for a null name.
			if (packageName != null && packageName.equals(p.packageName)) {
				hasInstalled = true;
				break;
			}
		}
		return hasInstalled;
	}

	private void tip(String strErr) {
		SDKToast.Toast(strErr, Toast.LENGTH_SHORT);
	}

	public void login(SDKCallBack.Login listener) {
		_listener = listener;

		// Only a toast here, and execution continues. authLogin is what reports loginFailed when
		// the client is missing; the refresh path does not check for the client.
		if (!bInstalled) {
			SDKToast.Toast("没有安装微信客户端");
		}

		String refreshToken = getRefreshToken();
		SDKLog.i("refresh token present:"+!TextUtils.isEmpty(refreshToken));
		// getRefreshToken returns an empty string when nothing is stored, so first-time users take
		// the authorization path.
		if(TextUtils.isEmpty(refreshToken)) {
			authLogin();
		} else {
			refreshTokenLogin();
		}
	}

	private void authLogin() {
		if (!bInstalled) {
			SDKCallBacks.getIns().loginFailed("没有安装微信客户端");
			return;
		}
		Log.i("xitontong", "调用请求！！！");
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// nanoTime gives each request its own state string, which WXEntryActivity compares with
		// the reply's state before using the code.
		state = String.valueOf(System.nanoTime());
		req.state = state;
		api.sendReq(req);
	}
	/**
	 * Posts the app id, grant type and stored refresh token to WXAPIURL plus the refresh_token
	 * path. On errcode 0, the new refresh token replaces the old one, and the open id and access
	 * token go to SDKSnsLogin. Any other errcode starts a fresh authorization, while unparsable
	 * JSON or a request failure reports loginFailed.
	 */
	private void refreshTokenLogin() {
		Bundle params = new Bundle();
		params.putString("appid", ThirdSDKManager.getString("WXAPPID"));
		params.putString("grant_type", "refresh_token");
		params.putString("refresh_token",getRefreshToken());
		Util.sendMsg(ThirdSDKManager.getString("WXAPIURL") + "/sns/oauth2/refresh_token",params,
			false,
			new Util.FailureListener() {
				@Override
				protected void onFailure(Exception e) {
					SDKCallBacks.getIns().loginFailed("login failed: " + e);
				}
				
				@Override
				public void onComplete(String url, String response) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// optInt gives 0 when no errcode is present, which counts as success here.
						int errcode = jsonObject.optInt("errcode");
						if(errcode==0){
							String access_token = jsonObject.optString("access_token");
							String refresh_token = jsonObject.optString("refresh_token");
							String openid = jsonObject.optString("openid");
							saveRefreshToken(refresh_token);
							SDKLog.i("openId========>" + openid);
							SDKSnsLogin.getIns().snsLogin("wx:" + openid, access_token);
						} else {
							authLogin();
						}
					} catch (JSONException e) {
						SDKCallBacks.getIns().loginFailed("login failed: " + e);
					}
				}
			}
			, null);
	}
	
    /**
     * @param title 微信分享界面显示的标题
     * @param des 微信分享界面显示的描述
     * @param resid 微信分享界面显示使用的资源ID
     * @param strUrl 微信分享界面的链接或者WEB显示的链接
     * @param nType 微信分享的类型 =0：朋友圈 其他：好友
     * @param thumbPath 资源ID为0时使用的缩略图文件路径
     * @return
     */
	public boolean SendApp(String title, String des, int resid,String strUrl, int nType,String thumbPath) {
		boolean bSend = false;
		if (!bInit) {
			SDKLog.e("app registed failed...");
			return bSend;
		}
		if (!bInstalled) {
			tip("没有安装微信客户端");
			return bSend;
		}
		
		SDKLog.d("Send WX web news, Check OK, begin to share...");
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = strUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = des;
		Bitmap thumb = null;
		// A nonzero resource id takes priority over thumbPath. With id 0 and a null or empty path,
		// no thumbnail is decoded and the share is abandoned.
		if (resid != 0) {
			 thumb = BitmapFactory.decodeResource(SDKWrapper.getInstance().getAct().getResources(), resid);
		}else if(thumbPath!=null&&thumbPath.length()>0){
			thumb = BitmapFactory.decodeFile(thumbPath);
		}
		if (null == thumb) {
			SDKLog.e("微信分享用的缩略图为空，分享失败");
			tip("提取缩略图失败，分享失败");
			return bSend;
		}else{
			// Only the width is checked: an image 48 pixels wide or narrower is sent unscaled, and
			// a wider one is scaled to 48 by 48.
			if (thumb.getWidth() > THUMB_SIZE) {
				SDKLog.d("缩略图太大，压缩一下");
				thumb = SDKBitmapScale.scaleImg(thumb, THUMB_SIZE, THUMB_SIZE);
			}
			msg.thumbData = WXUtil.bmpToByteArray(thumb, true);
		}

		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// nType 0 targets the timeline; every other value targets a single chat.
		req.scene = nType == 0 ? SendMessageToWX.Req.WXSceneTimeline: SendMessageToWX.Req.WXSceneSession;
		// The return value only says whether the request was handed to WeChat; the user's share
		// result comes back through WXEntryActivity.onRespShare.
		bSend = api.sendReq(req);
		if (bSend) {
			SDKLog.d("Share OK>>>>");
		} else {
			tip("微信分享失败");
			SDKLog.d("Share failed>>>>>");
		}

		return bSend;
	}

	/**
	 * Forwards strPic and nType to the two-argument overload.
	 */
	public boolean SendPicToWeChat(String strTitle, String strDes, int icon, String strPic,
			int nType) {
		return SendPicToWeChat(strPic, nType);
	}

	public boolean SendPicToWeChat(String strPic, int nType) {
		boolean bSend = false;
		if (!bInit) {
			SDKLog.e(TAG, "app registed failed...");
			return bSend;
		}
		if (!bInstalled) {
			tip("没有安装微信客户端");
			return bSend;
		}


		SDKLog.d(TAG, "Send WX pic news, Check OK, begin to share...");
		
		Bitmap bmp = BitmapFactory.decodeFile(strPic);
		if (bmp == null) {
			SDKLog.e("bmp error...");
			return bSend;
		}
		WXImageObject imgObj = new WXImageObject(bmp);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		// The thumbnail is forced to 48 by 48 whatever the source's aspect ratio.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
				THUMB_SIZE, true);
		bmp.recycle();
		msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);
		

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = nType == 0 ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		bSend = api.sendReq(req);
		if (bSend) {
			SDKLog.d(TAG, "Share OK>>>>");
		} else {
			tip("微信分享失败");
			SDKLog.d(TAG, "Share failed>>>>>");
		}

		return bSend;
	}

	public void helpPay(PayEventData.PayData payData) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.game-portal.example";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "帮我付个帐";
		msg.description = "帮我买个道具吧";

		// Always sent to a single chat, and without the bInit or bInstalled checks the share
		// methods make.
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	/**
	 * Joins the type with the current time in milliseconds, e.g. "img" and 1234 give "img1234"; a
	 * null type yields just the number.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	public void AppPay(PayEventData.PayData payData) {		
		
	}

	/**
	 * Synchronized read used by WXEntryActivity to match the reply's state; clearState sets it to
	 * null, so one authorization reply is accepted only once.
	 */
	public synchronized String getState() {
		return state;
	}
	
	public synchronized void clearState(){
		
		state = null;
	}
	
	private String getRefreshToken(){
		SharedPreferences sp = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		// The key is the client id plus "_refresh_token", e.g. client 42 reads "42_refresh_token".
		// The empty-string default signals that no token is stored.
		return sp.getString(SDKWrapper.getInstance().getClientId()+"_refresh_token","");
	}
	private void saveRefreshToken(String value) {
		SharedPreferences sp = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		SDKLog.i("save refresh token:key:"+SDKWrapper.getInstance().getClientId()+"_refresh_token");
		// commit writes synchronously, so the new token is stored before the login call that
		// follows.
		sp.edit().putString(SDKWrapper.getInstance().getClientId()+"_refresh_token", value).commit();
	}
}
