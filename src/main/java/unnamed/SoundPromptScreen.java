/*
 * Asks whether to play with sound. Start enables the player and marks sound on; select disables
 * it, zeroes the volume and marks sound off. Both then open IntroScreen. The sound flag stays off
 * while the prompt is shown.
 */
package unnamed;

public final class SoundPromptScreen extends TextImageScreen
{
    public SoundPromptScreen(final String title, final String text, final int color, final String imageName, final int style, final long delay) {
        // Only title, text and imageName are passed on; the colour and style given to the parent
        // are fixed values.
        super(title, text, -15001317, imageName, 4);
        OptionsScreen.soundEnabled = false;
    }
    
    @Override
    public final boolean onStart() {
        GameCore.soundPlayer.enable();
        // Raises the volume to the maximum only when it was 0, so an earlier non-zero level is
        // kept.
        if (SoundPlayer.volumeLevel == 0) {
            SoundPlayer.volumeLevel = SoundPlayer.maxVolume;
        }
        OptionsScreen.soundEnabled = true;
        openSplash();
        return true;
    }
    
    @Override
    public final boolean onSelect() {
        GameCore.soundPlayer.disable();
        if (SoundPlayer.volumeLevel != 0) {
            SoundPlayer.volumeLevel = 0;
        }
        OptionsScreen.soundEnabled = false;
        openSplash();
        return true;
    }
    
    @Override
    public final boolean onFirePressed() {
        // A press runs the default activation; the release then runs onStart.
        return this.activateDefault();
    }
    
    @Override
    public final boolean onFireReleased() {
        return this.onStart();
    }
    
    private static void openSplash() {
        Screen.setCurrent(new IntroScreen());
    }
}
