/*
 * Pause menu over the backdrop: building it sets GameEngine.paused, and choosing a row, by
 * selection, start or a button, runs onSelect, which resumes, restarts, opens settings or asks
 * before quitting.
 */
package unnamed;

public final class PauseMenu extends BackdropScreen {

    public PauseMenu() {
        GameEngine.paused = true;

        this.addItem(GameCore.list.getString(OptionsScreen.languageIndex, "TID_MENU_RESUME"));
        this.addItem(GameCore.list.getString(OptionsScreen.languageIndex, "TID_MENU_RESTART"));
        this.addItem(GameCore.list.getString(OptionsScreen.languageIndex, "TID_SETTINGS"));
        this.addItem(GameCore.list.getString(OptionsScreen.languageIndex, "TID_MAIN_MENU"));
        this.addMenuButtons(MenuImages.okButton, MenuImages.okButtonSelected, null, null);
        this.setTitle(GameCore.list.getString(OptionsScreen.languageIndex, "ID_PAUSE_MENU"));
    }

    public final void resetSelection() {
        super.resetSelection();
        // Selection always opens on Resume, row 0, whatever the base class set.
        this.selectedIndex = 0;
    }

    public final void onSelect(int index) {
        switch (index) {
            case 0:
                // Resume is the only row here that clears the pause flag before returning to the
                // parent screen.
                GameEngine.paused = false;
                Screen.setCurrent(this.parent);
                break;
            case 1:
                // Restart builds a loading screen only when this menu has no parent; otherwise the
                // row does nothing.
                if (this.parent == null) {
                    Screen.setCurrent(new LoadingScreen());
                }
                break;
            case 2:
                Screen.setCurrent(new OptionsScreen());
                break;
            case 3:
                QuitToMenuDialog dialog = new QuitToMenuDialog();
                dialog.setParent(this);
                Screen.setCurrent(dialog);
        }

    }

    public final boolean activateButton(int itemIndex, boolean isSpecial) {
        if (isSpecial) {
            return (super.activateButton(itemIndex, isSpecial));
        }

        // Plain buttons carry ids from 1000, so button 1002 runs row 2, settings.
        this.onSelect(itemIndex - 1000);
        return true;
    }

    public final boolean onStart() {
        this.onSelect(this.selectedIndex);
        return true;
    }
}
