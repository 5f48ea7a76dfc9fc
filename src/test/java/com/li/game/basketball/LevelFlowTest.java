/*
 * Plays GameActivity through reaching a level's target, running out of time and leaving, with
 * ServerRule's game server up for each test. play writes the score, seconds left and level under
 * the keys the game resumes from, then builds the activity and drives its GL view on a 480x800
 * surface. Outcomes are read back several ways: from the latest dialog, from the sounds
 * SoundPoolUtils played, from started intents, from ResourceManager's rank fields, and from the
 * same keys after pause. The outcome comes from background threads, so tests wait with
 * ServerRule.waitFor, which keeps running the main looper while polling.
 */
package com.li.game.basketball;

import android.app.Dialog;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.widget.TextView;

import com.li.game.basketball.activity.GameActivity;
import com.li.game.basketball.activity.SelectActivity;
import com.li.game.basketball.data.Shiwan;
import com.li.game.basketball.domain.UserRank;
import com.li.game.basketball.manager.EventPoolManager;
import com.li.game.basketball.manager.ResourceManager;
import com.li.game.basketball.ui.dialog.GameDialog;
import com.li.game.basketball.ui.dialog.NextLevelDialog;
import com.li.game.basketball.util.ShareFileUtils;
import com.li.game.basketball.util.SoundPoolUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import gl.GLStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Level end, game over and leaving the game, in GameActivity with the renderer driven **/
@RunWith(RobolectricTestRunner.class)
public class LevelFlowTest {
	@Rule
	public ServerRule server = new ServerRule();
	private SelectActivity menu;
	private ActivityController<GameActivity> game;

	@Before
	public void startMenu() throws Exception {
		// Gives every MediaPlayer data source a 100 ms duration and no preparation delay, so the
		// game's music can be prepared under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// The menu is opened and its background loads drained first, so they do not overlap the
		// game under test; it also supplies strings for the asserts.
		menu = Robolectric.buildActivity(SelectActivity.class).setup().get();
		ServerRule.drain();
	}

	//opens the game from saved score, seconds and level, and plays the GL thread's part
	private GameActivity play(int score, int seconds, int level) {
		ShareFileUtils.setInt("score_flag", score);
		ShareFileUtils.setInt("count_down_flag", seconds);
		ShareFileUtils.setInt("target_level_flag", level);
		game = Robolectric.buildActivity(GameActivity.class).setup();
		// Hands the GL view its surface size and render calls, standing in for the GL thread.
		GLStandIn.drive((Shiwan) game.get().findViewById(R.id.gameViewId), 480, 800);
		return game.get();
	}

	private static boolean played(int rawId) throws Exception {
		// The static soundPool field is read by reflection so its shadow can tell which raw
		// resources were played.
		Field pool = SoundPoolUtils.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(rawId);
	}

	@Test
	public void reachingTheTargetShowsTheNextLevelForThreeSecondsThenGoesOn() throws Exception {
		// Level 1's target is 1 (getNextScore(1) is 1), so a saved score of 1 reaches it straight
		// away.
		play(1, 20, 1);
		ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NextLevelDialog);
		long shown = System.currentTimeMillis();
		assertTrue(played(R.raw.whistling));
		Dialog next = ShadowDialog.getLatestDialog();
		assertTrue(next.isShowing());
		ServerRule.waitFor(() -> !next.isShowing());
		// The next-level dialog closes by itself after about 3 s; 2900 ms leaves room for polling
		// slack.
		assertTrue(System.currentTimeMillis() - shown > 2900);
		//the next level's countdown runs from a full level's time
		Thread.sleep(500);
		// Pausing writes the state back: level 2, score 1 kept, and a countdown restarted at 60
		// less roughly half a second, so between 57 and 59.
		game.pause();
		assertEquals(2, ShareFileUtils.getInt("target_level_flag", 0));
		assertEquals(1, ShareFileUtils.getInt("score_flag", 0));
		int left = ShareFileUtils.getInt("count_down_flag", 0);
		assertTrue(left < 60 && left > 56);
	}

	@Test
	public void timeUpUnderTheTargetEndsTheGameAndSubmitsTheScore() throws Exception {
		// One second left and a score of 3 at level 5 do not reach the target, so time runs out.
		play(3, 1, 5);
		ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GameDialog);
		assertTrue(played(R.raw.over));
		Dialog over = ShadowDialog.getLatestDialog();
		assertTrue(over.isShowing());
		assertEquals(menu.getString(R.string.loseGameTitle), ((TextView) over.findViewById(R.id.dGameTitleId)).getText().toString());
		// RANK_VALUE becomes 3 only after the submitted score has gone to the server and the reply
		// has been applied.
		ServerRule.waitFor(() -> ResourceManager.RANK_VALUE == 3);
		boolean listed = false;
		for (UserRank rank : ResourceManager.getInstance().getUserRankList())
			listed |= rank.getUserId().equals(ResourceManager.IMEI) && rank.getRankValue() == 3;
		assertTrue(listed);
		over.findViewById(R.id.dGameButtonId).performClick();
		assertEquals(SelectActivity.class.getName(), shadowOf(game.get()).getNextStartedActivity().getComponent().getClassName());
		//a lost game leaves the defaults for the next one
		game.pause();
		assertEquals(0, ShareFileUtils.getInt("score_flag", -1));
		assertEquals(1, ShareFileUtils.getInt("target_level_flag", 0));
	}

	@Test
	public void leavingKeepsScoreTimeAndLevelForTheNextGame() throws Exception {
		play(2, 40, 3);
		// 1.5 s of play takes one to three countdown seconds off 40, so between 37 and 39 are
		// left.
		Thread.sleep(1500);
		game.pause();
		assertEquals(2, ShareFileUtils.getInt("score_flag", 0));
		assertEquals(3, ShareFileUtils.getInt("target_level_flag", 0));
		int left = ShareFileUtils.getInt("count_down_flag", 0);
		assertTrue(left < 40 && left >= 37);
		// This second game is built without play(), so it starts from the values the first game
		// saved, and the seconds left cannot grow.
		game = Robolectric.buildActivity(GameActivity.class).setup();
		GLStandIn.drive((Shiwan) game.get().findViewById(R.id.gameViewId), 480, 800);
		game.pause();
		assertEquals(2, ShareFileUtils.getInt("score_flag", 0));
		assertTrue(ShareFileUtils.getInt("count_down_flag", 0) <= left);
	}

	@Test
	public void aDelayedTaskCancelledByItsNameDoesNotRun() throws Exception {
		AtomicBoolean ran = new AtomicBoolean();
		// Due in 200 ms and cancelled by the same name before then; the 400 ms sleep waits past
		// the due time.
		EventPoolManager.getInstance().executeScheduleTaskForMillSecond("later", () -> ran.set(true), 200);
		EventPoolManager.getInstance().cancelTask("later");
		Thread.sleep(400);
		assertFalse(ran.get());
	}

	@Test
	public void backTwiceInTheGameReturnsToTheMenu() throws Exception {
		GameActivity activity = play(0, 30, 1);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed and only shows a toast; the second, while that toast is
		// still the latest, opens the menu.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(activity.getString(R.string.sureFinishGame), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(SelectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
