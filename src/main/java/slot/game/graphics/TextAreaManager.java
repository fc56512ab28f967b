/*
 * Creates the digit displays for credits, bet, won and lines at screen positions transformed by
 * GraphicsManager, and draws three of them.
 */
package slot.game.graphics;

public class TextAreaManager{

	DigitalTextArea credits;
	DigitalTextArea bet;
	DigitalTextArea won;
	DigitalTextArea lines;

	public void createTextAreas() {
		
		// Positions are layout coordinates passed through transformX and transformY, and all four
		// areas share the same transformY(34) last argument.
		credits = new DigitalTextArea("123", 
				GraphicsManager.getInstance().transformX(303), GraphicsManager.getInstance().transformY(615),
				GraphicsManager.getInstance().transformY(34));
		
		bet = new DigitalTextArea("1", GraphicsManager.getInstance().transformX(432),
				GraphicsManager.getInstance().transformY(615),
				GraphicsManager.getInstance().transformY(34));
		
		won = new DigitalTextArea("0", GraphicsManager.getInstance().transformX(128),
				GraphicsManager.getInstance().transformY(615),
				GraphicsManager.getInstance().transformY(34));
		
		lines = new DigitalTextArea("1", GraphicsManager.getInstance().transformX(180),
				GraphicsManager.getInstance().transformY(333),
				GraphicsManager.getInstance().transformY(34));
	}
	
	public void updateMessagePosition() {
	}

	/**
	 * Needs createTextAreas first, since the fields are null until then; lines is not drawn here.
	 */
	public void drawTextAreas() {
		
		credits.draw();
		bet.draw();
		won.draw();
	}

	public DigitalTextArea getLines() {
		return lines;
	}

	public DigitalTextArea getBet() {
		return this.bet;
	}

	public DigitalTextArea getCredits() {
		return credits;
	}

	public DigitalTextArea getWon() {
		return won;
	}

}
