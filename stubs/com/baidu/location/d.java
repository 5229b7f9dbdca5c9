package com.baidu.location;

/** Stand-in for Baidu's location listener. */
public interface d {
	void onReceiveLocation(BDLocation location);
}
