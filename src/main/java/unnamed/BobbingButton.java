/*
 * A menu button whose image bobs up and down on a sine of elapsed time. Its bounds get margin
 * pixels of padding above and below, so the moving image stays within them. setTop moves the
 * button while keeping that padded height.
 */
package unnamed;

public final class BobbingButton extends MenuButton
{
    /**
     * Serves as both the padding above and below and the bob extent at amplitude 1.
     */
    private int margin;
    private float amplitude;
    
    public BobbingButton() {
        this.margin = 3;
        this.amplitude = 1.0f;
    }
    
    public final void setAmplitude(final float amplitude) {
        this.amplitude = amplitude;
    }
    
    public BobbingButton(final int left, final int top, final SpriteImage image, final SpriteImage selectedImage, final int id) {
        this.margin = 3;
        this.amplitude = 1.0f;
        this.id = id;
        // The top is shifted up by margin and the bottom adds 2 * margin. For example, top 100
        // with a 40-pixel image gives bounds 97 to 143.
        this.top = top - this.margin;
        this.left = left;
        if (image != null && selectedImage != null) {
            (this.images = new SpriteImage[2])[0] = image;
            this.images[1] = selectedImage;
            this.bottom = this.top + this.images[0].getHeight() + 2 * this.margin;
            this.right = this.left + this.images[0].getWidth();
        }
        else {
            this.images = null;
            // Without both images, the button falls back to a 10 by 10 box plus padding.
            this.bottom = this.top + 10 + 2 * this.margin;
            this.right = this.left + 10;
        }
        this.id = id;
        this.selected = false;
        this.active = true;
        this.visible = true;
    }
    
    public final void setTop(final int top) {
        // Keeps the padded height and moves only the position.
        final int height = this.bottom - this.top;
        this.top = top - this.margin;
        this.bottom = this.top + height;
    }
    
    @Override
    public final void paint() {
        // An inactive button draws nothing, not even its label.
        if (!this.active) {
            return;
        }
        // Vertical position bobs up and down over time
        final int y = this.top + this.margin + (int)(this.amplitude * this.margin * Math.sin(5.0f * OptionsScreen.elapsedTime()));
        if (!this.selected && this.images != null && this.images[0] != null) {
            Painter2.drawImage(this.images[0], this.left, y, 20);
        }
        else if (this.selected && this.images != null && this.images[1] != null) {
            Painter2.drawImage(this.images[1], this.left, y, 20);
        }
        if (this.label != null && this.label.length() > 0) {
            TextUtil.drawText(this.label, (this.left + this.right) / 2, (y + this.bottom) / 2, 3, this.labelAlign);
        }
    }
}
