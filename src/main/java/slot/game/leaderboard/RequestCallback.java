/*
 * Receives a response body; RequestTask calls it on the main thread.
 */
package slot.game.leaderboard;

public interface RequestCallback {

	void Execute(String response);
}
