/*
 * Parses the order answer JSON into a code, an info message and, when one is present, an
 * OrderInfo. parse returns this, so a caller can construct and parse in one expression.
 */
package com.alritra.gamesdk.pay.model.response;

import com.alritra.gamesdk.pay.model.OrderInfo;

import org.json.JSONObject;

/** The server's answer to an order request. */
public class OrderInfoResult4WX {
    /**
     * Starts at -1 so that an unparsed result never looks successful.
     */
    private int code = -1;
    private String info;
    public OrderInfo orderInfo;

    public OrderInfoResult4WX parse(String text) {
        try {
            JSONObject o = new JSONObject(text);
            code = o.optInt("code", -1);
            info = o.optString("info");
            JSONObject j = o.optJSONObject("orderInfo");
            // orderInfo stays null when there is no orderInfo object, and onOrderBack treats that
            // as a refusal even when the code is 0.
            if (j != null) {
                orderInfo = new OrderInfo();
                orderInfo.platformOrderId = j.optString("platformOrderId");
                orderInfo.chargeType = j.optString("chargeType");
                orderInfo.chargeTotal = j.optString("chargeTotal");
                orderInfo.diamondId = j.optString("diamondId");
                orderInfo.diamondPrice = j.optString("diamondPrice");
                orderInfo.buttonName = j.optString("buttonName");
                orderInfo.appInfo = j.optString("appInfo");
                orderInfo.chargeData = j.optJSONObject("chargeData");
            }
        } catch (Exception e) {
            // Only the JSONObject constructor can throw here, including on null text, because the
            // opt calls do not throw; orderInfo is therefore still null.
            code = -1;
            info = "unreadable order answer";
        }
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
