package com.umeng.a;

/** Stand-in for Umeng's update info: the latest version. */
public class f {
	final String version;

	f(String version) {
		this.version = version;
	}
}
