/*
 * Names the twelve symbol indices 0 to 11 that reels hold and groups each bar with its two
 * diamonds. It also defines matching: any two bar-family symbols match, sevens match sevens, and
 * any symbol matches itself.
 */
package slot.game.engine;

public class SymbolIndex{
	
	public static final int diamond1Up = 0;
	public static final int diamond1Down = 1;
	public static final int diamond2Up = 2;
	public static final int diamond2Down = 3;
	public static final int diamond3Down = 4;
	public static final int diamond3Up = 5;
	public static final int bar2 = 6;
	public static final int bar3 = 7;
	public static final int seven = 8;
	public static final int bar1 = 9;
	public static final int cherry = 10;
	public static final int triple = 11;

	/**
	 * Each group lists a bar's up diamond, down diamond and the bar itself; ResultGenerator picks
	 * from these when it forces that bar.
	 */
	public static int[] bars1 = new int[]{diamond1Up, diamond1Down, bar1};
	public static int[] bars2 = new int[]{diamond2Up, diamond2Down, bar2};
	public static int[] bars3 = new int[]{diamond3Up, diamond3Down, bar3};
	
	public static boolean isBar(int symbol){
		return symbol == diamond1Down || symbol == diamond1Up ||
				symbol == diamond2Down || symbol == diamond2Up ||
				symbol == diamond3Down || symbol == diamond3Up ||
				symbol == bar1 || symbol == bar2 || symbol == bar3;
	}
	
	public static boolean isSeven(int symbol){
		return symbol == seven;
	}
	
	public static boolean isEqual(int symbol1, int symbol2){
		return symbol1 == symbol2 ||
				isBar(symbol1) && isBar(symbol2) ||
				isSeven(symbol1) && isSeven(symbol2);
	}

}
