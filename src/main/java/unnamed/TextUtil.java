/*
 * Splits text at char 255 into lines, then word-wraps each line to a pixel width using the game
 * fonts. wrapText does the split and hands the lines to wrapWords, which measures candidate lines
 * through measureText. drawText draws a string with the chosen font.
 */
package unnamed;

import java.util.Vector;

public final class TextUtil
{
    public static Vector wrapText(String inputString, String fontChar)
    {
        return wrapText(inputString, fontChar, GameCore.screenWidth, 0);
    }

    public static Vector wrapText(String inputString, String fontChar, int maxWidth)
    {
        return wrapText(inputString, fontChar, maxWidth, 0);
    }

    public static Vector wrapText(String inputString, String fontChar, int maxWidth, int fontId)
    {
        Vector lineList = new Vector();
        int lastIndex = 0;

        GameCore.font.remap(fontChar);
        while (true)
        {
            int currentIndex = inputString.indexOf((char)255, lastIndex);
            if (currentIndex == -1)
            {
                break;
            }
            lineList.addElement(inputString.substring(lastIndex, currentIndex));
            lastIndex = currentIndex + 1;
        }

        if (lastIndex < inputString.length())
        {
            lineList.addElement(inputString.substring(lastIndex, inputString.length()));
        }
        // Empty input still yields one line, the input itself.
        if (lineList.size() == 0)
        {
            lineList.addElement(inputString);
        }

        return wrapWords(lineList, maxWidth, fontId);
    }

    private static Vector wrapWords(Vector lineList, int maxWidth, int fontId)
    {
        Vector wrappedList = new Vector();
        int index = 0;
        // Words are split on the font-remapped space, and each word keeps its trailing space.
        String fontSpace = GameCore.font.remap(" ");
        String expandedLine = new String();
        while (index < lineList.size())
        {
            String line = (String)lineList.elementAt(index);
            int lastSpacePos = 0;
            String tempLine = new String();
            while (true)
            {
                int spacePos = line.indexOf(fontSpace, lastSpacePos);
                if (spacePos == -1)
                {
                    expandedLine = tempLine + line.substring(lastSpacePos);
                    // The last word is joined to the current line if it fits; otherwise the
                    // current line and the word are stored as two lines.
                    if (measureText(expandedLine, fontId) >= maxWidth)
                    {
                        wrappedList.addElement(tempLine);
                        
                        tempLine = line.substring(lastSpacePos);
                        wrappedList.addElement(tempLine);
                    }
                    else
                    {
                        wrappedList.addElement(expandedLine);
                    }
                    break;
                }
                expandedLine = tempLine + line.substring(lastSpacePos, spacePos + 1);

                int expandedEnd = measureText(expandedLine, fontId);
                
                // A line breaks once its width reaches maxWidth. Example: with a limit of 80 and
                // words 30, 40 and 20 wide, the result is "aa bbb " then "cc"; with 100 the three
                // fit on one line.
                if (expandedEnd >= maxWidth)
                {
                    wrappedList.addElement(tempLine);

                    tempLine = line.substring(lastSpacePos, spacePos + 1);
                }
                else
                {
                    tempLine += line.substring(lastSpacePos, spacePos + 1);
                }
                lastSpacePos = spacePos + 1;
            }
            index++;
        }
        return wrappedList;
    }

    public static int measureText(String text, int fontId)
    {
        // The font's width is cut to an int.
        return (int)GameCore.getFont(fontId).getStringWidth(text);
    }

    public static void drawText(String text, int x, int y, int flags, int fontId)
    {
        GameCore.getFont(fontId).draw(text, x, y, flags);
    }
}
