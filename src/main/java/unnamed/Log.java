/*
 * Builds a message from a category label, a short timestamp and the text. Error, warning, info and
 * Bluetooth messages are printed to the console, and screen messages are kept in an in-memory
 * list.
 */
package unnamed;

import java.util.Vector;

public final class Log
{
    private static Vector history = new Vector();

    public static void log(int category, String message)
    {
        // The label matches only an exact category value. A combined mask such as 4 | 128 gets an
        // empty label but is still routed by its bits.
        int i = category;
        String category_str;
        switch(i) {
        case 32: /** GAMEDATA */
            category_str = "Game data: ";
            break;
        case 8: /** WARNING */
            category_str = "Warning: ";
            break;
        case 64: /** BLUETOOTH */
            category_str = "BT: ";
            break;
        case 128: /** SCREEN */
            category_str = "Screen: ";
            break;
        case 16: /** INFO */
            category_str = "Info: ";
            break;
        case 4: /** ERROR */
            category_str = "Error: ";
            break;
        default:
            category_str = "";
        }

        // 0x5c is 4 | 8 | 16 | 64, so category 32 gets a label but is never printed or kept. The
        // console stamp uses the clock's low 16 bits, wrapping every 65536 ms, while the history
        // stamp keeps 20 bits.
        if((category & 0x5c) != 0) {
            /** errors, warnings, info and Bluetooth messages go to the console */
            System.out.println(
                (new StringBuffer())
                .append(category_str)
                .append(System.currentTimeMillis() & 65535L)
                .append(": ")
                .append(message)
                .toString());
        }
        if((category & 0x80) != 0) {
            /** screen messages are kept in the history, newest first */
            history.insertElementAt(
                (new StringBuffer())
                .append(category_str)
                .append(System.currentTimeMillis() & 0xfffffL)
                .append(": ")
                .append(message)
                .toString(), 0);
        }
    }
}
