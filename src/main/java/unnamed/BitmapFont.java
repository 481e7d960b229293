package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Bitmap font loaded from a text descriptor, one Glyph per character.
 */
public final class BitmapFont {

	/**
	 * Glyphs in descriptor order; draw and getStringWidth index this vector directly by character
	 * value.
	 */
	private Vector glyphs;
	private int lineHeight;
	private int baseLine;
	private int spacing;
	private String imageName;
	private SpriteImage texture;
	/**
	 * Multiplies every width, offset and line-height step; it is only ever set to 1 here.
	 */
	private float scale;

	public BitmapFont() {
		char[] charList = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

		this.glyphs = new Vector();
		this.lineHeight = 0;
		this.baseLine = 0;
		this.spacing = 0;
		this.texture = null;
		this.scale = 1f;
	}

	/**
	 * Returns 1 on success and 0 when the resource is missing, reading fails, the first line is
	 * empty or the texture cannot be loaded. Malformed numbers or a missing space after a value
	 * surface as runtime exceptions from parseInt or substring.
	 */
	public final int load(String filename) {
		Vector linesVector = new Vector();
		String line;

		try {
			InputStream inputStream = ResourceLoader.openResource(filename);
			if (inputStream == null) {
				inputStream = null;
			}
			if (inputStream == null) {
				return 0;
			}

			int c;
			StringBuffer buffer = new StringBuffer();
			// Each byte becomes one char, so the descriptor is read as single-byte text.
			while ((c = inputStream.read()) != -1) {
				buffer.append((char) c);
			}
			inputStream.close();
			// split into lines at CR LF or a lone LF
			StringBuffer lineBuiler = new StringBuffer();
			char sub;
			for (int i = 0, len = buffer.length(); i < len; i++) {
				sub = buffer.charAt(i);

				if ((sub != '\r') && (sub != '\n')) {
					lineBuiler.append(sub);
				} else {
					linesVector.addElement(lineBuiler.toString());
					// Clears the builder; StringBuffer.delete clamps an end index past the length.
					lineBuiler.delete(0, buffer.length());
					if (sub == '\r' && i + 1 < len && buffer.charAt(i + 1) == '\n')
						i++;
				}
			}

			// Keeps a last line that has no trailing newline.
			if (lineBuiler.length() > 0) {
				linesVector.addElement(lineBuiler.toString());
				lineBuiler.delete(0, buffer.length());
			}
		} catch (IOException e) {
			System.out.println("Error1 FONT reading");
			e.printStackTrace();
			return 0;
		}

		if ((linesVector.size() == 0)
				|| (((String) linesVector.elementAt(0)).length() == 0)) {
			System.out.println("Error2 FONT reading");
			return 0;
		}
		line = (String) linesVector.elementAt(1);
		int equalIndex = line.indexOf("=");
		if (equalIndex >= 0) {
			line = line.substring(equalIndex + 1);
			int spaceIndex = line.indexOf(" ");
			this.lineHeight = Integer.parseInt(line.substring(0, spaceIndex));
		}

		equalIndex = line.indexOf("=");
		if (equalIndex >= 0) {
			line = line.substring(equalIndex + 1);
			int spaceIndex = line.indexOf(" ");
			Integer.parseInt(line.substring(0, spaceIndex));
		}

		equalIndex = line.indexOf("=");
		if (equalIndex >= 0) {
			line = line.substring(equalIndex + 1);
			int spaceIndex = line.indexOf(" ");
			this.baseLine = Integer.parseInt(line.substring(0, spaceIndex));
		}

		equalIndex = line.indexOf("=");
		if (equalIndex >= 0) {
			line = line.substring(equalIndex + 1);
			int spaceIndex = line.indexOf(" ");
			this.spacing = Integer.parseInt(line.substring(0, spaceIndex));
		}

		// The text after "file=" is taken with one more character skipped, the opening quote, and
		// cut at the closing quote: file="font.png" yields font.png.
		line = (String) linesVector.elementAt(2);
		String fileName = null;
		equalIndex = line.indexOf("file=");
		if (equalIndex >= 0) {
			fileName = line.substring(equalIndex + 6);
			int closingQuoteIndex = fileName.indexOf('\"');
			if (closingQuoteIndex >= 0) {
				fileName = fileName.substring(0, closingQuoteIndex);
			}
		}
		this.imageName = fileName;

		line = (String) linesVector.elementAt(3);
		int count = 0;
		equalIndex = line.indexOf("=");
		if (equalIndex >= 0) {
			line = line.substring(equalIndex + 1);
			count = Integer.parseInt(line);
		}

		// Glyph lines start at index 4, each with seven values in fixed order: char id, texture x,
		// texture y, width, height, x offset, y offset. Absent pairs leave -1 or 0, and every
		// value, the last included, needs a trailing space.
		for (int i = 4; i < 4 + count; i++) {
			int charId = -1;
			int textureX = -1;
			int textureY = -1;
			int glyphWidth = -1;
			int glyphHeight = -1;
			int xOffset = 0;
			int yOffset = 0;

			line = (String) linesVector.elementAt(i);
			int index = line.indexOf("=");

			if (index >= 0) {
				line = line.substring(index + 1);
				int endIndex = line.indexOf(" ");
				String value = line.substring(0, endIndex);
				charId = Integer.parseInt(value);
			}
			index = line.indexOf("=");
			if (index >= 0) {
				// value after '='
				line = line.substring(index + 1);
				int endIndex = line.indexOf(" ");
				String value = line.substring(0, endIndex);
				textureX = Integer.parseInt(value);
			}
			index = line.indexOf("=");
			if (index >= 0) {
				// value after '='
				line = line.substring(index + 1);
				int endIndex = line.indexOf(" ");
				String value = line.substring(0, endIndex);
				textureY = Integer.parseInt(value);

			}
			index = line.indexOf("=");
			if (index >= 0) {
				line = line.substring(index + 1);
				int endIndex = line.indexOf(" ");
				String value = line.substring(0, endIndex);
				glyphWidth = Integer.parseInt(value);
			}
			index = line.indexOf("=");
			if (index >= 0) {
				line = line.substring(index + 1);
				int endIndex = line.indexOf(" ");
				String value = line.substring(0, endIndex);
				glyphHeight = Integer.parseInt(value);
			}
			index = line.indexOf("=");
			if (index >= 0) {
				line = line.substring(index + 1);
				int endIndex = line.indexOf(" ");
				String value = line.substring(0, endIndex);
				xOffset = Integer.parseInt(value);
			}
			index = line.indexOf("=");
			if (index >= 0) {
				line = line.substring(index + 1);
				int endIndex = line.indexOf(" ");
				String value = line.substring(0, endIndex);
				yOffset = Integer.parseInt(value);
			}

			// store the glyph
			Glyph glyph = new Glyph();
			glyph.charId = charId;
			glyph.textureX = textureX;
			glyph.textureY = textureY;
			// Stored one pixel wider than the descriptor says; this width is both the drawn
			// region's width and part of the advance.
			glyph.width = glyphWidth + 1;
			glyph.height = glyphHeight;
			glyph.xOffset = xOffset;
			glyph.yOffset = yOffset;
			
			this.glyphs.addElement(glyph);
		}
		this.texture = ImageCache.getImageChecked("/" + this.imageName, true);
		if (this.texture == null) {
			return 0;
		}
		// the space glyph gets a fixed width and an advance of a third of the line height
		int index = this.indexOfChar(' ');

		if (index >= 0) {
			Glyph charData = (Glyph) this.glyphs.elementAt(index);
			charData.width = 1;

			// E.g. a line height of 30 gives an xOffset of 10, so getStringWidth counts 1 + 10 =
			// 11 per space.
			charData.xOffset = (this.lineHeight / 3);
		}

		return 1;
	}

	/**
	 * Linear search by char id that returns -1 when the id is absent; with duplicate ids the first
	 * one wins.
	 */
	private int indexOfChar(int unicode) {
		for (int i = 0; i < glyphs.size(); i++) {
			if (((Glyph) this.glyphs.elementAt(i)).charId == unicode) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * HCENTER shifts left by half of getStringWidth and RIGHT by all of it; VCENTER and BOTTOM
	 * shift up by half of or a whole scaled line height. Values outside the glyph list are skipped
	 * without advancing.
	 */
	public final void draw(String text, int x, int y, int anchor) {
		float startX = (float) x;
		float startY = (float) y;

		if ((anchor & Graphics.HCENTER) != 0) {
			startX -= this.getStringWidth(text) / (float) 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			startX -= this.getStringWidth(text);
		}

		if ((anchor & Graphics.VCENTER) != 0) {
			startY -= (this.lineHeight * this.scale) / 2.0f;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			startY -= this.lineHeight * this.scale;
		}
		float currentX = startX;
		float currentY = startY;
		BitmapFont font = this;
		float offsetX = currentX;
		float offsetY = currentY;
		for (int i = 0, len = text.length(); i < len; i++) {
			char charCode = text.charAt(i);
			if (charCode < 0 || charCode >= font.glyphs.size()) {
				continue;
			}
			Glyph glyph = (Glyph) font.glyphs.elementAt(charCode);
			// the first character is drawn without its x offset
			float dx;
			if (i != 0) {
				dx = offsetX + (float) glyph.xOffset * font.scale;
			} else {
				dx = offsetX;
			}
			float dy = offsetY + (float) glyph.yOffset * font.scale;
			Painter2.drawRegion(font.texture,
					glyph.textureX, glyph.textureY, glyph.width,
					glyph.height, 0, (int) dx, (int) dy, 0);
			// Later glyphs advance by width plus xOffset, the first by width only, matching how it
			// was drawn. E.g. width 8 and offset 2: the first glyph moves 8, a later one 10.
			if (i != 0) {
				offsetX += (float) (glyph.width + glyph.xOffset)
						* font.scale;
			} else {
				offsetX += (float) glyph.width * font.scale;
			}
		}
	}

	public final int getLineHeight() {
		return this.lineHeight;
	}

	public final int getBaseLine() {
		return this.baseLine;
	}

	public final int getCharHeight() {
		return this.lineHeight / 3;
	}

	/**
	 * Sums width plus xOffset for every in-range glyph index, the first one included.
	 */
	public final float getStringWidth(String line) {
		float width = 0.0f;
		for (int i = 0, len = line.length(); i < len; i++) {
			char charCode = line.charAt(i);
			if (charCode >= 0 && charCode < glyphs.size()) {
				Glyph glyph = (Glyph) this.glyphs
						.elementAt(charCode);
				width += (float) (glyph.width + glyph.xOffset)
						* this.scale;
			}
		}
		return width;
	}
	
	/**
	 * Maps a Unicode code to its glyph position; an absent code's -1 becomes the char 0xFFFF.
	 */
	public final char getCharAt(int index) {
		return (char) indexOfChar(index);
	}
	
	/**
	 * The result holds glyph positions, which is the form draw and getStringWidth expect.
	 */
	public final String remap(String text) {
		String s = "";
		for (int x = 0; x < text.length(); x++) {
			s += getCharAt(text.charAt(x));
		}
		return s;
	}
}
