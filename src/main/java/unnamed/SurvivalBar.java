/*
 * A draining percentage bar for a timed mode. advance lowers fillPercent at a rate that grows with
 * the round's elapsed time, addBonus refills it, and isDepleted reports when it reaches zero.
 * loadImages must run first, since it resets the fill and loads the fill image whose width advance
 * reads. barWidth is static and holds the fill's pixel width for drawing.
 */
package unnamed;

public final class SurvivalBar
{
    private static float baseRate;
    private static float timeFactor;
    public static SpriteImage[] barImages;
    public static int barWidth;
    private float fillPercent;
    private int elapsedMs;
    
    public final void loadImages() {
        this.fillPercent = 100.0f;
        this.elapsedMs = 0;
        SurvivalBar.barImages[0] = ImageCache.getImage("/menu/survival_bar_bg.png");
        SurvivalBar.barImages[1] = ImageCache.getImage("/menu/survival_bar_fill.png");
        SurvivalBar.barWidth = SurvivalBar.barImages[1].getWidth();
    }
    
    public final void advance(final int elapsedMs) {
        this.elapsedMs += elapsedMs;
        // Drain rate grows with the time spent in the round
        final float rate = SurvivalBar.baseRate + this.elapsedMs / 60000.0f * SurvivalBar.timeFactor;
        // For example, after 30 s the rate is 2 + 0.5 * 1 = 2.5 percent per second, so a 100 ms
        // step removes 0.25.
        this.fillPercent -= rate * elapsedMs / 1000.0f;
        // Proportional to the fill image; 50 percent of a 120-pixel image gives 60. The value is
        // not clamped at zero.
        SurvivalBar.barWidth = (int)(this.fillPercent / 100.0f * SurvivalBar.barImages[1].getWidth());
    }
    
    /**
     * The argument is overwritten; each call adds a fixed 2 percent, capped at 100.
     */
    public final void addBonus(float fillPercent) {
        this.fillPercent += 2.0f;
        fillPercent = this.fillPercent;
        if (fillPercent > 100.0f) {
            fillPercent = 100.0f;
        }
        this.fillPercent = fillPercent;
    }
    
    public final boolean isDepleted() {
        // Exactly zero also counts as depleted.
        return this.fillPercent <= 0.0f;
    }
    
    static {
        SurvivalBar.baseRate = 2.0f;
        SurvivalBar.timeFactor = 1.0f;
        SurvivalBar.barImages = new SpriteImage[2];
        SurvivalBar.barWidth = 0;
    }
}
