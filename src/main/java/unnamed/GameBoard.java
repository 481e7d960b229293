package unnamed;

public final class GameBoard {
    private static int riseTimer = 0;
    private static int riseInterval = 30000;
    private static int initialRows = 4;
    private static int matchDelay = 50;
    public static float ballRadius = 27.0F;
    private static float cellWidth;
    private static float rowHeight = (cellWidth = 27.0F * 2.0F) * 1.732F / 2.0F;
    public static float boardLeft = (480.0F - 10.0F * cellWidth - ballRadius) / 2.0F;
    public static float boardTop = 0.0F;
    private static int limitLineY = 0;
    // Column offsets of the six neighbours, for even and odd rows of the hex grid
    private static int[] evenRowColOffsets = new int[]{-1, 0, 1, 0, -1, -1};
    private static int[] oddRowColOffsets = new int[]{0, 1, 1, 1, 0, -1};
    private static int[] rowOffsets = new int[]{-1, -1, 0, 1, 1, 0};
    public char[][] cells;
    private int[][] visited;
    private int matchCount = 0;
    public int columns;
    public int rows;
    public int matchTimer = -1;
    private int lastCol = -1;
    private int lastRow = -1;
    private float scrollOffset = 0.0F;
    private int pendingRises = 2;
    private BoardListener listener;
    ScenarioLoader scenario = null;

    public GameBoard(int columns, int rows, BoardListener listener, ScenarioLoader scenario) {
        this.scenario = scenario;
        this.listener = listener;
        this.columns = 10;
        this.rows = 15;
        riseTimer = 0;
        boardTop = Config.boardTop;
        this.cells = new char[this.columns][this.rows];
        this.visited = new int[this.columns][this.rows];
        Vector2 position = new Vector2();
        this.cellPosition(0, 10, position);
        limitLineY = (int)position.y;

        for(int index = 0; index < initialRows; ++index) {
            this.generateNewRow();
        }

        this.listener.onNewBoard(this);
    }

    // Shifts every row down by one and fills the top row from the current scenario
    private void generateNewRow() {
        int index;
        char cell;
        if (GameEngine.mode < 0) {
            if (this.scenario != null && this.scenario.offset >= 0) {
                for(index = this.rows - 2; index >= 0; --index) {
                    for(int col = 0; col < this.columns; ++col) {
                        this.cells[col][index + 1] = this.cells[col][index];
                    }
                }

                for(index = 0; index < this.columns; ++index) {
                    cell = this.scenario.grid[index][this.scenario.offset];
                    this.cells[index][0] = cell;
                }

                this.scenario.offset--;
                System.out.println("GenerateNewRow: Scenario m_nOffset = " + this.scenario.offset);
                this.listener.onNewRow();
                // a match still waiting moves down with its cell
                if (this.lastRow >= 0) {
                    ++this.lastRow;
                }
            } else {
                System.out.println("GenerateNewRow: Scenario m_nOffset < 0");
            }
        } else {
            if (this.scenario == null || this.scenario.offset < 0) {
                ScenarioLoader next;
                (next = (ScenarioLoader)GameEngine.endlessLevels.levels.elementAt(RandomTable.next() % LevelSet.levelCount)).offset = next.rowCount - 1;
                this.scenario = next;
            }

            for(index = this.rows - 2; index >= 0; --index) {
                for(int col = 0; col < this.columns; ++col) {
                    this.cells[col][index + 1] = this.cells[col][index];
                }
            }

            for(index = 0; index < this.columns; ++index) {
                cell = this.scenario.grid[index][this.scenario.offset];
                this.cells[index][0] = cell;
            }

            this.scenario.offset--;
            System.out.println("GenerateNewRow: Scenario m_nOffset = " + this.scenario.offset);
            this.listener.onNewRow();
            if (this.lastRow >= 0) {
                ++this.lastRow;
            }
        }
    }

    public final void cellPosition(int col, int row, Vector2 out) {
        if (row % 2 == 0) {
            out.x = boardLeft + (float)col * cellWidth + ballRadius;
            out.y = boardTop + this.scrollOffset + ballRadius + (float)row * rowHeight;
        } else {
            out.x = boardLeft + (float)col * cellWidth + ballRadius + ballRadius;
            out.y = boardTop + this.scrollOffset + ballRadius + (float)row * rowHeight;
        }

    }

    public final int stackHeight() {
        int row;
        for(row = 0; row < this.rows; ++row) {
            int sum = 0;

            for(int col = 0; col < this.columns; ++col) {
                sum += this.cells[col][row];
            }

            if (sum == 0) {
                break;
            }
        }

        return row;
    }

    public final char getCell(int col, int row) {
        return this.cells[col][row];
    }

    private void setCell(int col, int row, char value) {
        this.cells[col][row] = value;
    }

    public static int neighborCol(int col, int row, int dir) {
        return row % 2 == 0 ? col + evenRowColOffsets[dir] : col + oddRowColOffsets[dir];
    }

    public static int neighborRow(int row, int dir) {
        return row + rowOffsets[dir];
    }

    public final void dropAt(char value, float x, float y, int hitCol, int hitRow) {
        int bestDir = -1;
        float bestDistance = 100000.0F;

        float distance;
        for(int dir = 0; dir < 6; ++dir) {
            int col = neighborCol(hitCol, hitRow, dir);
            int row = neighborRow(hitRow, dir);
            if (col >= 0 && row >= 0 && col < this.columns && row < this.rows && this.cells[col][row] == 0) {
                this.cellPosition(col, row, Vector2.ZERO);
                distance = (Vector2.ZERO.x - x) * (Vector2.ZERO.x - x) + (Vector2.ZERO.y - y) * (Vector2.ZERO.y - y);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    bestDir = dir;
                }
            }
        }

        if (bestDir >= 0) {
            int col = neighborCol(hitCol, hitRow, bestDir);
            int row = neighborRow(hitRow, bestDir);
            this.setCell(col, row, value);
            if (this.getCell(hitCol, hitRow) != '\t' && this.getCell(hitCol, hitRow) != '\u0007' && this.getCell(hitCol, hitRow) != '\b') {
                this.matchTimer = matchDelay;
            }

            this.lastCol = col;
            this.lastRow = row;
            this.listener.onNewBallOnBoard(col, row, value);
        }

        this.listener.onBallHit(this, hitCol, hitRow, this.getCell(hitCol, hitRow));
        this.removeFloating();
    }

    public final void placeAtTop(char value, float x, float y) {
        int bestCol = -1;
        float bestDistance = 100000.0F;

        for(int col = 0; col < this.columns; ++col) {
            this.cellPosition(col, 0, Vector2.ZERO);
            float distance = (Vector2.ZERO.x - x) * (Vector2.ZERO.x - x) + (Vector2.ZERO.y - y) * (Vector2.ZERO.y - y);
            if (distance < bestDistance && this.cells[col][0] == 0) {
                bestDistance = distance;
                bestCol = col;
            }
        }

        if (bestCol >= 0) {
            this.setCell(bestCol, 0, value);
            this.matchTimer = matchDelay;
            this.lastCol = bestCol;
            this.lastRow = 0;
            this.listener.onNewBallOnBoard(bestCol, 0, value);
        }

        this.removeFloating();
    }

    private void markSameColor(int col, int row) {
        this.visited[col][row] = 1;
        ++this.matchCount;
        char color = this.cells[col][row];

        for(int dir = 0; dir < 6; ++dir) {
            int nextCol = neighborCol(col, row, dir);
            int nextRow = neighborRow(row, dir);
            if (nextCol >= 0 && nextRow >= 0 && nextCol < this.columns && nextRow < this.rows && this.visited[nextCol][nextRow] == 0 && this.cells[nextCol][nextRow] == color) {
                this.markSameColor(nextCol, nextRow);
            }
        }

    }

    private void clearVisited() {
        for(int col = 0; col < this.columns; ++col) {
            for(int row = 0; row < this.rows; ++row) {
                this.visited[col][row] = 0;
            }
        }

    }

    private void markFilled(int col, int row) {
        if (this.cells[col][row] > 0 && this.visited[col][row] == 0) {
            this.visited[col][row] = 1;

            for(int dir = 0; dir < 6; ++dir) {
                int nextCol = neighborCol(col, row, dir);
                int nextRow = neighborRow(row, dir);
                if (nextCol >= 0 && nextRow >= 0 && nextCol < this.columns && nextRow < this.rows && this.cells[nextCol][nextRow] > 0 && this.visited[nextCol][nextRow] == 0) {
                    this.markFilled(nextCol, nextRow);
                }
            }

        }
    }

    // Drops every cell that is no longer connected to the top row
    private void removeFloating() {
        this.clearVisited();
        this.matchCount = 0;

        int index;
        for(index = 0; index < this.columns; ++index) {
            this.markFilled(index, 0);
        }

        index = 0;

        for(int col = 0; col < this.columns; ++col) {
            for(int row = 0; row < this.rows; ++row) {
                if (this.cells[col][row] > 0 && this.visited[col][row] == 0) {
                    ++index;
                    this.cellPosition(col, row, Vector2.ZERO);
                    ParticleSystem.spawn(Vector2.ZERO.x, Vector2.ZERO.y, this.cells[col][row]);
                    this.listener.onBallSeparated(col, row, this.cells[col][row]);
                    this.cells[col][row] = 0;
                }
            }
        }

        if (index > 0) {
            this.listener.onSeparatedBallsCleared(index);
        }

    }

    public final void update(int delta) {
        clearCheck: {
            if (this.matchTimer > 0) {
                this.matchTimer -= delta;
                if (this.matchTimer <= 0) {
                    int matchCol = this.lastCol;
                    int matchRow = this.lastRow;
                    this.clearVisited();
                    this.matchCount = 0;
                    this.markSameColor(matchCol, matchRow);
                    // An emptied cell (a fire ball clears its row) starts no match.
                    if (this.matchCount >= 3 && this.cells[matchCol][matchRow] != 0) {
                        for(int col = 0; col < this.columns; ++col) {
                            for(int row = 0; row < this.rows; ++row) {
                                if (this.visited[col][row] == 1) {
                                    this.listener.onBallDestroyed(this, col, row, this.cells[col][row], true);
                                    this.cells[col][row] = 0;
                                }
                            }
                        }

                        this.listener.onDestroyedBallsCleared(this.matchCount);
                        if (LevelStats.chainCount > 1) {
                            this.cellPosition(matchCol, matchRow + 2, Vector2.ZERO);
                            HitEffect.spawn(4 + (LevelStats.chainCount - 2) % 4, Vector2.ZERO.x, Vector2.ZERO.y, 600L);
                        }
                    } else {
                        this.listener.onShotWithoutMatch();
                    }

                    this.removeFloating();
                    this.matchTimer = -1;
                    this.lastCol = -1;
                    this.lastRow = -1;
                    if (GameEngine.modeType == 1) {
                        // Once the scenario is exhausted and only one color is left, clear the board
                        if (this.scenario.offset < 0) {
                            int color = -1;
                            for(int col = 0; col < this.columns; ++col) {
                                for(int row = 0; row < this.rows; ++row) {
                                    if (this.cells[col][row] > 0 && this.cells[col][row] != 11) {
                                        if (color < 0) {
                                            color = this.cells[col][row];
                                        } else if (this.cells[col][row] != color) {
                                            break clearCheck;
                                        }
                                    }
                                }
                            }

                            for(int col = 0; col < this.columns; ++col) {
                                for(int row = 0; row < this.rows; ++row) {
                                    if (this.cells[col][row] > 0) {
                                        this.listener.onBallDestroyed(this, col, row, this.cells[col][row], true);
                                        this.cells[col][row] = 0;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (GameEngine.mode < 0) {
            if (this.scrollOffset == 0.0F && (this.countCells() < 20 && this.stackHeight() < 6)) {
                this.scrollOffset = 0.01F;
                this.pendingRises = 2;
            }
        } else {
            if (this.scrollOffset == 0.0F && this.countCells() < 20 && this.stackHeight() < 6) {
                this.scrollOffset = 0.01F;
                this.pendingRises = 2;
            }
        }

        if (GameEngine.mode < 0) {
            if (this.scrollOffset > 0.0F && this.scenario != null && this.scenario.offset > 0) {
                this.scrollOffset += 1000.0F * (float)delta / 1000.0F;
                if (this.scrollOffset >= 2.0F * rowHeight) {
                    this.generateNewRow();
                    this.generateNewRow();
                    this.scrollOffset = 0.0F;
                    --this.pendingRises;
                    if (this.pendingRises > 0) {
                        this.scrollOffset = 0.01F;
                        return;
                    }
                }
            }
        } else if (GameEngine.isZenMode()) {
            riseTimer += delta;
            if (this.scrollOffset > 0.0F || riseTimer >= riseInterval) {
                this.scrollOffset += 1000.0F * (float)delta / 1000.0F;
                if (this.scrollOffset >= 2.0F * rowHeight || riseTimer >= riseInterval) {
                    riseTimer = 0;
                    this.generateNewRow();
                    this.generateNewRow();
                    this.scrollOffset = 0.0F;
                    --this.pendingRises;
                    if (this.pendingRises > 0) {
                        this.scrollOffset = 0.01F;
                        return;
                    }
                }
            }
        } else if (this.scrollOffset > 0.0F) {
            this.scrollOffset += 1000.0F * (float)delta / 1000.0F;
            if (this.scrollOffset >= 2.0F * rowHeight) {
                riseTimer = 0;
                this.generateNewRow();
                this.generateNewRow();
                this.scrollOffset = 0.0F;
                --this.pendingRises;
                if (this.pendingRises > 0) {
                    this.scrollOffset = 0.01F;
                }
            }
        }

    }

    public final int countCells() {
        int count = 0;

        for(int col = 0; col < this.columns; ++col) {
            for(int row = 0; row < this.rows; ++row) {
                if (this.cells[col][row] > 0 && this.cells[col][row] != 11) {
                    ++count;
                }
            }
        }

        return count;
    }

    public final boolean canPlace(int puyoType) {
        switch(puyoType) {
            case 7:
            case 8:
            case 9:
            case 10:
                return false;
            default:
                boolean hasSpecial = false;
                int colorCount = 0;

                for(int col = 0; col < this.columns; ++col) {
                    for(int row = 0; row < this.rows; ++row) {
                        if (this.cells[col][row] == puyoType) {
                            return true;
                        }

                        if (this.cells[col][row] != 7 && this.cells[col][row] != 9 && this.cells[col][row] != 10 && this.cells[col][row] != 8) {
                            if (this.cells[col][row] > 0 && this.cells[col][row] <= 6) {
                                ++colorCount;
                            }
                        } else {
                            hasSpecial = true;
                        }
                    }
                }

                if (hasSpecial && colorCount == 0) {
                    return true;
                }

                return false;
        }
    }

    public final void draw() {
        for(int col = 0; col < this.columns; ++col) {
            for(int row = 0; row < this.rows; ++row) {
                if (this.cells[col][row] > 0) {
                    this.cellPosition(col, row, Vector2.ZERO);
                    GameRenderer.drawBall(this.cells[col][row], Vector2.ZERO.x, Vector2.ZERO.y);
                }
            }
        }

        int top = (int)GameRenderer.offsetY + (int)((float)limitLineY * GameEngine.scale);
        GameEngine.limitLine.draw(top);
    }

    public final int getState() {
        return this.listener.getLevelState(this);
    }
}
