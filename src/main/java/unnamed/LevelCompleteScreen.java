/*
 * Shown after a level is won. The constructor stores best time, best score, points and progress in
 * Career for the level's slot, runs the achievement checks, and chooses the buttons. The slot is
 * (levelNumber - 1) * 15 + (levelIndex - 1); for example, galaxy 2 level 4 gives slot 18. update
 * reveals the earned stars over six seconds. onStart moves on to the next level or to
 * GalaxyUnlockedScreen. onSelect goes back to the galaxy's level selection, or to MainMenu after
 * galaxy 3 level 15.
 */
package unnamed;

public final class LevelCompleteScreen extends MenuScreen
{
    private ScrollList scoreLabel;
    /**
     * Static and read by onStart; a value above zero sends the player to GalaxyUnlockedScreen.
     */
    public static int unlockedGalaxy = 0;
    
    public LevelCompleteScreen() {
        super();
        this.showBackground = true;
        this.showText = true;
        this.setTitle("");
        final LevelCompleteScreen improveScoreScreen = this;
        if (this.scoreLabel == null) {
            // Placed below the screen middle by the height of the HitEffect.frames[8][0] image
            // that update draws, and three font lines tall.
            improveScoreScreen.scoreLabel = new ScrollList(true, 0, GameCore.screenHeight / 2 + HitEffect.frames[8][0].getHeight(), GameCore.screenWidth, GameCore.font.getLineHeight() * 3);
        }
        improveScoreScreen.scoreLabel.setText(GameCore.list.getString(OptionsScreen.languageIndex, "TID_IMPROVE_SCORE_1"));
        Career.updateBestTime((GameEngine.levelNumber - 1) * 15 + (GameEngine.levelIndex - 1), LevelStats.timeElapsedMs);
        Career.updateBestScore((GameEngine.levelNumber - 1) * 15 + (GameEngine.levelIndex - 1), LevelStats.score);
        Career.addPoints(LevelStats.score);
        final int levelSlot = (GameEngine.levelNumber - 1) * 15 + (GameEngine.levelIndex - 1);
        // Progress is only raised, never lowered. Finishing slot 18 sets current level 19 only if
        // it was below 19, so replaying an earlier level keeps later progress.
        final int nextLevel = levelSlot + 1;
        if (Career.getCurrentLevel() < nextLevel) {
            Career.setCurrentLevel(nextLevel);
        }
        Achievements.unlock(0);
        Achievements.checkSecondGalaxyOpened();
        Achievements.checkThirdGalaxyOpened();
        Achievements.checkLastLevelFinished();
        // The last level of the last galaxy gets only the back button, with no OK.
        if (GameEngine.levelNumber == 3 && GameEngine.levelIndex == 15) {
            this.addMenuButtons(null, null, MenuImages.backButton, MenuImages.backButtonSelected);
        }
        else {
            this.addMenuButtons(MenuImages.okButton, MenuImages.okButtonSelected, MenuImages.backButton, MenuImages.backButtonSelected);
        }
        GameCore.state = 3;
    }
    
    public final void onEnter() {
        this.marginRight = 0;
        this.marginBottom = this.width;
    }
    
    public final void advanceTime(final float delta) {
        super.advanceTime(delta);
    }
    
    @Override
    public final void update() {
        Painter2.drawImage(MenuImages.levelClearedBackground, GameCore.screenWidth / 2, GameCore.screenHeight / 2, 3);
        this.scoreLabel.paint();
        final int levelSlot = (GameEngine.levelNumber - 1) * 15 + (GameEngine.levelIndex - 1);
        // The star count is read from the saved Career record for this slot.
        final int stars = Career.levels[levelSlot].stars;
        Painter2.drawImage(HitEffect.frames[8][0], GameCore.screenWidth / 2, GameCore.screenHeight / 4, 3);
        // Without the animation, all three stars are drawn at once in their final state.
        if (MenuImages.scoreStarAnimation == null) {
            for (int i = 1; i <= 3; ++i) {
                Painter2.drawImage(stars < i ? MenuImages.scoreStarOff : MenuImages.scoreStarOn, i * GameCore.screenWidth / 4, GameCore.screenHeight / 2, 3);
            }
            return;
        }
        // Stars are revealed one by one, two seconds apart
        if (this.elapsed < 2.0f) {
            // During the first window, only the first star slot is drawn.
            if (stars > 0) {
                MenuImages.scoreStarAnimation.update((int)(this.elapsed * 1000.0f));
                MenuImages.scoreStarAnimation.draw(GameCore.screenWidth / 4, GameCore.screenHeight / 2);
            }
            else {
                Painter2.drawImage(MenuImages.scoreStarOff, GameCore.screenWidth / 4, GameCore.screenHeight / 2, 3);
            }
        }
        else if (this.elapsed < 4.0f) {
            if (stars >= 2) {
                Painter2.drawImage(MenuImages.scoreStarOn, GameCore.screenWidth / 4, GameCore.screenHeight / 2, 3);
                // The animation time restarts in each 2-second window; for example, elapsed 3.2
                // plays the second star at 1200 ms.
                MenuImages.scoreStarAnimation.update((int)((this.elapsed - 2.0f) * 1000.0f));
                MenuImages.scoreStarAnimation.draw(2 * GameCore.screenWidth / 4, GameCore.screenHeight / 2);
            }
            else {
                Painter2.drawImage(MenuImages.scoreStarOff, 2 * GameCore.screenWidth / 4, GameCore.screenHeight / 2, 3);
                Painter2.drawImage(stars > 0 ? MenuImages.scoreStarOn : MenuImages.scoreStarOff, GameCore.screenWidth / 4, GameCore.screenHeight / 2, 3);
            }
        }
        else if (this.elapsed < 6.0f) {
            // When a star was not earned, its window shows the off image and the earlier stars as
            // earned or not.
            if (stars >= 3) {
                Painter2.drawImage(MenuImages.scoreStarOn, GameCore.screenWidth / 4, GameCore.screenHeight / 2, 3);
                Painter2.drawImage(MenuImages.scoreStarOn, 2 * GameCore.screenWidth / 4, GameCore.screenHeight / 2, 3);
                MenuImages.scoreStarAnimation.update((int)((this.elapsed - 4.0f) * 1000.0f));
                MenuImages.scoreStarAnimation.draw(3 * GameCore.screenWidth / 4, GameCore.screenHeight / 2);
            }
            else {
                Painter2.drawImage(MenuImages.scoreStarOff, 3 * GameCore.screenWidth / 4, GameCore.screenHeight / 2, 3);
                Painter2.drawImage(stars > 0 ? MenuImages.scoreStarOn : MenuImages.scoreStarOff, GameCore.screenWidth / 4, GameCore.screenHeight / 2, 3);
                Painter2.drawImage(stars >= 2 ? MenuImages.scoreStarOn : MenuImages.scoreStarOff, 2 * GameCore.screenWidth / 4, GameCore.screenHeight / 2, 3);
            }
        }
        else {
            // After 6 seconds, all three stars stay static.
            for (int j = 1; j <= 3; ++j) {
                Painter2.drawImage(stars < j ? MenuImages.scoreStarOff : MenuImages.scoreStarOn, j * GameCore.screenWidth / 4, GameCore.screenHeight / 2, 3);
            }
        }
    }
    
    @Override
    public final boolean onSelect() {
        // After the final level, back goes to MainMenu. Otherwise it goes to the level selection
        // of the 0-based galaxy levelNumber - 1.
        if (GameEngine.levelNumber == 3 && GameEngine.levelIndex == 15) {
            GameCore.state = 3;
            Screen.setCurrent(new MainMenu());
        }
        else {
            Screen.setCurrent(new LevelSelectScreen(GameEngine.levelNumber - 1));
        }
        GameCore.playMusic();
        return true;
    }
    
    @Override
    public final boolean onStart() {
        if (GameEngine.levelNumber == 3 && GameEngine.levelIndex == 15) {
            // The final level has no OK button, so start is not consumed there.
            return false;
        }
        // A positive unlockedGalaxy routes to GalaxyUnlockedScreen instead of the next level.
        if (LevelCompleteScreen.unlockedGalaxy > 0) {
            Screen.setCurrent(new GalaxyUnlockedScreen(LevelCompleteScreen.unlockedGalaxy));
        }
        else {
            // The level is advanced first, so LevelSelectScreen opens with the next level's
            // indices.
            GameEngine.advanceLevel();
            Screen.setCurrent(new LevelSelectScreen(GameEngine.levelNumber - 1, GameEngine.levelIndex - 1));
        }
        return true;
    }
    
    /**
     * Fire acts like start, including returning false on the final level.
     */
    public final boolean onFireReleased() {
        return this.onStart();
    }
}
