/*
 * Starts the MIDlet once in a headless MicroEmulator and drives the one shared QuakeGame with
 * direct pointer calls and field writes. Its game thread keeps ticking meanwhile, so tests poll
 * for changes made by tick instead of reading them at once. Before each test, fields are reset to
 * the menu with music on. The screen size and the option row are cached for the tap coordinates,
 * which mirror the positions used in paint. Sprite tests draw onto an off-screen image and compare
 * one pixel with the first pixel of the expected animation frame.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet in MicroEmulator without a window and plays it by touch. */
public class QuakeGameTest {

	static QuakeTsunami midlet;

	static QuakeGame game;

	float w, h, row;

	@BeforeClass
	public static void startMidlet() throws Exception {
		Headless.main(new String[] { "--usesystemclassloader", "QuakeTsunami" });
		midlet = (QuakeTsunami) MIDletBridge.getCurrentMIDlet();
		// Polls for up to 5 s (250 tries of 20 ms) until the display shows the game canvas.
		for (int i = 0; i < 250 && game == null; i++) {
			Thread.sleep(20);
			game = (QuakeGame) Display.getDisplay(midlet).getCurrent();
		}
		assertEquals(2, game.state);
	}

	@Before
	public void backToMenu() {
		// All tests share one static game, so state from the previous test has to be undone here.
		game.state = 2;
		game.menu.phase = 0;
		game.hoverIndex = 0;
		game.musicOn = true;
		w = game.screenWidth;
		h = game.screenHeight;
		// Same vertical position as the option boxes in paint, so taps land on their centres.
		row = h / 1.41f;
	}

	/**
	 * A tap is a press and then a release at the same point. Handlers appear to act on the
	 * release, as the release-outside test shows.
	 */
	void tap(float x, float y) {
		game.pointerPressed((int) x, (int) y);
		game.pointerReleased((int) x, (int) y);
	}

	float cornerX() {
		return w + 10 - game.startButton.getWidth();
	}

	float cornerY() {
		return h - 10 - game.startButton.getHeight() / 2;
	}

	static void waitForState(int state) throws InterruptedException {
		// Waits up to 5 s, because changes such as entering state 11 or 3 happen in tick on the
		// game thread.
		for (int i = 0; i < 250 && game.state != state; i++) {
			Thread.sleep(20);
		}
		assertEquals(state, game.state);
	}

	static void waitForMusic(boolean playing) throws InterruptedException {
		for (int i = 0; i < 250 && (game.sounds[0].getState() == Player.STARTED) != playing; i++) {
			Thread.sleep(20);
		}
		assertEquals(playing, game.sounds[0].getState() == Player.STARTED);
	}

	@Test
	public void startButtonOpensOptionsWhosePlayBoxStartsAFreshStage() throws Exception {
		game.score = 500;
		tap(cornerX(), cornerY());
		assertEquals(10, game.state);
		assertEquals(0, game.score);
		float[] startX = new float[game.sprites.length];
		for (int i = 0; i < startX.length; i++) {
			startX[i] = game.sprites[i].x;
		}
		// The first option box should start play, and score then rises once per tick.
		tap(w / 2 - game.leftIcon.getWidth() / 3, row);
		assertEquals(3, game.state);
		for (int i = 0; i < 250 && game.score < 10; i++) {
			Thread.sleep(20);
		}
		assertTrue(game.score >= 10);
		for (int i = 0; i < startX.length; i++) {
			assertTrue(game.sprites[i].x < startX[i]);
		}
		assertTrue(game.waveOffset > 0 && game.waveOffset <= 0.1f);
		waitForMusic(true);
	}

	@Test
	public void leftHalfLeadsThroughLevelWeaponAndReadyToTheChosenStage() throws Exception {
		game.selectedSlot = 4;
		game.pointerPressed((int) w / 4, (int) h / 2);
		waitForState(11);
		game.pointerReleased((int) w / 4, (int) h / 2);
		assertEquals(0, game.menu.phase);
		assertEquals(4, game.menu.pendingSlot);
		// Clearing selectedSlot shows that the stage is later built from menu.pendingSlot, which
		// captured the 4.
		game.selectedSlot = 0;
		tap(w / 2 - game.midIcon.getWidth() / 6, row);
		assertEquals(5, game.state);
		tap(w / 2 + game.rightIcon.getWidth() / 6, row);
		assertEquals(8, game.state);
		// Any tap away from the back button in the ready state starts the stage.
		tap(w / 2, h / 4);
		waitForState(3);
		assertEquals(4, game.selectedSlot);
	}

	@Test
	public void backButtonsAndSecondBoxesLeadToTheMenu() {
		float[][] taps = { { 10, w / 2, row }, { 11, w / 2 + game.midIcon.getWidth() / 6, row },
				{ 5, w + 17 - game.startButton.getWidth(), h - 3 - game.startButton.getHeight() / 2 },
				{ 8, cornerX(), cornerY() }, { 3, cornerX(), cornerY() } };
		for (int i = 0; i < taps.length; i++) {
			game.state = (int) taps[i][0];
			tap(taps[i][1], taps[i][2]);
			assertEquals("from state " + taps[i][0], 2, game.state);
		}
	}

	@Test
	public void optionsThirdBoxAndWeaponFirstBoxToggleTheMusic() {
		game.state = 10;
		tap(w / 2 + game.leftIcon.getWidth() / 3, row);
		assertFalse(game.musicOn);
		assertEquals(10, game.state);
		game.state = 5;
		tap(w / 2 - game.rightIcon.getWidth() / 6, row);
		assertTrue(game.musicOn);
		assertEquals(5, game.state);
	}

	@Test
	public void pauseTurnsPlayIntoOptionsWhoseFirstBoxResumes() throws Exception {
		game.state = 3;
		waitForMusic(true);
		midlet.pauseApp();
		assertEquals(10, game.state);
		waitForMusic(false);
		tap(w / 2 - game.leftIcon.getWidth() / 3, row);
		assertEquals(3, game.state);
	}

	@Test
	public void resumeShowsOptionsOnTheSameGame() {
		game.state = 3;
		midlet.startApp();
		assertEquals(10, game.state);
		assertSame(game, Display.getDisplay(midlet).getCurrent());
	}

	@Test
	public void exitStopsTheMusic() throws Exception {
		game.state = 3;
		waitForMusic(true);
		midlet.destroyApp(true);
		assertFalse(game.sounds[0].getState() == Player.STARTED);
	}

	@Test
	public void releaseOutsideThePressedBoxDoesNothing() throws Exception {
		game.state = 10;
		game.pointerPressed((int) (w / 2 - game.leftIcon.getWidth() / 3), (int) row);
		game.pointerReleased((int) (w / 2), (int) row);
		assertEquals(10, game.state);
		game.state = 2;
		game.pointerPressed((int) cornerX(), (int) cornerY());
		game.pointerReleased((int) cornerX(), 0);
		// Gives the game thread several ticks, so a wrongly latched menu phase would have had time
		// to change the state.
		Thread.sleep(200);
		assertEquals(2, game.state);
	}

	/** Leaves one sprite of the given variant at (x, 0.5), all others far off the band. */
	static void oneSprite(int variant, float x) {
		for (int i = 0; i < game.sprites.length; i++) {
			// x = 5 puts every other sprite beyond the double-width image, so only sprite 0 can
			// affect the pixel that is read.
			game.sprites[i].x = 5;
		}
		game.sprites[0].variant = variant;
		game.sprites[0].layer = 0;
		game.sprites[0].x = x;
		game.sprites[0].y = 0.5f;
	}

	/** Draws the sprites onto a fresh image twice the screen wide and returns one pixel of it. */
	int drawAndRead(float x) {
		// The image is two screens wide so that sprites with x between 1 and 2 can also be drawn
		// and read.
		Image image = Image.createImage((int) w * 2, (int) h);
		game.screen.drawSprites(image.getGraphics());
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, (int) (x * w), (int) (h / 2), 1, 1);
		return pixel[0];
	}

	static int colour(Image[] frames) {
		int[] pixel = new int[1];
		frames[game.screen.animFrame % frames.length].getRGB(pixel, 0, 1, 0, 0, 1, 1);
		return pixel[0];
	}

	@Test
	public void scoreThresholdsChooseTheSpriteTypes() {
		// Variant 8 draws as front frames below score 300, side frames from 300 to 499, and flame
		// frames from 500, as the assertions below expect.
		oneSprite(8, 0.5f);
		int[] scores = { 299, 300, 499, 500 };
		Image[][] drawn = { game.frontFrames, game.sideFrames, game.sideFrames, game.flameFrames };
		for (int i = 0; i < scores.length; i++) {
			game.score = scores[i];
			int pixel = drawAndRead(0.5f);
			assertEquals("score " + scores[i], colour(drawn[i]), pixel);
		}
	}

	@Test
	public void spritesOutsideTheBandAreSkippedAndFramesUseTheirOwnLength() {
		game.score = 0;
		oneSprite(1, 1.05f);
		Image[] sideFrames = game.sideFrames;
		game.sideFrames = new Image[] { sideFrames[0] };
		try {
			// three draws pass an odd animation frame, which the one frame must serve as well
			for (int i = 0; i < 3; i++) {
				assertEquals(colour(game.sideFrames), drawAndRead(1.05f));
			}
		} finally {
			game.sideFrames = sideFrames;
		}
		oneSprite(1, 1.2f);
		// A fresh mutable image is white, so reading white means the sprite at 1.2 was not drawn.
		assertEquals(0xFFFFFFFF, drawAndRead(1.2f));
	}

}
