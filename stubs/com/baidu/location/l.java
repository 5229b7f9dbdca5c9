package com.baidu.location;

/** Stand-in for Baidu's location options: the stand-in client needs none of them. */
public class l {
	public void a() {
	}

	public void a(String coorType) {
	}

	public void a(int scanSpan) {
	}

	public void b() {
	}

	public void b(String addrType) {
	}

	public void c() {
	}

	public void c(String serviceName) {
	}

	public void d() {
	}

	public void e() {
	}

	public void f() {
	}

	public void g() {
	}
}
