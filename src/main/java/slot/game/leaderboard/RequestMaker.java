/*
 * Sends a request to url and delivers the response to callback.
 */
package slot.game.leaderboard;

public interface RequestMaker {

	void MakeRequest(String url, RequestCallback callback);
}
