/*
 * Each test gets its own server through ServerRule and seeds it by posting scores directly.
 * start() also posts user m with 10, opens the menu and drains the pool, so the user, rank and app
 * loads have finished before any assert. The tests then read ResourceManager's static fields and
 * rank list after startup, after score submissions, after a name change, and after the share and
 * more-games clicks.
 */
package com.li.game.basketball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.li.game.basketball.activity.MoreGameActivity;
import com.li.game.basketball.activity.SelectActivity;
import com.li.game.basketball.domain.UserRank;
import com.li.game.basketball.manager.ResourceManager;
import com.li.game.basketball.task.ChangeNameTask;
import com.li.game.basketball.task.SubmitScoreTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The menu against the stand-in game server, started for each test **/
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

	@Rule
	public ServerRule server = new ServerRule();
	private final ResourceManager rm = ResourceManager.getInstance();

	//another user's score, posted to the server directly
	static void postScore(String id, String name, int value) throws Exception {
		// The form is built by plain concatenation, so id and name are sent without escaping.
		ServerRule.post("score", "id=" + id + "&name=" + name + "&value=" + value);
	}

	//starts the menu as a new user (user m is listed) and waits for its loads
	private SelectActivity start() throws Exception {
		postScore("m", "M", 10);
		SelectActivity a = Robolectric.buildActivity(SelectActivity.class).setup().get();
		ServerRule.drain();
		return a;
	}

	/**
	 * Ids in list order; the asserts treat that order as rank order, highest first.
	 */
	private List<String> ids() {
		List<String> ids = new ArrayList<>();
		for(UserRank r : rm.getUserRankList())
			ids.add(r.getUserId());
		return ids;
	}

	private UserRank mine() {
		// Requires this player to be listed; otherwise indexOf gives -1 and get throws.
		return rm.getUserRankList().get(ids().indexOf(ResourceManager.IMEI));
	}

	@Test
	public void startLoadsUserInfoRankAndGames() throws Exception {
		// The device id the app reads is set to dev1, so after startup the app loads that user's
		// name Ann and value 7.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
		postScore("dev1", "Ann", 7);
		start();
		assertEquals("Ann", ResourceManager.NAME);
		assertEquals(7, ResourceManager.RANK_VALUE);
		// m with 10 comes before dev1 with 7.
		assertEquals(Arrays.asList("m", "dev1"), ids());
		assertEquals("Basketball", rm.getThisAppConfig().getAppName());
	}

	@Test
	public void submittedScoreTakesItsPlaceAndTheBestStays() throws Exception {
		postScore("a", "A", 30);
		start();
		// 20 places this player between a (30) and m (10); the later 5 is lower and does not
		// replace it.
		new SubmitScoreTask(20).run();
		new SubmitScoreTask(5).run();
		assertEquals(Arrays.asList("a", ResourceManager.IMEI, "m"), ids());
		assertEquals(20, mine().getRankValue());
		assertEquals(20, ResourceManager.RANK_VALUE);
	}

	@Test
	public void changedNameShowsInRank() throws Exception {
		start();
		// Submitting first lists this player, so mine() can find the renamed entry.
		rm.submitScore(3);
		new ChangeNameTask("Zed").run();
		assertEquals("Zed", mine().getUserName());
	}

	@Test
	public void shareSendsThisAppsNameAndAddress() throws Exception {
		SelectActivity a = start();
		a.findViewById(R.id.mShareId).performClick();
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// The shared text is the shareContent string with #1 replaced by the app name and #2 by
		// its market address.
		assertEquals(a.getString(R.string.shareContent).replace("#1", "Basketball").replace("#2", "market://details?id=com.li.game.basketball"),
				sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreGamesOpensWhenTheServerAllows() throws Exception {
		SelectActivity a = start();
		a.findViewById(R.id.mGamesId).performClick();
		assertEquals(MoreGameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
