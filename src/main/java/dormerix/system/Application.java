/*
 * Starts and runs the game as a MIDlet. The first startApp measures the canvas, hands its graphics
 * to Painter2, shows it, initializes GameCore and starts a thread. That thread's run calls
 * GameCore.runFrame until GameCore.running turns false, then releases the core and ends the
 * MIDlet. Once pauseApp has set GameCanvasView.wasHidden, a later startApp only unpauses the core,
 * so the setup and the thread are not repeated.
 */
package dormerix.system;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvasView;
import unnamed.GameCore;
import unnamed.GameInputCanvas;
import unnamed.Painter2;
import unnamed.Screen;

public class Application extends MIDlet implements Runnable {

    public static Application instance = null;
    public static GameInputCanvas canvas = null;

    public Application() {
        instance = this;

        canvas = new GameInputCanvas();

        getProperty("MIDlet-Version", "1.0.0");
    }

    public static Application getInstance() {
        return instance;
    }

    public void startApp() {

        if (GameCanvasView.wasHidden) {
            GameCore.paused = false;
            return;
        }

        try {
            GameCore.screenWidth = canvas.getScreenWidth();
            GameCore.screenHeight = canvas.getScreenHeight();
   
            // In landscape the measured sizes are stored swapped, e.g. a 320x240 canvas gives
            // screenWidth 240 and screenHeight 320.
            if (GameCore.isLandscape()) {
                GameCore.screenHeight = canvas.getScreenWidth();
                GameCore.screenWidth = canvas.getScreenHeight();
            }

            Painter2.setGraphics(canvas.getCanvasGraphics());
            Display.getDisplay(this).setCurrent(canvas);

            GameCore.initialize();

            new Thread(this).start();
        } catch (Exception e) {
        }
    }

    public void pauseApp() {
        GameCanvasView.wasHidden = true;

        try {  System.out.println("               !!!!!!11pauseApp() ");
            GameCore.pause();
        } catch (Exception e) {
        }
            canvas.visible = false;
            // state 3 keeps its screen across a pause
            if ( GameCore.state!= 3 )
            {
                if( Screen.getCurrent()== null)
                    GameCore.showMenu();
            }

            // Held keys are cleared so that input pressed before the pause does not stay active
            // after resume.
            canvas.fireHeld = canvas.paused = canvas.leftHeld = canvas.rightHeld = false;

            if (GameCore.soundPlayer != null) {
                 GameCore.soundPlayer.pauseMusic();
            }

 
        GameCanvasView.wasHidden = true;
    }

    public void destroyApp(boolean unconditional) {
        try {
            GameCore.release();
        } catch (Exception e) {
        }
    }

    /**
     * Only the exact text "true" gives true, so "TRUE" or "yes" give false; a missing or
     * unreadable property gives def.
     */
    public final boolean getBooleanProperty(String name, boolean def) {
        String prop = readAppProperty(name);
        return ((prop == null) ? def : (prop.compareTo("true") == 0));
    }

    public final String getProperty(String name, String def) {
        String prop = readAppProperty(name);
        return ((prop == null) ? def : prop);
    }

    /**
     * Any exception from getAppProperty becomes null, which both getters above turn into their
     * default.
     */
    private String readAppProperty(String key) {
        try {
            return getAppProperty(key);
        } catch (Exception e) {
            return null;
        }
    }

    public void run() {

        try {
            while (GameCore.running) {

                GameCore.runFrame();
            }

            GameCore.release();

            // Reached only after the loop ends and release returns, because an exception jumps to
            // the stack trace and skips it.
            instance.notifyDestroyed();
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
