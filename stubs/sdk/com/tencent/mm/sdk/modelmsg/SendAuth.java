// Stand-in for the old WeChat SDK: sign-in request and answer (type 1).
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
	public static class Req extends BaseReq {
		public String scope, state;

		public int getType() { return 1; }
	}

	public static class Resp extends BaseResp {
		public String code, state;

		public Resp() {}
		public Resp(Bundle b) { fromBundle(b); }

		public int getType() { return 1; }

		/**
		 * The "wx_" extra keys are this stub's own, not those the real SDK writes.
		 */
		public void toBundle(Bundle b) {
			super.toBundle(b);
			b.putString("wx_code", code);
			b.putString("wx_state", state);
		}

		public void fromBundle(Bundle b) {
			super.fromBundle(b);
			code = b.getString("wx_code");
			state = b.getString("wx_state");
		}
	}
}
