/*
 * Plays background music and releases an array of 15 effect player slots through the MIDP media
 * API. Only one music player exists at a time: playMusic stops and closes the previous one before
 * creating a looping MIDI player at volumeLevel. pauseMusic and resumeMusic stop and restart that
 * player in place, while stopMusic and releaseAll close it. The enabled flag blocks playMusic and
 * resumeMusic but not the stop paths, and toggleVolume switches both that flag and the static
 * volumeLevel between mute and savedVolume.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer {
    public static int currentMusic = 0;
   
    public static int maxVolume = 100;
    
    public static int savedVolume = 100;

    public static int musicVolume = 100;
    private boolean mixingSupported = false;
    public static int volumeLevel = maxVolume;
    private boolean enabled = true;
    private boolean active = true;
    private Player musicPlayer;
    private Player[] effectPlayers = new Player[15];
    private boolean[] channelEnabled = {true, true, true, true};

    private static String[] samplePaths;

    static {
        String[] musicPaths = {"/antigravity.mid", "/breakneck.mid", "/skiJump.mid",

"/antigravity.mid", "/breakneck.mid", "/skiJump.mid",

"/antigravity.mid", "/breakneck.mid", "/skiJump.mid",

"/antigravity.mid", "/breakneck.mid", "/skiJump.mid",

"/antigravity.mid", "/breakneck.mid", "/skiJump.mid",

"/antigravity.mid", "/breakneck.mid", "/skiJump.mid"};
        samplePaths = new String[]{"/crowd_1.wav", "/snow_skate_1.wav", "/snow_skate_2.wav", "/beep_start_1.wav", "/beep_start_2.wav"};
    }

    public final void enable() {
        enabled = true;
    }

    public final void disable() {
        enabled = false;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void playMusic(String filename) {
        if (!enabled) {
            return;
        }
        try {
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer.close();
                musicPlayer = null;
            }

            // Any earlier player has already been stopped and closed, so only one music player is
            // live at a time.
            musicPlayer = Manager.createPlayer(getClass().getResourceAsStream(filename), "audio/midi");
            // A loop count of -1 repeats the track indefinitely.
            musicPlayer.setLoopCount(-1);
            musicPlayer.start();

            VolumeControl vol;
            // A player without a VolumeControl keeps its default volume.
            if ((vol = (VolumeControl) musicPlayer.getControl("VolumeControl")) != null) {
                vol.setLevel(volumeLevel);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.log(2, "Playing mid failed");
        }
    }

    /**
     * stop keeps the player and its playback position, so resumeMusic can continue the same track.
     */
    public final void pauseMusic() {
        try {
            if (musicPlayer != null) {
                musicPlayer.stop();
            }
        } catch (Exception e) {
        }
    }

    public final void resumeMusic() {
        if (!enabled) {
            return;
        }
        try {
            if (musicPlayer != null) {
                musicPlayer.start();
            }
        } catch (Exception e) {
        }
    }

    public final void stopMusic() {
        try {
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer.close();
                musicPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    public final void releaseAll() {
        stopMusic();

        for (int i = 0; i < 15; i++) {
            
            try {
                if (effectPlayers[i] != null) {
                    effectPlayers[i].stop();
                    effectPlayers[i].close();
                    effectPlayers[i] = null;
                }
            } catch (Exception e) {
            }
        }
    }

    public final boolean checkMixingSupport() {
        try {
            // System.getProperty returns null when the property is absent, so compareTo throws and
            // the method returns false. A true result only means the property was read;
            // mixingSupported then records whether it equals "true".
            mixingSupported = (System.getProperty("supports.mixing").compareTo("true") == 0);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * From volume 0 the call restores savedVolume and enables sound. At savedVolume it releases
     * all players, disables sound and sets the volume to 0, and at any other level it changes
     * nothing. E.g. 100 with savedVolume 100 goes to 0, and the next call brings it back to 100.
     */
    public final void toggleVolume(int level) {
        if (SoundPlayer.volumeLevel == 0) {
            enabled = true;
            SoundPlayer.volumeLevel = savedVolume;
        } else if (savedVolume == SoundPlayer.volumeLevel) {
            GameCore.soundPlayer.releaseAll();
            enabled = false;
            SoundPlayer.volumeLevel = 0;
        }
    }
  
}
