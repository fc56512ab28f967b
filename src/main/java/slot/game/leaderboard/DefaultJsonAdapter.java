/*
 * Parses with org.json. A missing key or a mistyped value throws JSONException to the caller, and
 * GetIdResponseHandler and GetBoardInfoResponseHandler catch it.
 */
package slot.game.leaderboard;

import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the score server's answers: {"name": ...} from registerPlayer.php, and
 * {"rank": ..., "score": ..., "toNextRank": ..., "board": [{"name": ..., "score": ...}, ...]}
 * from getBoardInfo.php.
 */
public class DefaultJsonAdapter implements JsonAdapter {

	@Override
	public String GetName(String json) throws JSONException {
		return new JSONObject(json).getString("name");
	}

	@Override
	public LeaderboardInfo GetLeaderboardInfo(String json) throws JSONException {
		JSONObject info = new JSONObject(json);
		JSONArray items = info.getJSONArray("board");
		List<Pair<String, Integer>> board = new ArrayList<Pair<String, Integer>>();
		// Board entries keep the server's order, and an empty board array gives an empty list.
		for(int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			board.add(new Pair<String, Integer>(item.getString("name"), item.getInt("score")));
		}
		return new LeaderboardInfo(info.getInt("rank"), info.getInt("score"), info.getInt("toNextRank"), board);
	}
}
