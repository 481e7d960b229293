/*
 * Base for menu screens: each keeps a list of MenuButtons, and one static screen is the current
 * one. Key releases go to command hooks (onStart, onSelect and the direction and fire hooks),
 * while key presses select the back or OK button or call the press hooks. A pointer press selects
 * the button under it, and the release then fires a hook for that button, or else for any button
 * still selected or hovered. render draws the subclass content, resets the bar layout, runs update
 * and paints the buttons on top.
 */
package unnamed;

import java.util.Vector;

public abstract class Screen {
    public static int BUTTON_BACK = 1;
    public static int BUTTON_OK = 2;
    /**
     * Shared by every screen; render compares against it to decide which buttons to paint.
     */
    private static Screen current = null;
    protected String title;
    protected float elapsed = 0.0f;
    protected boolean active = false;
    protected int baseline;
    protected int margin;
    protected int gap;
    protected int padding;
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected int marginRight;
    protected int marginBottom;
    protected boolean modal = false;
    protected Screen parent = null;
    /**
     * Buttons in insertion order; lookups by id or position return the first match, so earlier
     * buttons win.
     */
    private Vector buttons = null;
    private boolean layoutDirty = false;
    private int menuBarHeight = 110;

    public Screen() {
        this.active = false;
        this.parent = null;
        this.buttons = new Vector();
        // Sets the bar bounds at once so x, y, width and height hold values before the first
        // render.
        this.resetLayout();
    }

    public abstract void update();

    public abstract void draw();

    /**
     * A new current screen starts with no selected button; advanceTime(0) leaves elapsed unchanged
     * in the base class, but overrides still receive the call.
     */
    public static void setCurrent(Screen screen) {
        current = screen;
        if (screen != null) {
            current.resetSelection();
            current.advanceTime(0.0f);
        }
    }

    public static Screen getCurrent() {
        return current;
    }

    public final float getElapsed() {
        return this.elapsed;
    }

    public final boolean isActive() {
        return this.active;
    }

    protected final void addButton(MenuButton button) {
        this.buttons.addElement(button);
    }

    /**
     * Returns null when no button has the id; callers check for that before selecting.
     */
    protected final MenuButton findButton(int id) {
        int count = this.buttons.size();
        for (int index = 0; index < count; ++index) {
            MenuButton button = (MenuButton)this.buttons.elementAt(index);
            if (button.getId() == id) {
                return button;
            }
        }
        return null;
    }

    /**
     * Removes at most one button, the first with the id, and returns whether one was found.
     */
    protected final boolean removeButton(int id) {
        int count = this.buttons.size();
        for (int index = 0; index < count; ++index) {
            if (((MenuButton)this.buttons.elementAt(index)).getId() == id) {
                this.buttons.removeElementAt(index);
                return true;
            }
        }
        return false;
    }

    // Removes all buttons with an id of 1000 or more
    protected final boolean removeTransientButtons(int id) {
        // Walks from the end so that removeElementAt does not shift elements that are still to be
        // visited; buttons with ids below 1000 stay.
        for (int index = this.buttons.size() - 1; index >= 0; --index) {
            MenuButton button = (MenuButton)this.buttons.elementAt(index);
            if (button.getId() < 1000) continue;
            this.buttons.removeElementAt(index);
        }
        return true;
    }

    /**
     * Returns the first button whose area contains the point, or null.
     */
    private MenuButton findButtonAt(int pointerX, int pointerY) {
        int count = this.buttons.size();
        for (int index = 0; index < count; ++index) {
            MenuButton button = (MenuButton)this.buttons.elementAt(index);
            if (!button.contains(pointerX, pointerY)) continue;
            return button;
        }
        return null;
    }

    protected final void clearSelection() {
        int count = this.buttons.size();
        for (int index = 0; index < count; ++index) {
            ((MenuButton)this.buttons.elementAt(index)).setSelected(false);
        }
    }

    protected final void clearHover() {
        int count = this.buttons.size();
        for (int index = 0; index < count; ++index) {
            ((MenuButton)this.buttons.elementAt(index)).clearHover(false);
        }
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setParent(Screen parent) {
        this.parent = parent;
    }

    public final Screen getParent() {
        return this.parent;
    }

    public final void setModal(boolean modal) {
        this.modal = modal;
    }

    /**
     * Any existing back and OK buttons are removed first, so repeated calls never duplicate them;
     * a null image leaves that button absent. Back sits at the bottom-left corner and OK at the
     * bottom-right: with a 480 by 800 screen and an 80 by 40 OK image, OK is placed at (400, 760).
     */
    public final void addMenuButtons(SpriteImage backImage, SpriteImage backFocusImage, SpriteImage okImage, SpriteImage okFocusImage) {
        this.removeButton(BUTTON_BACK);
        if (backImage != null) {
            backImage.getWidth();
            int backHeight = backImage.getHeight();
            int backY = GameCore.screenHeight - backHeight;
            this.addButton(new MenuButton(0, backY, backImage, backFocusImage, backImage, BUTTON_BACK));
        }
        this.removeButton(BUTTON_OK);
        if (okImage != null) {
            int okWidth = okImage.getWidth();
            int okHeight = okImage.getHeight();
            int okX = GameCore.screenWidth - okWidth;
            int okY = GameCore.screenHeight - okHeight;
            this.addButton(new MenuButton(okX, okY, okImage, okFocusImage, okImage, BUTTON_OK));
        }
    }

    public void onEnter() {
    }

    public void resetSelection() {
        this.clearSelection();
    }

    /**
     * Selection is cleared even when there is no back button; false then tells the caller the key
     * was not handled.
     */
    public final boolean activateDefault() {
        MenuButton button = this.findButton(BUTTON_BACK);
        this.clearSelection();
        if (button != null) {
            button.setSelected(true);
            button.clearHover(true);
            return true;
        }
        return false;
    }

    public boolean onFirePressed() {
        return this.activateDefault();
    }

    public boolean onLeftPressed() {
        return false;
    }

    public boolean onRightPressed() {
        return false;
    }

    public boolean onUpPressed() {
        return false;
    }

    public boolean onDownPressed() {
        return false;
    }

    public boolean onStart() {
        return false;
    }

    public boolean onSelect() {
        return false;
    }

    public boolean onUpReleased() {
        return false;
    }

    public boolean onDownReleased() {
        return false;
    }

    public boolean onLeftReleased() {
        return false;
    }

    public boolean onRightReleased() {
        return false;
    }

    /**
     * By default releasing FIRE behaves like the left soft key.
     */
    public boolean onFireReleased() {
        // Releasing fire thus runs the same command as the left soft key unless a subclass
        // overrides one of the two hooks.
        return this.onStart();
    }

    /**
     * With pressed false nothing happens and false is returned. When pressed is true a button with
     * this id must be in the list, since findButton's result is used directly.
     */
    public boolean activateButton(int id, boolean pressed) {
        if (!pressed) {
            return false;
        }
        MenuButton button = this.findButton(id);
        this.clearSelection();
        button.setSelected(true);
        button.clearHover(true);
        return true;
    }

    /**
     * Released keys go to the command hooks, while pressed keys select buttons or move focus.
     */
    public boolean handleKey(ArcMath key) {
        if (!key.pressed) {
            // Clearing first means a button selected on the press is no longer selected when the
            // hook runs.
            this.clearSelection();
            if (key.value == GameCore.softkeyLeft) {
                return this.onStart();
            }
            if (key.value == GameCore.softkeyRight) {
                return this.onSelect();
            }
            if (key.value == 8) {
                return this.onFireReleased();
            }
            if (key.value == 1) {
                return this.onUpReleased();
            }
            if (key.value == 6) {
                return this.onDownReleased();
            }
            if (key.value == 2) {
                return this.onLeftReleased();
            }
            if (key.value == 5) {
                return this.onRightReleased();
            }
            return false;
        }
        // Pressing a soft key only selects its button; the command runs on release through onStart
        // or onSelect.
        if (key.value == GameCore.softkeyLeft) {
            return this.activateDefault();
        }
        if (key.value == GameCore.softkeyRight) {
            MenuButton okButton = this.findButton(BUTTON_OK);
            this.clearSelection();
            if (okButton != null) {
                okButton.setSelected(true);
                okButton.clearHover(true);
                return true;
            }
            return false;
        }
        if (key.value == 8) {
            return this.onFirePressed();
        }
        if (key.value == 2) {
            return this.onLeftPressed();
        }
        if (key.value == 5) {
            return this.onRightPressed();
        }
        if (key.value == 6) {
            return this.onDownPressed();
        }
        if (key.value == 1) {
            return this.onUpPressed();
        }
        return false;
    }

    public boolean handlePointer(PointerEvent event) {
        if (!event.pressed) {
            MenuButton hit = this.findButtonAt(event.x, event.y);
            // A release counts only on a button the press marked, so pressing elsewhere and
            // releasing here does nothing for this button.
            if (hit != null && (hit.isSelected() || hit.isHovered())) {
                int id;
                this.clearSelection();
                if ((id = hit.getId()) == BUTTON_BACK) {
                    return this.onStart();
                }
                if (id == BUTTON_OK) {
                    return this.onSelect();
                }
                // activateButton with false always returns false, so a release on a button other
                // than back or OK reports not handled.
                return this.activateButton(id, false);
            }
            // Falls back to the selected button when the release is not on it. For example, press
            // on OK, drag off the screen area of every button and release: hit is null, OK is
            // still selected, and onSelect is called.
            int count = this.buttons.size();
            MenuButton selectedButton = null;
            for (int index = 0; index < count; ++index) {
                MenuButton candidate = (MenuButton)this.buttons.elementAt(index);
                if (candidate.selected) {
                    selectedButton = candidate;
                    break;
                }
            }
            if (selectedButton != null) {
                int id;
                this.clearSelection();
                if ((id = selectedButton.getId()) == BUTTON_BACK) {
                    return this.onStart();
                }
                if (id == BUTTON_OK) {
                    return this.onSelect();
                }
                return this.activateButton(id, false);
            }
            // Last fallback for a hovered button; only hover flags are cleared here, not the
            // selection.
            int hoverCount = this.buttons.size();
            MenuButton hoveredButton = null;
            for (int index = 0; index < hoverCount; ++index) {
                MenuButton candidate = (MenuButton)this.buttons.elementAt(index);
                if (candidate.hovered) {
                    hoveredButton = candidate;
                    break;
                }
            }
            if (hoveredButton != null) {
                int id;
                this.clearHover();
                if ((id = hoveredButton.getId()) == BUTTON_BACK) {
                    return this.onStart();
                }
                if (id == BUTTON_OK) {
                    return this.onSelect();
                }
                return this.activateButton(id, false);
            }
            return false;
        }
        // Selects the button under the pointer and reports the event handled; a press on empty
        // space returns false.
        MenuButton pressedButton = this.findButtonAt(event.x, event.y);
        if (pressedButton != null) {
            this.activateButton(pressedButton.getId(), true);
            return true;
        }
        return false;
    }

    public final void render() {
        // Buttons are painted after draw and update, so subclass drawing never covers them.
        this.draw();
        this.resetLayout();
        this.update();
        if (current == this) {
            Painter2.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
            int count = this.buttons.size();
            for (int index = 0; index < count; ++index) {
                ((MenuButton)this.buttons.elementAt(index)).paint();
            }
        } else {
            // A screen that is not current paints every button except back and OK, so only the
            // current screen shows those two.
            Painter2.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
            int count = this.buttons.size();
            for (int index = 0; index < count; ++index) {
                MenuButton button = (MenuButton)this.buttons.elementAt(index);
                if (button == null || button.getId() == BUTTON_BACK || button.getId() == BUTTON_OK) continue;
                button.paint();
            }
        }
    }

    public void advanceTime(float delta) {
        // Accumulates time; MenuScreen derives its animation frame from this total.
        this.elapsed += delta;
    }

    public void resetLayout() {
        // The bar is menuBarHeight tall and ends 20 pixels above the bottom: with an 800-pixel
        // screen, y is 800 - 20 - 110 = 670.
        int top = GameCore.screenHeight - 20 - this.menuBarHeight;
        this.x = 0;
        this.y = top;
        this.width = GameCore.screenWidth;
        this.height = this.menuBarHeight;
    }
}
