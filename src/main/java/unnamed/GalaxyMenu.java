/*
 * Lets the player pick one of three galaxies for a play mode. The mode passed in is 2 (survival),
 * 3 (timed) or 4 (zen) and is stored in GameEngine.modeType. The constructor lays out the menu
 * buttons and two swaying arrow signs with ids 100 and 101; refreshGalaxy then works out whether
 * the selected galaxy is open and loads its preview and unlock hint. Arrow presses highlight a
 * sign, and releases step the static selection and refresh. update draws the preview, the mode
 * title and either the best results or the hint, and onStart copies the selection into
 * GameEngine.mode before opening the loading screen.
 */
package unnamed;

public final class GalaxyMenu extends MenuScreen {

    /**
     * Static, so the chosen galaxy is kept when the menu is built again.
     */
    private static int selectedGalaxy = 0;
    private ScrollList messageBox;
    private boolean galaxyUnlocked = true;
    private SpriteImage preview = null;

    public GalaxyMenu(int mode) {
        GameEngine.modeType = mode;

        showBackground = false;
        showText = false;
        title = "";
        galaxyUnlocked = true;
        // Placeholder preview whose height positions the arrows in the constructor, before
        // refreshGalaxy replaces it.
        preview = ImageCache.getImage("/menu/level_locked.png");
        addMenuButtons(MenuImages.okButton, MenuImages.okButtonSelected, MenuImages.backButton, MenuImages.backButtonSelected);


        // The right arrow is centered at nine tenths of the width, e.g. at 216 on a 240-pixel
        // screen.
        int arrowX = 9 * GameCore.screenWidth / 10 - MenuImages.arrowRight.getWidth() / 2;
        int arrowY;
        // The arrows sit at a quarter of the height, but never above the middle of a preview
        // pushed below the top bar. E.g. height 320 gives 80, but with a 30-pixel bar and a
        // 120-pixel preview the floor 30 + 60 + 2 = 92 wins.
        if ((arrowY = GameCore.screenHeight / 4) < MenuImages.topBar.getHeight() + preview.getHeight() / 2 + 2) {
            arrowY = MenuImages.topBar.getHeight() + preview.getHeight() / 2 + 2;
        }
        // Shifted up by half the arrow height so the arrow's center lands on that line.
        arrowY -= MenuImages.arrowRight.getHeight() / 2;

        SwingingSign rightArrow = new SwingingSign(arrowX, arrowY, MenuImages.arrowRight, MenuImages.arrowRightSelected, 101);
        rightArrow.setScreen(this);
        rightArrow.setSwayAmplitude(1.0f);
        addButton(rightArrow);


        int leftArrowX = GameCore.screenWidth / 10 - MenuImages.arrowRight.getWidth() / 2;
        SwingingSign leftArrow = new SwingingSign(leftArrowX, arrowY, MenuImages.arrowLeft, MenuImages.arrowLeftSelected, 100);
        leftArrow.setScreen(this);
        leftArrow.setSwayAmplitude(-1.0f);
        addButton(leftArrow);

        refreshGalaxy();
    }

    public final void onEnter() {
        marginRight = 0;
        marginBottom = height;
    }

    private void refreshGalaxy() {
        // A current career level of 15 or more opens galaxy 1, and 30 or more opens galaxy 2, in
        // every mode row; these flags are only ever set here, not cleared.
        for (int mode = 0; mode < 3; mode++) {
            if (Career.getCurrentLevel() >= 15) {
                Career.levelUnlocked[mode][1] = true;
            }
            if (Career.getCurrentLevel() >= 30) {
                Career.levelUnlocked[mode][2] = true;
            }
        }

        // modeType 2-4 maps to rows 0-2 of levelUnlocked, and either the career requirement or a
        // set flag opens the galaxy.
        galaxyUnlocked = Career.meetsRequirement(GameEngine.modeType, selectedGalaxy)
                || Career.levelUnlocked[GameEngine.modeType - 2][selectedGalaxy];

        if (galaxyUnlocked) {
            // Image names are one-based, e.g. selection 0 loads galaxy_1.png, and a locked galaxy
            // uses the _g variant.
            preview = ImageCache.getImage("/menu/galaxy_" + (selectedGalaxy + 1) + ".png");
        } else {
            preview = ImageCache.getImage("/menu/galaxy_" + (selectedGalaxy + 1) + "_g.png");
        }

        // Built once, just below the preview's vertical center at a quarter of the height, and six
        // text lines tall.
        if (messageBox == null) {
            messageBox = new ScrollList(false, 0, GameCore.screenHeight / 4 + preview.getHeight() / 2, GameCore.screenWidth, GameCore.font.getLineHeight() * 6);
        }

        String galaxy2Hint = "";
        String galaxy3Hint = "";
        // Survival shows time thresholds, timed and zen show score thresholds; entry
        // 0 has no message.
        if (GameEngine.isSurvivalMode()) {
            galaxy2Hint = GameCore.list.getString(OptionsScreen.languageIndex, "TID_SCORE_TO_UNLOCK") + GameCore.font.remap(": " + Career.survivalTimeThresholds[1]);
            galaxy3Hint = GameCore.list.getString(OptionsScreen.languageIndex, "TID_SCORE_TO_UNLOCK") + GameCore.font.remap(": " + Career.survivalTimeThresholds[2]);
        } else if (GameEngine.isTimedMode()) {
            galaxy2Hint = GameCore.list.getString(OptionsScreen.languageIndex, "TID_SCORE_TO_UNLOCK") + GameCore.font.remap(": " + Career.timedScoreThresholds[1]);
            galaxy3Hint = GameCore.list.getString(OptionsScreen.languageIndex, "TID_SCORE_TO_UNLOCK") + GameCore.font.remap(": " + Career.timedScoreThresholds[2]);
        } else if (GameEngine.isZenMode()) {
            galaxy2Hint = GameCore.list.getString(OptionsScreen.languageIndex, "TID_SCORE_TO_UNLOCK") + GameCore.font.remap(": " + Career.zenScoreThresholds[1]);
            galaxy3Hint = GameCore.list.getString(OptionsScreen.languageIndex, "TID_SCORE_TO_UNLOCK") + GameCore.font.remap(": " + Career.zenScoreThresholds[2]);
        }

        // Selection 0 sets no text, so the box keeps whatever an earlier refresh wrote.
        if (selectedGalaxy == 1) {
            messageBox.setText(galaxy2Hint);

        } else if (selectedGalaxy == 2) {
            messageBox.setText(galaxy3Hint);
        }

        // The button registered as BUTTON_BACK is active only while the selected galaxy is
        // unlocked.
        findButton(Screen.BUTTON_BACK).setActive(galaxyUnlocked);
    }

    public final void advanceTime(float seconds) {
        super.advanceTime(seconds);
    }

    public final void update() {
        int preview_top;
        // The preview is centered on a quarter of the height but kept 2 pixels below the top bar.
        if ((preview_top = GameCore.screenHeight / 4 - preview.getHeight() / 2) < MenuImages.topBar.getHeight() + 2) {
            preview_top = MenuImages.topBar.getHeight() + 2;
        }

        Painter2.drawImage(preview, GameCore.screenWidth / 2, preview_top, 17);

        String modeName = "";
        switch (GameEngine.modeType) {
            case 2:
                modeName = GameCore.list.getString(OptionsScreen.languageIndex, "TID_SURVIVAL");
                break;
            case 3:
                modeName = GameCore.list.getString(OptionsScreen.languageIndex, "TID_TIMED");
                break;
            case 4:
                modeName = GameCore.list.getString(OptionsScreen.languageIndex, "TID_ZEN");
                break;
        }

        TextUtil.drawText(modeName + GameCore.font.remap(" " + (selectedGalaxy + 1)), GameCore.screenWidth / 2, preview_top, 33, 0);
        if (galaxyUnlocked) {

            if (GameEngine.modeType == 2) {

                // Results come from row 0 of the bests tables whichever galaxy is selected; the
                // second value is shown divided by 1000, so 65000 prints 65.
                TextUtil.drawText(GameCore.list.getString(OptionsScreen.languageIndex, "TID_BEST_SCORE_SURVIVE") + GameCore.font.remap("" + Career.survivalBests[0][0]), GameCore.screenWidth / 2, preview_top + preview.getHeight() + (GameCore.font.getLineHeight() << 1), 17, 0);
                TextUtil.drawText(GameCore.list.getString(OptionsScreen.languageIndex, "TID_LONGEST_TIME_SURVIVE") + GameCore.font.remap("" + (Career.survivalBests[0][1] / 1000)), GameCore.screenWidth / 2, preview_top + preview.getHeight() + (GameCore.font.getLineHeight() << 2), 17, 0);
                return;
            } else if (GameEngine.modeType == 3) {

                // Timed mode shows only the best score.
                TextUtil.drawText(GameCore.list.getString(OptionsScreen.languageIndex, "TID_BEST_SCORE_SURVIVE") + GameCore.font.remap("" + Career.timedBests[0][0]), GameCore.screenWidth / 2, preview_top + preview.getHeight() + (GameCore.font.getLineHeight() << 1), 17, 0);
                return;
            } else if (GameEngine.modeType == 4) {

                TextUtil.drawText(GameCore.list.getString(OptionsScreen.languageIndex, "TID_BEST_SCORE_SURVIVE") + GameCore.font.remap("" + Career.zenBests[0][0]), GameCore.screenWidth / 2, preview_top + preview.getHeight() + (GameCore.font.getLineHeight() << 1), 17, 0);
                TextUtil.drawText(GameCore.list.getString(OptionsScreen.languageIndex, "TID_LONGEST_TIME_SURVIVE") + GameCore.font.remap("" + (Career.zenBests[0][1] / 1000)), GameCore.screenWidth / 2, preview_top + preview.getHeight() + (GameCore.font.getLineHeight() << 2), 17, 0);
                return;
            }
        } else {

            // A locked galaxy shows the unlock hint in place of results.
            messageBox.paint();
        }
    }

    /**
     * Returns to the main menu and drops the preview from ImageCache.
     */
    public final boolean onSelect() {
        ImageCache.removeImage(preview);
        Screen.setCurrent(new MainMenu());
        return true;
    }

    /**
     * Does nothing while the galaxy is locked, but still reports the action as handled.
     */
    public final boolean onStart() {
        if (galaxyUnlocked) {
            GameEngine.mode = selectedGalaxy;
            ImageCache.removeImage(preview);
            Screen.setCurrent(new LoadingScreen());
        }
        return true;
    }

    public final boolean onRightReleased() {
        // Wraps 0, 1, 2, 0; onLeftReleased wraps in the other direction.
        if (++selectedGalaxy >= 3) {
            selectedGalaxy = 0;
        }
        refreshGalaxy();
        return true;
    }

    public final boolean onLeftReleased() {
        if (--selectedGalaxy < 0) {
            selectedGalaxy = 2;
        }
        refreshGalaxy();
        return true;
    }

    public final boolean onFireReleased() {
        return onStart();
    }

    /**
     * Pressing an arrow key only highlights its sign; the release handlers are what change the
     * galaxy.
     */
    public final boolean onLeftPressed() {
        MenuButton button;
        if ((button = findButton(100)) != null) {
            button.setSelected(true);
            return true;
        }
        return false;
    }

    public final boolean onRightPressed() {
        MenuButton button;
        if ((button = findButton(101)) != null) {
            button.setSelected(true);
            return true;
        }
        return false;
    }

    /**
     * The parent handles the id first. Otherwise, when up is false, the selection is cleared and
     * sign 100 steps left or sign 101 steps right, just like the arrow keys.
     */
    public final boolean activateButton(int id, boolean up) {
        if (super.activateButton(id, up)) {
            return true;
        }

        if (!up) {
            clearSelection();

            if (id == 100) {
                onLeftReleased();
                return true;
            }

            if (id == 101) {
                onRightReleased();
                return true;
            }
        }
        return false;
    }
}
