/*
 * Shows a menu of five languages. Choosing one loads the game texts in that language and stores
 * its index in OptionsScreen.languageIndex. Building the menu applies index 0 right away.
 */
package unnamed;

public final class LanguageMenu extends BackdropScreen {

	public LanguageMenu() {
		addItem(GameCore.list.getString(unnamed.OptionsScreen.languageIndex, "TID_ENGLISH"));
		addItem(GameCore.list.getString(unnamed.OptionsScreen.languageIndex, "TID_GERMAN"));
		addItem(GameCore.list.getString(unnamed.OptionsScreen.languageIndex, "TID_SPANISH"));
		addItem(GameCore.list.getString(unnamed.OptionsScreen.languageIndex, "TID_ITALIAN"));
		addItem(GameCore.list.getString(unnamed.OptionsScreen.languageIndex, "TID_FRENCH"));
		// The OK button is added only while GameCore.started is false.
		if (!GameCore.started) {
		   addMenuButtons(MenuImages.okButton,MenuImages.okButtonSelected,null,null);
		}
        showOverlay=false;
		setTitle(GameCore.list.getString(OptionsScreen.languageIndex, "ID_SELECT_LANGUAGE"));
		// Applies language 0 at once, which also triggers the sound prompt.
		onSelect(0);
	}

	public final void onSelect(int id){

		// the texts are reloaded unless they are already in this language
		if(id != StringTable.loadedTableId)
			GameCore.list=StringTable.load("/gameTexts.EEE", id);
		
        OptionsScreen.languageIndex=id;
		
        GameCore.showSoundPrompt();
        
	}
	
	public final boolean activateButton(int button, boolean force) {
		if (button >= 1000) {
			// Button ids from 1000 map to language indices, so 1002 selects index 2.
			onSelect(button - 1000);
			return true;
		}
		return super.activateButton(button, force);
	}

	/**
	 * The no-argument select is not handled here. onStart applies the highlighted entry instead.
	 */
	public final boolean onSelect() {
		return false;
	}

	public final boolean onStart() {
		onSelect(selectedIndex);
		return true;
	}


	
}
