/*
 * Draws a menu button from up to three images (normal, hovered and one for the invisible state)
 * plus an optional centered label that can blink.
 */
package unnamed;

public final class ButtonWidget extends MenuButton {

    public ButtonWidget() {
    }

    public ButtonWidget(int x, int y, SpriteImage normal, SpriteImage selected, SpriteImage disabled, int id) {
        super(x, y, normal, selected, disabled, id);
    }

    public final void setSelected(boolean flag) {
        selected = false;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void clearHover(boolean flag) {
        hovered = flag;
    }

    public final boolean isHovered() {
        return hovered;
    }

    /**
     * Nothing is drawn while inactive. A visible button shows images[1] when hovered and draws no
     * image if that slot is null; otherwise it shows images[0]. An invisible one shows images[2]
     * if present.
     */
    public final void paint() {
        if (active) {
            if (visible) {
                if (hovered || images[0] == null) {
                    if (hovered && images[1] != null) {
                        Painter2.drawImage(images[1], left, top, 20);
                    }
                } else {
                    Painter2.drawImage(images[0], left, top, 20);
                }
            } else if( images[2]!= null ) {
                Painter2.drawImage(images[2], left, top, 20);
            }

            if (label != null && label.length() > 0) {
                // A blinking label shows during the first 350 ms of each 700 ms cycle, e.g. at
                // time 1200 the remainder is 500 and it is hidden.
                if (!blinking || GameCore.getTimeMillis() % 700L < 350L) {
                    TextUtil.drawText(label, (left + right) / 2, (top + bottom) / 2, 3, labelAlign);
                }
            }
        }
    }
}
