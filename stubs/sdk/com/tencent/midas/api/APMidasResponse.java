// Stand-in for the Tencent Midas pay SDK: the pay answer.
package com.tencent.midas.api;

public class APMidasResponse {
	public int resultCode, payChannel, payState;
	public String resultMsg;
}
