/*
 * Consumes a response body string, as the leaderboard handlers do.
 */
package slot.game.leaderboard;

public interface ResponseHandler {

	void HandleResponse(String response);
}
