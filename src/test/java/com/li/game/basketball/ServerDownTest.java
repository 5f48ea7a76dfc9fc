/*
 * Opens the menu with no game server started and runs the rank and more-games loads on the test
 * thread to their end. It then checks that the rank list is empty and that neither the more-games
 * nor the share button starts an activity.
 */
package com.li.game.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.li.game.basketball.activity.SelectActivity;
import com.li.game.basketball.manager.ResourceManager;
import com.li.game.basketball.task.LoadMoreGameTask;
import com.li.game.basketball.task.LoadUserRankTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menu with no game server listening **/
@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {

	@Test
	public void menuOpensWithEmptyRankAndNoMoreGames() throws Exception {
		SelectActivity a = Robolectric.buildActivity(SelectActivity.class).setup().get();
		// Waits until the background start has set IMEI, so the loads run with a user id.
		ServerRule.waitFor(() -> ResourceManager.IMEI.length() > 0);
		//the loads InitUserInfoTask queues, run here to their end
		new LoadUserRankTask().run();
		new LoadMoreGameTask().run();
		assertEquals(0, ResourceManager.getInstance().getUserRankList().size());
		a.findViewById(R.id.mGamesId).performClick();
		a.findViewById(R.id.mShareId).performClick();
		// A single check covers both clicks: neither one started anything.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
