/*
 * Robolectric tests that drive MainActivity through touch events on its view and read back its
 * text areas, settings and dialogs. setUp starts a local ScoreServer holding two players, resets
 * DefaultIdRequester's static uniqueID, and captures each MediaPlayer the shadow creates. Spins
 * end by advancing the main looper by SPIN_MILLIS, while the leaderboard and exit tests poll the
 * looper until the request threads finish.
 */
package slot.game.tendiamondsmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import slot.game.engine.SymbolIndex;
import slot.game.graphics.Button;
import slot.game.graphics.GraphicsManager;
import slot.game.leaderboard.DefaultIdRequester;
import slot.game.scoreserver.ScoreServer;
import slot.game.sound.SoundManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private MediaPlayer music;
	private ScoreServer server;

	@Before
	public void setUp() throws Exception {
		server = new ScoreServer();
		// Ann's 500 and Bob's 50 bracket the starting 100 credits, so a new player ranks second,
		// 400 short of first.
		server.put("ann", "Ann", 500);
		server.put("bob", "Bob", 50);
		// uniqueID is private and static, so it is cleared through reflection to keep one test's
		// id out of the next.
		java.lang.reflect.Field id = DefaultIdRequester.class.getDeclaredField("uniqueID");
		id.setAccessible(true);
		id.set(null, null);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// music always points at the newest player, which the sound test compares by identity.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
		// SoundManager is a singleton that outlives each test, so its flag is reset here.
		SoundManager.getInstance().gameMusic = true;
		start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void start() {
		// setup brings the activity to resumed and visible, then idle runs the work posted to the
		// main thread.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View machine() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void touch(float x, float y) {
		// DOWN then UP at one point makes a full press, and idle runs whatever the release posted.
		machine().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		machine().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(Button button) {
		touch(button.getArea().centerX(), button.getArea().centerY());
	}

	private void forceLine(int symbol) {
		// Edits the activity's settings in place, so the next stopReels lands a line of that
		// symbol; seed 1 keeps it repeatable.
		activity.settings.setForcedResultOdds(1);
		activity.settings.setRandom(new Random(1));
		activity.settings.combinationWeights = new int[12];
		activity.settings.combinationWeights[symbol] = 1;
	}

	private void turnReels() {
		// Moving the looper clock by SPIN_MILLIS runs the stopReels that spin posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.SPIN_MILLIS));
	}

	private String credits() {
		return activity.textAreaManager.getCredits().getText();
	}

	private String bet() {
		return activity.textAreaManager.getBet().getText();
	}

	private String won() {
		return activity.textAreaManager.getWon().getText();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void startShowsTheMachineAndSavesItsScreen() throws Exception {
		assertEquals("100", credits());
		assertEquals("1", bet());
		assertEquals("0", won());
		View view = machine();
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The machine screen is saved in " + file.getAbsolutePath());
		// the spin button's placeholder is green and stands where the design puts it, scaled
		RectF spin = activity.buttonsManager.getSpin().getArea();
		// 388 design units times width / 640, for example 776 on a 1280-pixel view.
		assertEquals(388 * view.getWidth() / 640f, spin.left, 0.01);
		assertEquals(Color.rgb(0x2E, 0x7D, 0x32), screen.getPixel((int) (spin.left + spin.width() / 5), (int) spin.centerY()));
		// Pixel (2, 2) lies outside the reels and buttons, so it shows the background colour.
		assertEquals(Color.rgb(16, 24, 64), screen.getPixel(2, 2));
	}

	@Test
	public void spinTakesTheBetThenPaysTheLine() {
		forceLine(SymbolIndex.cherry);
		touch(activity.buttonsManager.getCoins());
		touch(activity.buttonsManager.getSpin());
		assertEquals("98", credits());
		assertFalse(activity.buttonsManager.getSpin().isEnable());
		// touches while the reels turn are ignored
		touch(activity.buttonsManager.getCoins());
		assertEquals("2", bet());
		turnReels();
		assertEquals(SymbolIndex.cherry, activity.result.reels[1][2]);
		// A cherry line pays 15 a coin, so at bet 2 the credits become 98 + 30 = 128.
		assertEquals("30", won());
		assertEquals("128", credits());
		assertTrue(activity.buttonsManager.getSpin().isEnable());
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		// The bet is still 2, so three triples pay 2000 * 2 = 4000 and set jackpot.
		forceLine(SymbolIndex.triple);
		touch(activity.buttonsManager.getSpin());
		turnReels();
		assertEquals("4000", won());
		assertEquals("Jackpot!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSpinTheCreditsCantPayDoesNotStart() {
		// Credits are read only in onCreate, so the saved value needs a restart to show.
		activity.state.SetCredits(2);
		start();
		// Bet max sets 3 first, then spin refuses because 3 > 2.
		touch(activity.buttonsManager.getBetMax());
		assertEquals("3", bet());
		assertEquals("2", credits());
		assertTrue(activity.buttonsManager.getSpin().isEnable());
		assertFalse(activity.spinning);
	}

	@Test
	public void coinsCycleTheBetAndBetMaxSpinsAtThree() {
		for(String bet : new String[]{"2", "3", "1"}) {
			touch(activity.buttonsManager.getCoins());
			assertEquals(bet, bet());
		}
		// a touch outside any button changes nothing
		touch(2, 2);
		assertEquals("1", bet());
		assertFalse(activity.spinning);

		// Bet max also spins at once: 100 - 3 = 97.
		touch(activity.buttonsManager.getBetMax());
		assertEquals("3", bet());
		assertEquals("97", credits());
		assertTrue(activity.spinning);
	}

	@Test
	public void soundToggleStopsAtOnceAndTheNextSpinRestarts() {
		touch(activity.buttonsManager.getSpin());
		turnReels();
		assertTrue(music.isPlaying());
		// the toggle is the small button between bet max and spin, at design (336, 585)
		float toggleX = GraphicsManager.getInstance().transformX(340);
		float toggleY = GraphicsManager.getInstance().transformY(590);
		touch(toggleX, toggleY);
		assertFalse(SoundManager.getInstance().gameMusic);
		// Switching off stops the current player at once, and the next spin creates no player
		// while gameMusic is off.
		assertFalse(music.isPlaying());
		MediaPlayer stopped = music;
		touch(activity.buttonsManager.getSpin());
		turnReels();
		assertEquals(stopped, music);

		// Switching on does not restart the music by itself; only the next spin's play creates a
		// new, playing player.
		touch(toggleX, toggleY);
		assertTrue(SoundManager.getInstance().gameMusic);
		assertEquals(stopped, music);
		touch(activity.buttonsManager.getSpin());
		assertTrue(music != stopped && music.isPlaying());
	}

	@Test
	public void creditsAreKeptAcrossARestart() {
		// A seven line at bet 1 gives 100 - 1 + 500 = 599.
		forceLine(SymbolIndex.seven);
		touch(activity.buttonsManager.getSpin());
		turnReels();
		assertEquals("599", credits());
		// Full teardown, then a fresh activity that reads the saved credits in onCreate.
		controller.pause().stop().destroy();
		start();
		assertEquals("599", credits());
		assertNotNull(activity.buttonsManager);
	}

	private void await(BooleanSupplier done) throws InterruptedException {
		// Up to 250 polls, 20 ms apart (about five seconds), each running main-thread work so that
		// RequestTask's posts are delivered.
		for(int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	private AlertDialog awaitDialog(String title) throws InterruptedException {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void registered(String name) {
		// Stores an id under PREF_UNIQUE_ID and a name, after which the tests expect the board to
		// appear without a name dialog.
		activity.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE).edit().putString("PREF_UNIQUE_ID", "me").commit();
		activity.state.SetName(name);
	}

	/** Answers the name dialog: first with an empty name, which is refused, then with the name. */
	private void enterName(String name) throws InterruptedException {
		AlertDialog dialog = awaitDialog("Enter Name");
		shadowOf(Looper.getMainLooper()).idle();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("You Must Enter A Name", ShadowToast.getTextOfLatestToast());
		// The refused click keeps the dialog open for the second attempt.
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.nameTextField)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void leaderboardTheFirstTimeAsksForANameThenShowsTheBoard() throws Exception {
		// With no stored name, the button first asks for one and only then shows the board.
		touch(activity.buttonsManager.getLeaderboardButton());
		enterName("Me");
		AlertDialog board = awaitDialog("Leaderboard");
		assertEquals("Me", activity.state.GetName());
		// Rank 2 sits between Ann's 500 and Bob's 50, with 500 - 100 = 400 to the next rank.
		assertEquals("2 (100 credits)", ((TextView) board.findViewById(R.id.rank)).getText().toString());
		assertEquals("400", ((TextView) board.findViewById(R.id.toNextRank)).getText().toString());
		ListAdapter list = board.getListView().getAdapter();
		assertEquals(3, list.getCount());
		String[] names = {"Ann", "Me", "Bob"};
		for(int i = 0; i < names.length; i++) {
			View item = list.getView(i, null, board.getListView());
			assertEquals(names[i], ((TextView) item.findViewById(R.id.itemName)).getText().toString());
			assertEquals("" + (i + 1), ((TextView) item.findViewById(R.id.number)).getText().toString());
		}
	}

	@Test
	public void leaderboardOfTheFirstHasNoNextRankAndCloseShowsTheAd() throws Exception {
		// 1000 beats Ann's 500, so the player is first and the board has no toNextRank view.
		activity.state.SetCredits(1000);
		registered("Top");
		start();
		touch(activity.buttonsManager.getLeaderboardButton());
		AlertDialog board = awaitDialog("Leaderboard");
		assertEquals("1 (1000 credits)", ((TextView) board.findViewById(R.id.rank)).getText().toString());
		assertEquals(null, board.findViewById(R.id.toNextRank));
		// Closing with the negative button is expected to show the interstitial, seen here as its
		// toast.
		board.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backRegistersThenSubmitsTheScoreAndLeaves() throws Exception {
		// Back with no name first asks for one, and the activity finishes only after submission.
		activity.onBackPressed();
		enterName("Leaver");
		await(() -> activity.isFinishing());
		// The server now holds the starting 100 credits under the entered name.
		assertEquals(Integer.valueOf(100), server.scoreOf("Leaver"));
		assertEquals("Success", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedRequestShowsTheConnectionError() throws Exception {
		registered("Me");
		// With the server stopped, the request fails and the failure surfaces as this dialog
		// title.
		server.stop();
		touch(activity.buttonsManager.getLeaderboardButton());
		awaitDialog("Conexion Error!!!");
		// Back submits to the same stopped server, so the error shows again and the activity stays
		// open.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		awaitDialog("Conexion Error!!!");
		assertFalse(activity.isFinishing());
	}
}
