/*
 * Every request goes through send, which opens a new HttpURLConnection to the base URL plus the
 * path. It writes any body in 8 KB chunks and reads the whole reply as UTF-8 text into an
 * HttpResponse. post builds a UTF-8 form from name and value pairs, get sends no body, and text
 * turns any status other than 200 into an IOException. The shared instance holds no state, and
 * only Gl's application context must be set beforehand.
 */
package com.dradenix.camera.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.util.Base64;

import com.dradenix.camera.R;
import com.dradenix.camera.common.HttpRequest;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.LoginRequest;
import com.dradenix.camera.util.HttpResponse;

/**
 * The client of the app's server, whose base address is the string resource server_base_url.
 * Arguments go as form fields; the String methods return the reply body of an HTTP 200.
 */
public final class ApiClient {

	private static final ApiClient instance = new ApiClient();

	public static ApiClient getInstance() {
		return instance;
	}

	public String login(LoginRequest request) throws Exception {
		return text(post("/login", "account", request.account, "password", request.password, "type", request.loginType));
	}

	public String register(String account, String nick, String pwd) throws Exception {
		return text(post("/register", "account", account, "nick", nick, "pwd", pwd));
	}

	public String checkEmailExists(String email) throws Exception {
		// URL-encoding keeps characters such as @ or + intact inside the query value.
		return text(get("/check/email?value=" + URLEncoder.encode(email, "UTF-8")));
	}

	public String checkNickNameExists(String nick) throws Exception {
		return text(get("/check/nick?value=" + URLEncoder.encode(nick, "UTF-8")));
	}

	public String retrievePassword(String email) throws Exception {
		return text(post("/password", "account", email));
	}

	public String sendSuggestion(String content, String contact) throws Exception {
		return text(post("/feedback", "content", content, "contact", contact));
	}

	public String modifyNickName(LoginRequest user, String nick, byte[] face) throws Exception {
		// A null face is sent as an empty field; bytes become single-line Base64, since NO_WRAP
		// omits line breaks.
		return text(post("/profile", "id", user.userId, "account", user.account, "nick", nick,
				"face", face == null ? "" : Base64.encodeToString(face, Base64.NO_WRAP)));
	}

	/** query: "cdma_lat=..&cdma_lng=..&lbsFrom=1" */
	public HttpResponse requestCityWeather(String query) throws Exception {
		// The raw response is returned, so the caller must check statusCode itself; the query is
		// appended without encoding.
		return get("/weather?" + query);
	}

	/** latLng: "lat,lng"; returns the JSON array of nearby places. */
	public String requestNearbyPlaces(String latLng) throws Exception {
		// The string must contain a comma. For example, "39.9, 116.4" becomes lat=39.9&lng=116.4
		// after trimming.
		String[] parts = latLng.split(",");
		return text(get("/nearby?lat=" + parts[0].trim() + "&lng=" + parts[1].trim()));
	}

	/** Sends the file as the request body, reporting the bytes sent to the request's listener. */
	public HttpResponse uploadImage(HttpRequest request, File file) throws Exception {
		// The stream is closed in finally even when send throws, and file.length() fixes the
		// Content-Length up front.
		InputStream in = new FileInputStream(file);
		try {
			return send("POST", "/upload", "application/octet-stream", in, request, file.length());
		} finally {
			in.close();
		}
	}

	public HttpResponse postShareWithLocation(String weatherDesc, long time, String desc, String weatherText, String solarText,
			String cityText, String descText, String addressText, double lat, double lng, int resultState, String text,
			String cityId, int width, int height, int type, long age, boolean fromGallery) throws Exception {
		// Same endpoint as postShare, with the location and text fields added. Numbers and
		// booleans are sent as their String.valueOf text, such as 39.9 or true.
		return post("/share", "weatherDesc", weatherDesc, "time", String.valueOf(time), "desc", desc, "weatherText", weatherText,
				"solarText", solarText, "cityText", cityText, "descText", descText, "addressText", addressText,
				"lat", String.valueOf(lat), "lng", String.valueOf(lng), "resultState", String.valueOf(resultState), "text", text,
				"cityId", cityId, "width", String.valueOf(width), "height", String.valueOf(height), "type", String.valueOf(type),
				"age", String.valueOf(age), "fromGallery", String.valueOf(fromGallery), "userId", Gl.getUserId());
	}

	public HttpResponse postShare(String weatherDesc, long time, String desc, int resultState, String text, String cityId,
			int width, int height, int type, long age, boolean fromGallery) throws Exception {
		return post("/share", "weatherDesc", weatherDesc, "time", String.valueOf(time), "desc", desc,
				"resultState", String.valueOf(resultState), "text", text, "cityId", cityId, "width", String.valueOf(width),
				"height", String.valueOf(height), "type", String.valueOf(type), "age", String.valueOf(age),
				"fromGallery", String.valueOf(fromGallery), "userId", Gl.getUserId());
	}

	private static String text(HttpResponse response) throws IOException {
		// Only 200 counts as success; a 201 or 204 also throws here.
		if (response.statusCode != 200)
			throw new IOException("HTTP " + response.statusCode);
		return response.body;
	}

	/** fields: name, value, name, value, ... sent form-encoded. */
	private static HttpResponse post(String path, String... fields) throws IOException {
		StringBuilder form = new StringBuilder();
		// Pairs are joined with & and null values become empty, so ("a","x y","b",null) gives
		// a=x+y&b=. An odd-length array throws ArrayIndexOutOfBoundsException at its last name.
		for (int i = 0; i < fields.length; i += 2)
			form.append(i > 0 ? "&" : "").append(fields[i]).append('=')
					.append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
		byte[] body = form.toString().getBytes("UTF-8");
		// No HttpRequest is passed, so form posts report no progress.
		return send("POST", path, "application/x-www-form-urlencoded; charset=UTF-8", new ByteArrayInputStream(body),
				null, body.length);
	}

	private static HttpResponse get(String path) throws IOException {
		return send("GET", path, null, null, null, 0);
	}

	private static HttpResponse send(String method, String path, String type, InputStream body, HttpRequest request,
			long length) throws IOException {
		// The base URL is resolved on every call through Gl's context.
		String base = Gl.getAppContext().getString(R.string.server_base_url);
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		try {
			// Timeouts are in milliseconds: 20 s to connect and 30 s between reads.
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method);
			byte[] buf = new byte[8192];
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", type);
				// Fixed-length streaming sends without buffering the whole body, and exactly
				// length bytes must be written.
				conn.setFixedLengthStreamingMode(length);
				OutputStream out = conn.getOutputStream();
				long sent = 0;
				for (int n; (n = body.read(buf)) > 0;) {
					out.write(buf, 0, n);
					sent += n;
					// Progress is cumulative: a 20000-byte file reports 8192, 16384 and then
					// 20000.
					if (request != null)
						request.reportProgress(sent, length);
				}
				out.close();
			}
			HttpResponse response = new HttpResponse();
			response.statusCode = conn.getResponseCode();
			// Statuses of 400 and up are read from the error stream. That stream can be null,
			// which leaves the body empty.
			InputStream in = response.statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			if (in != null) {
				for (int n; (n = in.read(buf)) > 0;)
					data.write(buf, 0, n);
				in.close();
			}
			response.body = data.toString("UTF-8");
			return response;
		} finally {
			// disconnect runs in finally, so the connection is released even when reading throws.
			conn.disconnect();
		}
	}
}
