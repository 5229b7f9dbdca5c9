package com.umeng.a;

/** Stand-in for Umeng's update dialog listener: 5 update now, 6 later. */
public interface a {
	void a(int button);
}
