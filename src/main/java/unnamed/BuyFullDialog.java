/*
 * Dialog offering the full version, built with a localized title and text and with OK and cancel
 * buttons. It opens FullVersionPrompt on select, and on start asks the platform to open
 * GameCore.demoUrl, falling back to MainMenu.
 */
package unnamed;

import dormerix.system.Application;

import javax.microedition.midlet.MIDlet;

public final class BuyFullDialog extends BorderedMenu {
    public BuyFullDialog() {
        super(Config.dialogMargin, Config.dialogY, GameCore.screenWidth - 2 * Config.dialogMargin, Config.dialogHeight, false);
        this.onEnter();
        this.setTitle(GameCore.list.getString(OptionsScreen.languageIndex, "ID_BUY_FULL_HEADER"));
        this.setTextLines(GameCore.list.getString(OptionsScreen.languageIndex, "ID_BUY_FULL_TEXT"));
        this.addMenuButtons(MenuImages.okButton, MenuImages.okButtonSelected, MenuImages.cancelButton, MenuImages.cancelButtonSelected);
    }

    public final boolean onSelect() {
        Screen.setCurrent(new FullVersionPrompt());
        return true;
    }

    public final boolean onStart() {
        try {
            // platformRequest returns true when the MIDlet must exit before the request can be
            // served, so the app is destroyed and false is returned.
            if (((MIDlet)Application.instance).platformRequest(GameCore.demoUrl)) {
                ((MIDlet)Application.instance).notifyDestroyed();
                return false;
            }
        } catch (Exception e) {
            Exception error = e;
            e.printStackTrace();
        }

        // Reached when the request needs no exit or throws; the error is only printed.
        Screen.setCurrent(new MainMenu());
        return true;
    }
}
