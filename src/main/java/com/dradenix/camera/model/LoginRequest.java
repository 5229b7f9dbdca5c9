/*
 * Public fields filled by callers; login sends account, password and loginType.
 */
package com.dradenix.camera.model;

/**
 * An account's login or profile request.
 */
public class LoginRequest {
	public String userId;
	public String nickName;
	public String avatarUrl;
	public String account;
	public String password;
	public String loginType;
}
