/*
 * Announces an unlocked galaxy. The constructor loads the galaxy's picture and unlock text, and
 * update draws the picture centred with the name above and the text below. Start or fire release
 * advances the level, frees the picture and opens level select.
 */
package unnamed;

public final class GalaxyUnlockedScreen extends MenuScreen {

    private ScrollList unlockText;

    private String[] mStrName;
    private SpriteImage img;

    private int mgalaxy;

    public GalaxyUnlockedScreen(int worldNumber) {
        // Only galaxies 0 to 2 have a name key here, so worldNumber must stay in that range for
        // update to find a name.
        mStrName = new String[]{"TID_GALAXY_NAME_0", "TID_GALAXY_NAME_1", "TID_GALAXY_NAME_2"};
        img = null;
        mgalaxy = worldNumber;

        LevelCompleteScreen.unlockedGalaxy = 0;
        showBackground = true;
        showText = true;

        title = GameCore.list.getString(OptionsScreen.languageIndex, "TID_ADVENTURE");
        addMenuButtons(MenuImages.okButton, MenuImages.okButtonSelected, null, null);

        img = ImageCache.getImage("/menu/galaxy_" + (mgalaxy + 1) + ".png");
        if (unlockText == null) {
            // The text box starts just below the centred image and spans the full width and a
            // quarter of the screen height.
            unlockText = new ScrollList(false, 0, GameCore.screenHeight / 2 + img.getHeight() / 2, GameCore.screenWidth, GameCore.screenHeight / 4);
        }
        unlockText.setText(GameCore.list.getString(OptionsScreen.languageIndex, "TID_UNLOCK_WORLD_" + mgalaxy));
    }

    public final void onEnter() {
        marginRight = 0;
        marginBottom = height;
    }

    public final void advanceTime(float delta) {
        super.advanceTime(delta);
    }

    public final void update() {
        Painter2.drawImage(img, GameCore.screenWidth / 2, GameCore.screenHeight / 2, 3);

        // Anchor 33 (horizontal centre, bottom) sets the name just above the image's top edge.
        TextUtil.drawText(GameCore.list.getString(OptionsScreen.languageIndex, mStrName[mgalaxy]), GameCore.screenWidth >> 1, (GameCore.screenHeight - img.getHeight()) >> 1, 33, 0);
        unlockText.paint();
    }

    public final boolean onSelect() {
        return false;
    }

    public final boolean onStart() {
        GameEngine.advanceLevel();
        ImageCache.removeImage(img);
        // advanceLevel runs first, so level select receives the advanced counters minus one.
        Screen.setCurrent(new LevelSelectScreen(GameEngine.levelNumber - 1, GameEngine.levelIndex - 1));
        return true;
    }

    public final boolean onFireReleased() {
        return this.onStart();
    }

    public final boolean activateButton(int itemIndex, boolean isSpecial) {
        if (super.activateButton(itemIndex, isSpecial)) {
            return true;
        }
        return false;
    }

}
