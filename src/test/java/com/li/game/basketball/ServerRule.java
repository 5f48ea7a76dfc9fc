package com.li.game.basketball;

import android.os.Looper;

import com.li.game.basketball.manager.EventPoolManager;

import org.junit.rules.ExternalResource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.GameServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stand-in game server around a test, and waiting for the app's background work **/
public class ServerRule extends ExternalResource {
	public GameServer server;

	@Override
	protected void before() throws Throwable {
		server = GameServer.start(18480);
	}

	@Override
	protected void after() {
		server.stop();
	}

	//the server's reply to a form posted to it directly
	public static String post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:18480/" + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	//waits for the app's tasks and the ones they queue: twice, both pool threads meet the test
	public static void drain() throws Exception {
		for (int k = 0; k < 2; k++) {
			CyclicBarrier meet = new CyclicBarrier(3);
			Runnable r = () -> { try { meet.await(); } catch (Exception e) {} };
			EventPoolManager.getInstance().executeTask(r);
			EventPoolManager.getInstance().executeTask(r);
			meet.await(20, TimeUnit.SECONDS);
		}
	}

	//polls for at most 10 s, running what the main looper has due
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
