/*
 * Scores a spin's Result against the bet, jackpot and lines bet.
 */
package slot.game.engine;

public interface IWinningsCalculator {

	Winnings getWinnings(Result result, int bet, int jackpot, int linesBet);
}
