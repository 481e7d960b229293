/*
 * Two-button prompt: button 200 ("no") returns to MainMenu and button 201 ("yes") opens
 * BuyFullDialog. m_nCurrentItem holds the chosen button. The up and down keys flip it, fire and
 * start act on it, and pointer activation through activateButton first syncs it to the hovered
 * button.
 */
package unnamed;

public final class FullVersionPrompt extends MenuScreen
{
    public void onEnter()
    {
        // GameCore.runFrame calls onEnter on the current screen every frame, so these margins are
        // set again each frame.
        marginRight = 0;
        marginBottom = height;
    }

    public void update() {
    }

    public boolean onSelect()
    {
        Screen.setCurrent(new MainMenu());
        return true;
    }

    public boolean onStart() {
        // Acts on the remembered item: 0 goes back, 1 opens the purchase dialog.
        if (m_nCurrentItem == 0) {
            onSelect();
        }
        else {
            Screen.setCurrent(new BuyFullDialog());
        }
        return true;
    }

    public boolean onDownReleased() {
        /** toggle state */
        m_nCurrentItem = 1 - m_nCurrentItem;
        // After the 0/1 flip, all hover marks clear and only the new item's button is marked.
        clearHover();
        findButton(200 + m_nCurrentItem).clearHover(true);
        return true;
    }

    public boolean onUpReleased() {
        /** same as onDownReleased */
        m_nCurrentItem = 1 - m_nCurrentItem;
        clearHover();
        findButton(200 + m_nCurrentItem).clearHover(true);
        return true;
    }

    public boolean onFireReleased() {
        return onStart();
    }

    public boolean activateButton(int id, boolean tic)
    {
        if(tic) {
            clearHover();
        }
        // When the parent class handles the event, the hovered button sets the item, so a later
        // fire or start acts on that button.
        if(super.activateButton(id, tic) == true) {
            if(findButton(200).isHovered() == true)
                m_nCurrentItem = 0;
            else if(findButton(200 + 1).isHovered() == true)
                m_nCurrentItem = 1;
            return true;
        }
        // A non-tic activation of either button runs onStart, which acts on m_nCurrentItem rather
        // than on id.
        if(tic == false) {
            clearSelection();
            if(id >= 200 && id <= (200 + 1))
                return onStart();
        }
        return false;
    }

    private int m_nCurrentItem = 0; /** 0 == "no" button, 1 == "yes" button */

    public FullVersionPrompt()
    {
        addMenuButtons(MenuImages.okButton ,
                MenuImages.okButtonSelected ,
                MenuImages.backButton ,
                MenuImages.backButtonSelected);

        setTitle(GameCore.list.getString(OptionsScreen.languageIndex, "ID_GET_FULL_VERSION_HEADER"));
        int x = GameCore.width / 2 - MenuImages.menuButtonGray.getWidth() / 2;
        // The buttons stack below the centre one button height apart, e.g. height 320 and button
        // height 40 put "no" at y 200 and "yes" at y 240.
        int y = GameCore.height / 2 + MenuImages.menuButtonGray.getHeight();
        ButtonWidget btn = new ButtonWidget( x, y, MenuImages.menuButtonGray,
                MenuImages.menuButtonSelect, MenuImages.menuButtonGray, 200);
        btn.setLabel(GameCore.list.getString(OptionsScreen.languageIndex,"ID_NO"));
        addButton(btn);

        x = GameCore.width / 2 - MenuImages.menuButtonGray.getWidth() / 2;
        y = GameCore.height / 2 +  4 *MenuImages.menuButtonGray.getHeight()/ 2;
        btn = new ButtonWidget( x, y, MenuImages.menuButtonGray,
                MenuImages.menuButtonSelect, MenuImages.menuButtonGray, 201);
        btn.setLabel(GameCore.list.getString(OptionsScreen.languageIndex, "ID_YES"));
        addButton(btn);

        m_nCurrentItem = 0;
        findButton(200).clearHover(true);
    }
}
