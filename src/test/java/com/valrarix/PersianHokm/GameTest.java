package com.valrarix.PersianHokm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import paystub.PaymentServiceStub;

/** Jobs 1 to 4: start, menu, a game on the table, and the trial stop, as the player plays them. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private final PaymentServiceStub payment = new PaymentServiceStub();
	private final Context ctx = RuntimeEnvironment.getApplication();
	private HokmGameActivity game;
	private Intent menuIntent;

	@Before
	public void setUp() throws Exception {
		// Longer than any game here: the host's stand-in player need not loop the music.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		// Frames follow the test's clock, so each step of the game's animation chain can be seen.
		ShadowChoreographer.setPaused(true);
		payment.start();
	}

	@After
	public void tearDown() {
		payment.stop();
	}

	private void launch() {
		game = Robolectric.buildActivity(HokmGameActivity.class).setup().get();
		menuIntent = shadowOf(game).getNextStartedActivityForResult().intent;
	}

	private MenuActivity menu() {
		return Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
	}

	private void choose(MenuActivity menu, int item) {
		menu.menuItems[item].performClick();
		shadowOf(game).receiveResult(menuIntent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
	}

	private void newGame(long seed) {
		game.random = new Random(seed);
		choose(menu(), 1);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private boolean iconsShown() {
		return game.menuIcons[0].getX() >= 0;
	}

	private boolean playersTurn() {
		return game.seat == 0 && !game.handLocked && !game.dragActive && game.trickCount < 4 && game.dealStep == 52;
	}

	private int card(boolean legal) {
		for (int i = 0; i < 13; i++) {
			CardView c = game.handCards[i];
			boolean follows = game.trickCount == 0 || c.suit == game.ledSuit
					|| game.players[0].hands[game.ledSuit].cards.isEmpty();
			if (c.cardType == DealPhase.dakhelDast && follows == legal) {
				return i;
			}
		}
		return -1;
	}

	private void drag(int slot) {
		View v = game.handCards[slot];
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 10, 0));
	}

	/** Plays as the player does, trump with the given icon and the first card that may be played. */
	private boolean playUntil(BooleanSupplier done, int trumpIcon) {
		for (int step = 0; step < 3000 && !done.getAsBoolean(); step++) {
			idle();
			if (iconsShown() && !game.choiceLocked) {
				game.menuIcons[trumpIcon].performClick();
			} else if (playersTurn() && !done.getAsBoolean()) {
				drag(card(true));
			}
		}
		return done.getAsBoolean();
	}

	private boolean waitFor(BooleanSupplier done) {
		for (int step = 0; step < 600 && !done.getAsBoolean(); step++) {
			idle();
		}
		return done.getAsBoolean();
	}

	private int inHand() {
		int count = 0;
		for (CardView c : game.handCards) {
			count += c.cardType == DealPhase.dakhelDast ? 1 : 0;
		}
		return count;
	}

	/** Starts new games until one reaches the trump choice with a hakem the test wants. */
	private void newGameUntilChoice(BooleanSupplier wanted) {
		for (long seed = 1; seed < 300; seed++) {
			newGame(seed);
			waitFor(() -> !game.exiting && game.dealStep < 11);
			waitFor(() -> game.dealStep >= 11);
			if (game.scoreDealer == 0) {
				waitFor(this::iconsShown);
			}
			if (wanted.getAsBoolean()) {
				return;
			}
		}
		throw new AssertionError("no such deal");
	}

	private String text(int array) {
		return ctx.getResources().getStringArray(array)[HokmGameActivity.languageIndex];
	}

	private void pay() {
		payment.markPaid(ActivationHelper.getDeviceCode(ctx));
		HokmGameActivity.startButton.performClick();
		assertEquals(View.INVISIBLE, HokmGameActivity.startButton.getVisibility());
	}

	@Test
	public void firstStartStoresTheUnpaidKeySetsTheReminderAndOpensTheMenu() {
		launch();
		assertEquals("Persian HOKM", new PrefsStore(ctx).getString("km", ""));
		assertEquals(1, shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				ctx.getPackageManager().getComponentEnabledSetting(new ComponentName(ctx, PayCheckReceiver.class)));
		assertTrue(HokmGameActivity.musicPlayer.isPlaying());
		assertEquals(52, game.cardDrawables.length);
		assertNotNull(game.cardDrawables[51]);
		assertEquals(MenuActivity.class.getName(), menuIntent.getComponent().getClassName());
		assertFalse(menuIntent.getBooleanExtra("continue", true));
		MenuActivity menu = menu();
		assertEquals(text(R.array.jadid), menu.menuItems[1].getText().toString());
		assertEquals(text(R.array.khorooj), menu.menuItems[4].getText().toString());
	}

	@Test
	public void aTamperedKeyIsResetAtStart() {
		new PrefsStore(ctx).edit().putString("km", "Persian\u00a0HOKM").commit();
		launch();
		assertEquals("Persian HOKM", new PrefsStore(ctx).getString("km", ""));
		assertEquals(View.VISIBLE, HokmGameActivity.startButton.getVisibility());
		assertEquals(3_600_000L, shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm().interval);
	}

	@Test
	public void menuContinuesOnlyAGameInProgressAndExitsOnSecondBack() {
		launch();
		MenuActivity first = menu();
		first.menuItems[0].performClick();
		assertFalse(first.isFinishing());
		first.onBackPressed();
		assertFalse(first.isFinishing());
		first.onBackPressed();
		assertTrue(first.isFinishing());
		assertTrue(shadowOf(first).getResultIntent().getBooleanExtra("exit", false));

		newGame(1);
		playUntil(() -> game.dealStep == 52, 0);
		game.settingsButton.performClick();
		menuIntent = shadowOf(game).getNextStartedActivityForResult().intent;
		assertTrue(menuIntent.getBooleanExtra("continue", false));
		MenuActivity again = menu();
		again.menuItems[0].performClick();
		assertTrue(again.isFinishing());
		game.onBackPressed();
		assertEquals(text(R.array.pressagaintominimize), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidGameIsDealtPlayedAndStopsAtFiveTricks() {
		launch();
		newGame(7);
		assertTrue(playUntil(() -> game.dealStep == 52 && game.seat == 0 && !game.handLocked, 0));
		assertTrue(game.scoreDealer >= 0 && game.scoreDealer < 4);
		for (int seat = 0; seat < 4; seat++) {
			int held = 0;
			for (int suit = 0; suit < 4; suit++) {
				held += game.players[seat].hands[suit].cards.size();
			}
			assertEquals(13 - (seat != 0 && seatPlayed(seat) ? 1 : 0), held);
		}
		assertTrue(playUntil(() -> game.teamOneTricks == 5 || game.teamTwoTricks == 5, 0));
		idle();
		assertEquals(text(R.array.noskhekamelrakharidkonid), game.messageText.getText().toString());
		int tricks = game.teamOneTricks + game.teamTwoTricks;
		assertFalse(playUntil(() -> game.teamOneTricks + game.teamTwoTricks > tricks, 0));
	}

	/** Seats before the player in the first trick have already played a card. */
	private boolean seatPlayed(int seat) {
		int leader = (4 - game.trickCount) % 4;
		return game.trickCount > 0 && (seat - leader + 4) % 4 < game.trickCount;
	}

	@Test
	public void aCardThatMustFollowSuitAndDoesNotIsRefused() {
		launch();
		for (long seed = 1; ; seed++) {
			newGame(seed);
			if (playUntil(() -> playersTurn() && game.trickCount > 0 && card(false) >= 0, 0)) {
				break;
			}
		}
		int slot = card(false);
		int held = inHand();
		drag(slot);
		assertNotNull(game.stopImage.getAnimation());
		assertEquals(held, inHand());
		assertNotNull(game.handCards[slot].getDrawable());
		assertTrue(waitFor(() -> !game.dragActive));
		assertEquals(0, game.seat);

		drag(card(true));
		assertEquals(held - 1, inHand());
		assertTrue(waitFor(() -> game.seat != 0));
	}

	@Test
	public void thePlayerAsHakemChoosesTrumpWithTheSuitIcons() {
		launch();
		newGameUntilChoice(() -> game.scoreDealer == 0 && iconsShown() && game.countHighCards() == 0);
		assertEquals(-game.cardSize * 2, game.menuIcons[4].getX(), 0.5f);
		game.menuIcons[2].performClick();
		assertTrue(playUntil(() -> game.dealStep == 52 && !game.handLocked, 2));
		assertEquals(2, game.trumpSuit);
	}

	@Test
	public void aWeakFirstFiveOfThePlayerOffersARedeal() {
		launch();
		newGameUntilChoice(() -> game.scoreDealer == 0 && iconsShown() && game.countHighCards() == 1);
		assertTrue(game.menuIcons[4].getX() >= 0);
		int[] firstFive = {game.deck[0], game.deck[1], game.deck[2], game.deck[3], game.deck[4]};
		game.menuIcons[4].performClick();
		assertTrue(waitFor(() -> game.dealStep < 11));
		assertTrue(waitFor(() -> game.dealStep == 11 && iconsShown()));
		assertFalse(java.util.Arrays.equals(firstFive,
				new int[] {game.deck[0], game.deck[1], game.deck[2], game.deck[3], game.deck[4]}));
	}

	@Test
	public void aComputerHakemChoosesTrumpOrRedealsAWeakHandItself() {
		launch();
		newGameUntilChoice(() -> game.scoreDealer != 0 && game.trumpSuit < 4);
		CardTable firstFive = new CardTable();
		for (int i = 0; i < 5; i++) {
			firstFive.addCardFromDeck(game.deck[i]);
		}
		assertEquals(firstFive.strongestSuit(), game.trumpSuit);
		assertTrue(playUntil(() -> game.dealStep == 52 && !game.handLocked, 0));

		newGameUntilChoice(() -> game.scoreDealer != 0 && game.trumpSuit == 4);
		assertTrue(playUntil(() -> game.dealStep == 52 && game.trumpSuit < 4, 0));
	}

	@Test
	public void weakHandCountsSuitsInBlocksOfThirteen() {
		launch();
		game.deck = new int[52];
		int[] firstFive = {41, 42, 43, 44, 2};
		System.arraycopy(firstFive, 0, game.deck, 0, 5);
		game.seat = 1;
		assertEquals(0, game.countHighCards());
		game.seat = 0;
		assertEquals(1, game.countHighCards());
	}

	@Test
	public void paidGameGoesPastFiveTricksToTheEndAndCountsIt() {
		new PrefsStore(ctx).edit().putInt("t", 1).commit();
		launch();
		pay();
		newGame(3);
		assertTrue(playUntil(() -> shadowOf(game).peekNextStartedActivityForResult() != null, 0));
		assertTrue(game.teamOneTricks == 7 || game.teamTwoTricks == 7);
		assertTrue(game.teamOneRounds >= 1 || game.teamTwoRounds >= 1);
		PrefsStore prefs = new PrefsStore(ctx);
		assertEquals(1L, prefs.getLong("a", 0));
		assertEquals(1L, prefs.getLong("bo", 0) + prefs.getLong("lo", 0));
		assertEquals(game.teamOneRounds >= 1 ? 1L : 0L, prefs.getLong("bo", 0));
		assertFalse(shadowOf(game).getNextStartedActivityForResult().intent.getBooleanExtra("continue", true));
	}

	@Test
	public void aRoundScoresKotAndPassesTheDealAsTheRulesSay() {
		launch();
		pay();
		newGame(5);
		assertTrue(playUntil(() -> game.teamOneTricks == 7 || game.teamTwoTricks == 7, 0));
		int hakem = game.scoreDealer;
		boolean teamOneWon = game.teamOneTricks == 7;
		int loserTricks = teamOneWon ? game.teamTwoTricks : game.teamOneTricks;
		boolean hakemWon = (hakem % 2 == 0) == teamOneWon;
		int expected = loserTricks > 0 ? 1 : hakemWon ? 2 : 3;
		assertEquals(expected, teamOneWon ? game.teamOneRounds : game.teamTwoRounds);
		assertTrue(playUntil(() -> game.teamOneTricks + game.teamTwoTricks == 0, 0));
		assertEquals(hakemWon ? hakem : (hakem + 1) % 4, game.scoreDealer);
	}
}


