package unnamed;

/**
 * One character of a BitmapFont: its id, its box in the font image and its drawing offsets.
 */
public final class Glyph {
  public int charId;
  /**
   * The glyph's box in the font image starts at textureX, textureY.
   */
  public int textureX;
  public int textureY;
  public int width;
  public int height;
  public int xOffset;
  public int yOffset;
}
