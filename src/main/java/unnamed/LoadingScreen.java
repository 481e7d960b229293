/*
 * Shows a random loading tip and a row of balls that fill in one at a time as a frame counter
 * rises to 50. Then it loads the gameplay images, runs four staged level loads, starts play and
 * clears the current screen. update draws the screen and advances the counter; advanceTime turns
 * the counter into the number of filled balls and, at 50, does the loading. Loading therefore
 * waits until update has run 50 times.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class LoadingScreen extends MenuScreen
{
    static
    {
        new Random();
    }

    public void resetLayout()
    {
    }

    public LoadingScreen()
    {
        showBackground = false;
        showText = false;

        // The music is stopped before loading starts.
        GameCore.soundPlayer.stopMusic();

        // The ball row starts three ball widths left of centre, which centres a row of six balls.
        startX = GameCore.screenWidth/2 - MenuImages.rollBalls3[0].getWidth()*3;
        startY = GameCore.screenHeight - (MenuImages.rollBalls3[0].getHeight()) * 2;

        // Picks one of the four tips TID_COSMO_INFO_0 to TID_COSMO_INFO_3.
        int index = Math.abs(GameCore.random.nextInt()) % 4;
        
        String info = GameCore.list.getString(OptionsScreen.languageIndex, "TID_COSMO_INFO_" + index);

        lines = TextUtil.wrapText(info, "+", GameCore.screenWidth, 0);
        // This is integer division. Example: 6 images give 8 frames per ball, so balls light at
        // counts 8, 16, …, 48.
        eyeTime = 50 / MenuImages.rollBalls5.length;
        ballSize = MenuImages.rollBalls3[0].getWidth();
    }

    public final void draw()
    {
        super.draw();
    }

    public final void update()
    {
        Painter2.drawImage(MenuImages.nullImage, GameCore.screenWidth/2, startY,
                Graphics.HCENTER | Graphics.VCENTER);

        int i;
        for (i = 0; i < MenuImages.rollBalls3.length; i++)
        {
            Painter2.drawImage(MenuImages.rollBalls3[i],
                startX + i*ballSize, startY,
                Graphics.LEFT | Graphics.VCENTER);
        }

        // Filled ball images are drawn over the first currentEye empty ones.
        for (i = 0; i < currentEye; i++)
        {
            Painter2.drawImage(MenuImages.rollBalls5[i],
                startX + i*ballSize, startY,
                Graphics.LEFT | Graphics.VCENTER);
        }


        int nLines = lines.size();

        // The tip is centred vertically. Example: height 320, 3 lines of 20 px gives a top of 130.
        int top = GameCore.screenHeight/2 - nLines*lineHeight/2;
        for (i = 0; i < nLines; i++)
        {
            TextUtil.drawText((String)lines.elementAt(i),
                    GameCore.screenWidth / 2, top,
                    Graphics.HCENTER | Graphics.TOP, 0);
            top += lineHeight;
        }
        // The counter stops at 50, and advanceTime checks it against that same value.
        if (timer < 50)
        {
            timer++;
        }
        GameCore.state = 3;
    }

    public final void advanceTime(float tick)
    {
        int i;
        for (i = 1; i <= 6; i++)
        {
            // Because the match is exact, each ball lights on the frame the counter equals its
            // multiple of eyeTime.
            if (timer == i*eyeTime)
                currentEye = i;
        }

        if (timer >= 50)
        {
            // Example: a mode of 2 loads "/map_1_3.lrs"; a negative mode uses
            // GameEngine.levelNumber instead.
            String temp = "/map_1_" + GameEngine.levelNumber + ".lrs";
            if (GameEngine.mode >= 0)
                temp = "/map_1_" + (GameEngine.mode+1) + ".lrs";

            GameCore.getAppData().loadGameplayImages();
            // The level is loaded in four staged calls with the same name before play starts.
            GameCore.getAppData().loadLevelStep(temp);
            GameCore.getAppData().loadLevelStep(temp);
            GameCore.getAppData().loadLevelStep(temp);
            GameCore.getAppData().loadLevelStep(temp);
            GameCore.getAppData().startPlay();

            GameCore.state = 4;
            Screen.setCurrent(
                null
            );
        }
    }

    private int timer = 0;
    private int ballSize = 0;
    private int eyeTime = 0;
    private int currentEye = 0;
    private int startX = 0;
    private int startY = 0;
    private int lineHeight = GameCore.getFont(0).getLineHeight();
    private Vector lines = new Vector();
}
