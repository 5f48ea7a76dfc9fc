/*
 * Starts a GameServer on port 18480 and finds the launcher activity through the package manager's
 * launch intent, then builds that activity. It prints the menu's view tree and whether the loading
 * dialog shows. After five seconds of main-looper time it prints the dialog's state again, with
 * the player name and the sizes of the rank and other-games lists, then stops the server. Nothing
 * is asserted; the output is the result.
 */
package com.li.game.basketball;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.li.game.basketball.manager.ResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.GameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as the host does it (not a test; run by the README's command): the stand-in server
 * on this machine, then the launcher activity from the manifest's MAIN/LAUNCHER intent; it prints
 * what the menu shows.
 * **/
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		GameServer server = GameServer.start(18480);
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is loaded by the name in the launch intent, so the printout follows whatever
		// activity the manifest marks as launcher.
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, launch).setup().get();
		System.out.println("Started " + type.getSimpleName() + "; the menu shows:");
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
		System.out.println("Dialog: loading shown = " + ShadowDialog.getLatestDialog().isShowing());
		// The real sleep gives the background threads time to load from the server. idleFor then
		// moves the main looper 5 s ahead, the delay after which the loading dialog closes.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		System.out.println("After 5 s: loading shown = " + ShadowDialog.getLatestDialog().isShowing()
				+ "; player " + ResourceManager.NAME + ", rank list " + ResourceManager.getInstance().getUserRankList().size()
				+ " entries, " + ResourceManager.getInstance().getAppInfoList().size() + " other games");
		server.stop();
	}

	//one line a view: its type, id, and words
	private static void print(View view, String indent) {
		// Views with no id print none; others print their resource entry name.
		String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String desc = view.getContentDescription() == null ? "" : " [" + view.getContentDescription() + "]";
		System.out.println(indent + view.getClass().getSimpleName() + id + text + desc);
		// Depth first, with two more spaces of indent for each level.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
