/*
 * Writes a small font descriptor with its texture and a two-language string table as classpath
 * resources once, then checks how BitmapFont.load and StringTable.load read them. Table strings
 * come back as glyph indices, so expected values are built with GameCore.font.remap, which needs
 * the test font installed in setup first. The last test repeats both loads through streams that
 * hand out at most 3 bytes per call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

/** The bitmap font descriptor (BitmapFont.load) and the string table (StringTable.load). */
public class TextResourcesTest {
    private static String fontPath, tablePath;

    @BeforeClass
    public static void data() throws Exception {
        UnitHost.start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The descriptor's page line names this texture; a descriptor whose texture is absent is
        // refused.
        ImageIO.write(new BufferedImage(32, 16, BufferedImage.TYPE_INT_ARGB), "png", png);
        UnitHost.resource("/unit/font.png", png.toByteArray());
        fontPath = UnitHost.resource("/unit/font.txt", (
                "info face=\"unit\"\r\n"
                + "common lineHeight=12 base=10 x=9 spacing=1 \r\n"
                + "page id=0 file=\"unit/font.png\"\r\n"
                + "chars count=4\r\n"
                + "char id=65 x=0 y=0 width=5 height=8 xoffset=1 yoffset=2 \r\n"
                + "char id=66 x=6 y=0 width=7 height=8 xoffset=0 yoffset=2 \r\n"
                + "char id=32 x=0 y=0 width=0 height=0 xoffset=0 yoffset=0 \r\n"
                + "char id=233 x=14 y=0 width=4 height=9 xoffset=0 yoffset=1 \r\n").getBytes("ISO-8859-1"));
        GameCore.font = new BitmapFont();
        // load returns 1 on success and 0 on refusal.
        assertEquals(1, GameCore.font.load(fontPath));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        String[] keys = {"TID_A", "TID_B"};
        // texts[l] holds language l's text for each key in key order; "BA\r\nA" carries a line
        // break.
        String[][] texts = {{"AB", "B A"}, {"BA\r\nA", "\u00e9"}};
        String[] languages = {"English", "Deutsch"};
        // Key block: a count, then for each key its hashCode, its length, its UTF-8 bytes and a
        // zero int.
        out.writeInt(keys.length);
        for (String key : keys) {
            out.writeInt(key.hashCode());
            out.writeInt(key.length());
            out.write(key.getBytes("UTF-8"));
            out.writeInt(0);
        }
        // Language block: for each language its name, then each text as a length and UTF-16 chars,
        // then a count of extra entries.
        out.writeInt(languages.length);
        for (int l = 0; l < languages.length; l++) {
            out.writeInt(languages[l].length());
            out.writeChars(languages[l]);
            for (String text : texts[l]) {
                out.writeInt(text.length());
                out.writeChars(text);
            }
            out.writeInt(1 - l); // one extra in the first language, none in the second
            if (l == 0) {
                out.writeInt(3);
                out.write("xyz".getBytes("UTF-8"));
            }
        }
        tablePath = UnitHost.resource("/unit/texts.bin", bytes.toByteArray());
    }

    @Test
    public void fontGlyphsAreIndexedInFileOrderAndMeasuredWithTheirOffsets() {
        BitmapFont f = GameCore.font;
        assertEquals(12, f.getLineHeight());
        assertEquals(9, f.getBaseLine());
        assertEquals("glyph of A", 0, f.getCharAt('A'));
        assertEquals("glyph of \u00e9", 3, f.getCharAt('\u00e9'));
        assertEquals("no glyph", (char) -1, f.getCharAt('Z'));
        // A is 5 wide, with xoffset 1 and spacing 1: 5 + 1 + 1 = 7.
        assertEquals("A: 5+1 wide, offset 1", 7f, f.getStringWidth(f.remap("A")), 0f);
        // The space advances a third of the 12-pixel line plus spacing, 4 + 1 = 5; B gives 7 + 0 +
        // 1 = 8.
        assertEquals("space: 1 wide, a third of the line", 7f + 5f + 8f, f.getStringWidth(f.remap("A B")), 0f);
        // Z has no glyph and adds nothing: 7 + 8.
        assertEquals("unknown characters are skipped", 15f, f.getStringWidth(f.remap("AZB")), 0f);
    }

    @Test
    public void aFontWithoutFileFirstLineOrTextureIsRefused() throws Exception {
        // Three refusals: no file, an empty first line, and a page whose texture is missing.
        assertEquals(0, new BitmapFont().load("/unit/absent.txt"));
        assertEquals(0, new BitmapFont().load(UnitHost.resource("/unit/blank.txt", "\r\nx\r\n".getBytes("ISO-8859-1"))));
        assertEquals(0, new BitmapFont().load(UnitHost.resource("/unit/notexture.txt", ("info\r\ncommon lineHeight=12 base=10 x=9 spacing=1 \r\n"
                + "page id=0 file=\"unit/absent.png\"\r\nchars count=0\r\n").getBytes("ISO-8859-1"))));
    }

    @Test
    public void aLanguageAfterAnotherIsReadInGlyphsWithLineBreaksAs255() {
        // Reaching language 1 means passing language 0's texts and its one extra entry.
        StringTable t = StringTable.load(tablePath, 1);
        assertEquals(2, t.getLanguageCount());
        assertEquals(1, StringTable.loadedTableId);
        // The \r\n pair becomes a single 255 between the remapped parts.
        assertEquals(GameCore.font.remap("BA") + (char) 255 + GameCore.font.remap("A"), t.getString(1, "TID_A"));
        assertEquals(GameCore.font.remap("\u00e9"), t.getString(1, "TID_B"));
        // A key absent from the table yields this marker string, not null.
        assertEquals("NO_STRING_FOUND", t.getString(1, "TID_C"));
    }

    @Test
    public void theFirstLanguageIsReadWithItsExtrasAndTheRestSkipped() {
        // Language 0's texts are followed by its extra entry of 3 bytes; language 1 is left
        // unread.
        assertEquals(GameCore.font.remap("B A"), StringTable.load(tablePath, 0).getString(0, "TID_B"));
    }

    @Test
    public void aMissingTableLoadsNothingAndKeepsTheLoadedLanguage() {
        // Loads language 1 within this test, since the order of tests is not fixed.
        StringTable.load(tablePath, 1);
        assertNull(StringTable.load("/unit/absent.bin", 0));
        assertEquals(1, StringTable.loadedTableId);
    }

    @Test
    public void aTableAndAFontReadFromAStreamGivingFewBytesAtATime() throws Exception {
        final StringTable[] table = new StringTable[1];
        final BitmapFont font = new BitmapFont();
        UnitHost.stingy(new Runnable() {
            public void run() {
                // Inside stingy the loaders see short reads and skips, so each read must go on
                // until all its bytes are in.
                table[0] = StringTable.load(tablePath, 1);
                font.load(fontPath);
            }
        });
        assertEquals(GameCore.font.remap("\u00e9"), table[0].getString(1, "TID_B"));
        assertEquals(12, font.getLineHeight());
        assertEquals(3, font.getCharAt('\u00e9'));
    }
}
