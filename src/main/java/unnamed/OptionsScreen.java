/*
 * Options menu. rebuildItems fills the list from the current string table: sound, help and
 * credits, plus language and reset-progress entries outside state 4. onSelect acts on an item
 * position, keeps languageIndex within the table's language count, then rebuilds the list,
 * reloading the strings when the language changed. The static helpers persist the settings to the
 * "Configuration" record store, reading fields in the same order they are written, and elapsedTime
 * supplies a seconds clock.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class OptionsScreen extends BackdropScreen {

	/**
	 * Positions match the order of addItem calls in rebuildItems; in state 4 the language and
	 * reset items are not added.
	 */
	private static int ITEM_SOUND = 0;
	private static int ITEM_HELP = 1;
	private static int ITEM_CREDITS = 2;
	private static int ITEM_LANGUAGE = 3;
	private static int ITEM_RESET = 4;

	public static boolean soundEnabled = false;
	/**
	 * Index into both languageNames and the string table; onSelect wraps it into 0 to
	 * getLanguageCount() - 1.
	 */
	public static int languageIndex = 0;
	private static String savedName = new String();
	private static String[] languageNames = { "TID_ENGLISH", "TID_GERMAN",
			"TID_SPANISH", "TID_ITALIAN", "TID_FRENCH", "TID_PORTUGUESE", "TID_BRASIL" };

	public OptionsScreen() {
		this.showHeader = true;
		this.showOverlay = true;

		this.setTitle(GameCore.list.getString(languageIndex, "TID_OPTIONS"));
		this.rebuildItems();

		this.addMenuButtons(
				MenuImages.okButton,
				MenuImages.okButtonSelected,
				MenuImages.backButton,
				MenuImages.backButtonSelected);
	}

	private static final long startTime = System.currentTimeMillis();

	/**
	 * Seconds since the game started; the menus sway their signs and buttons by it.
	 */
	public static float elapsedTime() {
		return (System.currentTimeMillis() - startTime) / 1000.0F;
	}

	/**
	 * Reloads the table only when the selected language differs from the loaded one.
	 */
	public static void reloadTexts() {
		if (languageIndex != StringTable.loadedTableId) {
			GameCore.list = StringTable.load("/gameTexts.EEE", languageIndex);
		}
	}

	/**
	 * Reads in the exact order saveSettings writes: boolean, volume, name, hint flags, pending
	 * scene, current scene. A missing or empty record leaves the current values and still returns
	 * true; any exception closes the store and returns false.
	 */
	public static boolean loadSettings() {
		RecordStorage store = RecordStorage.open("Configuration");
		try {
			DataInputStream input;
			if (((input = store.getDataInput()) != null)
					&& (input.available() > 0)) {
				input.readBoolean();
				SoundPlayer.volumeLevel = input.readInt();
				savedName = input.readUTF();
				HintFlags.load(input);
				GameCore.pendingSceneId = input.readInt();
				GameCore.currentSceneId = input.readInt();
			}
			store.close();
		} catch (Exception e) {
			store.close();
			return false;
		}

		return true;
	}

	public static void saveSettings() {
		RecordStorage store = RecordStorage.create("Configuration");
		try {
			DataOutputStream output = store.getDataOutput();
			output.writeBoolean(soundEnabled);
			output.writeInt(SoundPlayer.volumeLevel);
			output.writeUTF(savedName);
			HintFlags.save(output);
			output.writeInt(GameCore.pendingSceneId);
			output.writeInt(GameCore.currentSceneId);
			store.close();
		} catch (IOException e) {
		}
	}

	/**
	 * When the language has changed, it reloads the strings and re-sets the title and buttons so
	 * they appear in the new language.
	 */
	private void rebuildItems() {
		this.reset();
		if (languageIndex != StringTable.loadedTableId) {
			GameCore.list = StringTable.load("/gameTexts.EEE", languageIndex);
			this.setTitle(GameCore.list.getString(OptionsScreen.languageIndex,
					"TID_SETTINGS"));
			this.addMenuButtons(
					MenuImages.okButton,
					MenuImages.okButtonSelected,
					MenuImages.backButton, 
					MenuImages.backButtonSelected);
		}

		// When sound is enabled, the on label is added only if the volume equals the max, saved or
		// music level.
		if (GameCore.soundPlayer.isEnabled()) {
			if (SoundPlayer.volumeLevel == SoundPlayer.maxVolume) 
				this.addItem(GameCore.list.getString(languageIndex,							"TID_OPTIONS_SOUND_ON"));
			else
				if (SoundPlayer.volumeLevel == SoundPlayer.savedVolume) 
					this.addItem(GameCore.list.getString(languageIndex,							"TID_OPTIONS_SOUND_ON"));
				else if	(SoundPlayer.volumeLevel == SoundPlayer.musicVolume) 						this.addItem(GameCore.list.getString(
												languageIndex,
												"TID_OPTIONS_SOUND_ON"));
		} else {
			this.addItem(GameCore.list.getString(languageIndex,
					"TID_OPTIONS_SOUND_OFF"));
		}

		this.addItem(GameCore.list.getString(languageIndex, "TID_HELP"));

		this.addItem(GameCore.list.getString(languageIndex, "TID_CREDITS"));


		if (GameCore.state != 4)
			this.addItem(GameCore.list.getString(languageIndex,
					"TID_ID_LANGUAGE")
					+ GameCore.list.getString(languageIndex,
							languageNames[languageIndex]));

		if (GameCore.state != 4)
			this.addItem(GameCore.list.getString(languageIndex,
									"TID_OPTIONS_RESETAPP_DATA"));
	}

	/**
	 * Item 0 toggles the volume. If that switched sound on from off, music restarts: the menu tune
	 * while in menus, otherwise the tune for level 1, 2 or 3, and none for other levels.
	 */
	public final void onSelect(int index) {

		if (index == 0) {
			boolean wasSoundEnabled = GameCore.soundPlayer.isEnabled();
			GameCore.soundPlayer.toggleVolume(19);

			if (GameCore.soundPlayer.isEnabled()) {
				soundEnabled = true;

				if (!wasSoundEnabled) {
					if (GameCore.isInMenu()) {
						GameCore.soundPlayer
								.playMusic("/mainmenu.mid");
					} else {
						switch (GameEngine.levelNumber) {
						case 1:
							GameCore.soundPlayer
									.playMusic("/galaxy_1.mid");
							break;
						case 2:
							GameCore.soundPlayer
									.playMusic("/galaxy_2.mid");
							break;
						case 3:
							GameCore.soundPlayer
									.playMusic("/galaxy_3.mid");
							break;
						}
					}
				}
			} else {
				soundEnabled = false;
			}

		} else if (index == ITEM_RESET) { 
			Screen.setCurrent(new ResetProgressDialog()); 		
			return;
		} else if (index == ITEM_CREDITS) {
			Screen.setCurrent(new CreditsDialog(true, 0, false, this));
		} else if (index == ITEM_LANGUAGE) {
			// Steps only while GameCore.langNotSet is set. E.g. with 7 languages, index 6 becomes
			// 7 and is wrapped to 0 below.
			if (GameCore.langNotSet) {
				languageIndex++;
			}
		} else if (index == ITEM_HELP) {
			// show help
			BorderedMenu menu = new BorderedMenu(Config.marginX,
					Config.marginY,
					GameCore.screenWidth - (Config.marginX * 2), Config.height,
					true, this);
			menu.setTitle(GameCore.list.getString(languageIndex, "TID_HELP"));
			String buffer = "";

			if (GameCore.started) {
				buffer += GameCore.list.getString(languageIndex,
						"TID_HELP_CONTROLS_TS");
			} else {
				buffer += GameCore.list.getString(languageIndex,
						"TID_HELP_CONTROLS");
			}

			buffer += GameCore.list.getString(languageIndex, "TID_HELP_TEXT");
			menu.addMenuButtons(null, null, MenuImages.backButton,
					MenuImages.backButtonSelected

			);
			menu.onEnter();

			menu.setText(buffer, "\r\n");
			Screen.setCurrent(menu);
		}

		// Brings the index back into range after stepping, before rebuildItems reads
		// languageNames.
		if (languageIndex < 0) {
			languageIndex = GameCore.list.getLanguageCount() - 1;
		}

		if (languageIndex >= GameCore.list.getLanguageCount()) {
			languageIndex = 0;
		}

		this.rebuildItems();
	}

	/**
	 * Back opens MainMenu in state 3 and PauseMenu otherwise.
	 */
	public final boolean onSelect() {
		if (GameCore.state != 3) {
			Screen.setCurrent(new PauseMenu());
		} else {
			Screen.setCurrent(new MainMenu());
		}

		return true;
	}

	/**
	 * Fire activates the highlighted item.
	 */
	public final boolean onStart() {
		this.onSelect(this.selectedIndex);
		return true;
	}

	/**
	 * A released button maps to an item position as id - 1000, e.g. 1002 opens the credits.
	 */
	public final boolean activateButton(int id, boolean pressed) {
		if (pressed) {
			return super.activateButton(id, pressed);
		}
		this.onSelect(id - 1000);
		return true;
	}
}
