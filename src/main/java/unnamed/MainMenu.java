/*
 * Builds the main menu's rows and sends a chosen row to the screen for its mode or action. The
 * constructor adds items in a fixed order and shifts the row fields to match. onSelect compares
 * the chosen index against each field, and both activateButton and onStart pass indices into
 * onSelect.
 */
package unnamed;

/**
 * Main menu whose option indices shift with the demo and upsell flags, so each row field holds
 * the row index its item ends up at after the constructor runs.
 */
public final class MainMenu extends BackdropScreen
{

	private int demoInfoRow = -1;
	private int upsellRow = -1; 
	private int firstModeRow = 0;
	private int adventureRow = 5;
	private int achievementsRow = 6;
	private int survivalRow = 0;
	private int timedRow = 1;
	private int zenRow = 2;
	private int settingsRow = 3;
	private int quitRow = 4;


	/**
	 * With neither flag the rows are survival 0, timed 1, zen 2, settings 3, quit 4, adventure 5
	 * and achievements 6. With both flags the demo row is 0, the first mode row is 1, upsell is 2,
	 * and the rest move to 3 through 8 in the same order.
	 */
	public MainMenu()
	{

		if (GameCore.demoEnabled)
		{

			addItem(GameCore.list.getString(OptionsScreen.languageIndex, "ID_DEMO_VERSION"));
			demoInfoRow = 0;
			firstModeRow++;
			survivalRow++;
			timedRow++;
			zenRow++;
			adventureRow++;
			settingsRow++;
			achievementsRow++;
			quitRow++;
		}
		// In demo mode this row shows the trial-info header text but still opens survival, since
		// survivalRow equals firstModeRow.
		addItem(GameCore.list.getString(OptionsScreen.languageIndex, GameCore.demoEnabled ? "ID_TRIAL_INFO_HEADER" : "TID_SURVIVAL"));

		if (GameCore.upsellEnabled)
		{

			addItem(GameCore.list.getString(OptionsScreen.languageIndex, "ID_UPSELL_GAME"), true);
			// The upsell row sits right after the first mode row, whose index firstModeRow holds.
			upsellRow = firstModeRow + 1;
			timedRow++;
			zenRow++;
			adventureRow++;
			settingsRow++;
			achievementsRow++;
			quitRow++;
		}

		addItem(GameCore.list.getString(OptionsScreen.languageIndex, "TID_TIMED"));
		addItem(GameCore.list.getString(OptionsScreen.languageIndex, "TID_ZEN"));
		addItem(GameCore.list.getString(OptionsScreen.languageIndex, "TID_SETTINGS"));
		addItem(GameCore.list.getString(OptionsScreen.languageIndex, "TID_QUIT"));
		addItem(GameCore.list.getString(OptionsScreen.languageIndex, "TID_ADVENTURE"));
		addItem(GameCore.list.getString(OptionsScreen.languageIndex, "TID_ACHIEVEMENTS"));

		if (!GameCore.started)
		{

			addMenuButtons(MenuImages.okButton, MenuImages.okButtonSelected, null, null);
		}
	}

	
	public final void resetSelection()
	{

		super.resetSelection();

		// Selection is forced back to row 0 after the base reset.
		selectedIndex = 0;
	}

	
	 public final void onSelect(int index)
	 {
	   
	   if (index == survivalRow) {
		   
		   Screen.setCurrent(new GalaxyMenu(2));
	     
	   }
	   
	   if (index == timedRow) {
		   
		   Screen.setCurrent(new GalaxyMenu(3));
	     
	   }
	   
	   if (index == zenRow) {
		   
		   Screen.setCurrent(new GalaxyMenu(4));
	     
	   }
	   
	   // In demo mode, adventure opens a TrialDialog instead of its own menu.
	   if (index == adventureRow) {
		   if (GameCore.demoEnabled)
	     {
			Screen.setCurrent(new TrialDialog(false, 2, false, this));
			
	     } else {
	    
	       Screen.setCurrent(new AdventureGalaxyMenu());
	     } 
	     
	   }
	   
	   if (index == settingsRow) {
		   
		   Screen.setCurrent(new OptionsScreen());
	     
	   }
	   
	   if (index == achievementsRow) {
		   
		   Screen.setCurrent(new AchievementScreen());
	     
	   }
	   
	   if (index == quitRow) {
		   
		   Screen.setCurrent(new QuitDialog());
	     
	   }
	   
	   // demoInfoRow stays -1 unless demo mode is on, so this branch only fires in demo mode.
	   if (index == demoInfoRow) {
		   
		   Screen.setCurrent(new FullVersionPrompt());
	     
	   }
	   if (index == upsellRow) {
		   
		   Screen.setCurrent(new UpsellDialog());
	     
	   }
	 }

	

	
	   public final boolean activateButton(int faction, boolean ignoreDisabled)
	   {
	     
	     if (ignoreDisabled) {
	       return super.activateButton(faction, ignoreDisabled);
	     }
	     
	     // Button ids from 1000 up stand for menu rows, so id 1003 selects row 3. When
	     // ignoreDisabled is true this mapping is skipped and the call goes straight to the base
	     // class.
	     if (faction >= 1000) {
	       
	       onSelect(faction - 1000);
	       return true;
	     } 
	     
	     return super.activateButton(faction, ignoreDisabled);
	     
	   }

	
	public final boolean onStart()
	{

		onSelect(selectedIndex);

		return true;
	}
}
