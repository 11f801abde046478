/*
 * Touch handling and sprite drawing for the game's screens, all acting on one shared QuakeGame.
 * The pointer handlers take event type 0 (press) or 2 (release) with a point, and test that point
 * against boxes built from the screen size and button images. On press a box hit is recorded in
 * game.hoverIndex. In the option, level and weapon handlers a release acts only on the box
 * recorded at press, and only if the release point is still inside it, then clears hoverIndex to
 * 0. Actions are writes to game.state, game.musicOn or game.menu.phase, while drawSprites advances
 * the animation counters on every call.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameScreen extends Canvas {

	int mode, slot;

	/**
	 * Shared game object: the handlers read screen size and button images from it and write its
	 * state, hoverIndex, musicOn and menu fields.
	 */
	QuakeGame game;

	/**
	 * Index into the animated frame arrays, taken modulo each array's length, so one counter
	 * serves arrays of any size.
	 */
	int animFrame = 0;

	/**
	 * Counts drawSprites calls; animFrame advances on every second one.
	 */
	int tickCount = 0;

	GameScreen(QuakeGame game) {
		this.game = game;
	}

	/**
	 * Leaves the canvas untouched here; sprite drawing is done by drawSprites, which takes its
	 * Graphics as an argument.
	 */
	protected final void paint(Graphics graphics) {
	}

	/**
	 * Menu screen: a start button hit-test plus a left/right split driven by game.menu.phase. The
	 * release check does not consult hoverIndex, so a release inside the start button starts play
	 * even if the press was elsewhere. Returns true for every event type, and types other than 0
	 * and 2 change nothing.
	 */
	final boolean handleMenuPointer(int eventType, int px, int py) {
		float centerX, halfWidth, centerY, halfHeight;
	
		switch (eventType) {

		case 0: // MOUSE DOWN

			// Cleared first so a press outside the start button drops any earlier highlight.
			game.hoverIndex = 0;

			// The start button sits near the bottom-right: with screenWidth 240 and a
			// 60-pixel-wide button, centerX is 240 + 10 - 60 = 190, so with the 2-pixel buffer x
			// from 158 to 222 hits.
			centerX = (int) (game.screenWidth + 10 - game.startButton.getWidth());
			centerY = (int) (game.screenHeight - 10 - game.startButton.getHeight() / 2);
			halfWidth = game.startButton.getWidth() / 2;
			halfHeight = game.startButton.getHeight() / 2;

			if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
				// highlight start button
				game.hoverIndex = 1;
			}

			// Left half moves phase 0 to 1 and copies the selected slot into pendingSlot; other
			// phases are left as they are. Right half moves phase 0 to 2 and any other phase to 3.
			if (px < getWidth() / 2) {
				if (game.menu.phase == 0) {
					game.menu.phase = 1;
					game.menu.pendingSlot = game.selectedSlot;
				}
			} else {
				if (game.menu.phase == 0) {
					game.menu.phase = 2;
				} else {
					game.menu.phase = 3;
				}
			}

			break;

		case 2: // MOUSE UP

			centerX = (int) (game.screenWidth + 10 - game.startButton.getWidth());
			centerY = (int) (game.screenHeight - 10 - game.startButton.getHeight() / 2);
			halfWidth = game.startButton.getWidth() / 2;
			halfHeight = game.startButton.getHeight() / 2;

			if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
				// Release on the start button switches to state 10 and screen 0 and drops the
				// highlight.
				game.state = 10;
				game.setScreen(0);
				game.hoverIndex = 0;
			}

			// Phase 2 is the only phase undone by release, so a right-half press from phase 0
			// lasts only while held; phases 1 and 3 persist.
			if (game.menu.phase == 2) {
				game.menu.phase = 0;
			}

			break;
		}
		return true;
	}

	/**
	 * Option screen with three equally sized boxes on one row. A release inside box 1 sets state
	 * 3, inside box 2 sets state 2, and inside box 3 flips musicOn; a release outside the pressed
	 * box does nothing but still clears the highlight.
	 */
	final boolean handleOptionPointer(int eventType, int px, int py) {

		float centerX, halfWidth, centerY, halfHeight;

		if (eventType == 0) {

			game.hoverIndex = 0;

			// The boxes share a centre line at screenHeight / 1.41, about 71% down (320 gives 226
			// after the int cast), and sit at the centre and one third of leftIcon's width either
			// side of it; all three take optionBox's size.
			centerX = (int) (game.screenWidth / 2 - game.leftIcon.getWidth() / 3);
			centerY = (int) (game.screenHeight / 1.41f);
			halfWidth = game.optionBox.getWidth() / 2;
			halfHeight = game.optionBox.getHeight() / 2;

			// Checks run for boxes 1, 2, 3 in turn and each hit overwrites hoverIndex, so where
			// boxes overlap the rightmost matching box wins.
			if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
				// highlight option box 1
				game.hoverIndex = 1;
			}

			centerX = (int) (game.screenWidth / 2);
			centerY = (int) (game.screenHeight / 1.41f);
			halfWidth = game.optionBox.getWidth() / 2;
			halfHeight = game.optionBox.getHeight() / 2;

			if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
				// highlight option box 2
				game.hoverIndex = 2;
			}

			centerX = (int) (game.screenWidth / 2 + game.leftIcon.getWidth() / 3);
			centerY = (int) (game.screenHeight / 1.41f);
			halfWidth = game.optionBox.getWidth() / 2;
			halfHeight = game.optionBox.getHeight() / 2;

			if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
				// highlight option box 3
				game.hoverIndex = 3;
			}

		}

		if (eventType == 2) {

			// Only the box recorded at press is retested, now with the release point; if
			// hoverIndex is 0, no case runs.
			switch (game.hoverIndex) {

			case 1:
				// option box 1
				centerX = (int) (game.screenWidth / 2 - game.leftIcon.getWidth() / 3);
				centerY = (int) (game.screenHeight / 1.41f);
				halfWidth = game.optionBox.getWidth() / 2;
				halfHeight = game.optionBox.getHeight() / 2;

				if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
					game.state = 3;
				}
				break;

			case 2:
				// option box 2
				centerX = (int) (game.screenWidth / 2);
				centerY = (int) (game.screenHeight / 1.41f);
				halfWidth = game.optionBox.getWidth() / 2;
				halfHeight = game.optionBox.getHeight() / 2;

				if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
					game.state = 2;
				}
				break;

			case 3:
				// option box 3
				centerX = (int) (game.screenWidth / 2 + game.leftIcon.getWidth() / 3);
				centerY = (int) (game.screenHeight / 1.41f);
				halfWidth = game.optionBox.getWidth() / 2;
				halfHeight = game.optionBox.getHeight() / 2;

				if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
					// toggle music
					game.musicOn = !game.musicOn;

				}
				break;
			}

			// reset hover
			game.hoverIndex = 0;
		}

		return true;
	}

	/**
	 * Level screen: two boxes one sixth of midIcon's width left and right of centre, on the same
	 * row as the option boxes. Release inside the left one sets state 5, inside the right one
	 * state 2.
	 */
	final boolean handleLevelPointer(int eventType, int px, int py) {

		float centerX, halfWidth, centerY, halfHeight;

		if (eventType == 0) {

			game.hoverIndex = 0;

			centerX = (int) (game.screenWidth / 2 - game.midIcon.getWidth() / 6);
			centerY = (int) (game.screenHeight / 1.41f);
			halfWidth = game.optionBox.getWidth() / 2;
			halfHeight = game.optionBox.getHeight() / 2;

			if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
				// highlight option box 1
				game.hoverIndex = 1;
			}

			centerX = (int) (game.screenWidth / 2 + game.midIcon.getWidth() / 6);
			centerY = (int) (game.screenHeight / 1.41f);
			halfWidth = game.optionBox.getWidth() / 2;
			halfHeight = game.optionBox.getHeight() / 2;

			if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
				// highlight option box 2
				game.hoverIndex = 2;
			}

		}

		if (eventType == 2) {

			switch (game.hoverIndex) {

			case 1:

				centerX = (int) (game.screenWidth / 2 - game.midIcon.getWidth() / 6);
				centerY = (int) (game.screenHeight / 1.41f);
				halfWidth = game.optionBox.getWidth() / 2;
				halfHeight = game.optionBox.getHeight() / 2;

				if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {

					game.state = 5;
				}
				break;

			case 2:

				centerX = (int) (game.screenWidth / 2 + game.midIcon.getWidth() / 6);
				centerY = (int) (game.screenHeight / 1.41f);
				halfWidth = game.optionBox.getWidth() / 2;
				halfHeight = game.optionBox.getHeight() / 2;

				if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
					game.state = 2;
				}
				break;
			}

			// reset hover
			game.hoverIndex = 0;
		}

		return true;
	}

	/**
	 * Weapon screen: two row boxes offset by a sixth of rightIcon's width, plus a corner button.
	 * Release on box 1 flips musicOn, on box 2 sets state 8, and on the corner button sets state
	 * 2.
	 */
	final boolean handleWeaponPointer(int eventType, int px, int py) {

		float centerX, halfWidth, centerY, halfHeight;

		if (eventType == 0) {

			game.hoverIndex = 0;

            centerX = (int) (game.screenWidth / 2 - game.rightIcon.getWidth() / 6);
            centerY = (int) (game.screenHeight / 1.41f);
            halfWidth = game.optionBox.getWidth() / 2;
            halfHeight = game.optionBox.getHeight() / 2;

            if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
				// highlight option box 1
				game.hoverIndex = 1;
			}

			centerX = (int) (game.screenWidth / 2 + game.rightIcon.getWidth() / 6);
			centerY = (int) (game.screenHeight / 1.41f);
			halfWidth = game.optionBox.getWidth() / 2;
			halfHeight = game.optionBox.getHeight() / 2;

			if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
				// highlight option box 2
				game.hoverIndex = 2;
			}


			// The corner button's centre comes from startButton's size but its hit area from
			// optionBox's half-size; with screenWidth 240 and a 60-wide startButton, centre x is
			// 240 + 17 - 60 = 197.
			centerX = (int) (game.screenWidth + 17 - game.startButton.getWidth());
			centerY = (int) (game.screenHeight - 3 - game.startButton.getHeight() / 2);
			halfWidth = game.optionBox.getWidth() / 2;
			halfHeight = game.optionBox.getHeight() / 2;

			if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
				// highlight corner button
				game.hoverIndex = 3;
			}

		}

		if (eventType == 2) {

			switch (game.hoverIndex) {

			case 1: 

				centerX = (int) (game.screenWidth / 2 - game.rightIcon.getWidth() / 6);
				centerY = (int) (game.screenHeight / 1.41f);
				halfWidth = game.optionBox.getWidth() / 2;
				halfHeight = game.optionBox.getHeight() / 2;

				if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
		
					game.musicOn = !game.musicOn;
				}
				break;

			case 2: 

				centerX = (int) (game.screenWidth / 2 + game.rightIcon.getWidth() / 6);
				centerY = (int) (game.screenHeight / 1.41f);
				halfWidth = game.optionBox.getWidth() / 2;
				halfHeight = game.optionBox.getHeight() / 2;

				if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
					game.state = 8;
				}
				break;

			case 3:
				centerX = (int) (game.screenWidth + 17 - game.startButton.getWidth());
				centerY = (int) (game.screenHeight - 3 - game.startButton.getHeight() / 2);
				halfWidth = game.optionBox.getWidth() / 2;
				halfHeight = game.optionBox.getHeight() / 2;

				if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
					game.state = 2;
				}
				break;
			}

			// reset hover
			game.hoverIndex = 0;
		}

		return true;
	}

	/**
	 * Switches straight to state 6 with no hit test and always returns true.
	 */
	final boolean startStage() {

		game.state = 6;

		return true;
	}

	/**
	 * Back button handler, placed like the menu's start button but sized from backButton. A press
	 * sets hoverIndex to 1 only when inside and otherwise leaves it unchanged; a release inside
	 * sets state 2 whatever hoverIndex holds, then clears it.
	 */
	final boolean handleButtonPointer(int eventType, int px, int py) {

		float centerX, halfWidth, centerY, halfHeight;

		if (eventType == 0) {

			centerX = (int) (game.screenWidth + 10 - game.backButton.getWidth());
			centerY = (int) (game.screenHeight - 10 - game.backButton.getHeight() / 2);
			halfWidth = game.backButton.getWidth() / 2;
			halfHeight = game.backButton.getHeight() / 2;

			if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
				// highlight back button
				game.hoverIndex = 1;
			}

		}

		if (eventType == 2) {

			centerX = (int) (game.screenWidth + 10 - game.backButton.getWidth());
			centerY = (int) (game.screenHeight - 10 - game.backButton.getHeight() / 2);
			halfWidth = game.backButton.getWidth() / 2;
			halfHeight = game.backButton.getHeight() / 2;

			if (pointInBox(centerX, centerY, halfWidth, halfHeight, px, py, 2)) {
				game.state = 2;
			}

			// reset hover
			game.hoverIndex = 0;
		}

		return true;
	}

	/**
	 * Draws every sprite in game.sprites for one frame; each call advances the animation, so it
	 * should run once per frame. After six calls tickCount is 6 and animFrame 3, so a 4-frame
	 * array shows frame 3.
	 */
	public final void drawSprites(Graphics g) {
		// animation tick
		tickCount++;

		// slow down animation by updating every 2 frames
		if (tickCount % 2 == 0) {
			animFrame++;
		}

		for (int i = 0; i < game.sprites.length; i++) {

			int maxTypes;

			// more sprite types become available as the score grows
			if (game.score < 300) {
				maxTypes = 4;
			} else if (game.score < 500 && game.score >= 300) {
				maxTypes = 7;
			} else {
				maxTypes = 10;
			}

			// variant % maxTypes picks the type: variant 9 gives 1 below score 300, 2 from 300 to
			// 499, and 9 from 500 up. A negative variant leaves a negative type that matches no
			// case, so nothing is drawn.
			int spriteType = game.sprites[i].variant % maxTypes;

			// Sprite positions are screen fractions; only sprites with x strictly between -1.1 and
			// 1.1 are drawn. Positions scale to pixels by screenWidth and screenHeight and the
			// image is centred there, so x 0.5 on a 240-wide screen is drawn centred at 120.
			if (game.sprites[i].x > -1.1f && game.sprites[i].x < 1.1f) {
				// Calculate offset based on layer
				if (game.sprites[i].layer == 0) {

					// Layer 0: types 0 to 4 draw at y, types 5 to 9 are raised by about 0.015 of
					// the screen height (4.8 pixels on a 320-high screen). Types 0, 1, 2, 6, 7 and
					// 8 cycle through frame arrays; 3, 4, 5 and 9 are single images.
					switch (spriteType) {
					case 0:
						g.drawImage(game.frontFrames[animFrame % game.frontFrames.length],
								(int) (game.sprites[i].x * game.screenWidth),
								(int) (game.sprites[i].y * game.screenHeight), Graphics.HCENTER | Graphics.VCENTER);

						break;

					case 1:
						g.drawImage(game.sideFrames[animFrame % game.sideFrames.length],
								(int) (game.sprites[i].x * game.screenWidth),
								(int) (game.sprites[i].y * game.screenHeight), Graphics.HCENTER | Graphics.VCENTER);

						break;

					case 2:
						g.drawImage(game.backFrames[animFrame % game.backFrames.length],
								(int) (game.sprites[i].x * game.screenWidth),
								(int) (game.sprites[i].y * game.screenHeight), Graphics.HCENTER | Graphics.VCENTER);

						break;

					case 3:
						g.drawImage(game.bigImage, (int) (game.sprites[i].x * game.screenWidth),
								(int) (game.sprites[i].y * game.screenHeight), Graphics.HCENTER | Graphics.VCENTER);
						break;
					case 4:
						g.drawImage(game.smallImage, (int) (game.sprites[i].x * game.screenWidth),
								(int) (game.sprites[i].y * game.screenHeight), Graphics.HCENTER | Graphics.VCENTER);
						break;
					case 5:
						g.drawImage(game.mediumImage, (int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - 0.015f) * game.screenHeight),
								Graphics.HCENTER | Graphics.VCENTER);

						break;
					case 6:
						g.drawImage(game.ringFrames[animFrame % game.ringFrames.length],
								(int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - 0.015f) * game.screenHeight), Graphics.HCENTER | Graphics.VCENTER);

						break;
					case 7:
						g.drawImage(game.lavaFrames[animFrame % game.lavaFrames.length],
								(int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - 0.015f) * game.screenHeight), Graphics.HCENTER | Graphics.VCENTER);

						break;
					case 8:
						g.drawImage(game.flameFrames[animFrame % game.flameFrames.length],
								(int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - 0.015f) * game.screenHeight - 0.05f), Graphics.HCENTER | Graphics.VCENTER);

						break;

					case 9:
						g.drawImage(game.roofImage, (int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - 0.015f) * game.screenHeight), Graphics.HCENTER | Graphics.VCENTER);
						break;
					}

				}
				// Layer 1 lifts every type by waveOffset plus pillars[0]'s width divided by 3 and
				// by screenWidth, before the result is scaled by screenHeight.
				if (game.sprites[i].layer == 1) {

					// raised by the wave offset
					switch (spriteType) {
					case 0:
						g.drawImage(game.frontFrames[animFrame % game.frontFrames.length],
								(int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - game.waveOffset
										- game.pillars[0].getWidth() / 3 / game.screenWidth) * game.screenHeight),
								Graphics.HCENTER | Graphics.VCENTER);

						break;

					case 1:
						g.drawImage(game.sideFrames[animFrame % game.sideFrames.length],
								(int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - game.waveOffset
										- game.pillars[0].getWidth() / 3 / game.screenWidth) * game.screenHeight),
								Graphics.HCENTER | Graphics.VCENTER);

						break;

					case 2:
						g.drawImage(game.backFrames[animFrame % game.backFrames.length],
								(int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - game.waveOffset
										- game.pillars[0].getWidth() / 3 / game.screenWidth) * game.screenHeight),
								Graphics.HCENTER | Graphics.VCENTER);

						break;

					case 3:
						g.drawImage(game.bigImage, (int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - game.waveOffset
										- game.pillars[0].getWidth() / 3 / game.screenWidth) * game.screenHeight),
								Graphics.HCENTER | Graphics.VCENTER);
						break;
					case 4:
						g.drawImage(game.smallImage, (int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - game.waveOffset
										- game.pillars[0].getWidth() / 3 / game.screenWidth) * game.screenHeight),
								Graphics.HCENTER | Graphics.VCENTER);
						break;
					case 5:
						g.drawImage(game.mediumImage, (int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - game.waveOffset
										- game.pillars[0].getWidth() / 3 / game.screenWidth) * game.screenHeight),
								Graphics.HCENTER | Graphics.VCENTER);
						break;
					case 6:
						g.drawImage(game.ringFrames[animFrame % game.ringFrames.length],
								(int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - game.waveOffset
										- game.pillars[0].getWidth() / 3 / game.screenWidth) * game.screenHeight),
								Graphics.HCENTER | Graphics.VCENTER);
						break;
					case 7:
						g.drawImage(game.lavaFrames[animFrame % game.lavaFrames.length],
								(int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - game.waveOffset
										- game.pillars[0].getWidth() / 3 / game.screenWidth) * game.screenHeight),
								Graphics.HCENTER | Graphics.VCENTER);

						break;
					case 8:
						g.drawImage(game.flameFrames[animFrame % game.flameFrames.length],
								(int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - game.waveOffset
										- game.pillars[0].getWidth() / 3 / game.screenWidth) * game.screenHeight),
								Graphics.HCENTER | Graphics.VCENTER);
						break;
					case 9:
						g.drawImage(game.roofImage, (int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - game.waveOffset
										- game.pillars[0].getWidth() / 3 / game.screenWidth) * game.screenHeight),
								Graphics.HCENTER | Graphics.VCENTER);
						break;
					}
				}
				// Layer 2: types 0 to 4 at y, types 5 to 9 raised by 0.015 of the screen height;
				// sprites whose layer is not 0, 1 or 2 are never drawn.
				if (game.sprites[i].layer == 2) {
					switch (spriteType) {
					case 0:
						g.drawImage(game.frontFrames[animFrame % game.frontFrames.length],
								(int) (game.sprites[i].x * game.screenWidth),
								(int) (game.sprites[i].y * game.screenHeight), Graphics.HCENTER | Graphics.VCENTER);

						break;

					case 1:
						g.drawImage(game.sideFrames[animFrame % game.sideFrames.length],
								(int) (game.sprites[i].x * game.screenWidth),
								(int) (game.sprites[i].y * game.screenHeight), Graphics.HCENTER | Graphics.VCENTER);

						break;

					case 2:
						g.drawImage(game.backFrames[animFrame % game.backFrames.length],
								(int) (game.sprites[i].x * game.screenWidth),
								(int) (game.sprites[i].y * game.screenHeight), Graphics.HCENTER | Graphics.VCENTER);

						break;

					case 3:
						g.drawImage(game.bigImage, (int) (game.sprites[i].x * game.screenWidth),
								(int) (game.sprites[i].y * game.screenHeight), Graphics.HCENTER | Graphics.VCENTER);
						break;
					case 4:
						g.drawImage(game.smallImage, (int) (game.sprites[i].x * game.screenWidth),
								(int) (game.sprites[i].y * game.screenHeight), Graphics.HCENTER | Graphics.VCENTER);
						break;
					case 5:
						g.drawImage(game.mediumImage, (int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - 0.015f) * game.screenHeight),
								Graphics.HCENTER | Graphics.VCENTER);

						break;
					case 6:
						g.drawImage(game.ringFrames[animFrame % game.ringFrames.length],
								(int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - 0.015f) * game.screenHeight),
								Graphics.HCENTER | Graphics.VCENTER);

						break;
					case 7:
						g.drawImage(game.lavaFrames[animFrame % game.lavaFrames.length],
								(int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - 0.015f) * game.screenHeight),
								Graphics.HCENTER | Graphics.VCENTER);

						break;
					case 8:
						g.drawImage(game.flameFrames[animFrame % game.flameFrames.length],
								(int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - 0.015f) * game.screenHeight),
								Graphics.HCENTER | Graphics.VCENTER);

						break;

					case 9:
						g.drawImage(game.roofImage, (int) (game.sprites[i].x * game.screenWidth),
								(int) ((game.sprites[i].y - 0.015f) * game.screenHeight),
								Graphics.HCENTER | Graphics.VCENTER);

						break;
					}
				}
			}
		}
	}


	/**
	 * Creates a new Random on every call; the result is at least 0.0 and strictly below 1.0.
	 */
	static float randomFloat() {
		return new Random().nextFloat(); // returns float between 0.0 and 1.0
	}

	/**
	 * Point-in-box test: true when (x, y) lies within halfWidth and halfHeight of the centre
	 * (centerX, centerY), widened by buffer on each side. With centre 100, halfWidth 20 and
	 * buffer 2, x from 78 to 122 passes.
	 */
	static boolean pointInBox(float centerX, float centerY, float halfWidth, float halfHeight, float x, float y, float buffer) {
		return (Math.abs(x - centerX) <= halfWidth + buffer) && (Math.abs(y - centerY) <= halfHeight + buffer);
	}

} // GameScreen
