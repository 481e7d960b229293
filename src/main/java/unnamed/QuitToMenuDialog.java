/*
 * Asks before leaving for the main menu; confirming clears the current screen, sets state 3,
 * starts music and resets the game.
 */
package unnamed;

public final class QuitToMenuDialog extends BorderedMenu {
    public QuitToMenuDialog() {
        super(Config.margin, Config.top, GameCore.screenWidth - 2 * Config.margin, Config.height, false);
        this.onEnter();
        this.setTitle(GameCore.list.getString(OptionsScreen.languageIndex, "TID_QUIT_TO_MAIN_MENU"));
        this.setTextLines(GameCore.list.getString(OptionsScreen.languageIndex, "TID_ARE_YOU_SURE"));
        this.addMenuButtons(MenuImages.okButton, MenuImages.okButtonSelected, MenuImages.cancelButton, MenuImages.cancelButtonSelected);
    }

    public final boolean onStart() {
        // State 3 with no current screen is the case GameCanvasView skips when hidden.
        Screen.setCurrent(null);
        GameCore.state = 3;
        GameCore.playMusic();
        GameCore.resetToStart();
        return true;
    }
}
