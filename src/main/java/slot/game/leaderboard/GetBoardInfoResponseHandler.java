/*
 * Parses a board response through the JsonAdapter and passes the LeaderboardInfo to the presenter.
 * On a JSONException the stack trace is printed and the presenter is never called.
 */
package slot.game.leaderboard;

import org.json.JSONException;

public class GetBoardInfoResponseHandler implements ResponseHandler {

	private JsonAdapter jsonAdapter;
	private LeaderboardPresenter presenter;

	public GetBoardInfoResponseHandler(JsonAdapter jsonAdapter, LeaderboardPresenter presenter) {
		this.jsonAdapter = jsonAdapter;
		this.presenter = presenter;
	}

	@Override
	public void HandleResponse(String response) {
		try {
			presenter.ShowLeaderboard(jsonAdapter.GetLeaderboardInfo(response));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
