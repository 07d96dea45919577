// Stand-in for the old WeChat SDK: records what is sent; turns the intent extras of WeChat's answer into the answer.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {
	public static final List<BaseReq> sent = new CopyOnWriteArrayList<>();
	public static String registered; // last registered app id

	public static IWXAPI createWXAPI(Context c, String appId) { return createWXAPI(c, appId, false); }

	public static IWXAPI createWXAPI(Context c, String appId, boolean check) {
		return new IWXAPI() {
			boolean reg;

			public boolean registerApp(String id) {
				reg = id != null && !id.isEmpty();
				if (reg) registered = id;
				return reg;
			}

			public boolean sendReq(BaseReq req) {
				if (!reg) return false;
				sent.add(req);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler h) {
				Bundle b = intent == null ? null : intent.getExtras();
				int type = b == null ? 0 : b.getInt("wx_type");
				BaseResp r = type == 1 ? new SendAuth.Resp() : type == 2 ? new SendMessageToWX.Resp() : null;
				if (r == null) return false;
				r.fromBundle(b);
				h.onResp(r);
				return true;
			}
		};
	}
}
