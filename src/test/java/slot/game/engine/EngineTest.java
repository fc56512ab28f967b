/*
 * Unit tests of WinningsCalculator and ResultGenerator. line builds reels whose row 2 holds the
 * three given symbols between fixed neighbours, optionally with flagged reels. forcing gives
 * GeneratorSettings forced-result odds of 1, a seed and weight on one symbol only. The tests pin
 * down per-coin prices, triple wildcards, flagged reels and bonus flags.
 */
package slot.game.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static slot.game.engine.SymbolIndex.*;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class EngineTest {

	private WinningsCalculator calculator = new WinningsCalculator();

	/** A result whose pay line holds the given symbols; flagged reels stopped off the line. */
	private static Result line(int a, int b, int c, boolean... flagged) {
		Result result = new Result();
		// Rows 0, 1, 3 and 4 are the same on every reel, so only row 2 varies.
		result.reels = new int[][]{{cherry, seven, a, bar2, bar3}, {cherry, seven, b, bar2, bar3}, {cherry, seven, c, bar2, bar3}};
		// Given flags are used as the array itself, one per reel.
		result.displacedReel = flagged.length == 0 ? new boolean[3] : flagged;
		return result;
	}

	private int pays(Result result, int bet) {
		return calculator.getWinnings(result, bet, 0, 1).credits;
	}

	private static GeneratorSettings forcing(int symbol, long seed) {
		GeneratorSettings settings = new GeneratorSettings();
		settings.setForcedResultOdds(1);
		settings.setRandom(new Random(seed));
		// One weight per symbol index, all zero except for the chosen symbol.
		settings.combinationWeights = new int[12];
		settings.combinationWeights[symbol] = 1;
		return settings;
	}

	@Test
	public void forcedSpinPaysByTheRules() {
		Result result = new ResultGenerator(forcing(seven, 7)).getResults();
		assertEquals(seven, result.reels[0][2]);
		assertEquals(seven, result.reels[2][2]);
		Winnings winnings = calculator.getWinnings(result, 3, 0, 1);
		// 500 * 3 is exactly 1500: the bounds are strict, so no flag is set
		assertEquals(1500, winnings.credits);
		assertFalse(winnings.jackpot || winnings.diamond || winnings.awesome);
	}

	@Test
	public void forcedBarLinesStayInTheirGroupAndReelsNeverRepeat() {
		for(long seed = 0; seed < 200; seed++) {
			Result result = new ResultGenerator(forcing(bar3, seed)).getResults();
			for(int i = 0; i < 3; i++) {
				int[] reel = result.reels[i];
				// A flagged reel must straddle the line with the diamond3 pair: Down on row 2 or
				// Up on row 3.
				if(result.displacedReel[i])
					assertTrue(reel[2] == diamond3Down || reel[3] == diamond3Up);
				else
					assertTrue(Arrays.stream(bars3).anyMatch(s -> s == reel[2]));
				// The three visible rows must hold three distinct non-negative symbols.
				assertEquals(3, Arrays.stream(reel, 1, 4).distinct().filter(s -> s >= 0).count());
			}
			// a bar line with no flagged reel always pays
			if(!(result.displacedReel[0] || result.displacedReel[1] || result.displacedReel[2]))
				assertNotEquals(0, pays(result, 1));
		}
		// With forced odds 0 and one shared Random, every reel of 200 spins must show five
		// different symbols.
		GeneratorSettings settings = new GeneratorSettings();
		settings.setForcedResultOdds(0);
		settings.setRandom(new Random(3));
		for(int spin = 0; spin < 200; spin++)
			for(int[] reel : new ResultGenerator(settings).getResults().reels)
				assertEquals(5, Arrays.stream(reel).distinct().count());
	}

	@Test
	public void threeEqualPayTheirPriceTimesTheBet() {
		// Per coin, bar2 pays 30, the bar1 group 20 and the bar3 group 50; mixed bars with a seven
		// pay nothing.
		assertEquals(60, pays(line(bar2, bar2, bar2), 2));
		// diamonds count as the bar of their group
		assertEquals(40, pays(line(diamond1Up, bar1, diamond1Down), 2));
		assertEquals(150, pays(line(diamond3Up, diamond3Down, bar3), 3));
		assertEquals(0, pays(line(seven, bar2, bar3), 3));
	}

	@Test
	public void triplesAreWildcardsAndThreeAreTheJackpot() {
		// A plain seven line pays 500 at bet 1 in MainActivityTest; one triple here lifts it to
		// 5000.
		Winnings winnings = calculator.getWinnings(line(seven, triple, seven), 1, 0, 1);
		assertEquals(5000, winnings.credits);
		assertTrue(winnings.jackpot);
		for(int bet = 1; bet <= 3; bet++) {
			winnings = calculator.getWinnings(line(triple, triple, triple), bet, 0, 1);
			assertEquals(2000 * bet, winnings.credits);
			assertTrue(winnings.jackpot);
		}
	}

	@Test
	public void cherriesSevensAndBarsMixedWithTriples() {
		// Per coin, these pay: cherry-triple-bar1 50, two cherries 5, one cherry 2, mixed bars 15
		// with diamond3Up counting as a bar, and bar1-triple-bar2 150.
		assertEquals(100, pays(line(cherry, triple, bar1), 2));
		assertEquals(10, pays(line(cherry, bar1, cherry), 2));
		assertEquals(4, pays(line(bar1, cherry, seven), 2));
		assertEquals(45, pays(line(bar1, bar2, diamond3Up), 3));
		assertEquals(150, pays(line(bar1, triple, bar2), 1));
	}

	@Test
	public void aFlaggedReelIsNotScored() {
		// A flagged reel drops out of scoring: two cherries remain for 5, the bar1 line breaks to
		// 0, and two triples no longer make a jackpot.
		assertEquals(5, pays(line(cherry, cherry, cherry, true, false, false), 1));
		assertEquals(0, pays(line(bar1, bar1, bar1, false, true, false), 1));
		assertFalse(calculator.getWinnings(line(triple, triple, bar3, false, false, true), 1, 0, 1).jackpot);
	}

	@Test
	public void bonusFlags() {
		Winnings winnings = calculator.getWinnings(line(bar1, triple, diamond1Up), 1, 0, 1);
		assertEquals(200, winnings.credits);
		assertTrue(winnings.diamond != winnings.awesome);
		assertFalse(winnings.jackpot);
		// Two triples around a bar3 still set jackpot, while a cherry with two triples pays 1500
		// and sets no flag.
		assertTrue(calculator.getWinnings(line(triple, bar3, triple), 1, 0, 1).jackpot);
		winnings = calculator.getWinnings(line(cherry, triple, triple), 1, 0, 1);
		assertEquals(1500, winnings.credits);
		assertFalse(winnings.jackpot || winnings.diamond || winnings.awesome);
	}
}
