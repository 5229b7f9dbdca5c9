package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's WeChat Moments platform. */
public class WechatMoments extends Platform {
	public static final String NAME = "WechatMoments";

	public static class ShareParams extends Platform.ShareParams {
	}

	public WechatMoments() {
		super(NAME, "微信朋友圈");
	}
}
