/*
 * Wraps the Midas payment API: init configures it with the activity, offer id and app key, and
 * thirdSDKPay turns an order into a goods request and launches the pay screen. The request's
 * product string carries payitem, appmode, goodsmeta and app_metadata, plus a SHA-1 hex signature
 * over those four values and the app key, sorted. The order id and charge type are kept in static
 * fields, so the callback from getCallBack reports against the most recent order. Success hands
 * the pay data to QueryOrder, and every other outcome cancels the order through ActionRecord.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.alritra.gamesdk.util.QueryOrder;
import com.alritra.gamesdk.util.SDKLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Midas {
	
	private static final String TAG = Midas.class.getSimpleName();

	/**
	 * Static, so it is shared by all instances; init sets it, and launchPay and every toast read
	 * it.
	 */
	private static Activity _act;

	/**
	 * Each thirdSDKPay overwrites these; the callback reads them when it fires, not when its
	 * payment started.
	 */
	private static String _orderId = "";
	private static String _paytype = "midashi";
	/**
	 * Used only as one of the signed values in getGoodsInfo; it never appears in the request
	 * string itself.
	 */
	private static String _appKey = "";

	private String pf = "";
	private String pfKey = "pfKey";
	private String _offerId  = "YOUR_MIDAS_OFFER_ID";
	private String openKey  = "";
	private String sessionId = "hy_gameid";
	private String sessionType = "st_dummy";

	/**
	 * Kept so a successful payment can pass the whole pay data to QueryOrder.
	 */
	private PayEventData.PayData payData; // 支付信息

	/**
	 * Must run before thirdSDKPay, because pay and getRequestObj use the stored activity, offer id
	 * and session fields; it also resets those fields on every call.
	 */
	public void init(Activity act, String appID,String appKey) {
		_act = act;
		_offerId = appID;
		_appKey=appKey;
		openKey="GameCo";
		sessionId = "hy_gameid";
		sessionType="st_dummy";

		pf = "desktop_m_guest-2001-android-2011-xxxx";
		pfKey = "pfKey";
        APMidasPayAPI.setEnv("release");
        APMidasPayAPI.setLogEnable(false);
        APMidasPayAPI.init(_act);
		SDKLog.d(TAG, "Plugin version:[" + APMidasPayAPI.getMidasPluginVersion()+ "]" + "\t" +"Core version:[" + APMidasPayAPI.getMidasCoreVersion(act)+ "]"
				+ "\t\t" +"Uid:" + SDKWrapper.getInstance().getUid());
	}

	/**
	 * Stores the pay data before checking it, and returns without any cancel record when the data
	 * or its order info is null.
	 */
	public void thirdSDKPay(PayEventData.PayData payEventData) {
		this.payData = payEventData;

		if(payData == null || payData.orderInfo == null){
			return;
		}

		OrderInfo orderInfo = payData.orderInfo;
		if(orderInfo == null){
			return;
		}

		// This must parse as a float, because getGoodsInfo calls Float.parseFloat on it; otherwise
		// a NumberFormatException propagates out of this call.
		String amt = orderInfo.diamondPrice;
		_paytype =  orderInfo.chargeType;
		_orderId = orderInfo.platformOrderId;

		// 物品名称（按钮名称）
		String goodsName = orderInfo.buttonName;
		// appInfo and diamondId are only logged; the request does not use them.
		String appInfo = orderInfo.appInfo;
		String diamondId = orderInfo.diamondId;

		SDKLog.d(TAG, "_orderId:["+_orderId+"]"+"\t:goodsName["+goodsName+"]"+"\t:appInfo["+appInfo+"]"+"\t:diamondId["+diamondId+"]");

		pay(_orderId, goodsName, amt);
	}

	 /**
	  * Builds a fresh callback for each launch, but that callback still reads the shared static
	  * order fields.
	  */
	 private void pay(String orderID, String goodsName, String amt){
		APMidasGoodsRequest request = getRequestObj(orderID, goodsName,amt);
		IAPMidasPayCallBack callBackListener = getCallBack();
		APMidasPayAPI.launchPay(_act, request, callBackListener);
	}
	 
	private IAPMidasPayCallBack getCallBack(){

		IAPMidasPayCallBack callBackListener = new IAPMidasPayCallBack(){

			@Override
			public void MidasPayNeedLogin() {
				Toast.makeText(_act, "登录态失效!", Toast.LENGTH_LONG).show();
				ActionRecord.cancelOrder(_orderId, _paytype, "登录态失效", 0);
			}

			@Override
			public void MidasPayCallBack(APMidasResponse response) {
				String resultMsg = response.resultMsg;
				int payChannel = response.payChannel;
				int payState = response.payState;				
				SDKLog.d(TAG, "payChannel:["+payChannel+"]"+"\t"+"payState:["+payState+"]"+"\t"+"resultMsg:["+resultMsg+"]");

				// Only resultCode 0 looks at payState. The last cancelOrder argument is 1 only for
				// a user cancel (resultCode 2, or payState 1); every other failure passes 0.
				switch(response.resultCode){
				case -1:
					ActionRecord.cancelOrder(_orderId, _paytype, "支付流程失败", 0);
					break;
				case 0:

					// payState 0 is the only path that does not cancel; it asks the backend for
					// the order status instead of assuming delivery.
					switch (response.payState) {
					case 0:
						// 支付已经成功（不代表发货成功，发货结果以应用后台信息为准）
						QueryOrder queryorder=new QueryOrder();
						queryorder.queryOrderStatus(payData);
						break;
					case 2:
						// 支付失败
						Toast.makeText(_act , "支付出错", Toast.LENGTH_LONG).show();
						ActionRecord.cancelOrder(_orderId, _paytype, "支付出错", 0);
						break;
					case 1:
						// 用户取消支付
						ActionRecord.cancelOrder(_orderId, _paytype, "用户取消", 1);
						break;
					case -1:
						Toast.makeText(_act , "PAYSTATE_PAYUNKOWN,支付失败", Toast.LENGTH_LONG).show();
						// 支付结果未知
						ActionRecord.cancelOrder(_orderId, _paytype, "支付失败", 0);
						break;
					default:
						Toast.makeText(_act , "支付流程成功,状态未知", Toast.LENGTH_SHORT).show();
						ActionRecord.cancelOrder(_orderId, _paytype, "支付流程成功,状态未知." + response.resultMsg, 0);
					}

					break;
				case 2:
					//用户取消支付
					ActionRecord.cancelOrder(_orderId, _paytype, "用户取消", 1);
					break;
				case 100:
					//支付失败
					Toast.makeText(_act , "PAYRESULT_UNKOWN,支付失败", Toast.LENGTH_LONG).show();
					// 支付结果未知
					ActionRecord.cancelOrder(_orderId, _paytype, "支付失败", 0);
					break;
				case 3:
					// 参数错误
					Toast.makeText(_act , "参数错误", Toast.LENGTH_LONG).show();
					ActionRecord.cancelOrder(_orderId, _paytype, "参数错误", 0);
					break;
				case 1016:
					Toast.makeText(_act , "系统繁忙", Toast.LENGTH_LONG).show();
					ActionRecord.cancelOrder(_orderId, _paytype, "系统繁忙", 0);
					break;
				// Any unlisted result code shows the code and message and is recorded as a cancel
				// with flag 0.
				default:
					Toast.makeText(_act, "支付流程失败 resultCode:" + response.resultCode + " msg:" + response.resultMsg, Toast.LENGTH_SHORT).show();
					ActionRecord.cancelOrder(_orderId, _paytype, "支付流程失败," + response.resultMsg, 0);
				}
				
			}
		};
		return callBackListener;
	}
	 
	/**
	 * setIsCanChange(false) matches the false passed to getGoodsInfo, which yields appmode "1".
	 * The zone is fixed at "1" and the channel at "wechat".
	 */
	private APMidasGoodsRequest getRequestObj(String orderID, String goodsName, String amt){
		APMidasGoodsRequest request = new APMidasGoodsRequest();
		request.setOfferId(_offerId);

		// 令牌类型3，openId 使用用户 uid
		request.setTokenType(3);
		// Concatenating with "" turns the uid into a string, whatever its type.
		request.setOpenId(SDKWrapper.getInstance().getUid()+"");
		request.setOpenKey(openKey);
		request.setSessionId(sessionId);
		request.setSessionType(sessionType);
		request.setZoneId("1");
		SDKLog.e(TAG, "pf:["+pf+"]"+"\t"+"pfKey:["+pfKey+"]");
		request.setPf(pf);
		request.setPfKey(pfKey);
		request.setProdcutId(getGoodsInfo(false, orderID, goodsName, amt));
		request.setIsCanChange(false);
		request.setShowNum(true);
        request.setPayChannel("wechat");

		return request;
	}

	/**
	 * Example: amt "6" gives 6.0f * 10 = 60.0f, so price is "60.0" and payItem is "ORD1*60.0*1".
	 * Because goodsDes equals goodsName, goodsMeta becomes "name*name".
	 */
	private String getGoodsInfo(boolean isCanChange, String orderID, String goodsName, String amt){
		String goodsDes = goodsName;
		String app_metadata = orderID;
		String appKey = _appKey;
		String saveNum = "1";
		
		String price = String.valueOf(Float.parseFloat(amt) * 10);
		
		
		HashMap<String, String> urlEncodeParams = new HashMap<String, String>();
		
		String payItem = orderID + "*" + price + "*" + saveNum;
		String appMode = isCanChange ? "2" : "1";
		String goodsMeta = goodsName + "*" + goodsDes;
		
		// Sorting with String.compareTo makes the signature input independent of field order. The
		// five values are then joined with no separator before hashing.
		String arr[] = new String[]{payItem, appMode, goodsMeta, app_metadata, appKey};
		Arrays.sort(arr);
		
		String unEncodeSig = arr[0] + arr[1] + arr[2] + arr[3] + arr[4];
		
		// Values go into the map as they are. The output order follows HashMap iteration, not this
		// insertion order.
		urlEncodeParams.put("payitem", payItem);
		urlEncodeParams.put("appmode", appMode);
		urlEncodeParams.put("goodsmeta", goodsMeta);
		urlEncodeParams.put("app_metadata", app_metadata);
		urlEncodeParams.put("sig", encodeBySHA(unEncodeSig));
		return mapToString(urlEncodeParams);
	}

	/**
	 * Joins the entries as key=value pairs separated by "&" and drops the trailing "&"; an empty
	 * map gives "".
	 */
	private String mapToString(HashMap<String, String> encodeMap){
		StringBuffer strBuff = new StringBuffer();
		for (Map.Entry<String, String> entry : encodeMap.entrySet()) {
			strBuff.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
		}
		if(strBuff.length() > 0){
			strBuff.deleteCharAt(strBuff.length() - 1);
		}
		SDKLog.e(TAG, strBuff.toString());
		return strBuff.toString();
	}
	
	/**
	 * Returns 40 lowercase hex characters, or "" if SHA-1 is unavailable. getBytes uses the
	 * platform default charset.
	 */
	private String encodeBySHA(String str){
		String encode = "";

		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("SHA-1");
			digest.update(str.getBytes());
			byte[] raw = digest.digest();

			StringBuffer hash = new StringBuffer();
			for (int i = 0; i < raw.length; i++) {
				// Masking with 0xFF reads the signed byte as 0 to 255, so -1 becomes ff rather
				// than ffffffff.
				int shaHex = (raw[i] & 0xFF);

				String hexStr = Integer.toHexString(shaHex);
				// Pads single-digit values, so byte 0x0a gives "a", which is written as "0a" to
				// keep two characters per byte.
				if (hexStr.length() < 2) {
					hash.append(0);
				}
				hash.append(hexStr);
			}
			encode = hash.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}			
		return encode;
	}



	/**
	 * Call when the host is destroyed, to close any Midas screens still open.
	 */
	public void onDestroy() {
		APMidasPayAPI.closeAll();
	}


}
