/*
 * Plain holder for one leaderboard answer: the player's rank and score, the gap to the next rank,
 * and the board as name and score pairs. The list is kept and returned as passed, not copied.
 */
package slot.game.leaderboard;

import android.util.Pair;

import java.util.List;

public class LeaderboardInfo {

	private int rank;
	private int score;
	private int toNextRank;
	private List<Pair<String, Integer>> board;

	public LeaderboardInfo(int rank, int score, int toNextRank, List<Pair<String, Integer>> board) {
		this.rank = rank;
		this.score = score;
		this.toNextRank = toNextRank;
		this.board = board;
	}

	public int getRank() {
		return rank;
	}

	public int getScore() {
		return score;
	}

	public int getToNextRank() {
		return toNextRank;
	}

	public List<Pair<String, Integer>> getBoard() {
		return board;
	}
}
