// Stand-in for the Tencent Midas pay SDK: the pay callback.
package com.tencent.midas.api;

public interface IAPMidasPayCallBack {
	void MidasPayCallBack(APMidasResponse response);
	void MidasPayNeedLogin();
}
