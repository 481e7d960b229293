/*
 * Wraps the MIDP GameCanvas as the game's full-screen view: it reports size and polled key states,
 * hands out its graphics and flushes them, and on hide and show notifications pauses or resumes
 * the game and music and clears held-input flags.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameCanvasView extends GameCanvas {

    public boolean active = true;
    public boolean visible = true;
    public boolean paused = false;

    public boolean fireHeld = false;
    public boolean leftHeld = false;
    public boolean rightHeld = false;

    public static boolean wasHidden = false;

    public GameCanvasView() {
        // Passing false keeps key events flowing to the key callbacks alongside getKeyStates
        // polling.
        super(false);

        this.setFullScreenMode(false);
        this.setFullScreenMode(true);
        GameCore.started = this.hasPointerEvents();
    }

    protected void hideNotify() {
        this.visible = false;

        // Hiding while no screen is up and the state is not 3 opens the menu first.
        if (GameCore.state != 3 && Screen.getCurrent() == null) {
            GameCore.showMenu();
        }

        GameCore.pause();
        // Clears held inputs so none stay latched after the canvas comes back.
        this.fireHeld = false;
        this.paused = false;
        this.leftHeld = false;
        this.rightHeld = false;

        if (GameCore.soundPlayer != null) {
            GameCore.soundPlayer.pauseMusic();
        }

        wasHidden = true;
    }

    protected void showNotify() {
        this.visible = true;

        // active starts true and is cleared below, so the first showNotify skips resuming music
        // and later ones resume it.
        if (GameCore.soundPlayer != null && !this.active) {
            GameCore.soundPlayer.resumeMusic();
        }

        GameCore.resume();
        this.active = false;
    }

    protected void sizeChanged(int w, int h) {
        // The host gives a turned canvas a new buffer, so the painter takes its graphics anew.
        Painter2.setGraphics(this.getCanvasGraphics());
    }

    public final int getScreenHeight() {
        return this.getHeight();
    }

    public final int getScreenWidth() {
        return this.getWidth();
    }

    public final Graphics getCanvasGraphics() {
        return super.getGraphics();
    }

    public final void flushBuffer() {
        super.flushGraphics();
    }

    public final boolean isLeftHeld() {
        // Bits follow GameCanvas: LEFT_PRESSED 4, RIGHT_PRESSED 32, UP_PRESSED 2, DOWN_PRESSED 64.
        return (super.getKeyStates() & 4) != 0;
    }

    public final boolean isRightHeld() {
        return (super.getKeyStates() & 32) != 0;
    }

    public final boolean isUpHeld() {
        return (super.getKeyStates() & 2) != 0;
    }

    public final boolean isDownHeld() {
        return (super.getKeyStates() & 64) != 0;
    }

    public int getGameAction(int keyCode) {
        return super.getGameAction(keyCode);
    }

    public boolean isShown() {
        return super.isShown();
    }
}
