/*
 * Receives the exception from a failed request; RequestTask calls it on the main thread.
 */
package slot.game.leaderboard;

public interface ExceptionHandler {

	void HandleException(Exception e);
}
