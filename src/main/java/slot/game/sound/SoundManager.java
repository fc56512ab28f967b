package slot.game.sound;

import android.content.Context;
import android.media.MediaPlayer;

import slot.game.tendiamondsmachine.R;

/**
 * Plays the game music in a loop while gameMusic is on.
 */
public class SoundManager {

	private static SoundManager instance;

	public boolean gameMusic = true;

	private MediaPlayer music;

	public static SoundManager getInstance() {
		if(instance == null)
			instance = new SoundManager();
		return instance;
	}

	/**
	 * Starts the music unless gameMusic is off or it already plays.
	 */
	public void play(Context context) {
		if(!gameMusic || music != null)
			return;
		music = MediaPlayer.create(context, R.raw.music);
		music.setLooping(true);
		music.start();
	}

	public void stop() {
		if(music == null)
			return;
		music.stop();
		music.release();
		music = null;
	}
}
