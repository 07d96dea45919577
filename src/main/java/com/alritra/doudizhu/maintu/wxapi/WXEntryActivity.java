/*
 * Receives the WeChat SDK's callbacks after the app hands off a login or share request, and
 * finishes the activity once each one is handled. onCreate and onNewIntent pass the incoming
 * intent to the SDK, which calls onResp; type 1 responses go through onRespGetAuth and onRspOk,
 * and every other type goes through onRespShare. A successful authorization is matched against the
 * state CWeiXin stored. The returned code is then exchanged over HTTP for tokens, and the refresh
 * token is saved under the same preferences key CWeiXin reads. The open id and access token are
 * passed to SDKSnsLogin.
 */
package com.alritra.doudizhu.maintu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alritra.gamecenter.android.third.CWeiXin;
import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.Util;

import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Created in onCreate from the WXAPPID setting; onNewIntent relies on it already being set.
	 */
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent parses the intent sent back by WeChat and calls onReq or onResp on this
		// activity.
		api = WXAPIFactory.createWXAPI(this, SDKWrapper.getInstance().getStringData("WXAPPID"), false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this newer intent, since a reused instance would
		// otherwise still report the one it was created with.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	// 微信调用
	@Override
	public void onResp(BaseResp resp) {

		// 类型1：授权登录回调
		if (resp.getType() == 1) {
			// 微信授权回调
			SDKLog.i("授权！！");
			onRespGetAuth(resp);
		} else {
			// 微信分享回调
			onRespShare(resp);
		}
	}

	/*
	 * 非授权类型的回调由onResp转到此方法
	 */
	public void onRespShare(BaseResp resp) {
		// WXEntryActivity 返回数据
		// !!!授权失败：-4 ； 授权取消：-2; ERR_OK = 0
		String result = "";
		// Each outcome only changes the toast text; the game itself receives the raw errCode
		// through onWeixinCallback below.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "微信分享成功";
			SDKToast.Toast(result);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "微信分享取消";
			SDKToast.Toast(result);
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "微信分享发送被拒绝";
			SDKToast.Toast(result);
			break;
		default:
			result = "微信分享发送返回";
			SDKToast.Toast(result);
			break;
		}
		SDKCallBacks.getIns().onWeixinCallback(resp.errCode);
		finish();
	}

	public void onRespGetAuth(BaseResp resp) {
		// WXEntryActivity 返回数据
		// !!!授权失败：-4 ； 授权取消：-2; ERR_OK = 0
		String result = "";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "授权成功！" ;
			onRspOk(resp);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "用户取消！";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "权限拒绝！";
			break;
		default:
			result = "未知错误！！";
			break;
		}

		// Every non-OK code, including denial and unknown errors, is reported to the game as a
		// login cancel. The OK path reports its result later, from the token request.
		if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
			SDKCallBacks.getIns().loginCancel();
		}
		finish();
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

	private void onRspOk(BaseResp resp) {
		Bundle bundle = new Bundle();
		// Round-tripping through a Bundle turns the generic response into a SendAuth.Resp, so its
		// code and state fields can be read.
		resp.toBundle(bundle);
		SendAuth.Resp sp = new SendAuth.Resp(bundle);
		SDKLog.i("类型是：" + sp.getType());
		// The state must match the one CWeiXin generated in authLogin. Clearing it right away
		// means a repeated callback for the same login finds null, so equals fails and only the
		// duplicate warning is logged.
		if (sp.state.equals(CWeiXin.getInstance().getState())) {
			CWeiXin.getInstance().clearState();
			Bundle parameters = new Bundle();

			String wxId = SDKWrapper.getInstance().getStringData("WXAPPID");
			// 换取access_token
			parameters.putString("appid", wxId);
			parameters.putString("secret", SDKWrapper.getInstance().getStringData("WXAPPKEY"));
			parameters.putString("code", sp.code);
			parameters.putString("grant_type", "authorization_code");
			// The authorization code is exchanged for tokens at WXAPIURL plus the access_token
			// path, with the WXAPPKEY value sent as the secret; results arrive in the listener
			// below.
			Util.sendMsg(SDKWrapper.getInstance().getStringData("WXAPIURL") + "/sns/oauth2/access_token", parameters, false,new Util.FailureListener() {
						private String openId;

						@Override
						protected void onFailure(Exception e) {
							SDKCallBacks.getIns().loginFailed("login failed: " + e);
						}

						@Override
						public void onFileNotFoundException(FileNotFoundException e) {
							SDKLog.i("request===>file not found:");
							super.onFileNotFoundException(e);
						};

						@Override
						public void onComplete(String url, String response) {
							SDKLog.i("request===>url:" + url);
							try {
								JSONObject obj = new JSONObject(response);
								// optInt yields 0 when errcode is absent, so a normal token
								// response takes the success branch. getString throws if openid,
								// access_token or refresh_token is missing, and the catch turns
								// that into loginFailed.
								int errcode = obj.optInt("errcode");
								if(errcode != 0){
									String errmsg = obj.optString("errmsg");
									SDKLog.e("errcode:"+errcode+"    errmsg:"+errmsg);
									SDKCallBacks.getIns().loginFailed(errmsg);
								}else{
								openId = obj.getString("openid");							
								String token = obj.getString("access_token");
								String refresh = obj.getString("refresh_token");
								// Stored under the client id plus "_refresh_token", so the next
								// CWeiXin.login finds it and takes the refresh path instead of a
								// new authorization.
								saveRefreshToken(refresh);
								SDKLog.i("openId========>" + openId);
								// The open id gets a "wx:" prefix before being handed on with the
								// access token, e.g. open id abc becomes "wx:abc".
								SDKSnsLogin.getIns().snsLogin("wx:" + openId,token);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								SDKCallBacks.getIns().loginFailed("login failed: " + e);
							}
						}
					},null);
		} else {
			SDKLog.e("微信登录重复回调!");
		}
	}

	private void saveRefreshToken(String value) {
		SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		SDKLog.i("save refresh token:key:" + SDKWrapper.getInstance().getClientId() + "_refresh_token");
		sp.edit().putString(SDKWrapper.getInstance().getClientId() + "_refresh_token", value).commit();
	}
}
