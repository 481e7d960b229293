/*
 * Reads level layouts from text resources into a 10-column grid. loadScenario expects a header
 * before the grid lines: two sets of four thresholds, a ball count and a ball line.
 * loadDefaultScenario reads grid lines only and sets fixed balls and thresholds. Both split the
 * resource into lines the same way and return 1 on success or 0 on failure. Results are left in
 * the public fields, and a failed call can leave those fields partly overwritten.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class ScenarioLoader
{
    public int offset;
    public int rowCount;
    /**
     * Indexed grid[column][line]. Each cell holds the character minus 48, so '0' to '9' become 0
     * to 9.
     */
    public char grid[][];
    public int thresholdA;
    public int thresholdB;
    public int thresholdC;
    public int thresholdD;
    public int thresholdB2;
    public int thresholdA2;
    public int thresholdD2;
    public int thresholdC2;
    private int ballCount;
    /**
     * One entry per digit of the ball line, e.g. "31425" gives {3, 1, 4, 2, 5}.
     */
    public int balls[];

    public ScenarioLoader()
    {
        offset = 0;
        rowCount = 0;
        grid = null;
    }

    public final int loadScenario(String name)
    {
        Vector vector = new Vector();
        try {
            // Each byte becomes one char, so the resource is read as single-byte text.
            InputStream pack = ResourceLoader.openResource(name);
            if (pack == null)
                return 0;
            StringBuffer stringbuffer = new StringBuffer();
            int content;
            while ((content = pack.read()) != -1) 
                stringbuffer.append((char)content);
            pack.close();

            StringBuffer strbfr = new StringBuffer();
            int j = stringbuffer.length();
            // A line ends at \r, \n or \r\n, with the pair counted once. A blank line is kept as
            // an empty string. delete with an end past the length clears the whole buffer.
            for(int i =0; i < j; i++) {
                char c;
                if ((c = stringbuffer.charAt(i)) != '\r' && c != '\n')
                    strbfr.append(c);
                else {
                    vector.addElement(strbfr.toString());
                    strbfr.delete(0, stringbuffer.length());
                    if (c == '\r' && i + 1 < j && stringbuffer.charAt(i + 1) == '\n')
                        i++;
                }
            }
            // A last line without a line ending is kept too.
            if (strbfr.length() > 0) {
                vector.addElement(strbfr.toString());
                strbfr.delete(0, stringbuffer.length());
            }
        }
        catch (IOException e) {
            System.out.println("Error1 scenario reading");
            e.printStackTrace();
            return 0;
        }
        // rowCount includes the ten header lines, so grid gets ten more columns than the grid
        // lines fill, and those last ten stay zero.
        rowCount = vector.size();
        System.out.println((new StringBuffer())
            .append("Scenario row size: ")
            .append(rowCount)
            .toString());

        grid = new char[10][rowCount];
        // grid has already been replaced when this check fails. A file with fewer than ten lines,
        // or a non-numeric header line, throws from elementAt or parseInt, because only
        // IOException is caught.
        if(vector.size() == 0 || ((String)vector.elementAt(0)).length() == 0) {
            System.out.println("Error2 scenario reading");
            return 0;
        }
        
        /** set the 4 thresholds */
        String s1 = ((String)vector.elementAt(0));
        String s2 = ((String)vector.elementAt(1));
        String s3 = ((String)vector.elementAt(2));
        String s4 = ((String)vector.elementAt(3));
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        // The third line goes to thresholdD and the fourth to thresholdC.
        thresholdA = Integer.parseInt(s1);
        thresholdB = Integer.parseInt(s2);
        thresholdD = Integer.parseInt(s3);
        thresholdC = Integer.parseInt(s4);

        /** the second threshold set */
        String s5 = ((String)vector.elementAt(0));
        String s6 = ((String)vector.elementAt(1));
        String s7 = ((String)vector.elementAt(2));
        String s8 = ((String)vector.elementAt(3));
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        // The second set uses the same order: the third line goes to thresholdD2 and the fourth to
        // thresholdC2.
        thresholdA2 = Integer.parseInt(s5);
        thresholdB2 = Integer.parseInt(s6);
        thresholdD2 = Integer.parseInt(s7);
        thresholdC2 = Integer.parseInt(s8);

        /** number of balls */
        String s9 = ((String)vector.elementAt(0));
        vector.removeElementAt(0);
        ballCount = Integer.parseInt(s9);

        // With a count of 0 the ball line is still skipped, and balls keeps whatever it held
        // before. The ball line needs at least ballCount characters.
        if(ballCount > 0) {
            balls = new int[ballCount];
            String s10 = ((String)vector.elementAt(0));
            vector.removeElementAt(0);
            System.out.println((new StringBuffer())
                .append("Reading balls from file: ")
                .append(ballCount)
                .toString());
            for(int i = 0; i < ballCount; i++) {
                int b;
                // Each character is parsed alone, so every value is a single digit; a non-digit
                // throws NumberFormatException.
                balls[i] = (b = Integer.parseInt(s10.substring(i, i + 1)));
                System.out.println((new StringBuffer())
                    .append(">:")
                    .append(b)
                    .toString());
            }

        } else {
            vector.removeElementAt(0);
        }
        /** grid lines come in pairs */
        if(vector.size() % 2 > 0) {
            System.out.println("Error reading scenario ... odd number of lines");
            return 0;
        }

        /** fill the grid: even lines hold the cells at even
         * positions, odd lines the cells at odd positions */
        for (int i = 0; i < vector.size(); i++) {
            String s11 = ((String)vector.elementAt(i));
            int length = s11.length();
            
            // Even lines need 19 characters (positions 0 to 18) and odd lines need 20 (positions 1
            // to 19). A short line sets rowCount to 0 and fails, leaving the earlier lines already
            // written. The i + 1 in the message counts grid lines, not file lines.
            if(i % 2 == 0 && length < 19) {
                System.out.println((new StringBuffer())
                    .append("Error scenario reading (line ")
                    .append(i + 1)
                    .append(")").toString());
                rowCount = 0;
                return 0;
            }
            if(i % 2 > 0 && length < 20) {
                System.out.println((new StringBuffer())
                    .append("Error scenario reading (line ")
                    .append(i + 1)
                    .append(")").toString());
                rowCount = 0;
                return 0;
            }
            if(i % 2 == 0) {
                // e.g. "1 0 2 3 4 5 6 7 8 9" gives grid[0][i] = 1, grid[1][i] = 0 and grid[2][i] =
                // 2. The characters in between are ignored.
                grid[0][i] = (char)(s11.charAt(0) - 48);
                grid[1][i] = (char)(s11.charAt(2) - 48);
                grid[2][i] = (char)(s11.charAt(4) - 48);
                grid[3][i] = (char)(s11.charAt(6) - 48);
                grid[4][i] = (char)(s11.charAt(8) - 48);
                grid[5][i] = (char)(s11.charAt(10) - 48);
                grid[6][i] = (char)(s11.charAt(12) - 48);
                grid[7][i] = (char)(s11.charAt(14) - 48);
                grid[8][i] = (char)(s11.charAt(16) - 48);
                grid[9][i] = (char)(s11.charAt(18) - 48);
            } else {
                // Read one position later, so " 1 0 2 ..." on an odd line gives the same cells as
                // "1 0 2 ..." on an even line.
                grid[0][i] = (char)(s11.charAt(1) - 48);
                grid[1][i] = (char)(s11.charAt(3) - 48);
                grid[2][i] = (char)(s11.charAt(5) - 48);
                grid[3][i] = (char)(s11.charAt(7) - 48);
                grid[4][i] = (char)(s11.charAt(9) - 48);
                grid[5][i] = (char)(s11.charAt(11) - 48);
                grid[6][i] = (char)(s11.charAt(13) - 48);
                grid[7][i] = (char)(s11.charAt(15) - 48);
                grid[8][i] = (char)(s11.charAt(17) - 48);
                grid[9][i] = (char)(s11.charAt(19) - 48);
            }
        }

        // rowCount - 7, e.g. a 30-line file (10 header lines, 20 grid lines) gives offset 23.
        offset = (rowCount - 1) - (3) - (3);

        System.out.println((new StringBuffer())
                .append("Scenario m_nOffset: ")
                .append(offset)
                .toString());
        
        return 1;
    }


    public final int loadDefaultScenario(String name)
    {
        Vector vector = new Vector();
        try {
            InputStream pack = ResourceLoader.openResource(name);
            if (pack == null)
                return 0;
            StringBuffer stringbuffer = new StringBuffer();
            int content;
            while ((content = pack.read()) != -1)
                stringbuffer.append((char)content);
            pack.close();

            StringBuffer strbfr = new StringBuffer();
            int j = stringbuffer.length();
            for(int i =0; i < j; i++) {
                char c;
                if ((c = stringbuffer.charAt(i)) != '\r' && c != '\n')
                    strbfr.append(c);
                else {
                    vector.addElement(strbfr.toString());
                    strbfr.delete(0, stringbuffer.length());
                    if (c == '\r' && i + 1 < j && stringbuffer.charAt(i + 1) == '\n')
                        i++;
                }
            }
            if (strbfr.length() > 0) {
                vector.addElement(strbfr.toString());
                strbfr.delete(0, stringbuffer.length());
            }
        }
        catch (IOException e) {
            System.out.println("Error1 scenario reading");
            e.printStackTrace();
            return 0;
        }
        rowCount = vector.size();
        System.out.println((new StringBuffer())
            .append("Scenario row size: ")
            .append(rowCount)
            .toString());

        // Here rowCount equals the number of grid lines, so every column of grid is filled.
        grid = new char[10][rowCount];
        if(vector.size() == 0 || ((String)vector.elementAt(0)).length() == 0) {
            System.out.println("Error2 scenario reading");
            return 0;
        }

        /** grid lines come in pairs */
        if(vector.size() % 2 > 0) {
            System.out.println("Error reading scenario ... odd number of lines");
            return 0;
        }

        /** fill the grid: even lines hold the cells at even
         * positions, odd lines the cells at odd positions */
        for (int i = 0; i < vector.size(); i++) {
            String s11 = ((String)vector.elementAt(i));
            int length = s11.length();

            if(i % 2 == 0 && length < 19) {
                System.out.println((new StringBuffer())
                    .append("Error scenario reading (line ")
                    .append(i + 1)
                    .append(")").toString());
                rowCount = 0;
                return 0;
            }
            if(i % 2 > 0 && length < 20) {
                System.out.println((new StringBuffer())
                    .append("Error scenario reading (line ")
                    .append(i + 1)
                    .append(")").toString());
                rowCount = 0;
                return 0;
            }
            if(i % 2 == 0) {
                grid[0][i] = (char)(s11.charAt(0) - 48);
                grid[1][i] = (char)(s11.charAt(2) - 48);
                grid[2][i] = (char)(s11.charAt(4) - 48);
                grid[3][i] = (char)(s11.charAt(6) - 48);
                grid[4][i] = (char)(s11.charAt(8) - 48);
                grid[5][i] = (char)(s11.charAt(10) - 48);
                grid[6][i] = (char)(s11.charAt(12) - 48);
                grid[7][i] = (char)(s11.charAt(14) - 48);
                grid[8][i] = (char)(s11.charAt(16) - 48);
                grid[9][i] = (char)(s11.charAt(18) - 48);
            } else {
                grid[0][i] = (char)(s11.charAt(1) - 48);
                grid[1][i] = (char)(s11.charAt(3) - 48);
                grid[2][i] = (char)(s11.charAt(5) - 48);
                grid[3][i] = (char)(s11.charAt(7) - 48);
                grid[4][i] = (char)(s11.charAt(9) - 48);
                grid[5][i] = (char)(s11.charAt(11) - 48);
                grid[6][i] = (char)(s11.charAt(13) - 48);
                grid[7][i] = (char)(s11.charAt(15) - 48);
                grid[8][i] = (char)(s11.charAt(17) - 48);
                grid[9][i] = (char)(s11.charAt(19) - 48);
            }
        }

        // The -3 and +3 cancel, so offset is rowCount - 1, e.g. 20 lines give 19.
        offset = (rowCount - 1) - (3) + (3);

        System.out.println((new StringBuffer())
                .append("Scenario m_nOffset: ")
                .append(offset)
                .toString());

        // balls is {1, 2, 3, 4, 5} regardless of the file.
        balls = new int[5];
        for(int i = 0; i < 5; i++) balls[i] = i+1;

        // Only the first threshold set is written; thresholdA2 to thresholdD2 keep their earlier
        // values.
        thresholdA = thresholdB = thresholdC = thresholdD = 10000000;

        return 1;
    }
}
