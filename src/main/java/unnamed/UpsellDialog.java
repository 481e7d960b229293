/*
 * Offers the full game. onStart asks the platform to open GameCore.upsellUrl; if platformRequest
 * reports that the MIDlet must exit first, it ends the app and returns false. A refused or failing
 * request returns to a new MainMenu, as onSelect does.
 */
package unnamed;

import dormerix.system.Application;

public final class UpsellDialog extends BorderedMenu {
    public UpsellDialog() {
        super(Config.margin, Config.top, GameCore.screenWidth - 2 * Config.margin, Config.height, false);
        onEnter();
        setTitle(GameCore.list.getString(OptionsScreen.languageIndex, "ID_UPSELL_GAME"));
        setTextLines(GameCore.list.getString(OptionsScreen.languageIndex, "ID_UPSELL_GAME_TEXT"));
        addMenuButtons(MenuImages.okButton, MenuImages.okButtonSelected, MenuImages.cancelButton, MenuImages.cancelButtonSelected);
    }

    public final boolean onSelect() {
        Screen.setCurrent(new MainMenu());
        return true;
    }

    public final boolean onStart() {
        try {
            if (Application.instance.platformRequest(GameCore.upsellUrl)) {
                Application.instance.notifyDestroyed();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Screen.setCurrent(new MainMenu());
        return true;
    }
}
