package unnamed;

/**
 * An entry of AchievementPopup's queue; nothing reads it back.
 */
public final class PopupEntry
{
}
