/*
 * Asks the player for a name, taking a Runnable for what follows.
 */
package slot.game.leaderboard;

public interface NameRequester {

	void RequestName(Runnable after);
}
