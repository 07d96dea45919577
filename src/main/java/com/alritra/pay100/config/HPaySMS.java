package com.alritra.pay100.config;

/**
 * One order as the corp channels see it. mAmount is in fen.
 */
public class HPaySMS {
	public String mOrderidAPP, mOrderidHR, mScheme, mPayId, mChType, mChID, mCorpFeeCode;
	public int mAmount;
}
