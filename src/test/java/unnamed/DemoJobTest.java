package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import java.util.Collections;

import org.junit.Test;

/**
 * Job 14: the demo build (app properties Glu-Demo-Enabled and Glu-Demo-URL): the demo row, and
 * every other row below it opening what it opens in the full game.
 */
public class DemoJobTest {
    static final String URL = "http://shop.invalid/bubbles-full";

    @Test
    public void theDemoRowOffersTheFullVersionAndTheOtherRowsOpenWhatTheyOpenInTheFullGame() throws Exception {
        // The game's classes are shared with the test, and the properties turn the demo build on.
        start(false, "--propertiesjad", propertiesFile("Glu-Demo-Enabled: true\nGlu-Demo-URL: " + URL + "\n"));
        toMainMenu(false);
        assertEquals(GameCore.list.getString(0, "ID_DEMO_VERSION"), label(Screen.getCurrent(), 0));

        key(FIRE); // the demo row
        awaitScreen("FullVersionPrompt");
        tapButton(201); // Yes
        awaitScreen("BuyFullDialog");
        // The URL is handed to platformRequest only after OK on the buy dialog.
        assertTrue(requests.isEmpty());
        tapButton(Screen.BUTTON_BACK); // OK, bottom left
        awaitScreen("MainMenu");
        assertEquals(Collections.singletonList(URL), requests);

        // The demo row is row 0, so the mode rows start at 1, and the adventure row opens
        // TrialDialog.
        walkMainMenu("TrialDialog", 1, 2, 3, 4, 5, 6, 7);
    }
}
