package slot.game.engine;

/**
 * One spin: reels[reel][row], five rows a reel with row 2 on the pay line. A reel flagged in
 * displacedReel stopped half a symbol off the pay line.
 */
public class Result {

	public int[][] reels;
	public boolean[] displacedReel;
}
