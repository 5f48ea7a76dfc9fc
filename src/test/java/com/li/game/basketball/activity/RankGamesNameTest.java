/*
 * Seeds the server with Ann 30 and Bob 20 before each test, then opens the menu and drains its
 * loads. The helpers turn views into strings. text joins the visible texts under a view depth
 * first, rows idles the looper and then takes the text of each list child, and rank adds the score
 * and place texts to a dialog's rows. The tests use these strings to check the rank dialog before
 * and after a submit, the rank screen, the more-games list with its pinned header, and the name
 * dialog.
 */
package com.li.game.basketball.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.li.game.basketball.R;
import com.li.game.basketball.ServerRule;
import com.li.game.basketball.manager.EventPoolManager;
import com.li.game.basketball.manager.ResourceManager;
import com.li.game.basketball.task.SubmitScoreTask;
import com.li.game.basketball.ui.list.PinnedHeaderListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Rank dialog and screen, more games, name dialog: from the menu, with the stand-in server **/
@RunWith(RobolectricTestRunner.class)
public class RankGamesNameTest {
	@Rule
	public ServerRule server = new ServerRule();
	private SelectActivity menu;

	@Before
	public void up() throws Exception {
		ServerRule.post("score", "id=u1&name=Ann&value=30");
		ServerRule.post("score", "id=u2&name=Bob&value=20");
		menu = Robolectric.buildActivity(SelectActivity.class).setup().get();
		ServerRule.drain();
	}

	//shown texts under v
	private static String text(View v) {
		// Anything not a TextView is treated as a ViewGroup; an EditText is a TextView, so it
		// yields its typed text.
		if (v instanceof TextView) return ((TextView) v).getText().toString();
		String s = "";
		for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View c = ((ViewGroup) v).getChildAt(i);
			// Only VISIBLE children count, joined by single spaces with none at the start.
			if (c.getVisibility() == View.VISIBLE) s += (s.isEmpty() ? "" : " ") + text(c);
		}
		return s;
	}

	//shown rows of a list
	private static List<String> rows(ViewGroup list) {
		// Idling first lets pending layout and adapter work put the current rows on screen.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) rows.add(text(list.getChildAt(i)));
		return rows;
	}

	private Dialog click(int id) {
		menu.findViewById(id).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d;
	}

	//rows, score and place
	private static String rank(Dialog d) {
		return rows(d.findViewById(R.id.rDialogListViewId)) + " " + text(d.findViewById(R.id.rDialogScoreId))
				+ " " + text(d.findViewById(R.id.rDialogRankId));
	}

	@Test
	public void rankButtonShowsTheListAndThisPlayersPlace() throws Exception {
		Dialog d = click(R.id.mRankId);
		// Before any submit this player has a score of 0 and the place text "no".
		assertEquals("[1 Ann 30, 2 Bob 20] 0 no", rank(d));
		d.findViewById(R.id.rDialogCloseImg).performClick();
		assertFalse(d.isShowing());

		// Submitted through the pool as the app does and then drained. The new entry carries the
		// default name Player and sits at place 2.
		EventPoolManager.getInstance().executeTask(new SubmitScoreTask(25));
		ServerRule.drain();
		d = click(R.id.mRankId);
		assertEquals("[1 Ann 30, 2 Player 25, 3 Bob 20] 25 2", rank(d));
	}

	@Test
	public void rankScreenShowsTheListAndBackGoesToTheMenu() throws Exception {
		RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
		// Built directly; it shows the rank list the menu already loaded.
		assertEquals(List.of("1 Ann 30", "2 Bob 20"), rows(rank.findViewById(R.id.rListViewId)));
		assertTrue(rank.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(SelectActivity.class.getName(), shadowOf(rank).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreGamesPinTheGroupAndATapOpensThatGame() throws Exception {
		menu.findViewById(R.id.mGamesId).performClick();
		// Built from the intent the menu started, so it gets whatever extras the menu put there.
		MoreGameActivity more = Robolectric.buildActivity(MoreGameActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		PinnedHeaderListView list = more.findViewById(R.id.decorateListView);
		//stubs/server/games.json
		assertEquals(List.of("Sports Basketball", "Football", "Puzzle Block Puzzle"), rows(list));
		// Tapping position 1, Football, opens its market address with ACTION_VIEW.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent view = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.football", view.getAction() + " " + view.getDataString());
		assertTrue(more.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(SelectActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

		//one row high, scrolled: the header follows the top row
		Field f = PinnedHeaderListView.class.getDeclaredField("mHeader");
		f.setAccessible(true);
		View header = (View) f.get(list);
		// The list is made one row high and laid out again, so only the selected row shows.
		list.getLayoutParams().height = list.getChildAt(1).getHeight();
		list.requestLayout();
		rows(list);
		// With Puzzle's row on top the header reads Puzzle; moving back to Football brings back
		// its group's header, Sports.
		list.setSelection(2);
		assertEquals(List.of("Puzzle Block Puzzle"), rows(list));
		assertEquals("Puzzle", text(header));
		list.setSelection(1);
		assertEquals(List.of("Football"), rows(list));
		assertEquals("Sports", text(header));
	}

	@Test
	public void infoButtonSendsATypedNameButNotAnEmptyOne() throws Exception {
		// The form sent to the server's user path to read this player's stored name from the JSON
		// reply.
		String user = "id=" + ResourceManager.IMEI + "&name=x";
		Dialog d = click(R.id.mInfoImg);
		EditText edit = d.findViewById(R.id.cNameTextId);
		assertEquals("Player", text(edit));
		// An empty name still closes the dialog, but the stored name stays Player.
		edit.setText("");
		d.findViewById(R.id.cNameButtonId).performClick();
		assertFalse(d.isShowing());
		ServerRule.drain();
		assertEquals("Player", new JSONObject(ServerRule.post("user", user)).getString("name"));

		d = click(R.id.mInfoImg);
		((EditText) d.findViewById(R.id.cNameTextId)).setText("Zed");
		d.findViewById(R.id.cNameButtonId).performClick();
		ServerRule.drain();
		assertEquals("Zed", new JSONObject(ServerRule.post("user", user)).getString("name"));
	}
}
