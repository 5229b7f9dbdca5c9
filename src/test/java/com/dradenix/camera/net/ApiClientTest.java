/*
 * Calls ApiClient against the test server for registration and login, photo upload with progress,
 * the repeated-share rule, and weather and nearby places for a coordinate. ApiClient is a
 * singleton that reads the application context and the user id from Gl. setUp sets the context,
 * and the share test sets the id it shares under. Accounts, user ids and photo contents include
 * System.nanoTime(), so each run sends values the server has not seen.
 */
package com.dradenix.camera.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.dradenix.camera.common.HttpRequest;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.LoginRequest;
import com.dradenix.camera.util.HttpResponse;

import com.dradenix.camera.ServerTestBase;

public class ApiClientTest extends ServerTestBase {

	@Before
	public void setUp() {
		Gl.setAppContext(RuntimeEnvironment.getApplication());
	}

	@Test
	public void registerLoginAndTakenEmail() throws Exception {
		ApiClient api = ApiClient.getInstance();
		String account = "user" + System.nanoTime() + "@example.com";
		// Replies come as plain text with surrounding whitespace, hence trim().
		assertEquals("false", api.checkEmailExists(account).trim());
		// A successful register reply has lines split by CRLF: "0" first, then the new user's id,
		// which login must return.
		String[] reply = api.register(account, "小明" + System.nanoTime(), "secret1").split("\r\n");
		assertEquals("0", reply[0]);
		assertEquals("true", api.checkEmailExists(account).trim());
		// Registering the same address again gives "2".
		assertEquals("2", api.register(account, "other" + System.nanoTime(), "secret1").trim());

		LoginRequest request = new LoginRequest();
		request.account = account;
		request.password = "secret1";
		request.loginType = "0";
		// login replies with JSON holding loginstatus and, on success, the id.
		JSONObject login = new JSONObject(api.login(request));
		assertEquals("success", login.getString("loginstatus"));
		assertEquals(reply[1].trim(), login.getString("id"));

		request.password = "wrong1";
		assertEquals("failed", new JSONObject(api.login(request)).getString("loginstatus"));
	}

	@Test
	public void uploadThenRepeatedShareGives23() throws Exception {
		File photo = File.createTempFile("photo", ".jpg");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(("photo " + System.nanoTime()).getBytes("UTF-8"));
		out.close();
		// A final array lets the anonymous listener keep the last values it was given. After the
		// upload, sent and total both equal the file's length, so the last call reports the whole
		// file.
		final long[] progress = new long[2];
		HttpResponse upload = ApiClient.getInstance().uploadImage(new HttpRequest(new HttpRequest.ProgressListener() {
			public void onProgress(long sent, long total) {
				progress[0] = sent;
				progress[1] = total;
			}
		}), photo);
		assertEquals(200, upload.statusCode);
		assertEquals(photo.length(), progress[0]);
		assertEquals(photo.length(), progress[1]);
		// The upload reply's description names the stored image, which the share calls then send.
		String image = new JSONObject(upload.body).getString("description");

		ApiClient api = ApiClient.getInstance();
		Gl.setUserId("a" + System.nanoTime());
		// The same image shared again under the same user id gives 23 on the reply's first line,
		// while a new id sharing that image gets 0. Only the first line is compared, since the
		// reply can carry more lines after the status.
		HttpResponse first = api.postShareWithLocation("多云", 1L, image, "", "", "北京", "", "", 39.9, 116.4, 1, "text",
				"101010100", 640, 480, 1, 5L, false);
		assertEquals("0", first.body.trim().split("\\n")[0]);
		HttpResponse again = api.postShare("多云", 1L, image, 1, "text", "101010100", 640, 480, 1, 5L, false);
		assertEquals("23", again.body.trim().split("\\n")[0]);
		Gl.setUserId("b" + System.nanoTime());
		assertEquals("0", api.postShare("多云", 1L, image, 1, "text", "101010100", 640, 480, 1, 5L, false).body.trim());
	}

	@Test
	public void weatherAndPlacesForCoordinate() throws Exception {
		// The query uses the same pairs that getLocationQuery gives. This coordinate must resolve
		// to city 101020100 with five forecast days and a positive AQI.
		HttpResponse response = ApiClient.getInstance().requestCityWeather("cdma_lat=31.2&cdma_lng=121.5&lbsFrom=1");
		assertEquals(200, response.statusCode);
		JSONObject weather = new JSONObject(response.body);
		assertEquals(0, weather.getInt("code"));
		assertEquals("101020100", weather.getJSONObject("city").getString("id"));
		assertEquals(5, weather.getJSONArray("forecast").length());
		assertTrue(weather.getJSONObject("aqi").getInt("value") > 0);

		// The coordinate is "lat,lng", the form Gl.getCoordinate holds, and the nearest place
		// comes first.
		JSONArray places = new JSONArray(ApiClient.getInstance().requestNearbyPlaces("39.91,116.40"));
		assertEquals("天安门", places.getJSONObject(0).getString("name"));
	}
}
