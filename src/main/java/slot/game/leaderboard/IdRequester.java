/*
 * Requests the player's id, taking a Runnable for what follows.
 */
package slot.game.leaderboard;

public interface IdRequester {

	void RequestId(Runnable after);
}
