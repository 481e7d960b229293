package unnamed;

/**
 * Receives the events of a GameBoard: balls placed, hit, destroyed and separated, rows added, and
 * the level's state.
 */
public interface BoardListener {

    void onBallSeparated(int column, int row, int type);

    void onBallDestroyed(GameBoard board, int column, int row, int type, boolean showEffect);

    void onNewBallOnBoard(int column, int row, int type);

    void onBallHit(GameBoard board, int column, int row, int type);

    void onSeparatedBallsCleared(int count);

    void onDestroyedBallsCleared(int count);

    void onNewBoard(GameBoard board);

    /**
     * Lets the board ask the listener for the level's state as an int code.
     */
    int getLevelState(GameBoard board);

    void onShotWithoutMatch();

    void onNewRow();
}
