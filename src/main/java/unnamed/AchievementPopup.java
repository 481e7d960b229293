/*
 * Static state for achievement popups: init clears the cooldown stamp and loads the background
 * image. show queues a blank PopupEntry while a stamp is set; otherwise it records the current
 * time and wraps either the achievement's header text (ids under 100) or the new-survival-map
 * text.
 */
package unnamed;

import java.util.Vector;

public final class AchievementPopup {

	private static Vector queue = new Vector();
	private static long cooldownUntil = 0;
	private static SpriteImage background = null;

	public static void init() {
		cooldownUntil = 0;

		background = ImageCache
				.getCachedImage("/menu/achieve_popup_bg.png");
		background.getWidth();
		background.getHeight();
	}

	public static void show(int achievementId) {
		if (cooldownUntil > 0) {
			PopupEntry entry = new PopupEntry();
			queue.addElement(entry);
			return;
		}
		cooldownUntil = GameCore.getTimeMillis();
		if (achievementId < 100) {
			TextUtil.wrapText(
					GameCore.list.getString(OptionsScreen.languageIndex,
							"TID_ACHIEVEMENT_HEADER_" + achievementId),
					GameCore.font.remap("+"));
			return;
		}
		TextUtil
				.wrapText(
						GameCore.list
								.getString(
										OptionsScreen.languageIndex,
										"TID_POPUP_NEW_SURVIVAL_MAP_AVAILABLE"),
						GameCore.font.remap("+"));
	}

}
