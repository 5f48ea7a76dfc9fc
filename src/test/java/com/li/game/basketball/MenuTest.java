/*
 * Runs the menu scenarios in name order (a_ to d_) against a single game server shared by the
 * whole class. Because the server's ad count builds up across tests, the order matters. b_ expects
 * counts of exactly 1 and 2, and c_ reads the count before showing its own ad. The tests cover the
 * loading dialog's timing, the start button with its interstitial and game counter, the game
 * music, InterAd on its own, and the two-press back exit.
 */
package com.li.game.basketball;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;

import com.li.game.basketball.activity.GameActivity;
import com.li.game.basketball.activity.SelectActivity;
import com.li.game.basketball.ad.InterAd;
import com.li.game.basketball.ad.InterAdListener;
import com.li.game.basketball.ui.dialog.LoadingDialog;
import com.li.game.basketball.util.ShareFileUtils;
import com.li.game.basketball.util.SoundPoolUtils;

import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	/**
	 * A class rule, so one server lives through all four tests and keeps its ad count between
	 * them.
	 */
	@ClassRule
	public static ServerRule rule = new ServerRule();

	@Test
	public void a_menuOpensWithButtonsBannerAndLoadingDialogForFiveSeconds() {
		SelectActivity menu = Robolectric.buildActivity(SelectActivity.class).setup().get();
		for (int id : new int[]{R.id.mStartId, R.id.mShareId, R.id.mRankId, R.id.mGamesId, R.id.mInfoImg, R.id.ad_banner_view})
			assertTrue(menu.findViewById(id).isShown());
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingDialog && loading.isShowing());
		// idleFor moves the main looper's clock forward. At 4.9 s the loading dialog still shows,
		// and 100 ms later, at 5 s, it has closed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertTrue(loading.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(loading.isShowing());
	}

	@Test
	public void b_startShowsTheInterstitialThenOpensTheGameCountingGames() throws Exception {
		SelectActivity menu = Robolectric.buildActivity(SelectActivity.class).setup().get();
		// The game counter persists in ShareFileUtils, so the test reads the current value and
		// expects one more per click.
		int games = ShareFileUtils.getInt("game_index_flag", 0);
		for (int i = 1; i <= 2; i++) {
			menu.findViewById(R.id.mStartId).performClick();
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(games + i, ShareFileUtils.getInt("game_index_flag", 0));
			// Copied into an effectively final local so the lambda can use it.
			int shown = i;
			ServerRule.waitFor(() -> rule.server.adCount() == shown);
		}
		//music loops while the game screen shows
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		// The static mediaMap is keyed by raw resource id; reflection reaches the player for
		// R.raw.gameback.
		Field media = SoundPoolUtils.class.getDeclaredField("mediaMap");
		media.setAccessible(true);
		MediaPlayer music = ((Map<Integer, MediaPlayer>) media.get(null)).get(R.raw.gameback);
		assertTrue(music.isPlaying() && music.isLooping());
		game.pause();
		assertFalse(music.isPlaying());
	}

	@Test
	public void c_startAppInterstitialAlsoCountsAndLeadsToTheGame() throws Exception {
		SelectActivity menu = Robolectric.buildActivity(SelectActivity.class).setup().get();
		int before = rule.server.adCount();
		boolean[] booted = {false};
		// The listener supplies the activity and is told to bootstrap. booted is checked right
		// after showAd, so bootstrap must have been called synchronously.
		new InterAd(new InterAdListener() {
			public Activity acquireActivity() { return menu; }
			public void bootstrap() { booted[0] = true; }
		}, 1, "unit", "app").showAd();
		assertTrue(booted[0]);
		ServerRule.waitFor(() -> rule.server.adCount() == before + 1);
	}

	@Test
	public void d_backShowsTheToastAndTwiceQuicklyEndsTheApp() {
		SelectActivity menu = Robolectric.buildActivity(SelectActivity.class).setup().get();
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(menu.getString(R.string.sureExitGame), ShadowToast.getTextOfLatestToast());
		// The second back press ends the process through System.exit. This security manager
		// records the exit code and throws to stop the exit, and permits every other check so the
		// old manager can be put back in finally.
		SecurityManager old = System.getSecurityManager();
		int[] status = {-1};
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission perm) {}
			public void checkExit(int code) { status[0] = code; throw new SecurityException("exit"); }
		});
		try {
			menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(old);
		}
		// The app exits with status 0.
		assertEquals(0, status[0]);
	}
}
