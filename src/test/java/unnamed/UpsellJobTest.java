/*
 * Starts the emulated game with application properties that set French and enable an upsell URL,
 * then drives it by key presses. The sound prompt comes first, the main menu gains an upsell row,
 * and that row's dialog either returns to the menu or passes the URL to the platform.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import java.util.Collections;
import java.util.Vector;

import org.junit.Test;

/**
 * Job 15: the upsell row (app properties Glu-Upsell-Enabled and Glu-Upsell-URL), with Glu-Locale
 * given, so the start skips the language menu.
 */
public class UpsellJobTest {
    /**
     * Compared verbatim with the platform requests the emulator records.
     */
    static final String URL = "http://shop.invalid/more-games";

    @Test
    public void theUpsellRowOpensItsDialogWhoseOkHandsTheUrlToThePlatformAndCancelGoesBack() throws Exception {
        start(false, "--propertiesjad", propertiesFile("Glu-Locale: fr\nGlu-Upsell-Enabled: true\nGlu-Upsell-URL: " + URL + "\n"));
        awaitScreen("SoundPromptScreen", LONG);
        assertEquals("French, with no language menu", 4, OptionsScreen.languageIndex);
        // The prompt's first label must equal the language 4 text read straight from the game's
        // table.
        assertEquals(StringTable.load("/gameTexts.EEE", 4).getString(4, "TID_ENABLE_SOUND"),
                ((Vector<?>) field(Screen.getCurrent(), "labels")).elementAt(0));
        toMainMenu(false);
        assertEquals(GameCore.list.getString(4, "ID_UPSELL_GAME"), label(Screen.getCurrent(), 1));
        // The indices skip 1, the upsell row checked above.
        walkMainMenu("AdventureGalaxyMenu", 0, 2, 3, 4, 5, 6, 7);

        keys(DOWN, FIRE); // the upsell row
        awaitScreen("UpsellDialog");
        key(RSOFT); // Cancel
        awaitScreen("MainMenu");
        keys(DOWN, FIRE);
        awaitScreen("UpsellDialog");
        // Cancel has sent nothing to the platform.
        assertTrue(requests.isEmpty());
        key(LSOFT); // OK
        awaitScreen("MainMenu");
        // OK has sent the URL exactly once.
        assertEquals(Collections.singletonList(URL), requests);
    }
}
