// Stand-in for the old WeChat SDK: the shared message.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public interface IMediaObject {}

	public String title, description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage() {}
	public WXMediaMessage(IMediaObject o) { mediaObject = o; }
}
