package cn.sharesdk.framework;

import java.util.HashMap;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** Stand-in for ShareSDK's entry point: one platform object per name. */
public class ShareSDK {
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	/**
	 * Does nothing in this stub, unlike ShareSDK, which sets up the SDK here.
	 */
	public static void initSDK(Context context) {
	}

	public static synchronized Platform getPlatform(Context context, String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			if (SinaWeibo.NAME.equals(name))
				platform = new SinaWeibo();
			else if (TencentWeibo.NAME.equals(name))
				platform = new TencentWeibo();
			else if (QQ.NAME.equals(name))
				platform = new QQ();
			else if (Wechat.NAME.equals(name))
				platform = new Wechat();
			else if (WechatMoments.NAME.equals(name))
				platform = new WechatMoments();
			else
				return null;
			platforms.put(name, platform);
		}
		return platform;
	}
}
