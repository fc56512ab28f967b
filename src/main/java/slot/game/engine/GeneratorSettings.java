package slot.game.engine;

import java.util.Random;

/**
 * Holds the tuning values for ResultGenerator. The generator reads them on every spin, so a setter
 * takes effect on the next getResults().
 */
public class GeneratorSettings {

	// how much weight for every combination from SymbolIndex.class. Range - positive number
	// more weight = higher chances that combination will be picked
	// 0 - mean that combination are never be picked
	// see PickIndexByWeight() in ResultGenerator.class for more information
	public int[] combinationWeights = new int[]{0,0,0,0,0,0		,30,20,10,34,60,2};
	
	// chance to generate a forced combination instead of a random result. Range - from 0 to 1
	// more number = higher chance to generate combination
	// 1 - mean that result always will be generated with a combination from SymbolIndex
	// 0 - mean that result never will be generated with a combination from SymbolIndex
	private double ForcedResultOdds = 0.19;
	
	// kept here so that a seeded Random can be supplied through setRandom()
	private Random random = new Random();
	
	private int symbolCount = 13;

	public double getForcedResultOdds() {
		return ForcedResultOdds;
	}

	public void setForcedResultOdds(double forcedResultOdds) {
		ForcedResultOdds = forcedResultOdds;
	}

	public Random getRandom() {
		return random;
	}

	/**
	 * Every random draw in ResultGenerator goes through getRandom(), so a seeded Random here makes
	 * whole spins repeatable.
	 */
	public void setRandom(Random random) {
		this.random = random;
	}

	public int getSymbolCount() {
		return symbolCount;
	}

	public void setSymbolCount(int symbolCount) {
		this.symbolCount = symbolCount;
	}
}
