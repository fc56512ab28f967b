/*
 * Outcome of one scored spin: credits paid plus three bonus flags.
 */
package slot.game.engine;

public class Winnings {

	public boolean jackpot;
	public boolean diamond;
	public boolean awesome;
	public int credits;
}
