/*
 * Receives callbacks from a GameBoard and turns them into scoring. It writes score, counts and
 * time into the static LevelStats, unlocks Achievements, and records stars in Career when a level
 * is finished. A combo value, built by onDestroyedBallsCleared and reset by onShotWithoutMatch,
 * scales the points given in onBallSeparated and onBallDestroyed. onBallHit applies special balls
 * by editing board.cells directly, and getLevelState is polled to decide whether play goes on.
 */
package unnamed;

/**
 * Handles board events to keep score, combo, time and goals.
 */
public final class ScoreEventListener implements BoardListener {
    /**
     * Groups cleared since the last missed shot, kept between 0 and 5; it multiplies the points
     * per ball.
     */
    private int combo;
    // clears in a row, which unlike combo is not capped
    private int streak;
    /**
     * Counted per missed shot and reset for each new board.
     */
    private int misses = 0;

    public final void onBallSeparated(int column, int row, int type) {
        System.out.println(new StringBuffer().append("Event_BallSeparated:").append(column).append(",").append(row).append(",").append(type).toString());
        // Type 8 adds four seconds and type 12 counts an item. Any other type scores 10 times
        // combo, which is 0 before the first cleared group.
        if (type == 8) {
            System.out.println("Extra time added (ms):4000");
            LevelStats.timeLeftMs += 4000;
        } else if (type == 12) {
            ++LevelStats.itemCount;
        } else {
            LevelStats.score += 10 * this.combo;
        }
    }

    public final void onBallDestroyed(GameBoard board, int column, int row, int type, boolean showEffect) {
        System.out.println(new StringBuffer().append("Event_BallDestroyed:").append(column).append(",").append(row).append(",").append(type).toString());
        if (showEffect) {
            // Vector2.ZERO serves as a shared scratch point: cellPosition writes the cell's
            // position into it and the effect is spawned there.
            board.cellPosition(column, row, Vector2.ZERO);
            HitEffect.spawn(0, Vector2.ZERO.x, Vector2.ZERO.y, 800L);
        }

        // Each destroyed ball is worth 10 times combo plus one, e.g. 30 with combo 2.
        LevelStats.score += 10 * (this.combo + 1);
        // When mode is 0 or more and a survival bar exists, each ball also adds 2 to it.
        if (GameEngine.mode >= 0 && GameEngine.survivalBar != null) {
            GameEngine.survivalBar.addBonus(2.0F);
        }

    }

    public final void onNewBallOnBoard(int column, int row, int type) {
        System.out.println(new StringBuffer().append("Event_NewBallOnBoard: X=").append(column).append(" Y=").append(row).append("type:").append(type).toString());
        ++LevelStats.ballCount;
    }

    public final void onBallHit(GameBoard board, int column, int row, int type) {
        System.out.println(new StringBuffer().append("Event_HitBall: X=").append(column).append(" Y=").append(row).append("type:").append(type).toString());
        int neighborColumn;
        int neighborRow;
        // Type 7, a bomb, clears itself and its six neighbours; the occupied neighbours are scored
        // before being emptied.
        if (type == 7) {
            System.out.println(new StringBuffer().append("Bomb explosion at:").append(column).append(",").append(row).toString());
            // The bomb's own cell is emptied first, so a neighbouring bomb that recurses back sees
            // 0 here and does not explode this one again.
            board.cells[column][row] = 0;

            for(int direction = 0; direction < 6; ++direction) {
                neighborColumn = GameBoard.neighborCol(column, row, direction);
                neighborRow = GameBoard.neighborRow(row, direction);
                if (neighborColumn >= 0 && neighborRow >= 0 && neighborColumn < board.columns && neighborRow < board.rows && board.cells[neighborColumn][neighborRow] != 0) {
                    // Neighbours are scored without the destroy effect; effect 1 is spawned for
                    // them below instead.
                    this.onBallDestroyed(board, neighborColumn, neighborRow, board.cells[neighborColumn][neighborRow], false);
                    // neighbouring bombs explode as well
                    if (board.cells[neighborColumn][neighborRow] == 7) {
                        this.onBallHit(board, neighborColumn, neighborRow, 7);
                    }

                    board.cells[neighborColumn][neighborRow] = 0;
                    board.cellPosition(neighborColumn, neighborRow, Vector2.ZERO);
                    HitEffect.spawn(1, Vector2.ZERO.x, Vector2.ZERO.y, 800L);
                }
            }
        } else if (type == 9) {
            // Type 9 paints itself and each occupied neighbour with the turret's current colour;
            // nothing is scored.
            System.out.println(new StringBuffer().append("Color explosion at:").append(column).append(",").append(row).toString());
            board.cells[column][row] = GameEngine.turret.Color;

            for(int direction = 0; direction < 6; ++direction) {
                neighborColumn = GameBoard.neighborCol(column, row, direction);
                neighborRow = GameBoard.neighborRow(row, direction);
                if (neighborColumn >= 0 && neighborRow >= 0 && neighborColumn < board.columns && neighborRow < board.rows && board.cells[neighborColumn][neighborRow] != 0) {
                    board.cellPosition(neighborColumn, neighborRow, Vector2.ZERO);
                    HitEffect.spawn(3, Vector2.ZERO.x, Vector2.ZERO.y, 800L);
                    board.cells[neighborColumn][neighborRow] = GameEngine.turret.Color;
                }
            }
        } else if (type == 10) {
            System.out.println(new StringBuffer().append("Fireexplosion at:").append(column).append(",").append(row).toString());

            // Type 10 empties the hit row across all columns except cells of type 11, again
            // without scoring.
            for(int index = 0; index < board.columns; ++index) {
                if (board.cells[index][row] != 11) {
                    board.cells[index][row] = 0;
                    board.cellPosition(index, row, Vector2.ZERO);
                    HitEffect.spawn(2, Vector2.ZERO.x, Vector2.ZERO.y, 800L);
                }
            }
        }

    }

    public final void onSeparatedBallsCleared(int count) {
        System.out.println(new StringBuffer().append("Event_CleaningSeparatedBallsFinished:").append(count).toString());
    }

    public final void onDestroyedBallsCleared(int count) {
        System.out.println(new StringBuffer().append("Event_CleaningDestroyedBallsFinished:").append(count).toString());
        // Each cleared group raises the combo and the streak; achievements 2 and 3 unlock at 5 and
        // 10 in a row, and the stored combo is then capped at 5.
        ++this.combo;
        ++this.streak;
        Achievements.onGroupPopped();
        // Because combo and streak grow together, combo is 6 before the cap when the streak
        // reaches 10. The else branch is therefore reached and achievement 3 can unlock.
        if (this.combo == 5) {
            Achievements.unlock(2);
        } else if (this.streak == 10) {
            Achievements.unlock(3);
        }

        if (this.combo > 5) {
            this.combo = 5;
        }

        // chainCount receives the capped value.
        LevelStats.chainCount = this.combo;
    }

    public final void onShotWithoutMatch() {
        System.out.println("Event_ShootWithoutMatch3Hit");
        ++this.misses;
        // The combo that just ended updates the best and, if it was above 0, counts as one
        // finished combo before everything resets.
        if (this.combo > LevelStats.bestCombo) {
            LevelStats.bestCombo = this.combo;
        }

        if (this.combo > 0) {
            ++LevelStats.comboCount;
        }

        this.combo = 0;
        this.streak = 0;
        LevelStats.chainCount = 0;
        ++LevelStats.shotCount;
    }

    public final void onNewRow() {
        System.out.println("Event_NewLineOfBallsGenerated");
    }

    public final void onNewBoard(GameBoard board) {
        System.out.println("Event_NewBoardGenerated");
        this.misses = 0;
        // The level timer starts from thresholdA in seconds, e.g. 90 gives 90000 ms.
        LevelStats.timeLeftMs = board.scenario.thresholdA * 1000;
        Turret turret;
        (turret = GameEngine.getTurret()).setPairs(board.scenario.balls);
    }

    // -1 when the board overflowed, 0 while play goes on, 1 when the level is cleared
    public final int getLevelState(GameBoard board) {
        int levelSlot;
        int previousGoals;
        // With mode 0 or more the level never reports a clear; it only fails when the stack is
        // taller than 10.
        if (GameEngine.mode >= 0) {
            return board.stackHeight() > 10 ? -1 : 0;
        } else if (board.stackHeight() > 10) {
            return -1;
        } else if (board.countCells() > 0) {
            return 0;
        } else if (board.scenario.offset >= 0) {
            return 0;
        } else {
            // Fifteen slots per levelNumber: levelNumber 2 and levelIndex 3 give slot 17.
            levelSlot = (GameEngine.levelNumber - 1) * 15 + (GameEngine.levelIndex - 1);
            previousGoals = Career.levels[levelSlot].stars;
            // Clearing earns one star. Each goal block below adds one more only if none of its
            // enabled thresholds fails, so the result is 1 to 3; a threshold of 0 or less is
            // ignored.
            int goals = 1;
            ScenarioLoader scenario;
            if ((scenario = board.scenario).thresholdD > 0 && LevelStats.itemCount < scenario.thresholdD) {
                // first goal missed
            } else if (scenario.thresholdC > 0 && LevelStats.score < scenario.thresholdC) {
                // first goal missed
            } else if (scenario.thresholdA > 0 && LevelStats.timeElapsedMs / 1000 > scenario.thresholdA) {
                // first goal missed
            } else if (scenario.thresholdB > 0 && LevelStats.ballCount >= scenario.thresholdB) {
                // first goal missed
            } else {
                ++goals;
            }

            if ((scenario = board.scenario).thresholdD2 > 0 && LevelStats.itemCount < scenario.thresholdD2) {
                // second goal missed
            } else if (scenario.thresholdC2 > 0 && LevelStats.score < scenario.thresholdC2) {
                // second goal missed
            } else if (scenario.thresholdA2 > 0 && LevelStats.timeElapsedMs / 1000 > scenario.thresholdA2) {
                // second goal missed
            } else if (scenario.thresholdB2 > 0 && LevelStats.ballCount >= scenario.thresholdB2) {
                // second goal missed
            } else {
                ++goals;
            }

            // Read before the stars are written, so the checks below can see a total crossing 20
            // or 65.
            int previousStars = Career.totalStars();
            // Stars only ever rise; a worse replay keeps the old count.
            if (goals > previousGoals) {
                Career.levels[levelSlot].stars = goals;
            }

            // Achievement 1 is unlocked on every clear.
            Achievements.unlock(1);
            // unlockedGalaxy is set when the career's total stars first reach 20 or 65, which open
            // galaxies 2 and 3; the later check wins.
            if (previousStars < 20 && Career.totalStars() >= 20) {
                LevelCompleteScreen.unlockedGalaxy = 1;
            }

            if (previousStars < 65 && Career.totalStars() >= 65) {
                LevelCompleteScreen.unlockedGalaxy = 2;
            }

            return 1;
        }
    }
}
