/*
 * Checks the three dialogs and two of the game's rule managers directly, without starting a game.
 * setUp builds a fresh activity before every test and hands it to ShareFileUtils as its context.
 * Each dialog gets results::add as its callback, so every button click appends what the dialog
 * reports, which may be null, to one shared list. Each test then compares that list in click
 * order. The last two tests call the BodyManager and LevelManager singletons and check the numbers
 * they keep.
 */
package com.li.game.basketball;

import android.app.Activity;
import android.widget.TextView;

import com.li.game.basketball.manager.BodyManager;
import com.li.game.basketball.manager.LevelManager;
import com.li.game.basketball.ui.dialog.BodyDialog;
import com.li.game.basketball.ui.dialog.ClearDialog;
import com.li.game.basketball.ui.dialog.GameDialog;
import com.li.game.basketball.util.ShareFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The dialogs offered to callers, and the stamina and level rules **/
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	private Activity activity;
	/**
	 * Filled in click order by every dialog's callback; a null entry records a button that reports
	 * no action.
	 */
	private final List<String> results = new ArrayList<>();
	/**
	 * Both stamina tests expect a full 3 of 3 at their start, so this singleton must not carry
	 * spent stamina into them.
	 */
	private final BodyManager body = BodyManager.getInstance();

	@Before
	public void setUp() {
		// setup() runs create, start and resume, leaving a live window that can host the dialogs.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShareFileUtils.setContext(activity);
	}

	/**
	 * A fresh dialog for each call, so the texts it shows reflect the stamina at the moment it is
	 * shown.
	 */
	private BodyDialog bodyDialog() {
		BodyDialog dialog = new BodyDialog(activity, R.style.dialog, R.layout.body_dialog, results::add);
		dialog.show();
		return dialog;
	}

	@Test
	public void bodyDialogShowsStaminaAndAsksForMoreOnlyWhenSomeIsMissing() {
		BodyDialog dialog = bodyDialog();
		assertEquals("3/3", ((TextView) dialog.findViewById(R.id.dBodyNumId)).getText().toString());
		assertEquals(activity.getString(R.string.fullBodyTitle), ((TextView) dialog.findViewById(R.id.dBodyTitleId)).getText().toString());
		// At full stamina the button reports null. After one point is spent, the next dialog shows
		// 2/3 and its button reports "add_body". A close click reports "ui_turn".
		dialog.findViewById(R.id.dBodyButtonId).performClick();
		assertTrue(body.decreaseBody());
		dialog = bodyDialog();
		assertEquals("2/3", ((TextView) dialog.findViewById(R.id.dBodyNumId)).getText().toString());
		dialog.findViewById(R.id.dBodyButtonId).performClick();
		bodyDialog().findViewById(R.id.dBodyCloseId).performClick();
		assertEquals(java.util.Arrays.asList(null, "add_body", "ui_turn"), results);
	}

	@Test
	public void clearDialogReportsClearRecordFromItsSureButtonOnly() {
		// Cancel and close each dismiss the dialog and report null; only the sure button reports
		// "clear_record".
		for (int button : new int[]{R.id.dClearCancelButtonId, R.id.dClearCloseId, R.id.dClearSureButtonId}) {
			ClearDialog dialog = new ClearDialog(activity, R.style.dialog, R.layout.clear_dialog, results::add);
			dialog.show();
			dialog.findViewById(button).performClick();
			assertFalse(dialog.isShowing());
		}
		assertEquals(java.util.Arrays.asList(null, null, "clear_record"), results);
	}

	@Test
	public void gameDialogKindsSetTheirTextsAndReportTheirButtons() {
		// Each row holds the two int arguments and the expected title. (1,3) shows the start title
		// and reports "start_game", (2,3) shows the same title but reports "again_game", and (2,1)
		// shows the win title and also reports "again_game".
		int[][] kinds = {{1, 3, R.string.startGameTitle}, {2, 3, R.string.startGameTitle}, {2, 1, R.string.winGameTitle}};
		for (int[] kind : kinds) {
			GameDialog dialog = new GameDialog(activity, R.style.dialog, R.layout.game_dialog, results::add, kind[0], kind[1]);
			dialog.show();
			assertEquals(activity.getString(kind[2]), ((TextView) dialog.findViewById(R.id.dGameTitleId)).getText().toString());
			dialog.findViewById(R.id.dGameButtonId).performClick();
		}
		// The close button reports "ui_turn", checked here with the (1,3) kind only.
		GameDialog dialog = new GameDialog(activity, R.style.dialog, R.layout.game_dialog, results::add, 1, 3);
		dialog.show();
		dialog.findViewById(R.id.dGameCloseId).performClick();
		assertEquals(java.util.Arrays.asList("start_game", "again_game", "again_game", "ui_turn"), results);
	}

	@Test
	public void staminaIsSpentToZeroAndRefilledUpToTheMaximum() {
		// The first spend records a time stamp. Three spends take 3 down to 0, the fourth fails,
		// and the stamp stays where the first spend set it.
		assertTrue(body.decreaseBody());
		long started = body.getLastBodyTime();
		assertTrue(started > 0);
		assertTrue(body.decreaseBody() && body.decreaseBody());
		assertFalse(body.decreaseBody());
		assertEquals(started, body.getLastBodyTime());
		// From 0 this leaves 1. increaseBody(5) then stops at the maximum of 3 and clears the time
		// stamp to 0, and a further increaseBody(1) at full returns false.
		body.addFullBody();
		assertEquals(1, body.getOwnBodyValue());
		assertTrue(body.increaseBody(5));
		assertEquals(3, body.getOwnBodyValue());
		assertEquals(0, body.getLastBodyTime());
		assertFalse(body.increaseBody(1));
	}

	@Test
	public void targetGrowsByOneFifthOfTheLevelUpToFive() {
		LevelManager levels = LevelManager.getInstance();
		assertEquals(1, levels.getNextScore(1));
		assertEquals(14, levels.getNextScore(12));
		assertEquals(35, levels.getNextScore(30));
		assertEquals(45, levels.getNextScore(40));
	}
}
