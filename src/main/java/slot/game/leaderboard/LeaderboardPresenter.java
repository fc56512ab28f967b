/*
 * Shows a parsed LeaderboardInfo; GetBoardInfoResponseHandler calls it on success.
 */
package slot.game.leaderboard;

public interface LeaderboardPresenter {

	void ShowLeaderboard(LeaderboardInfo boardInfo);
}
