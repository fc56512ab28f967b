package slot.game.engine;

import java.util.Random;

public class WinningsCalculator implements IWinningsCalculator {

	/**
	 * Indexed by symbol. Diamonds are mapped to bars first, so entries 0 to 5 are never read for a
	 * scored reel.
	 */
	static int[] prices = new int[]{0,0,0,0,0,0,  30, 50, 500, 20, 15, 2000, 50};
	
	private Random ran = new Random();
	
	@Override
	public Winnings getWinnings(Result result, int bet, int jackpot, int linesBet) {
		Winnings win = new Winnings();
		
		// get symbols from result, diamonds count as their bar
		int[][] reels = new int[3][5];
		for(int i=0; i<reels.length; i++) {
			for(int j=0; j<reels[i].length; j++) {
				if(result.reels[i][j] == SymbolIndex.diamond1Up || result.reels[i][j] == SymbolIndex.diamond1Down)
					reels[i][j] = SymbolIndex.bar1;
				else if(result.reels[i][j] == SymbolIndex.diamond2Up || result.reels[i][j] == SymbolIndex.diamond2Down)
					reels[i][j] = SymbolIndex.bar2;
				else if(result.reels[i][j] == SymbolIndex.diamond3Down || result.reels[i][j] == SymbolIndex.diamond3Up)
					reels[i][j] = SymbolIndex.bar3;
				else
					reels[i][j] = result.reels[i][j];
			}
		}
		
		int same = -1;
		int tripleCount=0;
		int sevenCount=0;
		int barCount=0;
		int cherryCount=0;
		
		boolean threeEqual=true;
		
		for(int i=0; i<3; i++) {
			
			// A flagged reel breaks the three-equal line and adds to no count.
			if(result.displacedReel[i]){
				threeEqual=false;
				continue;
			}
		
			// triple symbol works as a wildcard
			
			if(reels[i][2] == SymbolIndex.triple){
				tripleCount++;
				
				// A triple sets same only while nothing is set. A later real symbol replaces it,
				// so same is triple only when every scored reel is triple.
				if(same == -1) same = SymbolIndex.triple;
				continue;
			}
			
			// 3 equal symbols
			
			if(threeEqual) {
				// if same != -1 and previous symbols not equal this one then combination broke
				// but continue calculating other combinations
				if(same != -1 && reels[i][2] != same && same != SymbolIndex.triple) threeEqual=false;
				
				same = reels[i][2];
			}
			
			// cherries
			
			if(reels[i][2] == SymbolIndex.cherry)
				cherryCount++;
			// sevens
			else if(IsSeven(reels[i][2]))
				sevenCount++;
			// bars
			else if(SymbolIndex.isBar(reels[i][2]))
				barCount++;
		}
		
		// Each triple multiplies a win by 10. Seven, triple, seven at bet 1 pays 500 * 1 * 10 =
		// 5000.
		int credits = 0;
		
		// USUAL COMBINATIONS
		if(threeEqual) {
			
			//special combination - 'big win'
			if(same == SymbolIndex.triple){
				
				win.jackpot = true; // JACKPOT
				credits = bet == 1 ? 2000 : bet == 2 ? 4000 : 6000; // BET AMOUNT BASE MULTIPLIER
			}
			else
				credits = prices[same] * bet * pow(10,tripleCount);
		}
		
		// SPECIAL COMBINATIONS
		else
		
		// cherries mixed with triples
		if(cherryCount > 0){
			
			// One cherry with one triple pays bet*50, and two cherries pay bet*5. Any other mix
			// with a cherry pays bet*2.
			if(cherryCount+tripleCount == 2)
				credits = bet * 5 * pow(10,tripleCount); 										
			
			// 1 cherry wins also work
			else
				credits = bet * 2; 
		}
		
		// sevens mixed with triples = 40
		else if(sevenCount > 0 && sevenCount+tripleCount == 3){
			
			credits = bet * 40 * pow(10,tripleCount); 										
		}
		
		// bars mixed with triples = 15
		else if(barCount+tripleCount == 3){
			
			credits = bet * 15 * pow(10,tripleCount);
		}
		
		// we won bonus games
		if(tripleCount == 1 && barCount == 2 && threeEqual){
			if(ran.nextBoolean())
				win.diamond = true;
			else
				win.awesome = true;
		}
		
		// a bar3 symbol on a scored reel together with 2 triples
		if((reels[0][2] == SymbolIndex.bar3 && !result.displacedReel[0] || reels[2][2] == SymbolIndex.bar3 && !result.displacedReel[2]
				|| reels[1][2] == SymbolIndex.bar3 && !result.displacedReel[1])
		&& tripleCount == 2){
			win.jackpot = true;
		}
		
		
		// we won more than 1500
		if(!win.diamond && !win.awesome && !win.jackpot){
			// Both bounds are strict, so exactly 1500 or exactly 1000 sets no flag.
			if(credits > 1500)
				win.jackpot = true;
			
			// or between 1000-1500
			else if(credits > 1000 && credits < 1500)
			{
				if(ran.nextBoolean())
					win.diamond = true;
				else
					win.awesome = true;
			}
		}
		
		win.credits = credits;

		return win;
	}
	
	
	private int pow(int value, int power) {
		int res=1;
		for(int i=0; i<power; i++) res *= value;
		return res;
	}

	private boolean IsSeven(int symbol){
		return symbol == SymbolIndex.seven;
	}
}
