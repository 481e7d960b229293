/*
 * A rectangular screen button with normal, highlighted and shadow images, an optional centred
 * label that can blink, and active, visible and selected flags. The image-based constructor takes
 * its bounds from the normal image; paint chooses an image from the flags; contains hit-tests a
 * point against the bounds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MenuButton
{
    public final void setScreen(final Screen screen)
    {
        this.screen = screen;
    }

    public MenuButton()
    {
        selected = false;
        hovered = false;
        active = true;
        visible = true;
    }

    public MenuButton(int left, int top, SpriteImage normal, SpriteImage highlight, SpriteImage shadow, int buttonId)
    {
        this.id = buttonId;
        this.top = top;
        this.left = left;
        // If any image is missing, the button gets a 10×10 box and no images.
        if (normal == null || highlight == null || shadow == null)
        {
            images = null;
            this.bottom = this.top + 10;
            this.right = this.left + 10;
        }
        else
        {
            this.images = new SpriteImage[3];
            this.images[0] = normal;
            this.images[1] = highlight;
            this.images[2] = shadow;
            bottom = this.top + this.images[0].getHeight();
            right = this.left + this.images[0].getWidth();
        }
        this.id = buttonId;
        selected = false;
        active = true;
        visible = true;
    }

    public final void setBlinking(boolean b)
    {
        blinking = b;
    }

    public void setTop(int top)
    {
        // The height is kept. Example: top 10 and bottom 40, moved to 50, gives bottom 80.
        int height = this.bottom - this.top;
        this.top = top;
        this.bottom = this.top + height;
    }

    public final void setLabel(String label)
    {
        this.label = label;
    }

    public final void resetLabelAlign(int labelAlign)
    {
        this.labelAlign = 0;
    }

    public final int getId()
    {
        return id;
    }

    public void setSelected(boolean b)
    {
        selected = b;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void clearHover(boolean b)
    {
        hovered = false;
    }

    public boolean isHovered()
    {
        return hovered;
    }

    public final void setActive(boolean active)
    {
        this.active = active;
    }

    public void paint()
    {
        // Inactive buttons draw nothing, label included. A hidden button draws its shadow image,
        // an unselected one the normal image, a selected one the highlight.
        if (active)
        {
            if (visible == false)
            {
                if (images[2] != null)
                {
                    Painter2.drawImage(images[2], left, top, Graphics.LEFT | Graphics.TOP);
                }
            }
            else if (selected == false && images[0] != null)
            {
                Painter2.drawImage(images[0], left, top, Graphics.LEFT | Graphics.TOP);
            }
            else if ((selected) && images[1] != null)
            {
                Painter2.drawImage(images[1], left, top, Graphics.LEFT | Graphics.TOP);
            }

            if (label != null && label.length() > 0)
            {
                // A blinking label shows for 350 ms out of every 700 ms.
                if (blinking == false || GameCore.getTimeMillis() % 700 < 350)
                {
                    // The label is centred on the midpoint of the bounds.
                    TextUtil.drawText(label, (left + right)/2, (top + bottom)/2, Graphics.HCENTER | Graphics.VCENTER, labelAlign);
                }
            }
        }
    }

    public final boolean contains(int x, int y)
    {
        // Edges count as inside. Inactive or hidden buttons are never hit.
        if (this.active && visible && x >= left && x <= right && y >= top && y <= bottom)
        {
            return true;
        }
        return false;
    }

    // Normal, highlighted and shadow images
    protected SpriteImage[] images;
    /**
     * Holds the normal, highlighted and shadow images at indices 0, 1 and 2, or null.
     */
    protected SpriteImage icon;
    protected boolean active;
    protected boolean visible;
    protected boolean selected;
    protected boolean hovered;
    protected int id;
    protected int top, left, bottom, right;
    protected String label;
    protected int labelAlign;
    protected Screen screen;

    protected boolean blinking;
}
