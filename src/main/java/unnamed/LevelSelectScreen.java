/*
 * Shows one level of a world at a time: its icon, "world - level" number, earned stars and the
 * goal values read from that level's map file. Arrow keys or the two arrow signs step through the
 * 15 levels of the world with wrap-around, each step rerunning loadLevelInfo to refresh lock
 * state, icon, map and goal strings. Start or fire opens LoadingScreen, and only for an unlocked
 * level. The static levelNumber outlives the screen, so a new one built from the world index alone
 * reopens on the level last shown.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LevelSelectScreen extends MenuScreen
{
    public LevelSelectScreen(int galaxyIndex)
    {
        showBackground = true;
        showText = true;
        title = "";
        lineHeight = GameCore.font.getLineHeight();

        unlocked = true;

        this.worldIndex = galaxyIndex;

        // A first icon is needed here only for its height; loadLevelInfo replaces it with the
        // locked or unlocked image.
        levelIcon = ImageCache.getImage("/menu/level_locked.png");
        final int LEVEL_NUMBER_HEIGHT = levelIcon.getHeight()/2;

        addMenuButtons(MenuImages.okButton, MenuImages.okButtonSelected,
                MenuImages.backButton, MenuImages.backButtonSelected);

        beatStats = new String[4][2];
        SwingingSign prev, next;

        // The previous arrow is centred on the first tenth of the width and the next arrow on the
        // ninth tenth.
        int prevArrowX = GameCore.screenWidth / 10 - MenuImages.arrowRight.getWidth()/2;
        int arrowY = GameCore.screenHeight/4;
        // Keeps the arrows below the top bar and the level number. Example: screen height 160
        // gives 40; with a 30 px bar and a 40 px icon the minimum is 30 + 20 + 2 = 52, so 52 is
        // used before half the arrow height is taken off.
        if ( arrowY < MenuImages.topBar.getHeight() + LEVEL_NUMBER_HEIGHT + 2)
            arrowY = MenuImages.topBar.getHeight() + LEVEL_NUMBER_HEIGHT + 2;
        arrowY -= MenuImages.arrowRight.getHeight()/2;

        // Button 101 shows the next level, button 100 the previous one
        next = new SwingingSign(
                        9 * GameCore.screenWidth / 10 - MenuImages.arrowRight.getWidth()/2,
                        arrowY,
                        MenuImages.arrowRight,
                        MenuImages.arrowRightSelected,
                        101);
        next.setScreen(this);
        next.setSwayAmplitude(1.f);
        addButton(next);

        prev = new SwingingSign(
                        prevArrowX,
                        arrowY,
                        MenuImages.arrowLeft,
                        MenuImages.arrowLeftSelected,
                        100);
        prev.setScreen(this);
        // The two arrows get sway amplitudes of opposite sign.
        prev.setSwayAmplitude(-1.f);
        addButton(prev);

        new ScrollList(true, 0,
            GameCore.screenHeight / 2, GameCore.screenWidth, GameCore.font.getLineHeight() * 5);

        // The steps above must run first, because this reads the OK/back buttons and fills
        // beatStats.
        loadLevelInfo();
    }

    public final void onEnter()
    {
        marginRight = 0;
        marginBottom = height;
    }

    public LevelSelectScreen(int galaxyIndex, int levelIndex)
    {
        // The delegated constructor has already loaded info for the old static level number, so
        // the info is loaded a second time for the requested level.
        this(galaxyIndex);
        this.levelNumber = levelIndex;
        loadLevelInfo();
    }

    private void loadLevelInfo()
    {
        // Levels count across worlds in blocks of 15. Example: world 1, level 3 needs a current
        // career level of at least 18.
        unlocked = (Career.getCurrentLevel() >= worldIndex * 15 + this.levelNumber);

        if (unlocked == false)
        {
            levelIcon = ImageCache.getImage("/menu/level_locked.png");
        }
        else
        {
            levelIcon = ImageCache.getImage("/menu/level_unlocked.png");
        }
        MenuButton ok = findButton(Screen.BUTTON_BACK);
        ok.setActive(unlocked);

        map = new ScenarioLoader();
        // Example: GameEngine.levelNumber 2 and level number 4 give "/map_2_5.txt".
        String name = "/map_" + GameEngine.levelNumber + "_" + (this.levelNumber + 1) + ".txt";
        map.loadScenario(name);

        // Each row holds a localised label in column 0 and the matching map threshold, remapped
        // for the font, in column 1.
        beatStats[0][0] = GameCore.list.getString(OptionsScreen.languageIndex, "TID_BEAT_MAP");
        beatStats[0][1] = GameCore.font.remap(" " +
            map.thresholdA);
        beatStats[1][0] = GameCore.list.getString(OptionsScreen.languageIndex, "TID_BEAT_SCORE");
        beatStats[1][1] = GameCore.font.remap(" " +
            map.thresholdB);
        beatStats[2][0] = GameCore.list.getString(OptionsScreen.languageIndex, "TID_BEAT_TIME");
        beatStats[2][1] = GameCore.font.remap(" " +
            map.thresholdC);
        beatStats[3][0] = GameCore.list.getString(OptionsScreen.languageIndex, "TID_BEAT_ITEM");
        beatStats[3][1] = GameCore.font.remap(" " +
            map.thresholdD);
    }

    public final void advanceTime(float tick)
    {
        super.advanceTime(tick);
    }

    public final void update()
    {
        // The number is drawn halfway down the icon.
        final int LEVEL_NUMBER_HEIGHT = levelIcon.getHeight()/2;

        int x, y, i;
        x = GameCore.screenWidth / 2;

        // The icon's top is set so it is centred on a quarter of the screen height, but it is
        // never drawn above the top bar plus 2 px.
        y = GameCore.screenHeight/4 - levelIcon.getHeight()/2;
        if ( y < MenuImages.topBar.getHeight() + 2)
            y = MenuImages.topBar.getHeight() + 2;

        Painter2.drawImage(levelIcon, x, y, Graphics.HCENTER | Graphics.TOP);
        TextUtil.drawText (GameCore.font.remap(""+(worldIndex+1) + " - " + (this.levelNumber + 1)), x,
            y + LEVEL_NUMBER_HEIGHT, Graphics.HCENTER | Graphics.VCENTER, 0);
        // Locked levels get an extra image, offset right of centre, below the number.
        if (unlocked == false)
        {
            Painter2.drawImage(MenuImages.placeholderImage, GameCore.screenWidth / 2 + levelIcon.getWidth()/4,
                y + LEVEL_NUMBER_HEIGHT+MenuImages.placeholderImage.getHeight(),
                Graphics.HCENTER | Graphics.VCENTER);
        }
        x = GameCore.screenWidth / 4;
        y = GameCore.screenHeight/4 + levelIcon.getHeight()/2;
        // The three stars sit at one, two and three quarters of the width. Star i is filled when
        // the level's stars count reaches i, so 2 stars fill the first two.
        int level = Career.levels[worldIndex * 15 + this.levelNumber].stars;
        for (i = 1; i <= 3; i++)
        {
            Painter2.drawImage( 
                    (level < i ? MenuImages.levelStarEmpty : MenuImages.levelStar),
                    x * i, y, Graphics.HCENTER | Graphics.TOP);
        }

        if (unlocked)
        {
            // Only the goals the map defines are listed, label right-aligned and value left-aligned
            x = 2*GameCore.screenWidth/3;
            y += MenuImages.levelStar.getHeight() + lineHeight;
            // A threshold of zero or less means the map sets no such goal, and its row is skipped
            // without using up a line.
            if (map.thresholdA > 0)
            {
                TextUtil.drawText(beatStats[0][0], x, y, Graphics.RIGHT | Graphics.TOP, 0);
                TextUtil.drawText(beatStats[0][1], x, y, Graphics.LEFT | Graphics.TOP, 0);
                y += lineHeight;
            }
            if (map.thresholdB > 0)
            {
                TextUtil.drawText(beatStats[1][0], x, y, Graphics.RIGHT | Graphics.TOP, 0);
                TextUtil.drawText(beatStats[1][1], x, y, Graphics.LEFT | Graphics.TOP, 0);
                y += lineHeight;
            }
            if (map.thresholdC > 0)
            {
                TextUtil.drawText(beatStats[2][0], x, y, Graphics.RIGHT | Graphics.TOP, 0);
                TextUtil.drawText(beatStats[2][1], x, y, Graphics.LEFT | Graphics.TOP, 0);
                y += lineHeight;
            }
            if (map.thresholdD > 0)
            {
                TextUtil.drawText(beatStats[3][0], x, y, Graphics.RIGHT | Graphics.TOP, 0);
                TextUtil.drawText(beatStats[3][1], x, y, Graphics.LEFT | Graphics.TOP, 0);
            }
        }
    }

    public final boolean onSelect()
    {
        // The icon is dropped from the image cache before the galaxy menu replaces this screen.
        ImageCache.removeImage(levelIcon);

        Screen.setCurrent(new AdventureGalaxyMenu());
        return true;
    }

    public final boolean onStart()
    {
        if (unlocked)
        {
            // A mode of -1 makes LoadingScreen build the map name from GameEngine.levelNumber. The
            // level index is passed on 1-based.
            GameEngine.mode = -1;
            GameEngine.levelIndex = this.levelNumber + 1;
            ImageCache.removeImage(levelIcon);
            Screen.setCurrent(new LoadingScreen());
        }
        return true;
    }

    public final boolean onRightReleased()
    {
        // Stepping wraps inside the world: 14 goes to 0 here, and 0 goes to 14 in onLeftReleased.
        this.levelNumber++;
        if (this.levelNumber >= 15)
            this.levelNumber = 0;
        loadLevelInfo();
        return true;
    }

    public final boolean onLeftReleased()
    {
        this.levelNumber--;
        if (this.levelNumber < 0)
            this.levelNumber = 14;
        loadLevelInfo();
        return true;
    }

    public final boolean onFireReleased()
    {
        return onStart();
    }

    public final boolean onLeftPressed()
    {
        // Pressing left only highlights the previous arrow. The level changes on release.
        final MenuButton prev = findButton(100);
        if (prev != null)
        {
            prev.setSelected(true);
            return true;
        }
        else
        {
            return false;
        }
    }

    public final boolean onRightPressed()
    {
        final MenuButton next = findButton(101);
        
        if (next != null)
        {
            next.setSelected(true);
            return true;
        }
        else
        {
            return false;
        }
    }

    public final boolean activateButton(int buttonId, boolean touch)
    {
        // The parent's buttons are tried first. Arrow ids 100 and 101 step the level here only for
        // non-touch activation; otherwise false is returned.
        if (super.activateButton(buttonId, touch))
            return true;

        if (touch == false)
        {
            clearSelection();
            if (buttonId == 100)
            {
                onLeftReleased();
                return true;
            }
            else
            if (buttonId == 101)
            {
                onRightReleased();
                return true;
            }
        }
        return false;
    }
    
    private ScenarioLoader map;
    private int worldIndex;
    /**
     * Static, so it is shared by every instance and kept between visits.
     */
    private static int levelNumber = 0;
    private boolean unlocked;
    private SpriteImage levelIcon;
    private final int lineHeight;
    /**
     * Label and value strings for the four goals, rebuilt on each level change.
     */
    private String[][] beatStats;
}
