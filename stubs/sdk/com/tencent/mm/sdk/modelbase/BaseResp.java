// Stand-in for the old WeChat SDK: WeChat's answer; toBundle writes the intent extras handleIntent reads.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0, ERR_COMM = -1, ERR_USER_CANCEL = -2, ERR_SENT_FAILED = -3, ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String errStr, transaction;

	public abstract int getType();

	public void toBundle(Bundle b) {
		b.putInt("wx_type", getType());
		b.putInt("wx_errCode", errCode);
		b.putString("wx_errStr", errStr);
		b.putString("wx_transaction", transaction);
	}

	public void fromBundle(Bundle b) {
		errCode = b.getInt("wx_errCode");
		errStr = b.getString("wx_errStr");
		transaction = b.getString("wx_transaction");
	}
}
