/*
 * Shows the splash image on black with a loading line, plus a free-trial line when
 * GameCore.demoEnabled is set, while the game loads. The second update call runs
 * GameCore.loadApplication, so a first frame is painted before loading starts. After more than 4
 * seconds, once that load has run, advanceTime clears the current screen, starts menu or level
 * music if the canvas is visible and sound is on, and calls GameCore.resetToStart.
 */
package unnamed;

import dormerix.system.Application;

public final class SplashScreen extends Screen {
    private SpriteImage splashImage = null;
    private float shownSeconds = 0.0f;
    private int frameCount = 0;

    public SplashScreen() {
        splashImage = ImageCache.getImage("/menu/splash.png");
        shownSeconds = 0.0f;
    }

    public final void draw() {
    }

    public final void update() {
        if (splashImage != null) {
            Painter2.setColor(0);
            Painter2.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
            Painter2.drawImage(splashImage, GameCore.screenWidth / 2, GameCore.screenHeight / 2, 3);
        }

        int fontHeight = GameCore.font.getLineHeight();
        TextUtil.drawText(GameCore.list.getString(OptionsScreen.languageIndex, "TID_LOADING"), width >> 1, GameCore.screenHeight, 33, 0);
        if (GameCore.demoEnabled) {
            TextUtil.drawText(GameCore.list.getString(OptionsScreen.languageIndex, "ID_FREE_TRIAL"), width >> 1, fontHeight * 5, 17, 0);
        }

        frameCount++;
        if (frameCount == 2) {
            GameCore.loadApplication();
        }
    }

    public final void advanceTime(float seconds) {
        shownSeconds += seconds;
// frameCount above 2 means a third update has run, so loadApplication has already returned before
// the splash is dismissed.
if (shownSeconds > 4.0f && frameCount > 2) {
            Screen.setCurrent(null);

            // A hidden canvas pauses music rather than starting a track.
            if (!Application.canvas.visible) {
                GameCore.soundPlayer.pauseMusic();
            } else if (OptionsScreen.soundEnabled) {
                if (GameCore.isInMenu()) {
                    GameCore.soundPlayer.playMusic("/mainmenu.mid");
                } else {
                    // Levels 1 to 3 pick their galaxy track; any other level starts no music.
                    switch (GameEngine.levelNumber) {
                        case 1:
                            GameCore.soundPlayer.playMusic("/galaxy_1.mid");
                            break;
                        case 2:
                            GameCore.soundPlayer.playMusic("/galaxy_2.mid");
                            break;
                        case 3:
                            GameCore.soundPlayer.playMusic("/galaxy_3.mid");
                            break;
                    }
                }
            }
            GameCore.resetToStart();
        }
    }
}
