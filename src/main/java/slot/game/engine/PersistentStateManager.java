/*
 * Wraps the private SharedPreferences file "state". A missing name reads as null, and missing
 * credits read as START_CREDITS (100), which is how a first run starts. Each setter uses commit,
 * which writes to storage before returning.
 */
package slot.game.engine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the player's name and credits across restarts.
 */
public class PersistentStateManager {

	public static final int START_CREDITS = 100;

	private SharedPreferences preferences;

	public PersistentStateManager(Context context) {
		preferences = context.getSharedPreferences("state", Context.MODE_PRIVATE);
	}

	public String GetName() {
		return preferences.getString("name", null);
	}

	public void SetName(String name) {
		preferences.edit().putString("name", name).commit();
	}

	public int GetCredits() {
		return preferences.getInt("credits", START_CREDITS);
	}

	public void SetCredits(int credits) {
		preferences.edit().putInt("credits", credits).commit();
	}
}
