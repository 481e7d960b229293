/*
 * Text panel that wraps a string into lines, draws them clipped to its rectangle, and scrolls when
 * they do not fit. Scrolling runs in advanceTime, which moves scrollOffset at 60 pixels per second
 * of delta while the up arrow (id 100) or down arrow (id 101) is selected, or while a direction
 * key is held. onUpPressed and onDownPressed only mark an arrow selected. setText decides whether
 * the panel scrolls, and update draws each frame using the offset.
 */
package unnamed;

import java.util.Vector;

public class ScrollMenu extends Screen {
    /**
     * Wrapped lines as Strings, one per row.
     */
    private Vector items;
    private int contentHeight;
    /**
     * Zero or negative and added to every line's y, so lowering it reveals later lines.
     */
    private float scrollOffset;
    private boolean scrollable;
    private int fontIndex;
    private boolean useGivenLayout;

    /**
     * The arrows sit centred above and below the rectangle, a quarter of the arrow width away from
     * it. They start inactive until advanceTime finds room to scroll.
     */
    private void addArrowButtons() {
        int buttonX = GameCore.screenWidth / 2 - MenuImages.arrowUp.getWidth() / 2;
        int buttonY = y - MenuImages.arrowUp.getWidth() - MenuImages.arrowUp.getWidth() / 4;
        BobbingButton button;
        (button = new BobbingButton(buttonX, buttonY, MenuImages.arrowUp, MenuImages.arrowUpSelected, 100)).setScreen(this);
        button.setAmplitude(1.0F);
        addButton(button);
        button.setActive(false);
        buttonY = y + height + MenuImages.arrowUp.getWidth() / 4;
        (button = new BobbingButton(buttonX, buttonY, MenuImages.arrowDown, MenuImages.arrowDownSelected, 101)).setScreen(this);
        button.setAmplitude(-1.0F);
        addButton(button);
        button.setActive(false);
    }

    public ScrollMenu(int baseline, int margin, int gap, int padding, boolean scrollable, int fontIndex, boolean useGivenLayout, Screen parent) {
        this.items = new Vector();
        this.contentHeight = 0;
        this.scrollOffset = 0.0F;
        this.scrollable = false;
        this.fontIndex = 0;
        this.useGivenLayout = false;
        this.scrollable = scrollable;
        // Modal state mirrors whether the panel scrolls.
        this.setModal(this.scrollable);
        this.fontIndex = fontIndex;
        this.useGivenLayout = useGivenLayout;
        this.baseline = baseline;
        this.margin = margin;
        this.gap = gap;
        this.padding = padding;
        // applyLayout must run before the arrows are added, since their positions read y and
        // height.
        this.applyLayout();
        if (this.scrollable) {
            this.addArrowButtons();
        }

        // onSelect and onStart check parent before reporting a press as handled.
        this.parent = parent;
    }

    public ScrollMenu(int baseline, int margin, int gap, int padding, boolean scrollable) {
        this.items = new Vector();
        this.contentHeight = 0;
        this.scrollOffset = 0.0F;
        this.scrollable = false;
        this.fontIndex = 0;
        this.useGivenLayout = false;
        this.scrollable = scrollable;
        this.setModal(this.scrollable);
        this.baseline = baseline;
        this.margin = margin;
        this.gap = gap;
        this.padding = padding;
        this.applyLayout();
        if (this.scrollable) {
            this.addArrowButtons();
        }

    }

    public ScrollMenu(int baseline, int margin, int gap, int padding, boolean scrollable, Screen parent) {
        this.items = new Vector();
        this.contentHeight = 0;
        this.scrollOffset = 0.0F;
        this.scrollable = false;
        this.fontIndex = 0;
        this.useGivenLayout = false;
        this.scrollable = scrollable;
        this.parent = parent;
        this.setModal(this.scrollable);
        this.baseline = baseline;
        this.margin = margin;
        this.gap = gap;
        this.padding = padding;
        this.applyLayout();
        if (this.scrollable) {
            this.addArrowButtons();
        }

    }

    /**
     * Unless useGivenLayout is set, baseline, margin, gap and padding become x, y, width and
     * height. Otherwise the rectangle keeps its inherited values.
     */
    private void applyLayout() {
        if (!this.useGivenLayout) {
            x = this.baseline;
            y = this.margin;
            width = this.gap;
            height = this.padding;
        }
    }

    public final void advanceTime(float delta) {
        super.advanceTime(delta);
        if (this.scrollable) {
            MenuButton button;
            // The up arrow turns on once the text has been scrolled down, that is, once the offset
            // is below 0.
            if ((button = this.findButton(100)) != null && !button.active && this.scrollOffset < 0.0F) {
                button.setActive(true);
            }

            // A held up key scrolls as well. Each call adds delta times 60, e.g. 3 pixels for a
            // delta of 0.05, and stops at 0, where the arrow is switched off.
            if (button != null && (button.visible && button.active && button.selected || GameCore.isUpHeld())) {
                if (this.scrollOffset < 0.0F) {
                    this.scrollOffset += delta * 60.0F;
                    if (this.scrollOffset > 0.0F) {
                        this.scrollOffset = 0.0F;
                        button.setActive(false);
                        button.setSelected(false);
                    }
                } else {
                    button.setActive(false);
                    button.setSelected(false);
                }
            }

            // lowest offset at which the last line is still visible
            int minOffset = -GameCore.getFont(this.fontIndex).getLineHeight() * (this.items.size() - this.height / GameCore.getFont(this.fontIndex).getLineHeight());
            // With line height 20, 12 lines and height 160, 8 lines fit and minOffset is -80. The
            // down arrow turns on while the offset is above that, or while a down key is held.
            if ((button = this.findButton(101)) != null && (!button.active && this.scrollOffset > (float)minOffset || GameCore.isDownHeld())) {
                button.setActive(true);
            }

            if (button != null && button.visible && button.active && button.selected) {
                if (this.scrollOffset > (float)minOffset) {
                    this.scrollOffset -= delta * 60.0F;
                    if (this.scrollOffset > (float)minOffset) {
                        // Returning here keeps the arrow selected so scrolling continues next
                        // frame; reaching the limit clamps the offset and turns the arrow off.
                        return;
                    }

                    this.scrollOffset = (float)minOffset;
                }

                button.setActive(false);
                button.setSelected(false);
            }
        }

    }

    public final void setText(String text, String separator) {
        // Lines are wrapped to the panel width. The panel scrolls only when their height, less the
        // font baseline, exceeds its own height.
        this.items = TextUtil.wrapText(text, separator, width);
        this.contentHeight = this.items.size() * GameCore.getFont(this.fontIndex).getLineHeight() - GameCore.getFont(this.fontIndex).getBaseLine();
        this.scrollable = this.contentHeight > this.height;
        this.modal = this.scrollable;
        // A scrolling panel recounts contentHeight without subtracting the baseline.
        if (this.scrollable) {
            this.items = TextUtil.wrapText(text, separator, width);
            this.contentHeight = this.items.size() * GameCore.getFont(this.fontIndex).getLineHeight();
        }

    }

    public final void setTextLines(String text) {
        this.setText(text, "+");
    }

    public void draw() {
    }

    public final void update() {
        int lineHeight = GameCore.getFont(this.fontIndex).getLineHeight();
        // offset stays 0 for scrolling text; for text that fits, height 100, line height 20 and 3
        // lines give 20.
        int offset = 0;
        if (!this.scrollable) {
            // text that fits is centred vertically
            offset = (this.height - lineHeight * this.items.size()) / 2;
        }

        // Drawing is clipped to the panel and the full-screen clip is restored afterwards, so
        // lines scrolled past the edges are cut.
        Painter2.setClip(x, y, width, height);

        for(int line = 0; line < this.items.size(); ++line) {
            int lineY;
            // Lines whose top falls outside the screen are skipped.
            if ((lineY = y + line * lineHeight + (int)this.scrollOffset + offset) >= 0 && lineY <= GameCore.screenHeight) {
                boolean isModal = this.modal;
                TextUtil.drawText((String)this.items.elementAt(line), x + width / 2, lineY, 17, this.fontIndex);
            }
        }

        Painter2.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
    }

    /**
     * Handled only when an OK button exists and a parent is set; it then marks the panel active.
     */
    public boolean onSelect() {
        if (this.findButton(Screen.BUTTON_OK) != null && this.parent != null) {
            this.active = true;
            return true;
        } else {
            return false;
        }
    }

    public boolean onStart() {
        // Same rule as onSelect, but it checks for the back button.
        if (this.findButton(Screen.BUTTON_BACK) != null && this.parent != null) {
            this.active = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Releasing fire goes through the back-button check in onStart.
     */
    public final boolean onFireReleased() {
        return this.onStart();
    }

    /**
     * Down scrolls through the down arrow; the key is consumed whenever the panel is
     * scrollable, even without that button.
     */
    public final boolean onDownPressed() {
        if (this.scrollable) {
            MenuButton button;
            if ((button = this.findButton(101)) != null) {
                button.setSelected(true);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The release is swallowed but leaves the arrow selected, so in this class scrolling goes on
     * until advanceTime reaches a limit.
     */
    public final boolean onDownReleased() {
        if (this.scrollable) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Up scrolls through the up arrow, just as onDownPressed does for the down arrow.
     */
    public final boolean onUpPressed() {
        if (this.scrollable) {
            MenuButton button;
            if ((button = this.findButton(100)) != null) {
                button.setSelected(true);
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onUpReleased() {
        if (this.scrollable) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * These three are final, so subclasses cannot change them.
     */
    public final void resetLayout() {
    }

    public final void onEnter() {
    }

    public final void resetSelection() {
        super.resetSelection();
    }

}
