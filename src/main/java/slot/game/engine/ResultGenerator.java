/*
 * Produces one spin result, either a fully random 3x5 grid or a forced grid built around a
 * weighted pick from settings.combinationWeights. Every draw uses the Random held in the shared
 * GeneratorSettings, so a seeded Random repeats the same results for the same sequence of calls.
 * PickIndexByWeight is the one weighted draw used throughout.
 */
package slot.game.engine;

public class ResultGenerator implements IResultGenerator {

	public GeneratorSettings settings;
	
	public ResultGenerator(GeneratorSettings settings){
		this.settings = settings;
	}
	
	@Override
	public Result getResults() {

		// nextDouble lies in [0,1), so with odds of 0.19 roughly 19 of 100 spins take the forced
		// branch.
		double random = settings.getRandom().nextDouble();
		
		// generate result
		return random <= settings.getForcedResultOdds() ? GetForcedResult() : GetRandomResult();
	}

	private Result GetRandomResult() {
		int[][] reels = new int[3][5];
		for(int i=0; i < reels.length; i++){
			reels[i] = GetRandomReel();
		}
		Result result = new Result();
		result.reels = reels;
		result.displacedReel = 
				new boolean[]{settings.getRandom().nextBoolean(), settings.getRandom().nextBoolean(), settings.getRandom().nextBoolean()};
		return result;
	}

	/**
	 * Every remaining symbol has weight 1, so each draw is uniform over the symbols not yet used
	 * in this reel.
	 */
	private int[] GetRandomReel() {
		// remember all possible symbol count for reel
		int[] symbolLeft = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
		
		// create reel
		int[] reel = new int[5];
		for(int i=0; i < reel.length; i++){
			
			// pick symbol
			int symbol = PickIndexByWeight(symbolLeft, symbolLeft.length);
			
			// this symbol can't appear again in the same reel
			symbolLeft[symbol] = 0;

			// prevent some specific combination to be in symbol reels
			if(i == 2 && (symbol == SymbolIndex.diamond1Down || symbol == SymbolIndex.diamond2Down || symbol == SymbolIndex.diamond3Down)){
				// After a down diamond lands in row 2, no up diamond may follow in rows 3 or 4;
				// rows 0 and 1 are already drawn and may still hold one.
				symbolLeft[SymbolIndex.diamond1Up] = 0;
				symbolLeft[SymbolIndex.diamond2Up] = 0;
				symbolLeft[SymbolIndex.diamond3Up] = 0;
			}
			
			//add symbol to reel
			reel[i] = symbol;
		}
		return reel;
	}

	private Result GetForcedResult() {
		// With the default weights, indices 0 to 5 have weight 0, so only 6 to 11 can come out
		// here.
		int stopIndex = PickIndexByWeight(settings.combinationWeights, settings.combinationWeights.length);
		Result result = new Result();
		// Cells set to -1 are left for CompleteReel to fill; columns 0 and 4 stay at 1 and are
		// never refilled.
		result.reels = new int[][]{
				{1, -1, -1, -1, 1},
				{1, -1, -1, -1, 1},
				{1, -1, -1, -1, 1}
		};
		
		// put symbols in reel depending on stopIndex
		if(stopIndex == SymbolIndex.bar1) {
			for(int i=0; i<3; i++)
				result.reels[i][2] = SymbolIndex.bars1[settings.getRandom().nextInt(SymbolIndex.bars1.length)];
			result.displacedReel = new boolean[3];
			// Half the time one reel is flagged displaced. That reel then either shows the down
			// diamond in row 2, or moves the up diamond to row 3 and leaves row 2 for
			// CompleteReel.
			boolean displacedReel = settings.getRandom().nextBoolean();
			if(displacedReel){
				int displacedReelNum = settings.getRandom().nextInt(3);
				result.displacedReel[displacedReelNum] = true;
				boolean barSymbol = settings.getRandom().nextBoolean();
				if(barSymbol){
					result.reels[displacedReelNum][2] = SymbolIndex.diamond1Down;
				}
				else{
					result.reels[displacedReelNum][2] = -1;
					result.reels[displacedReelNum][3] = SymbolIndex.diamond1Up;
				}
			}
		}
		else if(stopIndex == SymbolIndex.bar2) {
			for(int i=0; i<3; i++)
				result.reels[i][2] = SymbolIndex.bars2[settings.getRandom().nextInt(SymbolIndex.bars2.length)];
			result.displacedReel = new boolean[3];
			boolean displacedReel = settings.getRandom().nextBoolean();
			if(displacedReel){
				int displacedReelNum = settings.getRandom().nextInt(3);
				result.displacedReel[displacedReelNum] = true;
				boolean barSymbol = settings.getRandom().nextBoolean();
				if(barSymbol){
					result.reels[displacedReelNum][2] = SymbolIndex.diamond2Down;
				}
				else{
					result.reels[displacedReelNum][2] = -1;
					result.reels[displacedReelNum][3] = SymbolIndex.diamond2Up;
				}
			}
		}
		else if(stopIndex == SymbolIndex.bar3) {
			for(int i=0; i<3; i++)
				result.reels[i][2] = SymbolIndex.bars3[settings.getRandom().nextInt(SymbolIndex.bars3.length)];
			result.displacedReel = new boolean[3];
			boolean displacedReel = settings.getRandom().nextBoolean();
			if(displacedReel){
				int displacedReelNum = settings.getRandom().nextInt(3);
				result.displacedReel[displacedReelNum] = true;
				boolean barSymbol = settings.getRandom().nextBoolean();
				if(barSymbol){
					result.reels[displacedReelNum][2] = SymbolIndex.diamond3Down;
				}
				else{
					result.reels[displacedReelNum][2] = -1;
					result.reels[displacedReelNum][3] = SymbolIndex.diamond3Up;
				}
			}
		}
		else if(stopIndex < 12) {
			for(int i=0; i<3; i++)
				result.reels[i][2] = stopIndex;
			result.displacedReel = new boolean[3];
		}
		else {
			for(int i=0; i<3; i++)
				result.reels[i][2] = stopIndex;
			result.displacedReel = new boolean[3];
		}
		
		// randomly fill another symbols
		for(int i=0; i<3; i++){
			CompleteReel(result.reels[i]);
		}
		
		return result;
	}

	/**
	 * Fills the cells among 1 to 3 that are still -1 with symbols 6 to 11, uniformly and skipping
	 * any symbol already in those cells; cells 0 and 4 are neither read nor changed.
	 */
	private void CompleteReel(int[] reel) {
		
		// remember all possible symbol count for reel
		int[] symbolLeft = new int[]{0,0,0,0,0,0,  1, 1, 1, 1, 1, 1};

		// remove symbols that already placed in reel
		for(int i=1; i<4; i++)	if(reel[i] != -1) symbolLeft[reel[i]] = 0;
		
		// add left symbols
		for(int i=1; i<4; i++) {
			if(reel[i] == -1) {
				int symbol = PickIndexByWeight(symbolLeft, symbolLeft.length);
				reel[i] = symbol;
				symbolLeft[symbol] = 0;
			}
		}
	}

	/**
	 * Randomly pick index
	 * @param weights - weight list. Range - positive number
	 * @param count - number of weights to use
	 * @return pick index. Range from 0 to count - 1
	 */
	public int PickIndexByWeight(int[] weights, int count) {
		
		// Only the first count entries add to the total; a total of 0 makes nextInt throw
		// IllegalArgumentException.
		int sum = 0;
		for (int i = 0; i < count; i++)			sum += weights[i];
		
	    int index = 0;
	    int i = settings.getRandom().nextInt(sum);
	    // Subtracts each weight until the draw falls inside one, so zero weights are always
	    // skipped. Example: the default weights sum to 156. A draw of 45 passes indices 0 to 5,
	    // drops to 15 at index 6, and stops at index 7 because 15 < 20.
	    while (i >= weights[index])
	    {
	        i -= weights[index];
	        index++;
	    }
	    return index;
	}
}
