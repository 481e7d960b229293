/*
 * Turns number-key presses into three-digit debug codes and draws the overlays those codes toggle.
 * handleKey builds code one digit at a time, '*' clears it and '#' runs the command for it.
 * drawDebugOverlay reads the two flags handleKey flips, and GameCore.runFrame calls it every frame
 * after the game and screen are drawn.
 */
package unnamed;

public final class DebugKeys
{
    /**
     * Code entered so far, 0 to 999. '#' leaves it in place, so pressing '#' again repeats the
     * same command.
     */
    private static int code = 0;
    private static int digit = 0;
    private static boolean showFPS = false;
    private static boolean showMem = false;

    public static void handleKey(int keyCode) {
        switch (keyCode) {
            case 42: // '*'
                code = 0;
                digit = 0;
                break;

            case 48: // '0'
            case 49: // '1'
            case 50: // '2'
            case 51: // '3'
            case 52: // '4'
            case 53: // '5'
            case 54: // '6'
            case 55: // '7'
            case 56: // '8'
            case 57: // '9'
                // Digit value, e.g. key 53 gives 5.
                int k = keyCode - 48;
                // A fourth digit starts a new code, so keys 1, 2, 3, 4 leave code 4 with one digit
                // entered.
                if (digit == 3) {
                    code = 0;
                    digit = 0;
                }
                if (digit == 0 )
                {
                    /** hundreds position */
                    code += k * 100;
                }
                if (digit == 1 ){
                    /** tens position */
                    code += k * 10;
                }
                if (digit == 2 ){
                    /** units position */
                    code += k;
                }

                digit++;
                break;

            case 35: // '#'
                // 100 and 101 call into Career. 200 to 225 unlock achievement code - 200, e.g. 2,
                // 0, 5 then '#' unlocks 5. 998 and 999 toggle the memory bar and the FPS text, and
                // 500 clears powerups. Any other code does nothing.
                switch (code) {
                    case 100:

                        Career.setCurrentLevelMax();
                        break;

                    case 101:

                        Career.unlockAllLevels();
                        break;

                    default:
                        if (code >= 200 && code <= 225)
                            Achievements.unlock(code - 200);
                        else

                        if (code == 998)
                            showMem = !showMem;
                        else

                        if (code == 999)
                            showFPS = !showFPS;
                        else

                        if (code == 500)
                            Career.clearPowerups();
                        else
                            return;
                        break;
                }
                break;
        }
    }

    public static void drawDebugOverlay()
    {
        if (showFPS) {
            Painter2.setColor(0xff7070);
            TextUtil.drawText(
                GameCore.font.remap("FPS: " + GameCore.fps),
                0,
                GameCore.height,
                36, 0);
        }
        if (showMem) {
            /** share of the heap in use, drawn as a bar */
            float space = 
                1.0F - (float)(Runtime.getRuntime().freeMemory() / 1024L) / (Runtime.getRuntime().totalMemory() / 1024L);
            // e.g. 2048 KB free of 8192 KB gives space 0.75, so a 240-wide screen shows 180 red
            // pixels over the full-width green strip.
            int x = (int)(space * GameCore.width);
            Painter2.setColor(0x40f040);
            Painter2.fillRect(0, 0, GameCore.width, 8);
            Painter2.setColor(0xff4040);
            Painter2.fillRect(0, 0, x, 8);
        }
    }
}
