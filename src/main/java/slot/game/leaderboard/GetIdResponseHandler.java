/*
 * Extracts the name through the JsonAdapter and stores it with PersistentStateManager.SetName. A
 * response that fails to parse leaves the stored name unchanged, and the error only reaches the
 * stack trace.
 */
package slot.game.leaderboard;

import org.json.JSONException;

import slot.game.engine.PersistentStateManager;

/**
 * Keeps the name that registerPlayer.php answers with.
 */
public class GetIdResponseHandler implements ResponseHandler {

	private PersistentStateManager stateManager;
	private JsonAdapter jsonAdapter;

	public GetIdResponseHandler(PersistentStateManager stateManager, JsonAdapter jsonAdapter) {
		this.stateManager = stateManager;
		this.jsonAdapter = jsonAdapter;
	}

	@Override
	public void HandleResponse(String response) {
		try {
			stateManager.SetName(jsonAdapter.GetName(response));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
