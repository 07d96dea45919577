/*
 * Drives one payment through HPaySdkAPI and turns its result into order bookkeeping.
 * onApplicationCreate and init must both run before doThirdSDKPay, which passes the stored _act to
 * startHPaySdk. thirdSDKPay keeps the request in payData so the HPaySdk callback and queryOrder
 * can reach it later. On status 1 the order is confirmed by polling the server through QueryOrder.
 * Status 2 either polls, or cancels and hands the order to PayManager; status 3 only records a
 * cancellation, and two fixed product ids skip the server and call the game's pay callback
 * directly.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.app.Application;

import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.PayManager;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.alritra.gamesdk.util.QueryOrder;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.pay100.HPaySdkAPI;
import com.alritra.pay100.HPaySdkCallback;
import com.alritra.pay100.HPaySdkResult;

import org.json.JSONObject;

public class YiPay {
	private PayEventData.PayData payData;
    private static Activity _act=null;
    private static String _paytype = "yisdkpay";
	/**
	 * Static, so it holds the id of the most recent order started by any instance; the callback
	 * and the timeout handler read this value rather than one tied to their own request.
	 */
	private static String orderPlatformId = "";
    public void init(Activity act) {
        _act = act;
        HPaySdkAPI.initHPaySdkOnActivity(act);
    }

    public void onApplicationCreate(Application app){
        String buildNumber = SDKWrapper.getInstance().getStringData("alritra_build_number");
        String versionNumber = SDKWrapper.getInstance().getStringData("alritra_version_number");
        // The library gets the version and build joined with a dot, e.g. version "2.1" and build
        // "305" give "2.1.305".
        HPaySdkAPI.initHPaySdkOnApplication(app, versionNumber+"."+buildNumber);
    }

    public void thirdSDKPay(PayEventData.PayData data) {
        // Stored before the library call because the asynchronous HPaySdk callback and queryOrder
        // read payData instead of receiving the request.
        this.payData = data;
        this.doThirdSDKPay(data);
    }

    private void doThirdSDKPay(PayEventData.PayData data){
        OrderInfo orderInfo = data.orderInfo;
        String price = orderInfo.chargeTotal;
        JSONObject chargeData = orderInfo.chargeData;
		String payid = chargeData.optString("msgOrderCode");
		int codeType = chargeData.optInt("codeType");
        orderPlatformId = orderInfo.platformOrderId;
        String goodName=orderInfo.buttonName;
		// chargeTotal is a decimal string and the library takes an integer in hundredths, e.g. "6"
		// becomes 600 and "12.5" becomes 1250; the cast drops any fraction left after multiplying,
		// and a non-numeric string throws NumberFormatException before the library is called.
		int money = (int) (Float.valueOf(price) * 100);
        String diamondId=orderInfo.diamondId;
        String appInfo = orderInfo.appInfo;
        Boolean isClosedConfirm = chargeData.optBoolean("isClosedConfirm");
        if (isClosedConfirm == null) {
            isClosedConfirm = false;
        }
        // Concatenating with "" turns the uid into a string; setUserInfo runs before startHPaySdk
        // so the user details are set when the payment starts.
        String uid = "" + SDKWrapper.getInstance().getUid();
        String tel = SDKWrapper.getInstance().getMobile();
        HPaySdkAPI.setUserInfo(uid, tel, "");
        HPaySdkAPI.startHPaySdk(_act, codeType, orderPlatformId, payid, money, goodName, isClosedConfirm, new HPaySdk());
    }
    public void exitGameWithoutUI(){
    	HPaySdkAPI.unInitHPaySdk(_act);
    }

    /**
     * Failure handling is left to PayManager, which receives the original request and the message
     * to show.
     */
    public static void handleFailed(PayEventData.PayData paydata,String msg){
        PayManager.getIns().autoPayAgain(paydata, msg);
    }
    private void queryOrder(){
        QueryOrder queryorder=new QueryOrder();
        // Polling gives up after 60000 ms, one minute; only the timeout case is overridden here.
        queryorder.setMaxtime(60000);
        queryorder.setOrderListener(new QueryOrder.OrderListener() {
            @Override
            public void onTimeOut(PayEventData.PayData pdata) {
                handleFailed(pdata, "服务器开小差，未扣费成功。");
                // The cancellation uses reason code 0 for a timeout, against 2 for an unavailable
                // payment method and 1 for a user cancel below.
                ActionRecord.cancelOrder(orderPlatformId, _paytype, "no sms pay callback to yiPay", 0);
            }
        });
        queryorder.queryOrderStatus(payData);
    }
    class HPaySdk implements HPaySdkCallback {
        @Override
        public void payResult(HPaySdkResult result) {
            SDKLog.i("HPaySdkResult status="+result.getPayStatus()+" msg="+result.getFailedMsg());
            OrderInfo orderInfo = payData.orderInfo;

            String prodId = orderInfo.diamondId;
            // For these two product ids the result goes straight to the game's pay callback with
            // code 0, and no server query or cancellation record is made.
            if (null != prodId && (prodId.equals("TY9999R00021DJ") || prodId.equals("TY9999R00020DJ"))) {

                int retCode = result.getPayStatus();
                if (retCode == 1) {
                    SDKLog.i("HPaySDK danji prodId="+prodId);
                    if (null != SDKCallBacks.getIns().getPayCallBack()) {
                        SDKLog.i("HPaySDK danji prodId callback");
                        SDKCallBacks.getIns().getPayCallBack().callback(0, prodId);
                    }

                    SDKToast.Toast("购买成功！");
                } else {
                    SDKToast.Toast("支付失败,请稍后再试！");
                }
            } else {
                // A status other than 1, 2 or 3 falls through with no action.
                switch(result.getPayStatus()){
                    case 1:
                        queryOrder();
                        break;
                    case 2:
                        // When getQuery is true, a status-2 result is confirmed by polling like a
                        // success; otherwise the order is cancelled with reason code 2.
                        boolean isQueryToServer=result.getQuery();
                        if(isQueryToServer){
                            queryOrder();
                        }else{
                            String msg=result.getFailedMsg();
                            // The library's failure text is recorded first, because msg is then
                            // replaced by the fixed user-facing text passed to handleFailed.
                            ActionRecord.cancelOrder(orderPlatformId, _paytype, msg, 2);
                            msg="亲，抱歉，您所在的地区由于运营商或其他原因，暂不支持该支付方式，来试一下其他支付方式吧~";
                            handleFailed(payData, msg);
                        }
                        break;
                    case 3:
                        ActionRecord.cancelOrder(orderPlatformId, _paytype, "smspay confirm cancel", 1);
                        break;
                }
            }
        }
    }
}
