/*
 * Lets the player step through three galaxies and open the level selection of one that Career
 * reports as unlocked. The chosen galaxy is kept in a static index, so it is still selected when
 * the menu is built again. Every change of index runs through refreshGalaxy, which swaps the
 * cached galaxy picture, rebuilds the unlock hint and sets the back-slot button's active flag.
 * Arrow buttons 100 and 101 and the left/right keys change galaxy only on release. Start and fire
 * open LevelSelectScreen only when unlocked, and select returns to MainMenu. Both free the galaxy
 * image before leaving.
 */
package unnamed;

public final class AdventureGalaxyMenu extends MenuScreen
{
    private ScrollList infoPanel;
    /**
     * Static, so it is shared by every instance of this menu. The wraps in onRightReleased and
     * onLeftReleased keep it in 0..2.
     */
    private static int galaxyIndex = 0;
    /**
     * Indexed by galaxyIndex in update, so its three entries must match the 0..2 wrap range.
     */
    private String[] galaxyNameKeys = { "TID_GALAXY_NAME_0", "TID_GALAXY_NAME_1", "TID_GALAXY_NAME_2" };
    private boolean unlocked = true;
    private SpriteImage galaxyImage = null;
    
    public AdventureGalaxyMenu()
    {
        super();
        GameEngine.modeType = 1;
        this.showBackground = true;
        this.showText = true;
        this.title = "";
        this.unlocked = true;
        this.addMenuButtons(MenuImages.okButton, MenuImages.okButtonSelected, MenuImages.backButton, MenuImages.backButtonSelected);
        // The right arrow is centred at nine tenths of the screen width. It gets id 101, which
        // activateButton and onRightPressed map to the next galaxy.
        final int rightX = 9 * GameCore.screenWidth / 10 - MenuImages.arrowRight.getWidth() / 2;
        final int arrowY = GameCore.screenHeight / 2 - MenuImages.arrowRight.getHeight() / 2;
        final SwingingSign rightArrow;
        (rightArrow = new SwingingSign(rightX, arrowY, MenuImages.arrowRight, MenuImages.arrowRightSelected, 101)).setScreen(this);
        rightArrow.setSwayAmplitude(1.0f);
        this.addButton(rightArrow);
        // The left arrow is centred at one tenth of the width, using the right arrow image's width
        // for the offset.
        final int leftX = GameCore.screenWidth / 10 - MenuImages.arrowRight.getWidth() / 2;
        final SwingingSign leftArrow;
        (leftArrow = new SwingingSign(leftX, arrowY, MenuImages.arrowLeft, MenuImages.arrowLeftSelected, 100)).setScreen(this);
        // The opposite sign to the right arrow's 1.0.
        leftArrow.setSwayAmplitude(-1.0f);
        this.addButton(leftArrow);
        this.refreshGalaxy();
    }
    
    public final void onEnter() {
        this.marginRight = 0;
        this.marginBottom = this.width;
    }
    
    /**
     * Reloads everything that depends on galaxyIndex. Locked galaxies load the "_g" picture; for
     * example, index 1 locked loads "/menu/galaxy_2_g.png".
     */
    private void refreshGalaxy() {
        this.unlocked = Career.isLevelUnlocked(AdventureGalaxyMenu.galaxyIndex);
        ImageCache.removeImage(this.galaxyImage);
        if (this.unlocked) {
            this.galaxyImage = ImageCache.getImage("/menu/galaxy_" + (AdventureGalaxyMenu.galaxyIndex + 1) + ".png");
        }
        else {
            this.galaxyImage = ImageCache.getImage("/menu/galaxy_" + (AdventureGalaxyMenu.galaxyIndex + 1) + "_g.png");
        }
        ScrollList infoPanel;
        // The panel is built only once, so its top edge comes from the height of the first galaxy
        // image loaded. Later images do not move it.
        if ((infoPanel = this.infoPanel) == null) {
            infoPanel = new ScrollList(false, 0, GameCore.screenHeight / 2 + this.galaxyImage.getHeight() / 2, GameCore.screenWidth, GameCore.screenHeight / 4);
        }
        this.infoPanel = infoPanel;
        final String starsText = GameCore.font.remap(new StringBuffer().append("").append(Career.totalStars()).toString());
        // The hint is the remapped total star count followed by the localized "TID_UNLOCK_MAP_" +
        // index text; for example, galaxy 2 uses key "TID_UNLOCK_MAP_2".
        final String text = new StringBuffer().append(starsText).append(GameCore.list.getString(OptionsScreen.languageIndex, new StringBuffer().append("TID_UNLOCK_MAP_").append(AdventureGalaxyMenu.galaxyIndex).toString())).toString();
        this.infoPanel.setText(text);
        this.findButton(Screen.BUTTON_BACK).setActive(this.unlocked);
    }
    
    public final void advanceTime(final float delta) {
        super.advanceTime(delta);
    }
    
    @Override
    public final void update() {
        Painter2.drawImage(this.galaxyImage, GameCore.screenWidth / 2, GameCore.screenHeight / 2, 3);
        // Shift binds looser than minus, so y is (screenHeight - imageHeight) >> 1. For example, a
        // 320-pixel screen and a 200-pixel image give 60.
        TextUtil.drawText(GameCore.list.getString(OptionsScreen.languageIndex, this.galaxyNameKeys[AdventureGalaxyMenu.galaxyIndex]), GameCore.screenWidth >> 1, GameCore.screenHeight - this.galaxyImage.getHeight() >> 1, 33, 0);
        // The unlock hint is shown only while the galaxy is locked.
        if (!this.unlocked) {
            this.infoPanel.paint();
        }
    }
    
    @Override
    public final boolean onSelect() {
        ImageCache.removeImage(this.galaxyImage);
        Screen.setCurrent(new MainMenu());
        return true;
    }
    
    @Override
    public final boolean onStart() {
        // A locked galaxy opens nothing, whichever key or button asks.
        if (this.unlocked) {
            // levelNumber counts from 1 while galaxyIndex counts from 0.
            GameEngine.levelNumber = AdventureGalaxyMenu.galaxyIndex + 1;
            ImageCache.removeImage(this.galaxyImage);
            Screen.setCurrent(new LevelSelectScreen(AdventureGalaxyMenu.galaxyIndex));
        }
        return true;
    }
    
    public final boolean onRightReleased() {
        // Wraps from the last galaxy to the first: 2 goes to 0.
        if (++AdventureGalaxyMenu.galaxyIndex >= 3) {
            AdventureGalaxyMenu.galaxyIndex = 0;
        }
        this.refreshGalaxy();
        return true;
    }
    
    public final boolean onLeftReleased() {
        // Wraps from the first galaxy to the last: 0 goes to 2.
        if (--AdventureGalaxyMenu.galaxyIndex < 0) {
            AdventureGalaxyMenu.galaxyIndex = 2;
        }
        this.refreshGalaxy();
        return true;
    }
    
    public final boolean onFireReleased() {
        return this.onStart();
    }
    
    /**
     * A press only highlights the arrow; the galaxy changes in onLeftReleased.
     */
    public final boolean onLeftPressed() {
        final MenuButton button;
        if ((button = this.findButton(100)) != null) {
            button.setSelected(true);
            return true;
        }
        return false;
    }
    
    public final boolean onRightPressed() {
        final MenuButton button;
        if ((button = this.findButton(101)) != null) {
            button.setSelected(true);
            return true;
        }
        return false;
    }
    
    /**
     * The superclass handles its buttons first. On release, the selection is cleared and ids 100
     * and 101 step the galaxy. A press of either arrow returns false here.
     */
    public final boolean activateButton(final int buttonId, final boolean pressed) {
        if (super.activateButton(buttonId, pressed)) {
            return true;
        }
        if (!pressed) {
            this.clearSelection();
            if (buttonId == 100) {
                this.onLeftReleased();
                return true;
            }
            if (buttonId == 101) {
                this.onRightReleased();
                return true;
            }
        }
        return false;
    }
}
