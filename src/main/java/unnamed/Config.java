package unnamed;

/**
 * Fixed key codes and layout numbers. The three extra key codes are queued raw, so none of them
 * is a code the host sends for a game action. Dialog boxes fit a 176x220 screen with their scroll
 * arrows above and below them and the soft button bar under them; the board's top edge is in the
 * 480x800 play field.
 */
public final class Config
{
    public static final int middleSoftKey = -20;
    public static final int selectKey = -21;
    public static final int backKey = -11;

    public static final int boardTop = 80;

    public static final int margin = 10;
    public static final int top = 50;
    public static final int height = 110;
    /**
     * These aliases all share margin, top and height, so changing one of those three moves every
     * dialog that uses them.
     */
    public static final int marginX = margin;
    public static final int marginY = top;
    public static final int dialogX = margin;
    public static final int dialogY = top;
    public static final int dialogHeight = height;
    public static final int dialogMargin = margin;
}
