/*
 * Submits the player's score, taking a Runnable for what follows.
 */
package slot.game.leaderboard;

public interface ScoreSubmiter {

	void SubmitScore(Runnable after);
}
