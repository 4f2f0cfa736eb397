package com.lorvirel.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.preference.PreferenceManager;

import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.main.login.json.LoginReqinfo;
import com.lorvirel.stubserver.Crypto;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The base layer's crypto and storage as the app's classes use them: what the login
 * requests carry must be what the backend can read back, and stored credentials must come back.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

	private static JSONObject params(String json) throws Exception {
		return new JSONObject(json).getJSONObject("params");
	}

	@Test
	public void loginRequestsCarryPasswordsTheBackendCanRead() throws Exception {
		LoginReqinfo customer = new LoginReqinfo("13800000001", "Test1234", "k3y-from-server");
		assertEquals(Crypto.md5Hex("Test1234"), params(LoginReqinfo.getJson(null, customer)).getString("password"));

		JSONObject aes = params(LoginReqinfo.getJsonAESNew(null, customer));
		assertEquals("Y", aes.getString("hasAesEncrypt"));
		assertEquals(Crypto.md5Hex("Test1234"), Crypto.aesDecrypt("k3y-from-server", aes.getString("password")));
		assertEquals("Test1234", Crypto.aesDecrypt("k3y-from-server", aes.getString("signTemp")));

		// Employees (I/H names): RSA with the public key the app carries, no AES and no plain name field.
		JSONObject staff = params(LoginReqinfo.getJsonAESNew(null, new LoginReqinfo("I00000003", "Staff1234", "k")));
		assertEquals("Staff1234", Crypto.rsaDecrypt(staff.getString("password")));
		assertFalse(staff.has("hasAesEncrypt"));
		assertEquals("Staff1234", Crypto.base64Text(params(LoginReqinfo.getJson(null, new LoginReqinfo("H1", "Staff1234"))).getString("password")));
	}

	@Test
	public void storedCredentialsAreNotPlainAndComeBack() {
		ApplicationSharedPreferences.setLastLoginUserName("13800000001");
		ApplicationSharedPreferences.setLastLoginUserPassword("Test1234");
		String raw = PreferenceManager.getDefaultSharedPreferences(MainApplication.context).getString("last_login_user_password", null);
		assertFalse("Test1234".equals(raw));
		assertEquals("Test1234", ApplicationSharedPreferences.getLastLoginUserPassword());
		assertEquals("13800000001", ApplicationSharedPreferences.getLastLoginUserName());
		ApplicationSharedPreferences.setLastLoginUserPassword("");
		assertEquals("", ApplicationSharedPreferences.getLastLoginUserPassword());
	}
}
