/*
 * Fields of the orderInfo object in the server's order answer, filled by OrderInfoResult4WX; a
 * missing text field reads as "".
 */
package com.alritra.gamesdk.pay.model;

import org.json.JSONObject;

/** An order the server made. */
public class OrderInfo {
    public String platformOrderId;
    public String chargeType;
    public String chargeTotal;
    public String diamondId;
    public String diamondPrice;
    public String buttonName;
    public String appInfo;
    public JSONObject chargeData;
}
