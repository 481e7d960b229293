/*
 * Runs the shooter: an aim angle kept within plus or minus 75 degrees, a current and a next color
 * drawn from colors still on the board, and the Ball vector of shots in flight. fire places a ball
 * at the rotated point (x1, x2), aims it at the target, advances the colors and starts a cooldown;
 * update rerolls unplaceable colors, ends the cooldown and moves and prunes balls. updateBarrels
 * and fire compute the same rotated points from the angle.
 */
package unnamed;

import java.util.Vector;

public final class Turret {
    /**
     * Holds each setPairs value twice in a row, so {3, 5} becomes {3, 3, 5, 5}.
     */
    private int[] Map;

    private int[] colorPresent = new int[7];
    private int[] presentColors = new int[7];
    private int presentColorCount = 0;

    public float x;
    public float y;

    public char Color;
    public char NextColor;
    /**
     * 1 means ready to fire, 0 means cooling down after a shot.
     */
    private char state;

    private int currentTime;

    public Vector Ball = new Vector();

    public final void setPairs(int[] values) {
        this.Map = new int[values.length << 1];
        int result;

        for (int i = 0; i < values.length; ++i) {
            result = this.Map[i << 1] = values[i];
            int base = i << 1;
            result = 1 + base;
            this.Map[result] = values[i];
        }

        this.randomBoardColor();

        // Each color is rerolled until the current level, if any, reports it placeable; Color
        // takes the first pick and NextColor the second.
        do {
            result = this.randomBoardColor();
            this.NextColor = (char) result;
        } while (GameEngine.currentLevel != null && !GameEngine.currentLevel.canPlace(this.NextColor));

        this.Color = this.NextColor;

        do {
            result = this.randomBoardColor();
            this.NextColor = (char) result;
        } while (GameEngine.currentLevel != null && !GameEngine.currentLevel.canPlace(this.NextColor));

        System.out.println("AAA: Color=" + (int) this.Color + "  NextColor=" + (int) this.NextColor);
    }

    public float angle;
    /**
     * y3 and y2 are the two offsets along the aim axis, rescaled from the ball radius in
     * updateBarrels.
     */
    private float y3;
    private float x3;
    private float y2;
    private float x2;
    private float y1;

    public Turret() {
        this.state = 1;
        char initialColor = 'd';
        this.NextColor = initialColor;
        this.Color = initialColor;
        this.y3 = -26.0F;
        this.y2 = 34.0F;
        this.angle = 0.0F;
    }

    // Picks a random color among those still present on the board
    private int randomBoardColor() {
        RandomTable.nextBounded(6);
        if (GameEngine.currentLevel == null) {
            return 1 + RandomTable.nextBounded(6);
        }

        int i;
        for (i = 0; i < 7; ++i) {
            this.colorPresent[i] = 0;
        }

        // Marks every color from 1 to 6 that some cell holds; empty cells (0) and other values are
        // ignored.
        for (i = 0; i < GameEngine.currentLevel.columns; ++i) {
            for (int j = 0; j < GameEngine.currentLevel.rows; ++j) {
                if (GameEngine.currentLevel.cells[i][j] > 0 && GameEngine.currentLevel.cells[i][j] <= 6) {
                    this.colorPresent[GameEngine.currentLevel.cells[i][j]] = 1;
                }
            }
        }

        this.presentColorCount = 0;

        for (i = 0; i < 7; ++i) {
            if (this.colorPresent[i] > 0) {
                this.presentColors[this.presentColorCount] = i;
                ++this.presentColorCount;
            }
        }

        // With colors 2 and 5 left, presentColors is {2, 5} and one of the two is returned; with
        // none left, or no level, any of 1 to 6.
        if (this.presentColorCount > 0) {
            return this.presentColors[RandomTable.nextBounded(this.presentColorCount)];
        } else {
            return 1 + RandomTable.nextBounded(6);
        }
    }

    public final void advanceColors() {
        this.state = 1;
        this.currentTime = 0;

        int result;
        do {
            result = this.randomBoardColor();
            this.Color = (char) result;
        } while (GameEngine.currentLevel != null && !GameEngine.currentLevel.canPlace(this.Color));

        // The shot color becomes the previewed NextColor, replacing the pick above, and a fresh
        // NextColor is then drawn.
        this.Color = this.NextColor;

        do {
            result = this.randomBoardColor();
            this.NextColor = (char) result;
        } while (GameEngine.currentLevel != null && !GameEngine.currentLevel.canPlace(this.NextColor));

        System.out.println("Color=" + (int) this.Color + "  NextColor=" + (int) this.NextColor);
    }

    public final void updateBarrels() {
        if (this.angle < 0.0F && this.angle < -75.0F) {
            this.angle = -75.0F;
        } else if (this.angle > 75.0F) {
            this.angle = 75.0F;
        }

        float sin = (float) Math.sin((double) (this.angle * 3.1415F / 180.0F));
        float cos = (float) Math.cos((double) (this.angle * 3.1415F / 180.0F));
        // Offsets scale with ball radius: radius 22 gives -26 and 34, radius 11 gives -13 and 17.
        this.y3 = -26.0F * GameBoard.ballRadius / 22.0F;
        this.y2 = 34.0F * GameBoard.ballRadius / 22.0F;
        // Rotating (0, offset) by the angle gives (-offset*sin, offset*cos); at angle 0 and radius
        // 22, (x1, x2) is (x, y - 26) and (y1, x3) is (x, y + 34).
        this.x1 = cos * 0.0F - this.y3 * sin;
        this.x2 = sin * 0.0F + this.y3 * cos;
        this.x1 += this.x;
        this.x2 += this.y;
        this.y1 = cos * 0.0F - this.y2 * sin;
        this.x3 = sin * 0.0F + this.y2 * cos;
        this.y1 += this.x;
        this.x3 += this.y;
    }

    private float x1;

    public final void update(int elapsed) {
        // Rerolls both colors while the board is non-empty, no match timer is running and the
        // level rejects the color; with an empty board or a running timer they are kept.
        for (; GameEngine.currentLevel != null && !GameEngine.currentLevel.canPlace(this.NextColor) && GameEngine.currentLevel.countCells() != 0 && GameEngine.currentLevel.matchTimer <= 0; this.NextColor = (char) this.randomBoardColor()) ;

        while (GameEngine.currentLevel != null && !GameEngine.currentLevel.canPlace(this.Color) && GameEngine.currentLevel.countCells() != 0 && GameEngine.currentLevel.matchTimer <= 0) {
            this.Color = (char) this.randomBoardColor();
        }

        if (GameEngine.levelEnded) {
            for (int i = this.Ball.size() - 1; i >= 0; --i) {
                this.Ball.removeElementAt(i);
            }

        } else {
            if (this.state == 0) {
                this.currentTime += elapsed;
                // After a shot currentTime starts at 1, so with 16 per call the turret is ready
                // again on the 32nd update (1 + 512 = 513 > 500).
                if (this.currentTime > 500) {
                    this.state = 1;
                    this.currentTime = 0;
                }
            }

            // Walks backwards so removing a ball does not skip the next; a ball goes once its hit
            // timer passes 'd', value 100.
            for (int i = this.Ball.size() - 1; i >= 0; --i) {
                ((Ball) this.Ball.elementAt(i)).move(elapsed);
                if (((Ball) this.Ball.elementAt(i)).getHitTimer() > 'd') {
                    this.Ball.removeElementAt(i);
                }
            }

        }
    }

    public final void fire(float targetX, float targetY) {
        if (!GameEngine.levelEnded && !GameEngine.paused) {
            if (this.state == 0) {
                return;
            }

            // The aim only changes when the target lies strictly within the plus or minus 75
            // degree arc; otherwise the previous angle is kept. angleOf counts 0 to 360 clockwise,
            // so angles left of straight up come back as 285 to 360.
            float aim = GameEngine.angleOf(targetX - this.x, targetY - this.y);
            // An aim of 300 becomes -60 and is taken; 80 lies outside the arc, so the old angle
            // stays.
            if (aim > 180.0F) aim -= 360.0F;
            if (aim > -75.0F && aim < 75.0F) {
                this.angle = aim;
            }

            float sin = (float) Math.sin((double) (this.angle * 3.1415F / 180.0F));
            float cos = (float) Math.cos((double) (this.angle * 3.1415F / 180.0F));
            // Uses the offsets last set by updateBarrels, or the constructor's -26 and 34 if it
            // has not run.
            this.x1 = cos * 0.0F - this.y3 * sin;
            this.x2 = sin * 0.0F + this.y3 * cos;
            this.x1 += this.x;
            this.x2 += this.y;
            this.y1 = cos * 0.0F - this.y2 * sin;
            this.x3 = sin * 0.0F + this.y2 * cos;
            this.y1 += this.x;
            this.x3 += this.y;
            Ball br = new Ball();
            br.x = this.x1;
            br.y = this.x2;
            br.setDirection(targetX, targetY);
            br.playerIndex = this.Color;
            br.speed = unnamed.Ball.maxSpeed;
            this.Ball.addElement(br);
            this.advanceColors();
            this.state = 0;
            this.currentTime = 1;
        }
    }
}
