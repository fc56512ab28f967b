/*
 * Callback a Button runs from touchEnd when a touch finishes on it.
 */
package slot.game.graphics;

public interface ButtonAction {

	void execute();
}
