package com.umeng.a;

/** Stand-in for Umeng's download listener: 0 failed, 1 finished. */
public interface b {
	void a(int result);
}
