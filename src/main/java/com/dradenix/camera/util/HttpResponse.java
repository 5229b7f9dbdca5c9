/*
 * A plain holder of a reply's status code and body text.
 */
package com.dradenix.camera.util;

/**
 * A server reply: HTTP status and body text.
 */
public class HttpResponse {
	public int statusCode;
	public String body;
}
