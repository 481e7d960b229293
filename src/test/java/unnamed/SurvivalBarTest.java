/*
 * Drives SurvivalBar directly, and once through a survival board, reading its fill from the static
 * barWidth that advance updates.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The survival bar: its drain, the bonus and its cap, read through the drawn width (1000 = full). */
public class SurvivalBarTest {
    @BeforeClass
    public static void host() {
        UnitHost.initPlay();
        // The bar image is 1000 pixels wide, which is the scale the widths below are read in.
        SurvivalBar.barImages[1] = new SpriteImage();
        SurvivalBar.barImages[1].image = Image.createImage(1000, 4);
    }

    private static int width(SurvivalBar bar) {
        // advance(0) refreshes barWidth without draining anything.
        bar.advance(0);
        return SurvivalBar.barWidth;
    }

    private static SurvivalBar full() {
        SurvivalBar bar = new SurvivalBar();
        // 50 bonuses of 2 % each fill the bar; the argument given is ignored.
        for (int i = 0; i < 50; i++) {
            bar.addBonus(0f);
        }
        return bar;
    }

    @Test
    public void aBonusAddsTwoPercentWhateverAskedAndNeverPastFull() {
        SurvivalBar bar = new SurvivalBar();
        bar.addBonus(50f);
        assertEquals(20, width(bar));
        for (int i = 0; i < 60; i++) {
            bar.addBonus(2f);
        }
        assertEquals(1000, width(bar));
    }

    /** Two percent a second at first, one more per second for each minute the round has run. */
    @Test
    public void theBarDrainsFasterTheLongerTheRoundRunsAndIsThenDepleted() {
        SurvivalBar bar = full();
        bar.advance(1000);
        // The first second drains 2 % plus a sixtieth of a percent, 20.33 thousandths, which
        // leaves 979.
        assertEquals("2 + 1/60 %", 979, SurvivalBar.barWidth);
        bar = full();
        // From full, 59 more seconds of rising drain empty the bar.
        bar.advance(59000);
        assertTrue(bar.isDepleted());
        // 150 bonuses make 300 %, which is capped at full.
        for (int i = 0; i < 150; i++) {
            bar.addBonus(0f);
        }
        assertFalse(bar.isDepleted());
        // The bar's time runs on to 60 s, where the rate is 3 % a second.
        bar.advance(1000);
        assertEquals("after a minute: 3 %", 970, SurvivalBar.barWidth);
    }

    @Test
    public void eachBallDestroyedInASurvivalRoundRefillsTheBar() {
        // The board adds its bonuses to GameEngine.survivalBar, so a fresh bar starts empty.
        GameEngine.survivalBar = new SurvivalBar();
        GameBoard b = UnitHost.board(0, null, "1100000000");
        UnitHost.shoot(b, 1, 1, 0, 2, 0);
        assertEquals("3 balls x 2 %", 60, width(GameEngine.survivalBar));
    }
}
