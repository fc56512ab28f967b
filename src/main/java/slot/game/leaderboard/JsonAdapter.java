/*
 * Parses server JSON text; malformed input surfaces as a JSONException.
 */
package slot.game.leaderboard;

import org.json.JSONException;

public interface JsonAdapter {

	String GetName(String json) throws JSONException;

	LeaderboardInfo GetLeaderboardInfo(String json) throws JSONException;
}
