/*
 * Asks the player to confirm quitting, using the shared Config box and a localized title and
 * question; onStart calls GameCore.stop, while onSelect returns to a new MainMenu.
 */
package unnamed;

public final class QuitDialog extends BorderedMenu {

    public QuitDialog() {
        super(Config.margin, Config.top, GameCore.screenWidth - 2 * Config.margin, Config.height, false);
        onEnter();
        setTitle(GameCore.list.getString(OptionsScreen.languageIndex, "TID_QUIT"));
        setTextLines(GameCore.list.getString(OptionsScreen.languageIndex, "TID_ARE_YOU_SURE"));
        addMenuButtons(MenuImages.okButton, MenuImages.okButtonSelected, MenuImages.cancelButton, MenuImages.cancelButtonSelected);
    }

    public final boolean onSelect() {
        Screen.setCurrent(new MainMenu());
        return true;
    }

    public final boolean onStart() {
        GameCore.stop();
        return true;
    }
}
