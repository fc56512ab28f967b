/*
 * Builds the on-screen buttons from fixed layout rectangles scaled through GraphicsManager, then
 * keeps five of them in a list that drives drawing, touch handling and enabling. createButtons
 * must run first: until then the list is empty, the list methods do nothing and the getters return
 * null. Touch handling is split into a press on touchStart and a release on touchEnd.
 */
package slot.game.graphics;

import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;

import slot.game.sound.SoundManager;
import slot.game.tendiamondsmachine.R;

public class ButtonsManager {
	
	private Button spin;
	private Button coins;
	private Button lines;
	private Button betMax;
	private Button paytable;
	private Button leaderboard;
	private ToggleButton sound;
	
	/**
	 * Order matters: the touch methods act on the first enabled button whose area holds the point,
	 * so earlier entries win where areas overlap.
	 */
	private ArrayList<Button> buttons = new ArrayList<Button>();
	
	public void createButtons() {
		
		// Each area is built in unscaled layout coordinates and then passed through getRectScaled
		// to fit the screen.
		RectF spinArea = GraphicsManager.getInstance().getRectWidhtHeight(388, 629, 68, 68);
		spinArea = GraphicsManager.getInstance().getRectScaled(spinArea);
		spin = new Button(spinArea, 
				GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.spinbutton_normal),
				GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.spinbutton_pressed),
				GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.spinbutton_normal));
		
		RectF betMaxArea = GraphicsManager.getInstance().getRectWidhtHeight(270, 629, 68, 68);
		betMaxArea = GraphicsManager.getInstance().getRectScaled(betMaxArea);
		betMax = new Button(betMaxArea, 
				GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.betmaxbutton_normal),
				GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.betmaxbutton_pressed),
				GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.betmaxbutton_normal));
		
		RectF coinsArea = GraphicsManager.getInstance().getRectWidhtHeight(150, 629, 68, 68);
		coinsArea = GraphicsManager.getInstance().getRectScaled(coinsArea);
		coins = new Button(coinsArea, 
				GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.coinsbutton_normal),
				GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.coinsbutton_pressed),
				GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.coinsbutton_normal));
		
		RectF linesArea = GraphicsManager.getInstance().getRectWidhtHeight(17, 316, 85, 58);
		linesArea = GraphicsManager.getInstance().getRectScaled(linesArea);
		
		RectF leaderboardArea = GraphicsManager.getInstance().getRectWidhtHeight(31, 629, 68, 68);
		leaderboardArea = GraphicsManager.getInstance().getRectScaled(leaderboardArea);
		leaderboard = new Button(leaderboardArea, 
				GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.leaderboardbutton_normal),
				GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.leaderboardbutton_pressed),
				GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.leaderboardbutton_normal));
		
		RectF paytableArea = GraphicsManager.getInstance().getRectWidhtHeight(526, 316, 81, 58);
		paytableArea = GraphicsManager.getInstance().getRectScaled(paytableArea);
		
		RectF soundArea = GraphicsManager.getInstance().getRectWidhtHeight(336, 585, 34, 34);
		soundArea = GraphicsManager.getInstance().getRectScaled(soundArea);
		this.sound = new ToggleButton(soundArea, 
				GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.soundbutton_on),
				GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.soundbutton_off),
				GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.soundbutton_off));
		
		// The toggle's selected state becomes the global gameMusic flag; turning it off also stops
		// playback right away.
		sound.setAction(new ButtonAction() {
			
			@Override
			public void execute() {
				SoundManager.getInstance().gameMusic = sound.selected;
				if(!SoundManager.getInstance().gameMusic)
					SoundManager.getInstance().stop();
			}
		});
		
		// Only buttons added here are drawn, touched or enabled by this class.
		buttons.add(sound);
		buttons.add(spin);
		buttons.add(betMax);
		buttons.add(coins);
		buttons.add(leaderboard);
	}
	
	public void drawButtons() {
		for(Button button : buttons)
			button.draw();
	}
	
	/**
	 * Returns true as soon as one button is pressed, so at most one button reacts per touch; false
	 * means no button took the event.
	 */
	public boolean touchStart(MotionEvent e) {
		
		for(Button button : buttons){
			if(button.getArea().contains(e.getX(), e.getY()) && button.isEnable()){
				
				button.press();
				button.touchStart();
				
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Uses the release position, so only the button under the finger at release is unpressed and
	 * gets touchEnd.
	 */
	public boolean touchEnd(MotionEvent e) {
		
		for(Button button : buttons){
			if(button.getArea().contains(e.getX(), e.getY()) && button.isEnable()){
				
				button.unpress();
				button.touchEnd();
				
				return true;
			}
		}
		
		return false;
	}

	public Button getSpin() {
		return spin;
	}

	/**
	 * Applies to every listed button, the sound toggle included.
	 */
	public void enableButtons() {
		for(Button button : buttons)
			button.enable();
	}
	
	/**
	 * Disabled buttons are ignored by both touch methods until enableButtons runs.
	 */
	public void disableButtons() {
		for(Button button : buttons)
			button.disable();
	}
	
	public Button getLines() {
		return lines;
	}

	public Button getCoins() {
		return coins;
	}

	public Button getBetMax() {
		return betMax;
	}

	public Button getPayTable() {
		return paytable;
	}

	public Button getLeaderboardButton() {
		return leaderboard;
	}

}
