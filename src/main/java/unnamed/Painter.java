package unnamed;

/**
 * Drawing target for GameBoard items and plain fills; begin and end bracket one batch.
 */
public interface Painter {

    void fillColor(int r, int g, int b);

    void drawItemFlipped(GameBoard item, int dstX, int dstY, int transform, boolean flipY);

    void fillRect(int x, int y, int sz);

    void drawItem(GameBoard item, int dstX, int dstY, int transform);

    void setColor(int alpha);

    void setAlpha(int alpha);

    void addItem(GameBoard item);

    int indexOfItem(GameBoard item);

    void begin();

    void end();
}
