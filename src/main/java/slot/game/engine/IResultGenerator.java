/*
 * Supplies the Result of a spin each time getResults is called.
 */
package slot.game.engine;

public interface IResultGenerator {

	Result getResults();
}
