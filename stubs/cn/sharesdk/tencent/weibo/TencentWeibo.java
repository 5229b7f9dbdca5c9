package cn.sharesdk.tencent.weibo;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's Tencent Weibo platform. */
public class TencentWeibo extends Platform {
	public static final String NAME = "TencentWeibo";

	public static class ShareParams extends Platform.ShareParams {
	}

	public TencentWeibo() {
		super(NAME, "腾讯微博");
	}
}
