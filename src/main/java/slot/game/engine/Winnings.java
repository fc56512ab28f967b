package slot.game.engine;

public class Winnings {

	public boolean jackpot;
	public boolean diamonj;
	public boolean awesome;
	public int credits;
}
