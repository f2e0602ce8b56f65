/*
 * Holds sound, vibration, volume, difficulty, language and player-name settings; the name starts
 * empty, not null.
 */
package pool;

public class Settings {
    boolean soundOn;
    boolean vibrate;
    int musicLevel;
    int difficulty;
    int volume;
    String playerName;
    int language;


    public Settings() {
      playerName = "";
    }
}
