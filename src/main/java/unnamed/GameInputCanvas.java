package unnamed;

/** Game Canvas class can read key/pointer events from input device.
 */
public final class GameInputCanvas extends GameCanvasView {

	static {
		// Character codes of the keyboard letter rows, upper and lower case
		int[] topRowKeys = { 81, 113, 87, 119, 69, 101, 82, 114, 84, 116, 89, 121, 85, 117, 73, 105, 79, 111, 80, 112 };
		int[] bottomRowKeys = { 90, 122, 88, 120, 67, 99, 86, 118, 66, 98, 78, 110, 77, 109, 44, 46 };
		int[] middleRowLeftKeys = { 65, 97, 83, 115, 68, 100, 70, 102 };
		int[] middleRowRightKeys = { 72, 104, 74, 106, 75, 107, 76, 108 };
	}

	/** Constructor of GameInputCanvas.
	 * Stores the screen size and hands the canvas graphics to the painter.
	 */
	public GameInputCanvas() {
		// Screen size must be stored before the painter and any screen read GameCore.screenWidth
		// or screenHeight.
		super();
		GameCore.screenHeight = getScreenHeight();
		GameCore.screenWidth = getScreenWidth();
		Painter2.setGraphics( getCanvasGraphics() );
	}

	/** Key released event of GameCanvas.
	 * Called automaticaly be the system when
	 * user releases key from device keys (actual key).
	 * @param keyCode - pressed key code of device.
	 */
	public final void keyReleased(int keyCode) {

		// In landscape mode every key release is dropped.
		if( GameCore.isLandscape() == false ) {

			// Soft keys and the configured middle, select and back keys are queued as raw key
			// codes; all other keys are queued as game actions, so the queue holds both kinds of
			// value.
			if( keyCode == GameCore.softkeyLeft || keyCode == GameCore.softkeyRight ) {

				InputEventQueue.addKeyEvent( keyCode, false );
				
			}
			else if (keyCode == Config.middleSoftKey || keyCode == Config.selectKey || keyCode == Config.backKey) {
        			
				InputEventQueue.addKeyEvent( keyCode, false );
				
			}
			else {
				int key = getGameAction( keyCode );
				InputEventQueue.addKeyEvent( key, false );
			}
		}
	}

	/** Key pressed event of GameCanvas.
	 * Called automaticaly be the system when
	 * user presses key on device keys (actual key).
	 * @param keyCode - pressed key code of device.
	 */
	public final void keyPressed(int keyCode) {

		if( GameCore.isLandscape() == false ) {
			
			if( keyCode == GameCore.softkeyLeft || keyCode == GameCore.softkeyRight ) {

				InputEventQueue.addKeyEvent( keyCode, true );
				
			}
			else if (keyCode == Config.middleSoftKey || keyCode == Config.selectKey || keyCode == Config.backKey) {
        			
				InputEventQueue.addKeyEvent( keyCode, true );
				
			}
			else {
				int key = getGameAction( keyCode );
				InputEventQueue.addKeyEvent( key, true );
			}

			// Only key presses, never releases, reach the debug key handler.
			DebugKeys.handleKey( keyCode );
        }
	}

	/** Pointer pressed event of GameCanvas.
	 * Called automaticaly be the system when
	 * user presses pointer on device keys (actual key).
	 * @param x - pressed pointer X position.
	 * @param y - pressed pointer Y position.
	 */
	protected final void pointerPressed( int x, int y ) {
		// Pointer events are also dropped in landscape mode.
		if( GameCore.isLandscape() == false ) {
			InputEventQueue.addPointerEvent( x, y, true );
		}
	}

	/** Pointer dragged event of GameCanvas.
	 * Dragging is ignored.
	 * @param x - dragged pointer X position.
	 * @param y - dragged pointer Y position.
	 */
	protected final void pointerDragged( int x, int y ) {
	}

	/** Pointer released event of GameCanvas.
	 * Called automaticaly be the system when
	 * user releases pointer on device keys (actual key).
	 * @param x - pressed pointer X position.
	 * @param y - pressed pointer Y position.
	 */
	protected final void pointerReleased( int x, int y ) {
		if( GameCore.isLandscape() == false ) {
			InputEventQueue.addPointerEvent( x, y, false );
		}
	}
}
