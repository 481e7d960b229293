/*
 * Shows the player's result after a non-campaign game and updates the career bests for the mode in
 * GameEngine.modeType. Mode 2 and mode 4 track best score and longest time, and mode 3 tracks only
 * best score. The constructor fills a table of four label/value rows that update draws centred,
 * label above value. OK or fire opens the galaxy menu for the same mode, and onSelect starts the
 * music.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SurvivalResultScreen extends MenuScreen
{
    public SurvivalResultScreen()
    {
        showBackground = false;
        showText = false;
        setTitle("");

        top = GameCore.font.getLineHeight();

        rows = new String[4][2];
        rows[0][0] = GameCore.list.getString(OptionsScreen.languageIndex, "TID_USER_SCORE_SURVIVE");
        rows[0][1] = GameCore.font.remap("" + LevelStats.score);

        if (GameEngine.modeType == 2)
        {
            if (LevelStats.score > Career.survivalBests[0][0])
                Career.survivalBests[0][0] = LevelStats.score;
            // Times are compared in whole seconds. Example: 65400 ms against a best of 65900 ms is
            // 65 against 65, so the best is kept.
            if (LevelStats.timeElapsedMs/1000 > Career.survivalBests[0][1]/1000)
                Career.survivalBests[0][1] = LevelStats.timeElapsedMs;

            rows[1][0] = GameCore.list.getString(OptionsScreen.languageIndex, "TID_USER_TIME_SURVIVE");
            rows[1][1] = GameCore.font.remap("" + (LevelStats.timeElapsedMs/1000));

            rows[2][0] = GameCore.list.getString(OptionsScreen.languageIndex, "TID_BEST_SCORE_SURVIVE");
            rows[2][1] = GameCore.font.remap("" + Career.survivalBests[0][0]);

            rows[3][0] = GameCore.list.getString(OptionsScreen.languageIndex, "TID_LONGEST_TIME_SURVIVE");
            rows[3][1] = GameCore.font.remap("" + (Career.survivalBests[0][1]/1000));
        }
        else if (GameEngine.modeType == 3)
        {
            if (LevelStats.score > Career.timedBests[0][0])
                Career.timedBests[0][0] = LevelStats.score;

            // In mode 3 rows 1 and 3 stay blank, so the best score still appears in row 2.
            rows[1][0] = GameCore.font.remap("");
            rows[1][1] = GameCore.font.remap("");

            rows[2][0] = GameCore.list.getString(OptionsScreen.languageIndex, "TID_BEST_SCORE_SURVIVE");
            rows[2][1] = GameCore.font.remap("" + Career.timedBests[0][0]);

            rows[3][0] = GameCore.font.remap("");
            rows[3][1] = GameCore.font.remap("");
        }
        else if (GameEngine.modeType == 4)
        {
            if (LevelStats.score > Career.zenBests[0][0])
                Career.zenBests[0][0] = LevelStats.score;
            if (LevelStats.timeElapsedMs/1000 > Career.zenBests[0][1]/1000)
                Career.zenBests[0][1] = LevelStats.timeElapsedMs;

            rows[1][0] = GameCore.list.getString(OptionsScreen.languageIndex, "TID_USER_TIME_SURVIVE");
            rows[1][1] = GameCore.font.remap("" + (LevelStats.timeElapsedMs/1000));

            rows[2][0] = GameCore.list.getString(OptionsScreen.languageIndex, "TID_BEST_SCORE_SURVIVE");
            rows[2][1] = GameCore.font.remap("" + Career.zenBests[0][0]);

            rows[3][0] = GameCore.list.getString(OptionsScreen.languageIndex, "TID_LONGEST_TIME_SURVIVE");
            rows[3][1] = GameCore.font.remap("" + (Career.zenBests[0][1]/1000));
        }

        // Only an OK button is added; there is no back button.
        addMenuButtons(MenuImages.okButton, MenuImages.okButtonSelected,
                null, null);

        GameCore.state = 3;
    }

    public final void onEnter()
    {
        marginRight = 0;
        marginBottom = height;
    }

    public final void advanceTime(float tick)
    {
        super.advanceTime(tick);
    }

    public final void update()
    {
        int x = GameCore.screenWidth / 2;
        int nRows = rows.length;
        int nColumns = rows[0].length;
        // Each label is drawn above its value, rows spaced 1.2 line heights apart
        for (int row = 0; row < nRows; row++)
        {
            // Each row uses two slots of 1.2 line heights: the label in the even slot and the
            // value in the odd one. Example: a line height of 20 puts row 0 at 20 and 44, and row
            // 1 at 68 and 92.
            TextUtil.drawText(rows[row][0], x, top + (12 * top * row * 2) / 10,
                    Graphics.HCENTER | Graphics.TOP, 0);
            for (int column = 0; column < nColumns; column++)
            {
                // Column 0 is the label, already drawn above, so only the value column is drawn
                // here.
                if (column != 0)
                {
                    TextUtil.drawText(rows[row][column], GameCore.screenWidth / 2,
                            top + 12 * top * (row * 2 + 1) / 10,
                            Graphics.HCENTER | Graphics.TOP, 0);
                }
            }
        }
    }

    public final boolean onSelect()
    {
        GameCore.playMusic();
        return true;
    }

    public final boolean onStart()
    {
        // Returns to the menu for the mode that was just played.
        GalaxyMenu menu = new GalaxyMenu(GameEngine.modeType);

        Screen.setCurrent(menu);
        return true;
    }

    public final boolean onFireReleased()
    {
        return onStart();
    }
    
    private String[][] rows;
    private int top;
}
