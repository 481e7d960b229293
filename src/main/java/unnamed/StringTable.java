/*
 * Reads a binary string table and keeps the texts of one language. The file holds the key list,
 * followed for each language by its name, one translation per key and a list of extra strings.
 * Only the chosen language's entries are built; the others are skipped by their length prefixes.
 * getString then finds a translation by a linear search over the keys. Translations are mapped
 * through GameCore.font.getCharAt, so the font must exist before loading, and the static buffers
 * are shared by every table.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class StringTable {
    private int keyCount;
    private int[] keyHashes = null;
    private int[] keyFlags = null;
    private int languageCount;
    private String[] languageNames;
    private Vector translations;
    private Vector extras;
    private Vector keys;
    /**
     * Set only after a table has loaded without error.
     */
    public static int loadedTableId = -1;
    private static char[] charBuffer = new char[1536];
    private static byte[] byteBuffer = new byte[1536];
    private static byte[] shortBuffer = new byte[3072];

    public final int getLanguageCount() {
        return languageCount;
    }

    /**
     * Any read failure returns null and leaves loadedTableId unchanged.
     */
    public static StringTable load(String filename, int languageId) {
        StringTable table = new StringTable();

        try {
            InputStream in = ResourceLoader.openResource(filename);
            DataInputStream data = new DataInputStream(in);
   
            table.readTable(data, languageId);

            data.close();
            loadedTableId = languageId;
        } catch (Exception ex) {
            table = null;
        }

        return table;
    }

    /**
     * Looks up by key, in the language chosen at load time. A missing key, or a table whose
     * translations were never filled, returns "NO_STRING_FOUND".
     */
    public final String getString(int index, String key) {
        try {
            for (int i = 0; i < keys.size(); i++) {
                String tmp;
                if ((tmp = (String) keys.elementAt(i)).compareTo(key) == 0) {
                    return (String) this.translations.elementAt(i);
                }
            }
        } catch (Exception ex) {
        }

        return "NO_STRING_FOUND";
    }

    private void readTable(DataInputStream data, int languageId) throws IOException {
        keyCount = data.readInt();

        keyHashes = new int[keyCount];
        this.keys = new Vector();
        keyFlags = new int[keyCount];
        for (int i = 0; i < keyCount; i++) {
            keyHashes[i] = data.readInt();

            this.keys.addElement(readUtf8String(data));

            keyFlags[i] = data.readInt();
        }

        languageCount = data.readInt();
        languageNames = new String[languageCount];
        this.translations = null;
        this.extras = null;

        for (int i = 0; i < languageCount; i++) {

            String value = readLatinString(data);
            languageNames[i] = value;
            // A languageId outside 0..languageCount-1 leaves translations null, so later lookups
            // land in getString's catch.
            if (languageId == i) {
                this.translations = new Vector();
            }


            for (int j = 0; j < keyCount; j++) {
                if (languageId == i) {
                    String t = readEncodedString(data);
                    this.translations.addElement(t);
                } else {
                    int extraCount = data.readInt();
                    // Translation lengths count 16-bit units, so the byte count to skip is
                    // doubled; extras below give their length directly in bytes.
                    data.skipBytes(extraCount << 1);
                }

            }





            int count = data.readInt();

            if (languageId == i) {
            this.extras = new Vector();
            }

            for (int j = 0; j < count; j++) {
                if (languageId == i) {
                    String extra = readUtf8String(data);
                    this.extras.addElement(extra);
                } else {
                    int extraLen = data.readInt();
                    data.skipBytes(extraLen);
                }
            }
        }
    }

    /**
     * The length prefix is in bytes, and the bytes are decoded with the platform default charset.
     */
    private static String readUtf8String(DataInputStream data) throws IOException {
        int length = data.readInt();
        // Lengths above the 1536-byte shared buffer throw.
        // the result.
        data.readFully(byteBuffer, 0, length);

        return new String(byteBuffer, 0, length);
    }

    private static String readLatinString(DataInputStream data) throws IOException {
        int len = data.readInt();
        // Each character is two big-endian bytes and only the low byte is kept, e.g. 0x00 0x41
        // gives 0x41.
        data.readFully(shortBuffer, 0, len << 1);
        for (int i = 0; i < len; i++) {
            byteBuffer[i] = shortBuffer[(i << 1) + 1];
        }

        return new String(byteBuffer, 0, len);
    }

    private static String readEncodedString(DataInputStream data) throws IOException {
        int length = data.readInt();

        for (int i = 0; i < length; i++) {
            short utf16char = data.readShort();

            // A CR LF pair becomes the single char 255 and shortens the result by one, while a
            // lone CR keeps both units; every other unit is mapped through the font. E.g. units H,
            // CR, LF, i with length 4 give H, 255, i and length 3.
            if (utf16char == 13) {
                short next = data.readShort();
                if (next == 10) {
                    charBuffer[i] = (char) 255;
                    length--;
                } else {
                    charBuffer[i] = GameCore.font.getCharAt(13);
                    charBuffer[i + 1] = GameCore.font.getCharAt(next);
                    i++;
                }
            } else {
                charBuffer[i] = GameCore.font.getCharAt(utf16char);
            }
        }

        return new String(charBuffer, 0, length);
    }
}
