/*
 * Builds GameActivity and drives its renderer on a 480x800 surface. It then reads the renderer's
 * balls, score and countdown by reflection. The touch tests send down and up event pairs to the
 * view and wait on the ball's state. The physics tests cancel the ball-moving task, place ball 0
 * relative to changL.ringCenter and call move step by step. leave pauses the game after each test.
 */
package com.li.game.basketball.data;

import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.li.game.basketball.R;
import com.li.game.basketball.activity.GameActivity;
import com.li.game.basketball.manager.EventPoolManager;
import com.li.game.basketball.util.SoundPoolUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import gl.GLStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Throwing and scoring in GameActivity's scene, the renderer driven on a 480x800 surface **/
@RunWith(RobolectricTestRunner.class)
public class ThrowTest {
	private ActivityController<GameActivity> game;
	private Shiwan view;
	private List<YundongBall> balls;
	private Score score;
	private CountDown countDown;

	@Before
	public void play() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// Loads the collision sound so the rim test can check that it was played.
		SoundPoolUtils.setContent(RuntimeEnvironment.getApplication(), new int[]{R.raw.collision});
		game = Robolectric.buildActivity(GameActivity.class).setup();
		view = game.get().findViewById(R.id.gameViewId);
		Object renderer = GLStandIn.drive(view, 480, 800);
		balls = (List<YundongBall>) field(renderer, "balls");
		score = (Score) field(renderer, "score");
		countDown = (CountDown) field(renderer, "countDown");
	}

	@After
	public void leave() {
		game.pause();
	}

	//a field of o, or a static one when o is a class
	private static Object field(Object o, String name) throws Exception {
		// For a Class, the static field is read; get ignores its argument for static fields.
		Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Polls every 10 ms for up to 5 s and returns the time the condition held, which is used to
	 * time the countdown ticks.
	 */
	private static long waitFor(BooleanSupplier done) throws InterruptedException {
		long start = System.currentTimeMillis();
		while (!done.getAsBoolean() && System.currentTimeMillis() - start < 5000)
			Thread.sleep(10);
		assertTrue(done.getAsBoolean());
		return System.currentTimeMillis();
	}

	//a touch at (x, y) and a release up pixels higher
	private void swipe(float x, float y, float up) {
		long t = SystemClock.uptimeMillis();
		// Only a down and an up event, 100 ms apart, with no move events between them.
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - up, 0));
	}

	private int thrown() {
		int n = 0;
		for (YundongBall b : balls)
			n += b.state == 2 ? 1 : 0;
		return n;
	}

	@Test
	public void touchAndSwipeUpThrowsABallThatScoresOnlyWhenGoodAndComesBack() throws Exception {
		assertEquals(3, balls.size());
		// Ball 0 starts at x 0, ball 1 at -0.6 and ball 2 at 0.6.
		float[] places = {0, -0.6f, 0.6f};
		for (int i = 0; i < 3; i++)
			assertEquals(places[i], balls.get(i).currentX, 0);
		//one second down between two ticks of the countdown
		int now = countDown.getCurCountDown();
		// The first wait lines up with a tick; the next tick must come one step lower and 1000 ms
		// later, within 200 ms.
		long first = waitFor(() -> countDown.getCurCountDown() != now);
		int then = countDown.getCurCountDown();
		long second = waitFor(() -> countDown.getCurCountDown() != then);
		assertEquals(then - 1, countDown.getCurCountDown());
		assertEquals(1000, second - first, 200);

		//ball 0 lies at the bottom centre, (240, 747) on the screen
		swipe(240, 600, 400);
		swipe(420, 747, 400);
		assertEquals(0, thrown());
		YundongBall ball = balls.get(0);
		// An 80 px swipe throws the ball but it does not score; a 400 px swipe, half the screen,
		// scores 1 and the ball returns to x 0.
		swipe(240, 747, 80);
		assertEquals(2, ball.state);
		assertEquals(1, thrown());
		waitFor(() -> ball.state == 0);
		assertEquals(0, score.getScore());

		//half the screen up
		swipe(240, 747, 400);
		waitFor(() -> ball.state == 0);
		assertEquals(1, score.getScore());
		assertEquals(0, ball.currentX, 0);
	}

	@Test
	public void pauseAndResumeBuildsTheSceneAgainWithThreeBallsThatScore() throws Exception {
		// Pause and resume build a new scene, so the renderer is driven again and its fields are
		// read afresh.
		game.pause().resume();
		Object renderer = GLStandIn.drive(view, 480, 800);
		balls = (List<YundongBall>) field(renderer, "balls");
		score = (Score) field(renderer, "score");
		assertEquals(3, balls.size());
		swipe(240, 747, 400);
		waitFor(() -> score.getScore() == 1);
	}

	//a still ball let go above or below the ring's plane at (dx, dz) from its centre
	private YundongBall drop(float dx, float dy, float dz) throws InterruptedException {
		// The move task is cancelled so only the test moves the ball, and the sleep lets any
		// running step finish. State 2 makes move treat the ball as in flight.
		EventPoolManager.getInstance().cancelTask(changL.BALL_MOVE_TAG);
		Thread.sleep(100);
		YundongBall b = balls.get(0);
		b.vx = b.vy = b.vz = 0;
		b.currentX = changL.ringCenter[0] + dx;
		b.currentY = changL.ringCenter[1] + dy;
		b.currentZ = changL.ringCenter[2] + dz;
		b.state = 2;
		return b;
	}

	@Test
	public void onlyABallFallingThroughTheRingScoresAndTheRimBounces() throws Exception {
		ShadowSoundPool pool = shadowOf((SoundPool) field(SoundPoolUtils.class, "soundPool"));
		// Starting 0.1 below the ring's plane and moving up, the ball passes above it without
		// scoring. The next 15 steps let it fall back through the ring, and the score becomes 1.
		YundongBall b = drop(0, -0.1f, 0.3f);
		b.vy = 3;
		b.move();
		assertTrue(b.currentY > changL.ringCenter[1]);
		assertEquals(0, score.getScore());
		for (int i = 0; i < 15; i++)
			b.move();
		assertEquals(1, score.getScore());

		pool.clearPlayed();
		// Just outside the rim radius and slightly above, one step turns vy upward and plays the
		// collision sound, with no score.
		b = drop(changL.ringR + 0.05f, 0.02f, 0);
		b.move();
		assertTrue(b.vy > 0);
		assertTrue(pool.wasResourcePlayed(R.raw.collision));
		assertEquals(1, score.getScore());
	}

	@Test
	public void boardWallsAndFloorBounceUntilTheBallRestsAgain() throws Exception {
		// Moving toward the board at vz 4, two steps leave vz negative and z above ringCenter z
		// minus BOARD_GAP.
		YundongBall b = drop(0, 0.3f, -0.2f);
		b.vz = 4;
		b.move();
		b.move();
		assertTrue(b.vz < 0 && b.currentZ > changL.ringCenter[2] - changL.BOARD_GAP);

		// Moving at vx -6 toward the wall at -WIDTH/2, two steps turn vx positive and keep x
		// inside it.
		b = drop(-1, 1, 0);
		b.vx = -6;
		b.move();
		b.move();
		assertTrue(b.vx > 0 && b.currentX > -changL.WIDTH / 2);

		// Near the floor and moving down, the ball bounces while still in flight. Within 100 steps
		// it rests with state 0, back at x 0.
		b = drop(0, -0.95f, 0);
		b.vy = -6;
		b.move();
		assertTrue(b.vy > 0 && b.state == 2);
		for (int i = 0; i < 100 && b.state == 2; i++)
			b.move();
		assertEquals(0, b.state);
		assertEquals(0, b.currentX, 0);
	}
}
