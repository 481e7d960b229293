/*
 * Menu screen that browses the 14 achievements one at a time. The static achievementIndex is
 * stepped with wrap-around by the arrow signs (ids 100 and 101) or the left and right keys, and
 * each step calls refreshText to rebuild the counter, the title lines and the description panel.
 * Each frame, update draws the unlocked or locked image in the centre, then the counter and up to
 * two title lines above it, then the panel below. The back action releases the two images and
 * opens MainMenu, and resetSelection reloads the images if they were released.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AchievementScreen extends MenuScreen {

	/**
	 * Index of the shown achievement, 0 to 13; it is static, but each constructor resets it to 0.
	 */
	private static int achievementIndex = 0;

	private Vector headerLines = null;
	private int headerY = 0;
	private int footerY = 0;
	private int panelWidth = 0;
	private ScrollList panel;
	private String counterText;
	private String titleText;
	/**
	 * Entry 0 is drawn for unlocked achievements and entry 1 for locked ones; the constructor
	 * takes the layout size from entry 0.
	 */
	private SpriteImage[] arrowImages = null;

	public final void resetSelection() {
		super.resetSelection();

		// the images are released when the screen is left
		if (this.arrowImages == null) {
			this.arrowImages = new SpriteImage[2];
			this.arrowImages[0] = ImageCache.getImage("/menu/a_achive_on.png");
			this.arrowImages[1] = ImageCache.getImage("/menu/a_achive_of.png");
		}
	}

	public AchievementScreen() {
		achievementIndex = 0;
		this.showBackground = true;
		this.showText = false;
		this.setTitle(GameCore.list.getString(OptionsScreen.languageIndex,
				"TID_ACHIEVEMENTS"));
		this.addMenuButtons(null, null, MenuImages.backButton,
				MenuImages.backButtonSelected);

		this.arrowImages = new SpriteImage[2];
		this.arrowImages[0] = ImageCache.getImage("/menu/a_achive_on.png");
		this.arrowImages[1] = ImageCache.getImage("/menu/a_achive_of.png");

		int achieveImgWidth = this.arrowImages[0].getWidth();
		int achieveImgHeight = this.arrowImages[0].getHeight();
		// The image's top sits one image height above the screen middle, so its bottom edge lands
		// on the centre line; the arrows are centred vertically on the image. E.g. screen height
		// 320 and image height 100 give bgShowY 60 and an image bottom at 160.
		int bgShowY = GameCore.screenHeight / 2 - achieveImgHeight;
		int buttonY = bgShowY + achieveImgHeight / 2
				- MenuImages.arrowLeft.getHeight() / 2;
		// up to half of gap width between screen edge and image
		int lbx = (GameCore.screenWidth / 2 - achieveImgWidth / 2) / 2
				- MenuImages.arrowLeft.getWidth() / 2;
		// Worked example: screen 240 wide, image 160, arrow 20. The gap is 120 - 80 = 40, half of
		// it is 20, and subtracting half the arrow gives lbx 10; lbx is clamped to 0 when the
		// arrow is too wide for the gap.
		if (lbx < 0) {
			lbx = 0;
		}
		// now calculate same value for the right side
		// the right edge of the image
		int tmp = GameCore.screenWidth / 2 + achieveImgWidth / 2;
		// the width between image and right edge of screen
		tmp = GameCore.screenWidth - tmp;
		// half of the gap width
		tmp = tmp / 2;
		// calculate x pos
		int rbx = GameCore.screenWidth / 2 + achieveImgWidth / 2 + tmp
				- MenuImages.arrowLeft.getWidth() / 2;
		// Same example on the right: the image's right edge is at 200, the gap is 40 and half of
		// it is 20, so rbx = 200 + 20 - 10 = 210. It is clamped so the arrow stays on screen; the
		// left arrow's width is used for both sides.
		if (rbx > GameCore.screenWidth - MenuImages.arrowLeft.getWidth()) {
			rbx = GameCore.screenWidth - MenuImages.arrowLeft.getWidth();
		}

		// right button
		SwingingSign rightButton = new SwingingSign(rbx, buttonY,
				MenuImages.arrowRight, MenuImages.arrowRightSelected,
				101);
		// Id 101 is the right arrow and id 100 the left; the key handlers and activateButton look
		// the signs up by these ids.
		rightButton.setScreen(this);
		rightButton.setSwayAmplitude((float) 1);
		this.addButton(rightButton);

		// left button
		SwingingSign leftButton = new SwingingSign(lbx, buttonY,
				MenuImages.arrowLeft, MenuImages.arrowLeftSelected,
				100);
		leftButton.setScreen(this);
		// The amplitude is opposite to the right sign's, so the two arrows swing as mirror images.
		leftButton.setSwayAmplitude((float) -1);
		this.addButton(leftButton);

		// The description panel runs from the image's bottom edge down to one ok-button height,
		// plus a quarter line, above the screen bottom.
		headerY = bgShowY + this.arrowImages[0].getHeight();
		footerY = GameCore.screenHeight - MenuImages.okButton.getHeight()
				- GameCore.getFont(0).getLineHeight() / 4;

		// On screens 128 pixels wide or narrower, the panel grows by half a line at each end.
		if (GameCore.screenWidth <= 128) {
			headerY -= GameCore.getFont(0).getLineHeight() / 2;
			footerY += GameCore.getFont(0).getLineHeight() / 2;
		}

		// The panel is as wide as the screen, so its x works out to 0.
		panelWidth = GameCore.screenWidth;
		this.panel = new ScrollList(false,
				(GameCore.screenWidth - panelWidth) / 2, headerY, panelWidth,
				footerY - headerY);

		this.refreshText();
	}

	/**
	 * Must run after every index change so the counter, title and panel all match. E.g. index 4
	 * gives the counter "5 / 14" and the keys ending in _4; the counter is remapped to glyph
	 * positions before it is drawn.
	 */
	private void refreshText() {
		this.counterText = GameCore.font.remap(""
				+ (achievementIndex + 1)
				+ " / "
				+ 14);
		this.titleText = GameCore.list.getString(OptionsScreen.languageIndex,
				"TID_ACHIEVEMENT_HEADER_" + achievementIndex);
		this.panel.setText(GameCore.list.getString(OptionsScreen.languageIndex,
				"TID_ACHIEVEMENT_LONG_DESCRIPTION_" + achievementIndex));
		this.headerLines = null;
		this.headerLines = TextUtil.wrapText(this.titleText,
				GameCore.font.remap("+"));
	}

	public final void onEnter() {
	}

	/**
	 * Recomputes the same centred image position as the constructor. It depends on arrowImages
	 * being loaded, which resetSelection restores after onSelect has released them.
	 */
	public final void update() {
		int ix = GameCore.screenWidth / 2 - this.arrowImages[0].getWidth()
				/ 2;
		int iy = GameCore.screenHeight / 2 - this.arrowImages[0].getHeight();

		boolean isUnlocked = Achievements.isUnlocked(achievementIndex);

		if (isUnlocked) {
			Painter2.drawImage(this.arrowImages[0], ix, iy,
					Graphics.TOP | Graphics.LEFT);
		} else {
			Painter2.drawImage(this.arrowImages[1], ix, iy,
					Graphics.TOP | Graphics.LEFT);
		}

		// The counter's bottom sits a half line, plus a full line, plus a quarter line (integer
		// divisions) above the image top, which places it above both title lines.
		TextUtil.drawText(this.counterText, GameCore.screenWidth >> 1, iy
				- GameCore.getFont(0).getLineHeight() / 2
				- GameCore.getFont(0).getLineHeight()
				- GameCore.getFont(0).getLineHeight() / 4,
				Graphics.HCENTER | Graphics.BOTTOM, 0);

		int yRow = 0;

		// a single-line title is moved down by half a line
		if (this.headerLines.size() == 1) {
			yRow = GameCore.getFont(0).getLineHeight() / 2;
		}

		// The first title line's bottom is one line above the image top and the second's is at the
		// image top; yRow is added to both.
		if (this.headerLines.elementAt(0) != null) {
			TextUtil.drawText((String) this.headerLines.elementAt(0),
					GameCore.screenWidth >> 1, iy
							- GameCore.getFont(0)
									.getLineHeight() + yRow, Graphics.HCENTER
							| Graphics.BOTTOM, 0);
		}

		if (this.headerLines.size() > 1) {
			if (this.headerLines.elementAt(1) != null) {
				TextUtil.drawText((String) this.headerLines.elementAt(1),
						GameCore.screenWidth >> 1, iy + yRow,
						Graphics.HCENTER | Graphics.BOTTOM,
						0);
			}
		}

		this.panel.paint();
	}

	/**
	 * Back action: drops both images from ImageCache and nulls the array, so that resetSelection
	 * reloads them on re-entry.
	 */
	public final boolean onSelect() {

		// remove images from cache
		for (int i = 0; i < 2; i++) {
			ImageCache.removeImage(this.arrowImages[i]);
			this.arrowImages[i] = null;
		}
		this.arrowImages = null;

		// return to main menu
		Screen.setCurrent(new MainMenu());
		return true;
	}

	public final boolean onStart() {
		return false;
	}

	/**
	 * A key press only highlights the arrow sign; the index changes on release, in onLeftReleased.
	 */
	public final boolean onLeftPressed() {

		MenuButton button = this.findButton(100);

		if (button != null) {
			button.setSelected(true);
			return true;
		}
		return false;
	}

	public final boolean onRightPressed() {
		MenuButton button = this.findButton(101);
		if (button != null) {
			button.setSelected(true);
			return true;
		}
		return false;
	}

	/**
	 * Wraps forward: 13 goes to 0.
	 */
	public final boolean onRightReleased() {
		achievementIndex++;

		if (achievementIndex >= 14) {
			achievementIndex = 0;
		}
		this.refreshText();
		return true;
	}

	/**
	 * Wraps backward: 0 goes to 13.
	 */
	public final boolean onLeftReleased() {
		achievementIndex--;

		if (achievementIndex < 0) {
			achievementIndex = 13;
		}
		this.refreshText();

		return true;
	}

	/**
	 * Fire is not consumed here, because onStart returns false.
	 */
	public final boolean onFireReleased() {
		return this.onStart();
	}

	/**
	 * The base class handles the button first. Otherwise, on release of an arrow sign the
	 * selection is cleared and the index steps, so a press alone never changes the achievement.
	 */
	public final boolean activateButton(int id, boolean pressed) {

		boolean handled = super.activateButton(id, pressed);
		if (handled) {
			return true;
		}
			
		if (!pressed) {
			this.clearSelection();

			if (id == 100) {
				this.onLeftReleased();
				return true;
			} else if (id == 101) {
				this.onRightReleased();
				return true;
			}
		}
		return false;
	}

}
