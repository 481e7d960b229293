/*
 * Shows text split into lines in a clipped box: setText wraps it and decides whether it fits,
 * paint draws the lines horizontally centred (and vertically too when they fit), and scroll moves
 * them by key when they do not.
 */
package unnamed;

import java.util.Vector;

public class ScrollList {

    private Vector lines;
    private int contentHeight;

    private float scrollOffset;
    private boolean scrollable;

    private int left;
    private int top;
    private int width;
    private int height;

    private boolean dirty;
    private int counter;

    public ScrollList(boolean scrollable, int left, int top, int width, int height) {
        this.lines = new Vector();
        this.contentHeight = 0;
        this.scrollOffset = 0.0F;
        this.scrollable = false;
        this.dirty = false;
        this.counter = 0;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.scrollable = scrollable;
    }

    public final void scroll(float delta) {
        if (this.scrollable) {
            if (GameCore.isUpHeld() && this.scrollOffset < 0.0F) {
                this.scrollOffset += delta * 30.0F;
                if (this.scrollOffset > 0.0F) {
                    this.scrollOffset = 0.0F;
                }
            }

            if (GameCore.isDownHeld()) {
                // The lowest offset shows the last lines: with line height 16, box height 60 and
                // 10 lines, 60/16 = 3 and the limit is -16*7 = -112; the check comes before the
                // step, so the offset can end up to one step below.
                int minOffset = -GameCore.getFont(0).getLineHeight() * (this.lines.size() - this.height / GameCore.getFont(0).getLineHeight());
                if (this.scrollOffset > (float) minOffset) {
                    this.scrollOffset -= delta * 30.0F;
                }
            }

        }
    }

    public final void setText(String text) {
        String separator = "+";
        String source = text;
        this.lines = TextUtil.wrapText(source, separator);
        // With line height 16, baseline 12 and box height 60, four lines give 64 - 12 = 52 and
        // fit, five give 68 and scroll.
        this.contentHeight = this.lines.size() * GameCore.getFont(0).getLineHeight() - GameCore.getFont(0).getBaseLine();
        this.scrollable = this.contentHeight > this.height;
        if (this.scrollable) {
            // Too tall for the box: wrap to the screen width and allow scrolling
            this.lines = TextUtil.wrapText(source, separator, GameCore.screenWidth);
            this.contentHeight = this.lines.size() * GameCore.getFont(0).getLineHeight();
        }
    }

    public final void paint() {
        int lineHeight = GameCore.getFont(0).getLineHeight();
        int centerOffset = 0;
        if (!this.scrollable) {
            // Fitting text is centred: three 16-pixel lines in a 60-pixel box start 6 pixels down.
            centerOffset = (this.height - lineHeight * this.lines.size()) / 2;
        }

        Painter2.setClip(this.left, this.top, this.width, this.height);
        Painter2.setClip(this.left, this.top, this.width, this.height);

        for (int i = 0; i < this.lines.size(); ++i) {
            int lineY = this.top + i * lineHeight + (int) this.scrollOffset + centerOffset;
            // Lines whose top falls outside the screen are skipped; the clip trims the rest to the
            // box.
            if (lineY >= 0 && lineY <= GameCore.screenHeight) {
                TextUtil.drawText((String) this.lines.elementAt(i), this.left + this.width / 2, lineY, 17, 0);
            }
        }

        // Restores the full-screen clip for whatever paints next.
        Painter2.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
    }

    public ScrollList() {}

}
