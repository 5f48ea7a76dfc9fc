/*
 * Keeps the player's id, name and best score in static volatile fields, and the rank list, game
 * list and ad settings in volatile fields. These are filled from the server by blocking HTTP
 * calls. setResources must run first, because every other method uses its context or serverUrl.
 * Each loader builds a new list and swaps it in only when the whole reply parses, so any failure
 * is swallowed and leaves the old values in place. Name and best score are also saved in the
 * user_info preferences.
 */
package com.li.game.basketball.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.li.game.basketball.R;
import com.li.game.basketball.domain.AppConfig;
import com.li.game.basketball.domain.UserRank;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * User info, rank list, other games and ad settings from the game's server (server_url).
 * Name and best score are kept on the device too. Server errors are swallowed.
 **/
public class ResourceManager {

	//device id, player name, best score
	public static volatile String IMEI = "";
	/**
	 * These defaults hold until initUserInfo reads the stored or server values.
	 */
	public static volatile String NAME = "Player";
	public static volatile int RANK_VALUE = 0;

	private static ResourceManager resourceManager = new ResourceManager();

	private Context context;
	private String serverUrl;
	/**
	 * On success this list is replaced as a whole and never edited in place, so a reader keeps a
	 * consistent list.
	 */
	private volatile List<UserRank> userRankList = new ArrayList<>();
	private volatile List<AppConfig> appInfoList = new ArrayList<>();
	private volatile boolean showMoreGame = false;
	/**
	 * 0 selects the Google interstitial in InterAd, and any other value selects StartApp.
	 */
	private volatile int adIndex = 0;

	private ResourceManager() {}

	public static ResourceManager getInstance() {
		return resourceManager;
	}

	public void setResources(Activity activity) {
		context = activity.getApplicationContext();
		serverUrl = activity.getString(R.string.server_url);
	}

	/** id, name and best score from the device, then from the server **/
	public void initUserInfo() {
		SharedPreferences sp = prefs();
		// ANDROID_ID is used when available; otherwise a random UUID is created once and stored,
		// so the id stays the same across launches.
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if(id == null) {
			id = sp.getString("user_id", null);
			if(id == null) {
				id = UUID.randomUUID().toString();
				sp.edit().putString("user_id", id).apply();
			}
		}
		IMEI = id;
		NAME = sp.getString("name", "Player");
		RANK_VALUE = sp.getInt("rank_value", 0);
		try {
			// The server's stored name and best score overwrite the local ones; if the call fails,
			// the local values stay.
			JSONObject user = new JSONObject(post("user", "name", NAME));
			NAME = user.getString("name");
			RANK_VALUE = user.getInt("rankValue");
			save();
		} catch(Exception e) {}
	}

	public void initUserRankInfo() {
		try {
			// The reply must be an array of objects with userId, name and rankValue; one bad entry
			// throws and keeps the whole old list.
			JSONArray array = new JSONArray(request("rank", null));
			List<UserRank> list = new ArrayList<>();
			for(int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				list.add(new UserRank(o.getString("userId"), o.getString("name"), o.getInt("rankValue")));
			}
			userRankList = list;
		} catch(Exception e) {}
	}

	public void loadMoreGames() {
		try {
			// The list is swapped in before the two flags are read, so a reply without adIndex
			// updates the list and showMoreGame but keeps the old adIndex.
			JSONObject games = new JSONObject(request("games", null));
			JSONArray array = games.getJSONArray("apps");
			List<AppConfig> list = new ArrayList<>();
			for(int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				list.add(new AppConfig(o.getString("appName"), o.getString("appUrl"), o.getString("appType")));
			}
			appInfoList = list;
			showMoreGame = games.getBoolean("showMoreGame");
			adIndex = games.getInt("adIndex");
		} catch(Exception e) {}
	}

	/** the server keeps the best score; the rank list is reloaded **/
	public void submitScore(int value) {
		// The local best is raised first so it survives a failed post; for example, best 12 and
		// value 15 saves 15, while value 10 changes nothing.
		if(value > RANK_VALUE) {
			RANK_VALUE = value;
			save();
		}
		try {
			// The rankValue in the server's reply then wins, even if it is lower than the local
			// one.
			RANK_VALUE = new JSONObject(post("score", "name", NAME, "value", "" + value)).getInt("rankValue");
			save();
		} catch(Exception e) {}
		// The rank list is reloaded even when the post failed.
		initUserRankInfo();
	}

	public void changeName(String name) {
		NAME = name;
		save();
		try {
			// The reply is ignored; only the local save is certain.
			post("name", "name", name);
		} catch(Exception e) {}
		initUserRankInfo();
	}

	//counts an ad display on the server
	public void showAd() {
		try {
			// With no pairs, the form still carries the id, so this is a POST.
			post("ad");
		} catch(Exception e) {}
	}

	public List<UserRank> getUserRankList() {
		return userRankList;
	}

	public List<AppConfig> getAppInfoList() {
		return appInfoList;
	}

	/** the entry whose address names this package **/
	public AppConfig getThisAppConfig() {
		for(AppConfig config : appInfoList) {
			// Returns the first entry whose address ends in "id=" plus this package name, or null
			// when none matches or the list is not loaded yet.
			if(config.getAppUrl().endsWith("id=" + context.getPackageName()))
				return config;
		}
		return null;
	}

	public boolean isShowMoreGame() {
		return showMoreGame;
	}

	public int getAdIndex() {
		return adIndex;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}

	private void save() {
		// apply() writes in the background, so a read right afterwards may still see the old
		// values on disk.
		prefs().edit().putString("name", NAME).putInt("rank_value", RANK_VALUE).apply();
	}

	//form post with this device's id and the given name/value pairs
	private String post(String path, String... pairs) throws Exception {
		// Keys are used as given and only values are URL-encoded; for example, name "Al B" and
		// value "15" give id=...&name=Al+B&value=15.
		StringBuilder form = new StringBuilder("id=").append(URLEncoder.encode(IMEI, "UTF-8"));
		for(int i = 0; i < pairs.length; i += 2)
			form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		return request(path, form.toString());
	}

	//GET without a form, else POST; returns the reply
	private String request(String path, String form) throws Exception {
		// The path is appended to server_url exactly as given.
		HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl + path).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		// setDoOutput switches the connection from GET to POST.
		if(form != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		// A non-success status makes getInputStream throw, which the public callers swallow.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		// read returns -1 at the end of the stream, which ends the loop.
		for(int n; (n = in.read(buf)) > 0; )
			reply.write(buf, 0, n);
		in.close();
		conn.disconnect();
		return reply.toString("UTF-8");
	}
}
