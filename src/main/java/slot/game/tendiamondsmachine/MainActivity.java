/*
 * Runs the machine in one anonymous View: onSizeChanged builds the scaled screen, touches go to
 * ButtonsManager, and onDraw paints the reels, pay line, buttons and counters. spin takes the bet,
 * saves it and posts stopReels SPIN_MILLIS later. stopReels draws a new Result, pays it, saves the
 * credits and re-enables the buttons.
 */
package slot.game.tendiamondsmachine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import slot.game.engine.GeneratorSettings;
import slot.game.engine.IResultGenerator;
import slot.game.engine.IWinningsCalculator;
import slot.game.engine.PersistentStateManager;
import slot.game.engine.Result;
import slot.game.engine.ResultGenerator;
import slot.game.engine.Winnings;
import slot.game.engine.WinningsCalculator;
import slot.game.graphics.ButtonAction;
import slot.game.graphics.ButtonsManager;
import slot.game.graphics.GraphicsManager;
import slot.game.graphics.TextAreaManager;
import slot.game.leaderboard.DefaultScoreSubmiter;
import slot.game.leaderboard.LeaderboardTriggerer;
import slot.game.leaderboard.ScoreSubmiter;
import slot.game.sound.SoundManager;

/**
 * The machine screen: three reels, the buttons and the credits, bet and won areas, all drawn on
 * one view in GraphicsManager's design coordinates.
 */
public class MainActivity extends Activity {

	// the picture of each symbol, in SymbolIndex's order
	private static final int[] SYMBOLS = new int[]{R.drawable.diamond1up, R.drawable.diamond1down,
			R.drawable.diamond2up, R.drawable.diamond2down, R.drawable.diamond3down, R.drawable.diamond3up,
			R.drawable.bar2, R.drawable.bar3, R.drawable.seven, R.drawable.bar1, R.drawable.cherry,
			R.drawable.triple};

	/**
	 * MainActivityTest advances the main looper by exactly this delay to end a spin.
	 */
	static final int SPIN_MILLIS = 1000;

	// reel windows in design coordinates: rows 1 to 3 show, row 2 on the pay line
	private static final float REELS_LEFT = 110;
	private static final float REELS_TOP = 135;
	/**
	 * The three reel windows span x 110 to 530 and y 135 to 555 in design units.
	 */
	private static final float SYMBOL_SIZE = 140;

	GeneratorSettings settings = new GeneratorSettings();
	IResultGenerator generator = new ResultGenerator(settings);
	IWinningsCalculator calculator = new WinningsCalculator();
	PersistentStateManager state;
	ButtonsManager buttonsManager;
	TextAreaManager textAreaManager;
	Result result;
	int credits;
	/**
	 * Only ever 1, 2 or 3. It starts at 1 on each creation and is never saved.
	 */
	int bet = 1;
	/**
	 * Set from spin until stopReels; drawScreen animates the reels only while it is set.
	 */
	boolean spinning;

	private LeaderboardTriggerer leaderboardTriggerer;
	private ScoreSubmiter scoreSubmiter;
	private Bitmap[] symbols = new Bitmap[SYMBOLS.length];
	private Paint paint = new Paint();
	private View machine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		state = new PersistentStateManager(this);
		credits = state.GetCredits();
		result = generator.getResults();
		leaderboardTriggerer = new LeaderboardTriggerer(state, this, new AdmobInter(this));
		scoreSubmiter = new DefaultScoreSubmiter(state, this);
		// The view's pixel size is first known in onSizeChanged, so the screen is built there
		// rather than here.
		machine = new View(this) {

			@Override
			protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
				createScreen(width, height);
			}

			@Override
			protected void onDraw(Canvas canvas) {
				drawScreen(canvas);
			}

			@Override
			public boolean onTouchEvent(MotionEvent e) {
				// Only DOWN and UP reach ButtonsManager, but every event triggers a redraw.
				if(e.getAction() == MotionEvent.ACTION_DOWN)
					buttonsManager.touchStart(e);
				else if(e.getAction() == MotionEvent.ACTION_UP)
					buttonsManager.touchEnd(e);
				invalidate();
				return true;
			}
		};
		setContentView(machine);
	}

	/**
	 * Runs on each size change, rebuilding the buttons, text areas and their actions. credits and
	 * bet survive because they are activity fields.
	 */
	private void createScreen(int width, int height) {
		GraphicsManager.getInstance().init(getResources(), width, height);
		// init must come first, because it creates the BitmapManager used here.
		for(int i = 0; i < SYMBOLS.length; i++)
			symbols[i] = GraphicsManager.getInstance().getBitmapManager().loadBitmap(SYMBOLS[i]);

		buttonsManager = new ButtonsManager();
		buttonsManager.createButtons();
		textAreaManager = new TextAreaManager();
		textAreaManager.createTextAreas();
		showNumbers();

		buttonsManager.getSpin().setAction(new ButtonAction() {
			@Override
			public void execute() {
				spin();
			}
		});
		buttonsManager.getBetMax().setAction(new ButtonAction() {
			@Override
			public void execute() {
				// The bet stays at 3 even when spin then refuses for lack of credits.
				bet = 3;
				showNumbers();
				spin();
			}
		});
		buttonsManager.getCoins().setAction(new ButtonAction() {
			@Override
			public void execute() {
				// Cycles 1, 2, 3; at 3 the step gives 3 % 3 + 1 = 1.
				bet = bet % 3 + 1;
				showNumbers();
			}
		});
		buttonsManager.getLeaderboardButton().setAction(new ButtonAction() {
			@Override
			public void execute() {
				leaderboardTriggerer.TriggerLeaderBoard(10);
			}
		});
	}

	private void showNumbers() {
		textAreaManager.getCredits().setText("" + credits);
		textAreaManager.getBet().setText("" + bet);
	}

	/**
	 * Takes the bet and turns the reels for SPIN_MILLIS; a bet the credits can't pay starts nothing.
	 */
	void spin() {
		// An equal bet passes: a bet of 3 with 3 credits spins and leaves 0.
		if(bet > credits)
			return;
		credits -= bet;
		// Saved at once, so the bet stays taken if the activity ends mid-spin.
		state.SetCredits(credits);
		spinning = true;
		buttonsManager.disableButtons();
		textAreaManager.getWon().setText("0");
		showNumbers();
		SoundManager.getInstance().play(this);
		// The new result is picked only when the delay ends; until then the old one is drawn
		// rolling.
		machine.postDelayed(new Runnable() {
			@Override
			public void run() {
				stopReels();
			}
		}, SPIN_MILLIS);
		machine.invalidate();
	}

	private void stopReels() {
		result = generator.getResults();
		// Scored with jackpot 0 and one line. For example, a cherry line at bet 2 pays 30, so
		// credits go from 98 to 128.
		Winnings winnings = calculator.getWinnings(result, bet, 0, 1);
		credits += winnings.credits;
		state.SetCredits(credits);
		spinning = false;
		textAreaManager.getWon().setText("" + winnings.credits);
		showNumbers();
		buttonsManager.enableButtons();
		// At most one toast is shown: jackpot first, then diamond, then awesome.
		if(winnings.jackpot)
			Toast.makeText(this, "Jackpot!", Toast.LENGTH_LONG).show();
		else if(winnings.diamond)
			Toast.makeText(this, "Diamond!", Toast.LENGTH_LONG).show();
		else if(winnings.awesome)
			Toast.makeText(this, "Awesome!", Toast.LENGTH_LONG).show();
		machine.invalidate();
	}

	private void drawScreen(Canvas canvas) {
		GraphicsManager graphics = GraphicsManager.getInstance();
		graphics.setCanvas(canvas);
		canvas.drawColor(Color.rgb(16, 24, 64));

		// a turning reel rolls down by a row every SYMBOL_SIZE / 2 milliseconds
		float turned = spinning ? SystemClock.uptimeMillis() * 2 % SYMBOL_SIZE : 0;
		// turned grows by 2 units a millisecond and wraps at 140; at uptime 1000 ms it is 2000 %
		// 140 = 40.
		for(int i = 0; i < 3; i++) {
			float left = REELS_LEFT + i * SYMBOL_SIZE;
			RectF window = graphics.getRectScaled(graphics.getRectWidhtHeight(left, REELS_TOP, SYMBOL_SIZE, 3 * SYMBOL_SIZE));
			canvas.save();
			canvas.clipRect(window);
			canvas.drawColor(Color.rgb(235, 235, 235));
			// A displaced reel sits 70 units up, so rows 2 and 3 meet on the pay line at 135 + 1.5
			// * 140 = 345.
			float shift = spinning ? turned : result.displacedReel[i] ? -SYMBOL_SIZE / 2 : 0;
			for(int row = 0; row < 5; row++) {
				// Unshifted, row 2 spans y 275 to 415, centred on 345. Row 0 starts at -5, above
				// the clip.
				float top = REELS_TOP + (row - 1) * SYMBOL_SIZE + shift;
				// Each entry indexes symbols, so it must lie in 0 to 11.
				canvas.drawBitmap(symbols[result.reels[i][row]], null,
						graphics.getRectScaled(graphics.getRectWidhtHeight(left, top, SYMBOL_SIZE, SYMBOL_SIZE)), null);
			}
			canvas.restore();
		}
		paint.setColor(Color.RED);
		float payLine = graphics.transformY(REELS_TOP + 1.5f * SYMBOL_SIZE);
		canvas.drawLine(graphics.transformX(REELS_LEFT), payLine, graphics.transformX(REELS_LEFT + 3 * SYMBOL_SIZE), payLine, paint);

		buttonsManager.drawButtons();
		textAreaManager.drawTextAreas();
		// Frames are requested only while spinning, so the animation stops after stopReels.
		if(spinning)
			machine.postInvalidateOnAnimation();
	}

	/**
	 * Leaving the game submits the score first.
	 */
	@Override
	public void onBackPressed() {
		// finish runs only from SubmitScore's callback; in MainActivityTest a failed request
		// leaves the activity open.
		scoreSubmiter.SubmitScore(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// stop also clears SoundManager's player, so a later activity's play can start a new one.
		SoundManager.getInstance().stop();
		super.onDestroy();
	}
}
