/*
 * Moves a sprite sideways by its velocity, wrapping it across a 580-pixel band. It then picks the
 * current animation frame from tick time and hands itself to GameRenderer.drawEntity. Frames run
 * either as a one-shot sequence driven by sequenceTimer or as an endless cycle driven by elapsed.
 */
package unnamed;

public final class AnimatedSprite {
    public int x;
    public int y;
    public int height;
    public int width;
    public int transform;
    public int frameCount = 1;
    public int tileColumns = 1;
    public int tileRows = 1;
    public int frameDuration = 40;
    public int frameJitter = 0;
    public int frameIndexOffset = 0;
    public SpriteImage[] frames;
    public String[] imageNames;
    public int tileWidth;
    public int tileHeight;
    public int elapsed = 0;
    public int frame = 0;
    public int loops = 0;
    public float velocity = 0.0F;
    public int activeSequence = -1;
    public int sequenceTimer = -1;
    public boolean visible = true;

    public final void update() {
        if (this.velocity != 0.0F) {
            // Velocity is in pixels per second.
            float delta = this.velocity * (float)GameEngine.tickMs / 1000.0F;
            // The sum is truncated, so fractions of a pixel are dropped each tick: velocity 30
            // with a 40 ms tick gives delta 1.2, and x 10 becomes 11.
            this.x = (int)((float)this.x + delta);
            // wrap around horizontally once off screen
            if (delta > 0.0F && this.x > 580) {
                this.x = -this.width;
            } else if (delta < 0.0F && this.x < -this.width - 100) {
                this.x = 580;
            }
        }

        if (this.frameCount > 1) {
            if (this.activeSequence >= 0) {
                // A negative sequenceTimer holds frame 0 until something outside sets it to zero
                // or more, which starts the sequence.
                if (this.sequenceTimer < 0) {
                    this.frame = 0;
                } else {
                    this.sequenceTimer += GameEngine.tickMs;
                    this.frame = this.sequenceTimer / this.frameDuration;
                    if (this.frame >= this.frameCount) {
                        // Past the last frame, loops 0 rewinds and stops the timer; any other
                        // value holds the last frame.
                        if (this.loops == 0) {
                            this.frame = 0;
                            this.sequenceTimer = -1;
                        } else {
                            this.frame = this.frameCount - 1;
                        }
                    }
                }
            } else {
                this.elapsed += GameEngine.tickMs;
                this.frame = this.elapsed / this.frameDuration;
                this.frame += this.frameIndexOffset;
                // frameJitter adds blank slots to the cycle. With 4 frames, 2 extra slots and 40
                // ms per frame, elapsed 200 gives slot 5, so the method returns before drawing and
                // the sprite is hidden for that slot.
                this.frame %= this.frameCount + this.frameJitter;
                if (this.frame >= this.frameCount) {
                    return;
                }
            }
        }

        GameRenderer.drawEntity(this);
    }
}
