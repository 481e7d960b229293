/*
 * Asks whether to reset progress; confirming reloads texts, reinitialises career and achievements
 * and returns to a new options screen, while onSelect returns to options unchanged.
 */
package unnamed;

public final class ResetProgressDialog extends BorderedMenu {

    public ResetProgressDialog() {
        super(Config.margin, Config.top, GameCore.screenWidth - 2 * Config.margin, Config.height, false);

        this.onEnter();
        showBackground = true;
        showFooter = true;
        this.setTitle("");
        this.setTextLines(GameCore.list.getString(OptionsScreen.languageIndex, "TID_ARE_YOU_SURE"));
        this.addMenuButtons(MenuImages.okButton, MenuImages.okButtonSelected, MenuImages.cancelButton, MenuImages.cancelButtonSelected);
    }

    public final boolean onSelect() {
        Screen.setCurrent(new OptionsScreen());
        return true;
    }

    public final boolean onStart() {
        // All three resets run before a new OptionsScreen is constructed.
        OptionsScreen.reloadTexts();
        Career.initCareer();
        Achievements.reset();
        Screen.setCurrent(new OptionsScreen());
        return true;
    }
}
