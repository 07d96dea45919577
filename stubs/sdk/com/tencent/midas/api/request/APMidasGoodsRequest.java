// Stand-in for the Tencent Midas pay SDK: the goods request (keeps what tests read).
package com.tencent.midas.api.request;

public class APMidasGoodsRequest {
	public String offerId, openId, prodcutId;

	public void setOfferId(String s) { offerId = s; }
	public void setOpenId(String s) { openId = s; }
	public void setProdcutId(String s) { prodcutId = s; }
	public void setTokenType(int t) {}
	public void setOpenKey(String s) {}
	public void setSessionId(String s) {}
	public void setSessionType(String s) {}
	public void setZoneId(String s) {}
	public void setPf(String s) {}
	public void setPfKey(String s) {}
	public void setIsCanChange(boolean b) {}
	public void setShowNum(boolean b) {}
	public void setPayChannel(String s) {}
}
