/*
 * Runs a touch-driven side-scroller on a full-screen MIDP canvas, with music. The constructor
 * loads every image and a looping MIDI player, lays out stage 0 and opens on the menu. A separate
 * thread calls run, which repeatedly calls tick to update the game and repaints. Pointer callbacks
 * on the event thread pass touches to the GameScreen handler for the current state. The handlers
 * and tick both change state, and tick, paint and the handlers all share the sprite array, score
 * and musicOn.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The game canvas and its loop. States: 2 menu, 10 options (also the pause screen), 3 play,
 * 11 level, 5 weapon, 8 ready, 6 a stage about to start.
 */
public class QuakeGame extends Canvas implements Runnable {

	int state, hoverIndex, score, selectedSlot;

	float screenWidth, screenHeight, waveOffset, waveStep = 0.005f;

	boolean musicOn;

	/**
	 * Only slot 0 is used, for the looping MIDI music; tick starts and stops it from the game
	 * state.
	 */
	Player[] sounds = new Player[1];

	Menu menu = new Menu();

	/**
	 * The sprites are reused rather than reallocated: tick reseeds each one in place after it
	 * scrolls off the left edge.
	 */
	Piece[] sprites = new Piece[12];

	Image startButton, backButton, optionBox, leftIcon, midIcon, rightIcon, bigImage, smallImage, mediumImage, roofImage;

	Image[] frontFrames, sideFrames, backFrames, ringFrames, lavaFrames, flameFrames, pillars;

	GameScreen screen;

	QuakeGame(QuakeTsunami midlet) throws Exception {
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();

		startButton = Image.createImage("/startButton.png");
		backButton = Image.createImage("/backButton.png");
		optionBox = Image.createImage("/optionBox.png");
		leftIcon = Image.createImage("/leftIcon.png");
		midIcon = Image.createImage("/midIcon.png");
		rightIcon = Image.createImage("/rightIcon.png");
		bigImage = Image.createImage("/bigImage.png");
		smallImage = Image.createImage("/smallImage.png");
		mediumImage = Image.createImage("/mediumImage.png");
		roofImage = Image.createImage("/roofImage.png");
		// Each call loads count numbered images, so "front" with 2 gives /front0.png and
		// /front1.png.
		frontFrames = frames("front", 2);
		sideFrames = frames("side", 2);
		backFrames = frames("back", 2);
		ringFrames = frames("ring", 2);
		lavaFrames = frames("lava", 2);
		flameFrames = frames("flame", 2);
		pillars = frames("pillar", 1);

		sounds[0] = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
		// A loop count of -1 makes the MIDI repeat until stop is called.
		sounds[0].setLoopCount(-1);
		musicOn = true;

		screen = new GameScreen(this);
		// The sprites must exist before setScreen, because seed writes into each Piece rather than
		// creating one.
		for (int i = 0; i < sprites.length; i++) {
			sprites[i] = new Piece();
		}
		setScreen(0);
		state = 2;
	}

	private static Image[] frames(String name, int count) throws IOException {
		Image[] images = new Image[count];
		for (int i = 0; i < count; i++) {
			images[i] = Image.createImage("/" + name + i + ".png");
		}
		return images;
	}

	/** Lays out a fresh stage for the given slot. */
	void setScreen(int slot) {
		// selectedSlot only records the slot; nothing else here reads it when laying out sprites.
		selectedSlot = slot;
		score = 0;
		waveOffset = 0;
		for (int i = 0; i < sprites.length; i++) {
			// x from 0 to 2, so that some sprites start on screen
			seed(sprites[i], GameScreen.randomFloat() * 2);
		}
	}

	/**
	 * Variant and layer come from truncating a scaled random float, and y lands in the lower half
	 * from 0.5 up.
	 */
	private void seed(Piece piece, float x) {
		piece.variant = (int) (GameScreen.randomFloat() * 10);
		piece.layer = (int) (GameScreen.randomFloat() * 3);
		piece.x = x;
		piece.y = 0.5f + GameScreen.randomFloat() * 0.5f;
	}

	public void run() {
		while (true) {
			tick();
			repaint();
			serviceRepaints();
			try {
				// Sleeps 50 ms after each frame, so each frame takes at least that long and
				// sprites move less than 0.2 screen widths per second.
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	void tick() {
		if (state == 3) {
			for (int i = 0; i < sprites.length; i++) {
				// For example, a sprite at x = 0.5 passes -1.1 after about 161 ticks and is
				// reseeded at some x from 1 to 2, off the right edge.
				sprites[i].x -= 0.01f;
				if (sprites[i].x < -1.1f) {
					seed(sprites[i], 1 + GameScreen.randomFloat());
				}
			}
			waveOffset += waveStep;
			// The offset bounces between 0 and 0.1: with a step of 0.005 it climbs for about 20
			// ticks; an overshoot such as 0.105 is clamped to 0.1 and the step becomes -0.005.
			if (waveOffset > 0.1f || waveOffset < 0) {
				waveOffset = waveOffset < 0 ? 0 : 0.1f;
				waveStep = -waveStep;
			}
			score++;
		}
		// a press on the left half of the menu latches phase 1 (or 3) and opens the level screen
		if (state == 2 && (menu.phase == 1 || menu.phase == 3)) {
			state = 11;
			menu.phase = 0;
		}
		// State 6 is a one-tick handoff: the stage is built from menu.pendingSlot and play begins
		// on the next frame.
		if (state == 6) {
			setScreen(menu.pendingSlot);
			state = 3;
		}
		try {
			// Each tick checks the player's state, so music plays only while musicOn is set and
			// the state is play. Leaving play or turning music off stops it on the next tick.
			boolean playing = sounds[0].getState() == Player.STARTED;
			if (musicOn && state == 3) {
				if (!playing) {
					sounds[0].start();
				}
			} else if (playing) {
				sounds[0].stop();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Presses arrive as event type 0 and releases as 2, and both go to the handler for the current
	 * state.
	 */
	protected void pointerPressed(int x, int y) {
		pointer(0, x, y);
	}

	protected void pointerReleased(int x, int y) {
		pointer(2, x, y);
	}

	private void pointer(int eventType, int x, int y) {
		switch (state) {
		case 2:
			screen.handleMenuPointer(eventType, x, y);
			break;
		case 10:
			screen.handleOptionPointer(eventType, x, y);
			break;
		case 3:
			screen.handleButtonPointer(eventType, x, y);
			break;
		case 11:
			screen.handleLevelPointer(eventType, x, y);
			break;
		case 5:
			screen.handleWeaponPointer(eventType, x, y);
			break;
		case 8:
			screen.handleButtonPointer(eventType, x, y);
			// a tap anywhere but the back button starts the stage
			if (eventType == 2 && state == 8) {
				screen.startStage();
			}
			break;
		}
	}

	protected void paint(Graphics g) {
		// Every frame first clears the whole screen to one colour, so each state's case draws only
		// its own images.
		float w = screenWidth, h = screenHeight;
		g.setColor(0x204060);
		g.fillRect(0, 0, (int) w, (int) h);
		switch (state) {
		case 2:
			draw(g, startButton, w + 10 - startButton.getWidth(), h - 10 - startButton.getHeight() / 2, 1);
			draw(g, midIcon, w / 4, h / 2, -1);
			break;
		case 10:
			draw(g, leftIcon, w / 2, h / 1.41f, -1);
			draw(g, optionBox, w / 2 - leftIcon.getWidth() / 3, h / 1.41f, 1);
			draw(g, optionBox, w / 2, h / 1.41f, 2);
			draw(g, optionBox, w / 2 + leftIcon.getWidth() / 3, h / 1.41f, 3);
			if (!musicOn) {
				cross(g, w / 2 + leftIcon.getWidth() / 3, h / 1.41f);
			}
			break;
		case 3:
			// Pillars are tiled left to right from x = 0, each anchored to the bottom edge and one
			// image width apart.
			for (int x = 0; x < w; x += pillars[0].getWidth()) {
				g.drawImage(pillars[0], x, (int) h, Graphics.LEFT | Graphics.BOTTOM);
			}
			screen.drawSprites(g);
			g.setColor(0xFFFFFF);
			g.drawString("" + score, 2, 2, Graphics.LEFT | Graphics.TOP);
			draw(g, backButton, w + 10 - backButton.getWidth(), h - 10 - backButton.getHeight() / 2, 1);
			break;
		case 11:
			draw(g, midIcon, w / 2, h / 1.41f, -1);
			draw(g, optionBox, w / 2 - midIcon.getWidth() / 6, h / 1.41f, 1);
			draw(g, optionBox, w / 2 + midIcon.getWidth() / 6, h / 1.41f, 2);
			break;
		case 5:
			draw(g, rightIcon, w / 2, h / 1.41f, -1);
			draw(g, optionBox, w / 2 - rightIcon.getWidth() / 6, h / 1.41f, 1);
			draw(g, optionBox, w / 2 + rightIcon.getWidth() / 6, h / 1.41f, 2);
			draw(g, optionBox, w + 17 - startButton.getWidth(), h - 3 - startButton.getHeight() / 2, 3);
			if (!musicOn) {
				cross(g, w / 2 - rightIcon.getWidth() / 6, h / 1.41f);
			}
			break;
		case 8:
			draw(g, backButton, w + 10 - backButton.getWidth(), h - 10 - backButton.getHeight() / 2, 1);
			break;
		}
	}

	/** Draws an image centred on a hit-box centre, framed when its box is the hovered one. */
	private void draw(Graphics g, Image image, float x, float y, int index) {
		g.drawImage(image, (int) x, (int) y, Graphics.HCENTER | Graphics.VCENTER);
		// Icons that are not boxes pass index -1.
		if (hoverIndex == index) {
			g.setColor(0xFFFFFF);
			g.drawRect((int) x - image.getWidth() / 2, (int) y - image.getHeight() / 2, image.getWidth(), image.getHeight());
		}
	}

	private void cross(Graphics g, float x, float y) {
		// The red cross spans the width of the option box, centred on the given point.
		int r = optionBox.getWidth() / 2;
		g.setColor(0xFF0000);
		g.drawLine((int) x - r, (int) y - r, (int) x + r, (int) y + r);
		g.drawLine((int) x - r, (int) y + r, (int) x + r, (int) y - r);
	}

}
