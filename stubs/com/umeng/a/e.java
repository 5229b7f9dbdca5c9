package com.umeng.a;

/** Stand-in for Umeng's update-check listener: 0 update, 1 latest, 3 no network. */
public interface e {
	void a(int status, f info);
}
