/*
 * Shows the mission-lost result with a scrolling repeat-mission message and OK and cancel buttons.
 * onStart and a fire release both open a LoadingScreen. onSelect restarts the music and opens the
 * level select screen at GameEngine.levelNumber - 1.
 */
package unnamed;

public final class ResultScreen extends MenuScreen
{

	private ScrollList messageBox;


	public ResultScreen()
	{

		showBackground = true;
		showText = true;
		setTitle(GameCore.list.getString(OptionsScreen.languageIndex, "TID_RESULT_LOST"));

		addMenuButtons(MenuImages.okButton, 
			MenuImages.okButtonSelected, 
			MenuImages.cancelButton, 
			MenuImages.cancelButtonSelected);

		// The box is four lines tall, full width, and sits two button heights above the bottom.
		// With screen height 320, button height 30 and line height 15, it starts at y 200 and is
		// 60 high.
		messageBox = new ScrollList(true, 0, GameCore.screenHeight - 
			2 * MenuImages.okButton.getHeight() - (GameCore.font.getLineHeight() << 2), GameCore.screenWidth, 
			GameCore.font.getLineHeight() << 2);


		GameCore.state = 3;

		messageBox.setText(GameCore.list.getString(OptionsScreen.languageIndex, "TID_REPEAT_MISSION"));
	}


	public final void resetState()
	{

		width = 0;
		height = GameCore.screenHeight;
	}


	public final void advanceTime(float elapsedSeconds)
	{

		super.advanceTime(elapsedSeconds);


		messageBox.scroll(elapsedSeconds);
	}


	public final void update()
	{

		messageBox.paint();
	}


	public final boolean onSelect()
	{

		GameCore.playMusic();




		Screen.setCurrent(new LevelSelectScreen(GameEngine.levelNumber - 1));

		return true;
	}


	public final boolean onStart()
	{

		Screen.setCurrent(new LoadingScreen());
		return true;
	}


	public final boolean onFireReleased()
	{

		return onStart();
	}
}
