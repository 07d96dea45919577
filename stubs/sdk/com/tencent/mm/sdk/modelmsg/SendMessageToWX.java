// Stand-in for the old WeChat SDK: share request and answer (type 2).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0, WXSceneTimeline = 1;
		public WXMediaMessage message;
		public int scene;

		public int getType() { return 2; }
	}

	public static class Resp extends BaseResp {
		public int getType() { return 2; }
	}
}
