/*
 * Runs a four-seat game of Hokm on one screen. Seat 0 is the touch player, seats 1 to 3 choose
 * cards through aiTurn and its helpers, and partners sit opposite each other (seat + 2). onCreate
 * calls initLayout, which scales a 360x640 reference layout, builds every view and restores
 * settings; onCreate then fills deck with 1..52 and opens MenuActivity, whose result can start a
 * game. A card is committed through playCardAnimated, which updates trick state in playTrick
 * before animating; nextTurn advances seat and trickCount, and finishTrick then scores the trick,
 * waits for seat 0 or calls aiTurn. Timed steps end in animations whose listeners are built with
 * this activity. Many helpers write the shared scratch fields loopIndex and tempIndex, and some
 * callers read a result from them straight after the call, so the order of those calls matters.
 */
package com.valrarix.PersianHokm;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Seats run 0 to 3 in play order. On screen, seat 1's cards come in from the right, seat 2's from
 * the top and seat 3's from the left, matching the starting corners that resetTrickImages gives
 * trickCards[0], [1] and [2].
 */
public class HokmGameActivity extends Activity {

    /**
     * Read from preferences in loadSettings. startNewGame copies savedTargetScore and
     * savedHelpEnabled into targetScore and helpEnabled, so a changed setting takes effect at the
     * next game.
     */
    static int savedTargetScore;
    /**
     * Set to null by loadSettings when music is muted at load time. pauseMusic and onDestroy check
     * for null, while resumeMusic only touches it when musicMuted is false.
     */
    static MediaPlayer musicPlayer;
    static boolean savedHelpEnabled;
    static String playerName;
    /**
     * Indexed [languageIndex][opponent], with opponents 0, 1 and 2 shown in leftTextView,
     * topTextView and rightTextView. randomizeNames fills both languages from the same name pair,
     * so switching language keeps the same three opponents.
     */
    static String[][] namePresets;
    static String[] customNames;
    /**
     * Built in scheduleReminder. Each call uses request code 0 and an equal Intent, so the new
     * repeating alarm replaces the one set before.
     */
    static PendingIntent reminderPendingIntent;
    static AlarmManager alarmManager;
    static Intent reminderIntent;
    /**
     * sfxVolume and musicVolume are read as percentages and divided by 100 before they reach
     * SoundPool and MediaPlayer.
     */
    static int sfxVolume;
    static int musicVolume;
    static Typeface tahomaFont;
    static Typeface ghalamFont;
    static Typeface chillerFont;
    static Button startButton;
    static boolean musicMuted;
    static int musicTrack;
    /**
     * Picks the entry of each string-array resource, such as the start button text and the
     * back-press toast. Value 0 also switches labels to ghalamFont; any other value uses
     * chillerFont.
     */
    static int languageIndex;
    static int nameMode;
    static boolean soundMuted = false;
    /**
     * These starting values are replaced by loadSettings, which reads them from preferences and
     * clamps out-of-range image indexes back to defaults.
     */
    static int cardBackIndex = 3;
    static int backgroundIndex = 5;
    static int labelIndex = 2;
    /**
     * Base step time in milliseconds. Most animations use a multiple of it, and playCardSound
     * derives its playback rate from it.
     */
    static int animDuration = 250;
    static int savedCardBack = 3;
    static int savedAnimDuration = 250;
    /**
     * While set, the next pauseMusic call only clears it and leaves the music playing.
     */
    static boolean skipNextResume = false;
    /**
     * After initLayout it holds 12 characters: the first seven of app_name, one separator and the
     * four characters after position 8. finishTrick compares it with the non-breaking-space form
     * at the end of every trick.
     */
    public static String storedKeyword = "";
    TextView topTextView;
    TextView rightTextView;
    ImageView turnIndicator;
    ImageView backgroundImage;
    ImageView settingsButton;
    ImageView animCard;
    /**
     * assignCards may set it to 4, outside 0..3; animateTrumpIcon then deals instead of showing a
     * suit icon.
     */
    int trumpSuit;
    /**
     * Rank (2 to 14, ace high) of the card that is winning the current trick; set by playTrick.
     */
    int leadRank;
    /**
     * The winning card's entry from its owner's hands[suit].played list, captured by playTrick
     * just before the card is removed. The AI compares it with 10, 12, 13 and 14.
     */
    int leadCardRank;
    /**
     * Seat whose card is winning the current trick. isPartner and finishTrick's scoring read it.
     */
    int winnerSeat;
    /**
     * Shared scratch index. containsLetters, getTopCardRank, findHigherCard, the pick helpers and
     * others overwrite it. Callers of getTopCardRank read its result from here, so no loop can
     * keep a value in it across such calls.
     */
    int loopIndex;
    /**
     * Shared scratch value. pickAceSuit leaves its longest candidate suit here and
     * findWeakestSuit leaves the lowest card of its chosen suit here; playBestCard and
     * playSafeCard read it straight after those calls.
     */
    int tempIndex;
    /**
     * Suit of the first card of the current trick.
     */
    int ledSuit;
    int cardLayer;
    /**
     * Holds card values 1 to 52. The suit is (value - 1) / 13; value % 13 of 1 is the ace (rank
     * 14) and 0 is the king; cardDrawables[value - 1] is the card's image. shuffleDeck permutes it
     * in place, and assignCards deals it out by position.
     */
    int[] deck;
    int spareWidth;
    int spareHeight;
    Animation fadeAnimation;
    int trickSlot;
    int soundPartabn;
    int soundPakhsh;
    int soundBoridan;
    int soundWin;
    int soundLose;
    /**
     * The card that flies out during dealing (startDeal, dealNextCard, moveTrickCardToPlayer).
     * bringLayersToFront stacks it in seat 0's place within the trick.
     */
    ImageView trickCard;
    RelativeLayout mainLayout;
    RelativeLayout.LayoutParams cardParams;
    RelativeLayout.LayoutParams smallParams;
    RelativeLayout.LayoutParams tinyParams;
    TextView teamTwoScore;
    /**
     * Copied from savedHelpEnabled at the start of each game. When it is false, assignCards and
     * animateMenuIcons do not consult countHighCards.
     */
    boolean helpEnabled;
    /**
     * Rounds a team needs to win the game; finishTrick compares both round totals with it.
     */
    int targetScore;
    int targetRotation;
    int targetRotationX;
    int playedRank;
    int playedSuit;
    int targetRotationY;
    TextView messageText;
    Dialog messageDialog;
    RelativeLayout messageLayout;
    PrefsStore prefs;
    /**
     * Name mode for the game in progress. loadSettings sets it from preferences and startNewGame
     * copies nameMode into it; 1 selects the player's custom names.
     */
    int nameModeCurrent;
    TextView teamOneScore;
    /**
     * finishTrick reads it for the 7-0 bonus. Team one's sweep earns a third point when it is 1 or
     * 3, and team two's when it is 0 or 2.
     */
    int scoreDealer;
    Drawable cardBackDrawable;
    ImageView stopImage;
    /**
     * Indexed by seat. Each CardTable keeps per-suit hands with parallel cards and played lists, a
     * flag table read as played[0..2][suit], and a leader suit or -1.
     */
    CardTable[] players;
    TextView titleTextView;
    TextView bottomTextView;
    TextView leftTextView;
    /**
     * Cards of each suit played so far this round. playTrick adds this count to a hand's size to
     * detect a seat that holds every remaining card of a suit.
     */
    int[] playedPerSuit = new int[4];
    int dealOffsetX = 232;
    int dealOffsetY = 249;
    int stackOffsetY = -9;
    int stackOffsetX = 315;
    /**
     * False between onPause and onResume. finishTrick plays the win or lose sound only while it is
     * true.
     */
    boolean activeFlag = true;
    /**
     * Cards already played in the current trick: 0 when leading, and 4 once the trick is complete
     * and ready for finishTrick to score.
     */
    int trickCount = 0;
    ImageView[] menuIcons = new ImageView[5];
    Drawable[] cardDrawables = new Drawable[52];
    /**
     * Passed to MenuActivity as "continue". startNewGame sets it, and finishTrick clears it when a
     * game ends.
     */
    boolean gameInProgress = false;
    int cardSize = 32;
    int iconWidth = 64;
    int iconHeight = 40;
    /**
     * Set while seat 0 may not act. finishTrick clears it on seat 0's turn, and startNewGame sets
     * it again.
     */
    boolean handLocked = true;
    boolean trickTrumped = false;
    /**
     * startDeal sets lastSeat to seat and dealStep to 1. dealNextCard flies to lastSeat % 4.
     */
    int lastSeat = -1;
    int dealStep = 0;
    int dealX0 = 0;
    int dealY1 = 0;
    int dealX2 = 0;
    int dealX1 = 0;
    int dealY0 = 0;
    int dealY2 = 0;
    float trickScale = 0.3F;
    /**
     * Reference layout size. initLayout replaces both with the display size and scales the
     * reference coordinates below from them.
     */
    int screenWidth = 360;
    int screenHeight = 640;
    int adjustX = -4;
    int gapY = 10;
    int spareStep = 1;
    int cardWidth = 103;
    int spareOffsetX = 0;
    int spareOffsetY = 0;
    int cardStep = 20;
    int turnCounter = 0;
    int playCounter = 0;
    int cardHeight = 150;
    byte spareByte = 0;
    /**
     * Reference positions for the 360x640 layout, scaled in initLayout. centerX/centerY is the
     * middle card spot, rightY the spot below it, topY the top spot, rightX and leftX the side
     * spots, and hiddenY a spot lower on the screen.
     */
    int centerX = 128;
    int rightX = 267;
    int leftX = -10;
    int rightY = 320;
    int topY = 0;
    int centerY = 160;
    int hiddenY = 520;
    int animTargetY = 0;
    int animTargetX = 0;
    int animTargetRotation = 0;
    int seat = 0;
    /**
     * Rounds won by each team, shown in teamOneScore and teamTwoScore. Team one is seats 0 and 2,
     * team two is seats 1 and 3.
     */
    int teamOneRounds = 0;
    /**
     * Tricks won in the current round. A round ends when either count reaches 7.
     */
    int teamOneTricks = 0;
    int teamTwoRounds = 0;
    int teamTwoTricks = 0;
    int dealIndex = 0;
    /**
     * Thirteen reusable card views with several roles. Slots from 0 upward hold seat 0's hand,
     * slots 1 to 4 also serve as the played-card spots (seat s uses slot s + 1), and slots 8 to 12
     * show the five cards dealt first. Each slot's cardType tracks its phase.
     */
    CardView[] handCards = new CardView[13];
    boolean choiceLocked = false;
    /**
     * One listener shared by all 13 hand slots.
     */
    private View.OnTouchListener boardTouch = new CardDragListener(this);
    boolean fadeRunning = false;
    /**
     * Plays at most five sounds at once on the music stream. loadSounds fills it and onDestroy
     * releases it.
     */
    SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    /**
     * Used for shuffling and for where each AI card lands and how far it tilts. randomizeNames
     * uses its own Random.
     */
    Random random = new Random();
    /**
     * trickCards[k] shows the card played by seat k + 1 (playCardAnimated indexes it with seat -
     * 1). resetTrickImages parks each one just off the matching screen edge.
     */
    ImageView[] trickCards = new ImageView[3];
    /**
     * Set by startNewGame and by an exit request. Most game-flow methods return at once while it
     * is true, so animation callbacks that arrive then do nothing.
     */
    boolean exiting = false;
    boolean dragActive = false;
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener trickCardTouch = new CardDragTouchListener(this);
    /**
     * Blocks a second MenuActivity launch until onActivityResult receives request 1.
     */
    boolean startingActivity = false;
    /**
     * applyTheme compares it with JELLY_BEAN to choose which background setter to call.
     */
    int sdkInt = Build.VERSION.SDK_INT;
    /**
     * Armed by the first back press. A second press while it is set sends the task to the back.
     */
    boolean backPressedOnce = false;

    /**
     * Called from onStop. When skipNextResume is set, it consumes the flag and leaves the music
     * running this once; otherwise it pauses a player that is playing.
     */
    static void pauseMusic() {
        if (skipNextResume) {
            skipNextResume = false;
        } else {
            if (musicPlayer != null) {
                if (musicPlayer.isPlaying()) {
                    musicPlayer.pause();
                }
            }
        }
    }

    /**
     * Called from onResume. Starts the player again only when music is unmuted, the volume is
     * above 0 and it is not already playing.
     */
    static void resumeMusic() {
        if (!musicMuted)
            if (musicVolume > 0)
                if (!musicPlayer.isPlaying())
                    musicPlayer.start();
    }

    /**
     * Builds the whole board in code, and must run before any other method touches a view. It
     * scales sizes from the 360x640 reference to the display, creates each view, restores settings
     * through loadSettings, loads sounds and then checks the stored key. Views are added in order,
     * so later additions start on top of earlier ones.
     */
    @SuppressLint({"DefaultLocale", "ClickableViewAccessibility"})
    private void initLayout() {
        Display useDisplay = getWindowManager().getDefaultDisplay();
        Context appContext = getApplicationContext();
        tahomaFont =
                Typeface.createFromAsset(appContext.getAssets(),
                        "fonts/tahoma.ttf");
        chillerFont =
                Typeface.createFromAsset(appContext.getAssets(),
                        "fonts/chiller.TTF");
        ghalamFont =
                Typeface.createFromAsset(appContext.getAssets(),
                        "fonts/mj_Ghalam_2.TTF");
        screenWidth = useDisplay.getWidth();
        screenHeight = useDisplay.getHeight();
        prefs = new PrefsStore(this);
        // scale sizes from the 360x640 reference layout
        gapY *= (int) (screenHeight / 640.0f);
        // As for gapY, the factor is cast to int before multiplying. Width 720 gives 2 and adjustX
        // -8, width 1080 gives 3, and width 540 gives 1, which leaves -4.
        adjustX *= (int) (screenWidth / 360.0f);
        // Card size scales with height only, so cards keep the reference shape; at height 1280
        // they become 206x300.
        cardWidth = (int) ((float) cardWidth * screenHeight / 640.0f);
        cardHeight = (int) ((float) cardHeight * screenHeight / 640.0f);
        cardSize = screenHeight * cardSize / 640;
        iconWidth = (int) ((float) screenHeight * iconWidth / 640.0f);
        iconHeight = (int) ((float) screenHeight * iconHeight / 640.0f);
        // The second term recentres cards when the screen is narrower than 9:16, taking half the
        // difference between a card width scaled by width and one scaled by height. At 720x1280 it
        // is 0 and centerX is 256. At 720x1440 it is (206 - 231.75) / 2, truncated to -12, giving
        // 244.
        centerX = (int) ((float) screenWidth * centerX / 360.0f)
                + (int) (screenWidth * 103.0f / 360.0f - screenHeight * 103.0f / 640.0f) / 2;
        // Same correction for the side spots, using the 150-unit card height; leftX takes a
        // quarter of the gap instead of half.
        rightX = (int) ((float) screenWidth * rightX / 360.0f
                + (screenWidth * 150.0f / 360.0f - screenHeight * 150.0f / 640.0f) / 2.0f);
        leftX = (int) ((float) screenWidth * leftX / 360.0f
                + (screenWidth * 150.0f / 360.0f - screenHeight * 150.0f / 640.0f) / 4.0f);
        centerY = (int) ((float) screenHeight * centerY / 640.0f);
        rightY = (int) ((float) screenHeight * rightY / 640.0f);
        hiddenY = (int) ((float) screenHeight * hiddenY / 640.0f);
        topY = (int) ((float) screenHeight * topY / 640.0f);
        mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);
        cardParams =
                new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        tinyParams =
                new RelativeLayout.LayoutParams(cardSize, cardSize);
        smallParams =
                new RelativeLayout.LayoutParams(iconWidth, iconHeight);
        RelativeLayout.LayoutParams lp4 =
                new RelativeLayout.LayoutParams(
                        screenHeight * 60 / 640,
                        screenHeight * 60 / 640);
        backgroundImage = new ImageView(this);
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundImage.setLayoutParams(lp4);
        // A 60-unit square, sized by height, whose right edge meets the screen edge. At 720x1280
        // it is 120 pixels wide at x = 630 + (90 - 120) = 600.
        backgroundImage.setX(screenWidth * 420 / 480 + (screenWidth * 60 / 480 - screenHeight * 60 / 640));
        backgroundImage.setY(screenHeight * 3 / 640);
        mainLayout.addView(backgroundImage);
        // settings button
        settingsButton = new ImageView(this);
        settingsButton.setLayoutParams(tinyParams);
        settingsButton.setX(screenWidth * 10.0f / 360.0f);
        settingsButton.setY(screenHeight * 20.0f / 640.0f);
        mainLayout.addView(settingsButton);
        // animCard carries the trump icon in animateTrumpIcon. turnIndicator starts far off-screen
        // at x -10000 until a turn animation moves it in.
        animCard = new ImageView(appContext);
        animCard.setLayoutParams(tinyParams);
        mainLayout.addView(animCard);
        turnIndicator = new ImageView(appContext);
        turnIndicator.setLayoutParams(smallParams);
        mainLayout.addView(turnIndicator);
        turnIndicator.setImageResource(R.drawable.taj0);
        turnIndicator.setX(-10000.0f);
        trickCard = new ImageView(appContext);
        trickCard.setLayoutParams(cardParams);
        mainLayout.addView(trickCard);
        players =
                new CardTable[4];
        players[0] =
                new CardTable();
        players[1] = new CardTable();
        players[2] = new CardTable();
        players[3] = new CardTable();
        // Thirteen card views, each with the drag touch listener. resetRound reuses them for each
        // round instead of creating new ones.
        for (int loop = 0; loop < 13; loop++) {
            handCards[loop] =
                    new CardView(this);
            handCards[loop].setLayoutParams(cardParams);
            handCards[loop].setOnTouchListener(boardTouch);
            mainLayout.addView(handCards[loop]);
        }
        startButton = new Button(this);
        RelativeLayout.LayoutParams buttonParams =
                new RelativeLayout.LayoutParams(screenWidth * 60 / 100, screenHeight * 50 / 640);
        startButton.setLayoutParams(buttonParams);
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
        startButton.setX((screenWidth - buttonParams.width) / 2);
        startButton.setY(screenHeight * 340 / 640);
        mainLayout.addView(startButton);
        startButton.setOnClickListener(new PayClickListener(this));
        titleTextView = (TextView) findViewById(R.id.txt11);
        leftTextView =
                new TextView(this);
        rightTextView = new TextView(this);
        bottomTextView = new TextView(this);
        topTextView = new TextView(this);
        bottomTextView.setGravity(Gravity.CENTER);
        leftTextView.setGravity(Gravity.CENTER);
        topTextView.setGravity(Gravity.CENTER);
        rightTextView.setGravity(Gravity.CENTER);
        // lp12 spans most of the width for the bottom label. lp13 spans from past the settings
        // button to the background image, less a 40-unit margin.
        RelativeLayout.LayoutParams lp12 = new RelativeLayout.LayoutParams(screenWidth * 460 / 480, screenHeight * 30 / 640);
        RelativeLayout.LayoutParams lp13 = new RelativeLayout.LayoutParams((int) (backgroundImage.getX()
                - (settingsButton.getX() + settingsButton.getWidth() + screenWidth * 40 / 360)), screenHeight * 30 / 640);
        bottomTextView.setLayoutParams(lp12);
        bottomTextView.setX((screenWidth - lp12.width) / 2);
        bottomTextView.setY(screenHeight * 590 / 640);
        topTextView.setLayoutParams(lp13);
        topTextView.setX((screenWidth - lp13.width) / 2);
        topTextView.setY(screenHeight * 20 / 640);
        mainLayout.addView(bottomTextView);
        mainLayout.addView(topTextView);
        RelativeLayout.LayoutParams lp14 =
                new RelativeLayout.LayoutParams(screenHeight * 335 / 640, screenHeight * 30 / 640);
        leftTextView.setLayoutParams(lp14);
        // Rotation turns around the view's centre, so a w-by-h box rotated by -90 covers a box h
        // wide and w tall, offset by (w - h) / 2. At height 1280, lp14 is 670x60 and the offset is
        // 305. x = 720 - 305 - 80 = 335 puts the visible strip at 640 to 700 on a 720-wide screen.
        leftTextView.setX(screenWidth - (lp14.width - lp14.height) / 2 - screenHeight * 40 / 640);
        leftTextView.setY((lp14.width - lp14.height) / 2 + screenHeight * 80 / 640);
        leftTextView.setRotation(-90.0f);
        mainLayout.addView(leftTextView);
        rightTextView.setLayoutParams(lp14);
        rightTextView.setX(screenHeight * 10 / 640 - (lp14.width - lp14.height) / 2);
        rightTextView.setY((lp14.width - lp14.height) / 2 + screenHeight * 80 / 640);
        rightTextView.setRotation(90.0f);
        rightTextView.setTextColor(Color.BLACK);
        leftTextView.setTextColor(Color.BLACK);
        bottomTextView.setTextColor(Color.BLACK);
        topTextView.setTextColor(Color.BLACK);
        mainLayout.addView(rightTextView);
        // Allocated here; onCreate fills it with 1..52 after initLayout returns.
        deck =
                new int[52];
        loopIndex = 0;
        while (loopIndex <= 2) {
            trickCards[loopIndex] = new ImageView(this);
            trickCards[loopIndex].setOnTouchListener(trickCardTouch);
            trickCards[loopIndex].setLayoutParams(cardParams);
            mainLayout.addView(trickCards[loopIndex]);
            loopIndex++;
        }
        // Off-screen starting corners for seats 1, 2 and 3: past the right edge, above the top and
        // before the left edge, each a quarter card and one pixel clear.
        dealX0 = screenWidth + 1 + cardWidth / 4;
        dealY0 = (int) (screenHeight * 175.0f / 640.0f);
        dealX1 = (screenWidth - cardWidth) / 2;
        dealY1 = -cardHeight - cardHeight / 4 - 1;
        dealX2 = -cardWidth - cardWidth / 4 - 1;
        dealY2 = dealY0;
        resetTrickImages();
        RelativeLayout.LayoutParams lp15 =
                new RelativeLayout.LayoutParams((int) (screenHeight * 256.0f / 640.0f), (int) (screenHeight * 256.0f / 640.0f));
        teamTwoScore = new TextView(this);
        teamOneScore = new TextView(this);
        teamOneScore.setGravity(Gravity.CENTER);
        teamTwoScore.setGravity(Gravity.CENTER);
        teamOneScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
        teamTwoScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
        RelativeLayout.LayoutParams lp16 = new RelativeLayout.LayoutParams(screenHeight * 48 / 640, screenHeight * 45 / 640);
        teamOneScore.setLayoutParams(lp16);
        teamTwoScore.setLayoutParams(lp16);
        teamOneScore.setBackgroundResource(R.drawable.dast);
        teamTwoScore.setBackgroundResource(R.drawable.dast);
        teamOneScore.setTextColor(Color.BLACK);
        teamTwoScore.setTextColor(Color.BLACK);
        teamOneScore.setX(screenWidth * 350 / 480 + (screenWidth * 48 / 480 - screenHeight * 48 / 640));
        teamOneScore.setY(screenHeight * 10 / 640);
        teamTwoScore.setX(screenWidth - screenHeight * 40 / 640 - (lp16.width - lp14.height) / 2);
        teamTwoScore.setY(screenHeight * 85 / 640);
        teamTwoScore.bringToFront();
        mainLayout.addView(teamOneScore);
        mainLayout.addView(teamTwoScore);
        // Placeholder names until randomizeNames runs at the start of a game.
        namePresets =
                new String[2][3];
        loopIndex = 0;
        while (loopIndex < 2) {
            tempIndex = 0;
            while (tempIndex < 3) {
                namePresets[loopIndex][tempIndex] = new String();
                tempIndex++;
            }
            loopIndex++;
        }
        customNames = new String[3];
        customNames[0] = new String();
        customNames[1] = new String();
        customNames[2] = new String();
        stopImage =
                new ImageView(this);
        stopImage.setLayoutParams(lp15);
        mainLayout.addView(stopImage);
        stopImage.setAlpha(0);
        stopImage.setY(screenHeight * 256.0f / 640.0f);
        stopImage.setX((screenWidth - screenHeight * 256.0f / 640.0f) / 2.0f);
        messageText = new TextView(this);
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextColor(Color.DKGRAY);
        messageText.setOnTouchListener(new CancelTouchListener(this));
        // Needs the fonts, text views, startButton, customNames, messageText, hand slots and trick
        // views to exist, so it comes after all of them are built.
        loadSettings();
        messageLayout = new RelativeLayout(this);
        messageDialog = new Dialog(this);
        RelativeLayout.LayoutParams lp21 =
                new RelativeLayout.LayoutParams(screenHeight * 310 / 640, screenHeight * 110 / 640);
        messageLayout.setLayoutParams(lp21);
        lp21.setMargins(screenWidth * 10 / 480, 0, screenWidth * 10 / 480, 0);
        messageText.setLayoutParams(lp21);
        messageLayout.setBackgroundResource(R.drawable.message);
        messageLayout.addView(messageText);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setContentView(messageLayout, lp21);
        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        messageDialog.getWindow().clearFlags(-2);
        RelativeLayout.LayoutParams lp23 =
                new RelativeLayout.LayoutParams(cardSize * 2, cardSize * 2);
        // Icons 0 to 3 are picked by trumpSuit in animateTrumpIcon, and animateMenuIcons shows the
        // fifth only when countHighCards returns 1. Each starts left of the screen, gets its index
        // as its view id, and shares one click-listener type.
        for (int loop2 = 0; loop2 < 5; loop2++) {
            menuIcons[loop2] = new ImageView(getApplicationContext());
            menuIcons[loop2].setId(loop2);
            menuIcons[loop2].setLayoutParams(lp23);
            menuIcons[loop2].setX(-cardSize * 2);
            menuIcons[loop2].setY(screenHeight - screenHeight * 240 / 640);
            menuIcons[loop2].setImageDrawable(
                    getResources().getDrawable(getResources().getIdentifier("drawable/hokm" + loop2, "drawable", getPackageName())));
            mainLayout.addView(menuIcons[loop2]);
            menuIcons[loop2].setOnClickListener(new CardClickListener(this));
        }
        dealOffsetX = (int) ((float) screenWidth * dealOffsetX / 360.0f
                + (screenWidth * 103.0f / 360.0f - screenHeight * 103.0f / 640.0f) * 1.2f);
        // Reads teamTwoScore's x position, so it must come after that view is placed.
        dealOffsetY = (int) (teamTwoScore.getX() - screenHeight * 59 / 640);
        stackOffsetY = (int) ((float) screenHeight * stackOffsetY / 640.0f);
        stackOffsetX = (int) ((float) screenHeight * stackOffsetX / 640.0f);
        loadSounds();
        playedPerSuit[3] = 0;
        playedPerSuit[2] = 0;
        playedPerSuit[1] = 0;
        playedPerSuit[0] = 0;
        // the stored key tells whether the full version is unlocked
        storedKeyword = prefs.getString("km", "");
        // When this comparison holds, the primary 12-character key is written, a 24-hour repeating
        // reminder is scheduled, and the PayCheckReceiver component is disabled without killing
        // the app.
        if (storedKeyword == "") {
            storedKeyword = getResources().getString(R.string.app_name).substring(0, 7) + " "
                    + getResources().getString(R.string.app_name).substring(8, 12).toUpperCase();
            prefs.edit().putString("km", storedKeyword).commit();
            scheduleReminder(24);
            ComponentName receiver = new ComponentName(this, PayCheckReceiver.class);
            getPackageManager().setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } else {
            // A stored key of 12 characters is compared one character at a time with the primary
            // form; once a character differs, the flag stays false.
            if (storedKeyword.length() == 12) {
                boolean keyLoadedOk = true;
                for (int loop3 = 0; loop3 < 12; loop3++) {
                    String s = getResources().getString(R.string.app_name).substring(0, 7) + " "
                            + getResources().getString(R.string.app_name).substring(8, 12).toUpperCase();
                    if (keyLoadedOk) {
                        if (storedKeyword.charAt(loop3) == s.charAt(loop3)) {
                            keyLoadedOk = true;
                        } else {
                            keyLoadedOk =
                                    false;
                        }
                    }
                }
                // The primary form keeps the 24-hour reminder and leaves the start button visible.
                if (keyLoadedOk) {
                    scheduleReminder(24);
                    return;
                }
                // Second check, against the form with a non-breaking space and no upper-casing. A
                // match hides startButton, which finishTrick reads when a team reaches five
                // tricks.
                boolean startBtnVisible = true;
                for (int loop4 = 0; loop4 < 12; loop4++) {
                    String alternateKey = getResources().getString(R.string.app_name).substring(0, 7) +
                            '\u00A0' +
                            getResources().getString(R.string.app_name).substring(8, 12);
                    if (startBtnVisible) {
                        if (storedKeyword.charAt(loop4) == alternateKey.charAt(loop4)) {
                            startBtnVisible = true;
                        } else {
                            startBtnVisible =
                                    false;
                        }
                    }
                }
                if (startBtnVisible) {
                    startButton.setVisibility(View.INVISIBLE);
                    return;
                }
                // A 12-character key that matches neither form is overwritten with the primary
                // form, and the reminder drops to every hour.
                scheduleReminder(1);
                storedKeyword = getResources().getString(R.string.app_name).substring(0, 7) + " "
                        + getResources().getString(R.string.app_name).substring(8, 12).toUpperCase();
                prefs.edit().putString("km", storedKeyword).commit();
                return;
            } else {
                // A key of any other length gets the same treatment: the primary form and an
                // hourly reminder.
                storedKeyword = getResources().getString(R.string.app_name).substring(0, 7) + " "
                        + getResources().getString(R.string.app_name).substring(8, 12).toUpperCase();
                prefs.edit().putString("km", storedKeyword).commit();
                scheduleReminder(1);
            }
        }
    }

    /**
     * Returns a new drawable holding a rotated, filtered copy of the bitmap. The input must be a
     * BitmapDrawable, or the cast throws ClassCastException.
     */
    static Drawable rotateDrawable(Drawable drawable, int degree) {
        Bitmap bm = ((BitmapDrawable) drawable).getBitmap();
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bm,
                0,
                0,
                bm.getWidth(),
                bm.getHeight(),
                matrix,
                true);

        return new BitmapDrawable(rotated);
    }

    /**
     * Slides the choice icons into a centred row: four icons, or five when help is on and
     * countHighCards returns 1. Each icon is cardSize * 2 wide with a 10-unit gap. At 720x1280
     * (cardSize 64), four icons span 4 * 128 + 3 * 20 = 572, so menuX is 74 and icon i lands at 74
     * + 148 * i.
     */
    void animateMenuIcons() {
        int index = 0;
        if (!exiting) {
            int highCards;
            if (helpEnabled) {
                highCards = countHighCards();
            } else {
                highCards = 0;
            }
            int menuX = (screenWidth - (highCards + 4) * cardSize * 2
                    - (highCards + 4 - 1) * (screenHeight * 10 / 640)) / 2;
            for (; index < highCards + 4; index++) {
                menuIcons[index].bringToFront();
                menuIcons[index].animate().translationX((cardSize * 2 + screenHeight * 10 / 640) * index + menuX)
                        .setDuration(animDuration * 2).setListener(new BoardIdleListener(this));
            }
        }
    }

    /**
     * When trumpSuit is 4 there is no suit icon to show, so it deals straight away. Otherwise the
     * chosen suit's icon slides in from the dealing seat's edge to the centre at 1.5 scale.
     */
    void animateTrumpIcon() {
        int fromX;
        int fromY = 0;
        if (!exiting) {
            if (trumpSuit == 4) {
                dealHand();
            } else {
                // Start points lie just outside seat 0's bottom edge, seat 1's right edge, seat
                // 2's top edge and seat 3's left edge. The side starts use the same 219/640 height
                // as the target.
                switch (seat) {
                    case 0:
                        fromX = (screenWidth - cardSize) / 2;
                        fromY = screenHeight + cardSize;
                        break;
                    case 1:
                        fromX = screenWidth + cardSize;
                        fromY = screenHeight * 219 / 640;
                        break;
                    case 2:
                        fromX = (screenWidth - cardSize) / 2;
                        fromY = -cardSize;
                        break;
                    case 3:
                        fromX = -cardSize;
                        fromY = screenHeight * 219 / 640;
                        break;
                    default:
                        fromX = 0;
                        break;
                }
                animCard.setX(fromX);
                animCard.setY(fromY);
                animCard.setImageDrawable(menuIcons[trumpSuit].getDrawable());
                animCard.animate().translationX(Math.round((screenWidth - cardSize) / 2.0f)).translationY(screenHeight * 219 / 640).setDuration(animDuration * 2).scaleX(1.5f).scaleY(1.5f).setListener(new TrickSlideListener(this));
            }
        }
    }

    void scheduleReshuffle() {
        if (!exiting) {
            // A zero-distance animation used as a timer: ReshuffleListener runs after 7 *
            // animDuration.
            bottomTextView.animate().translationXBy(0.0f).setDuration(animDuration * 7).setStartDelay(0L).setListener(new ReshuffleListener(this));
        }
    }

    /**
     * Raises the five first-dealt cards in slots 8 to 12, then the labels belonging to the dealing
     * seat, so those labels sit above the fanned cards; turnIndicator ends on top.
     */
    void bringHandToFront() {
        if (!exiting) {
            int i = 8;
            while (i < 13) {
                handCards[i].bringToFront();
                i++;
            }
            if (seat == 1) {
                leftTextView.bringToFront();
                teamTwoScore.bringToFront();
            } else if (seat == 2) {
                topTextView.bringToFront();
                teamOneScore.bringToFront();
                backgroundImage.bringToFront();
            } else if (seat == 3) {
                rightTextView.bringToFront();
            }
            turnIndicator.bringToFront();
        }
    }

    /**
     * Shows the dealer's first five cards, deck[0] to deck[4], fanned just outside the dealing
     * seat's edge at 1.7 scale in slots 8 to 12. It then waits animDuration before
     * DealAnimationListener runs. For seat 0 the slots keep their current positions.
     */
    void dealHand() {
        int i3 = 8;
        if (!exiting) {
            int offset2 = screenHeight * 20 / 640;
            // Each card steps 20 units along the edge and 5 degrees. For seat 1 the rotations run
            // -100, -95, -90, -85, -80; seat 3 fills slots 12 down to 8 with 100 down to 80.
            switch (seat) {
                case 1: {
                    int offsetX = 5;
                    while (i3 < 13) {
                        handCards[i3].setX(screenWidth + screenHeight * 90 / 640);
                        handCards[i3].setY(screenHeight * 220 / 640 - offset2);
                        handCards[i3].setRotation(offsetX - 105);
                        i3++;
                        offsetX += 5;
                        offset2 += screenHeight * 20 / 640;
                    }
                    break;
                }
                case 2: {
                    int offsetX = 5;
                    while (i3 < 13) {
                        // scaleDp(250) equals 250 * screenWidth / 480, so the top fan starts at
                        // 375 on a 720-wide screen.
                        handCards[i3].setX(scaleDp(250) - offset2);
                        handCards[i3].setY(screenHeight * -220 / 640);
                        handCards[i3].setRotation(offsetX - 195);
                        i3++;
                        offsetX += 5;
                        offset2 += screenHeight * 20 / 640;
                    }
                    break;
                }
                case 3: {
                    int i = 12;
                    int i6 = 5;
                    while (i > 7) {
                        handCards[i].setX(screenHeight * -195 / 640);
                        handCards[i].setY(screenHeight * 220 / 640 - offset2);
                        handCards[i].setRotation(105 - i6);
                        i--;
                        i6 += 5;
                        offset2 += screenHeight * 20 / 640;
                    }
                    break;
                }
                default:
                    break;
            }
            for (int loop3 = 0; loop3 < 5; loop3++) {
                // Deck values are 1-based, hence the - 1 when indexing cardDrawables.
                handCards[loop3 + 8].setImageDrawable(cardDrawables[deck[loop3] - 1]);
                handCards[loop3 + 8].setScaleX(1.7f);
                handCards[loop3 + 8].setScaleY(1.7f);
            }
            bringHandToFront();
            bottomTextView.animate().setDuration(animDuration).translationXBy(0.0f).setStartDelay(0L).setListener(new DealAnimationListener(this));
        }
    }

    /**
     * Starts dealing from the centre, face down. dealStep restarts at 1, and lastSeat sets the
     * first seat that dealNextCard flies to.
     */
    void startDeal() {
        if (!exiting) {
            lastSeat = seat;
            dealStep = 1;
            trickCard.setX(centerX);
            trickCard.setY(centerY);
            trickCard.setRotation(0.0f);
            trickCard.setImageDrawable(cardBackDrawable);
            dealNextCard();
        }
    }

    /**
     * Fans seat 0's hand across the bottom: the count covers every dakhelDast slot, and layout
     * runs from slot 0. Each card moves gap to the right and turns 4 degrees more, starting at -2
     * degrees per card. y rises while the angle is 0 or below and falls after that, giving an
     * arch. Fewer cards shift the fan right by (13 - n) * gap / 2.2 and up by 2 units per missing
     * card.
     */
    void layoutPlayedCards() {
        if (!exiting) {
            int handCount = 0;
            for (int counter = 0; counter < 13; counter++) {
                if (handCards[counter].cardType == DealPhase.dakhelDast) {
                    handCount++;
                }
            }
            int gap = screenHeight * 20 / 640;
            // Extra left margin for screens whose width ratio differs from their height ratio.
            // 0.07692308 is 1/13, so the divisor grows from 2.8 to 3.8 as the hand fills. At
            // 720x1280 both ratios are 2 and f is 50.
            float f = screenWidth * 25.0f / 360.0f + (screenWidth / 360.0f - screenHeight / 640.0f == 0.0f ? 0.0f
                    : screenWidth * (screenWidth / 360.0f - screenHeight / 640.0f) / (2.8f + 0.07692308f * handCount));
            float y = screenHeight * 490.0f / 640.0f - (13 - handCount) * screenHeight * 2 / 640;
            float x = f + (13 - handCount) * gap / 2.2f;
            float rotationStep = (float) handCount * -4 / 2.0f;
            for (int counter2 = 0; counter2 < handCount; counter2++) {
                // With 13 cards at height 1280, the first angle is -26, which moves y up by 26 /
                // 2.9 * 2, about 17.9 pixels. The seventh angle is -2 and the eighth +2, where y
                // starts dropping again.
                if (rotationStep <= 0.0f) {
                    y -= rotationStep / -2.9f * screenHeight / 640.0f;
                } else {
                    y += rotationStep / 2.7f * screenHeight / 640.0f;
                }
                handCards[counter2].setX(x);
                handCards[counter2].setY(y);
                handCards[counter2].setRotation(rotationStep);
                x += (float) gap;
                handCards[counter2].bringToFront();
                rotationStep += (float) 4;
            }
            bringLayersFront(false);
        }
    }

    /**
     * Fills the slots from the human's hand (players[0]) one suit at a time, starting with trumpSuit.
     * When the next suit is empty but the one after is not, the remaining suits go in reverse
     * order. Within a suit, cards go from the last list entry down.
     */
    void setupHandImages() {
        if (!exiting) {
            int[] playerOrder = new int[4];
            playerOrder[0] = trumpSuit;
            if (players[0].hands[trumpSuit].cards.size() != 0
                    && players[0].hands[(trumpSuit + 1) % 4].cards.size() == 0
                    && players[0].hands[(trumpSuit + 2) % 4].cards.size() != 0) {
                playerOrder[1] = (trumpSuit + 3) % 4;
                playerOrder[2] = (trumpSuit + 2) % 4;
                playerOrder[3] = (trumpSuit + 1) % 4;
            } else {
                playerOrder[1] = (trumpSuit + 1) % 4;
                playerOrder[2] = (trumpSuit + 2) % 4;
                playerOrder[3] = (trumpSuit + 3) % 4;
            }
            loopIndex = 0;
            // cardSlot keeps counting across suits, so slots 0 to n - 1 end up holding the whole
            // hand in display order.
            int cardSlot = 0;
            while (loopIndex < 4) {
                tempIndex = players[0].hands[playerOrder[loopIndex]].cards.size() - 1;
                while (tempIndex >= 0) {
                    handCards[cardSlot].rank = players[0].hands[playerOrder[loopIndex]].cards.get(tempIndex);
                    handCards[cardSlot].suit = playerOrder[loopIndex];
                    // the ace (14) uses the first image of its suit
                    handCards[cardSlot].setImageDrawable(cardDrawables[(handCards[cardSlot].rank == 14 ? 1 : handCards[cardSlot].rank) + playerOrder[loopIndex] * 13 - 1]);
                    tempIndex--;
                    cardSlot++;
                }
                loopIndex++;
            }
        }
    }

    /**
     * Reads each setting with a default, clamps out-of-range image indexes, creates and starts the
     * looping music player unless music is muted, then applies theme and labels. Keys: ms, mv and
     * mt for music; s and f for effects; b, l and c for images; sd for speed; la, n, t and h for
     * language, name mode, target and help; z, r1, y1 and r2 for names.
     */
    void loadSettings() {
        musicMuted = prefs.getBoolean("ms", false);
        musicVolume = prefs.getInt("mv", 100);
        musicTrack = prefs.getInt("mt", 2);
        if (!musicMuted) {
            musicPlayer = new MediaPlayer();
            try {
                AssetFileDescriptor descriptor;
                // Track n plays asset file _n.ogg, read through a file descriptor over the asset's
                // offset and length.
                descriptor = getAssets().openFd("_" + musicTrack + ".ogg");
                musicPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                musicPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            musicPlayer.setVolume(musicVolume / 100f, musicVolume / 100f);
            musicPlayer.setLooping(true);
            musicPlayer.start();
        } else {
            musicPlayer = null;
        }
        soundMuted = prefs.getBoolean("s", false);
        sfxVolume = prefs.getInt("f", 100);
        backgroundIndex = prefs.getInt("b", 79);
        // Image indexes above the highest allowed value fall back to defaults: a background above
        // 95 becomes 79, a label above 19 becomes 16, and a card back above 27 becomes 20.
        if (backgroundIndex > 95)
            backgroundIndex = 79;
        savedAnimDuration = prefs.getInt("sd", 250);
        animDuration = savedAnimDuration;
        labelIndex = prefs.getInt("l", 16);
        if (labelIndex > 19)
            labelIndex = 16;
        savedCardBack = prefs.getInt("c", 20);
        cardBackIndex = savedCardBack;
        if (cardBackIndex > 27) {
            savedCardBack = 20;
            cardBackIndex = 20;
        }
        languageIndex = prefs.getInt("la", 1);
        nameModeCurrent = prefs.getInt("n", 2);
        nameMode = nameModeCurrent;
        targetScore = prefs.getInt("t", 7);
        savedTargetScore = targetScore;
        savedHelpEnabled = prefs.getBoolean("h", true);
        helpEnabled = savedHelpEnabled;
        playerName = prefs.getString("z", "You");
        customNames[0] = prefs.getString("r1", "");
        customNames[1] = prefs.getString("y1", "");
        customNames[2] = prefs.getString("r2", "");
        applyTheme();
        updateLabels();
    }

    /**
     * Reloads background, label and card-back images by index through getIdentifier. setBackground
     * exists from API 16, so older versions use setBackgroundDrawable. Face-down hand slots are
     * found by cardType bordha and get the new back. trickCards[0] gets it when it sits at the
     * centre or hidden spot, and trickCard only in the centre case.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void applyTheme() {
        Drawable lblDrawable = getResources().getDrawable(getResources().getIdentifier("drawable/lbl" + labelIndex,
                "drawable",
                getPackageName()));
        if (sdkInt < Build.VERSION_CODES.JELLY_BEAN) {
            mainLayout.setBackgroundDrawable(getResources()
                    .getDrawable(getResources().getIdentifier("drawable/back" + backgroundIndex, "drawable", getPackageName())));
            bottomTextView.setBackgroundDrawable(getResources()
                    .getDrawable(getResources().getIdentifier("drawable/lbl" + labelIndex, "drawable", getPackageName())));
            topTextView.setBackgroundDrawable(getResources()
                    .getDrawable(getResources().getIdentifier("drawable/lbl" + labelIndex, "drawable", getPackageName())));
            leftTextView.setBackgroundDrawable(lblDrawable);
            rightTextView.setBackgroundDrawable(lblDrawable);
        } else {
            mainLayout.setBackground(getResources()
                    .getDrawable(getResources().getIdentifier("drawable/back" + backgroundIndex, "drawable", getPackageName())));
            bottomTextView.setBackground(getResources()
                    .getDrawable(getResources().getIdentifier("drawable/lbl" + labelIndex, "drawable", getPackageName())));
            topTextView.setBackground(getResources()
                    .getDrawable(getResources().getIdentifier("drawable/lbl" + labelIndex, "drawable", getPackageName())));
            leftTextView.setBackground(lblDrawable);
            rightTextView.setBackground(lblDrawable);
        }
        cardBackDrawable = getResources()
                .getDrawable(getResources().getIdentifier("drawable/card_b_" + cardBackIndex, "drawable", getPackageName()));
        for (int j = 0; j < 13; j++) {
            if (handCards[j].cardType == DealPhase.bordha) {
                handCards[j].setImageDrawable(cardBackDrawable);
            }
        }
        if (trickCards[0].getX() == centerX
                && (trickCards[0].getY() == centerY
                || trickCards[0].getY() == hiddenY)) {
            trickCards[0].setImageDrawable(cardBackDrawable);
            if (trickCards[0].getY() == centerY)
                trickCard.setImageDrawable(cardBackDrawable);
        }
    }

    /**
     * Refreshes the button text, names and fonts for languageIndex and the current name mode. A
     * name with any ASCII letter uses chillerFont at 28 dp, and any other name uses ghalamFont at
     * 24 dp. Language 0 also switches the score and message fonts to ghalamFont with more top
     * padding.
     */
    void updateLabels() {
        startButton.setText(
                getResources().getStringArray(R.array.buyfullversion)[languageIndex]);
        bottomTextView.setText(playerName);
        if (languageIndex == 0) {
            teamOneScore.setPadding(0, screenHeight * 10 / 640, 0, 0);
            teamTwoScore.setPadding(0, screenHeight * 10 / 640, 0, 0);
            teamOneScore.setTypeface(ghalamFont, Typeface.BOLD);
            teamTwoScore.setTypeface(ghalamFont, Typeface.BOLD);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            messageText.setTypeface(ghalamFont);
        } else {
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            messageText.setTypeface(chillerFont);
            teamOneScore.setPadding(0, screenHeight * 6 / 640, 0, 0);
            teamTwoScore.setPadding(0, screenHeight * 6 / 640, 0, 0);
            teamOneScore.setTypeface(chillerFont, Typeface.BOLD);
            teamTwoScore.setTypeface(chillerFont, Typeface.BOLD);
        }
        if (containsLetters(playerName)) {
            bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            bottomTextView.setTypeface(chillerFont);
        } else {
            bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            bottomTextView.setTypeface(ghalamFont);
        }
        // Mode 1 shows the player's own three names. Any other mode shows the names randomizeNames
        // chose, in the current language.
        if (nameModeCurrent == 1) {
            leftTextView.setText(customNames[0]);
            topTextView.setText(customNames[1]);
            rightTextView.setText(customNames[2]);
            if (containsLetters(customNames[0])) {
                leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                leftTextView.setTypeface(chillerFont);
            } else {
                leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                leftTextView.setTypeface(ghalamFont);
            }
            if (containsLetters(customNames[1])) {
                topTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                topTextView.setTypeface(chillerFont);
            } else {
                topTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                topTextView.setTypeface(ghalamFont);
            }
            if (containsLetters(customNames[2])) {
                rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                rightTextView.setTypeface(chillerFont);
            } else {
                rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                rightTextView.setTypeface(ghalamFont);
            }
        } else {
            leftTextView.setText(namePresets[languageIndex][0]);
            topTextView.setText(namePresets[languageIndex][1]);
            rightTextView.setText(namePresets[languageIndex][2]);
            if (languageIndex == 0) {
                leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                leftTextView.setTypeface(ghalamFont);
                topTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                topTextView.setTypeface(ghalamFont);
                rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                rightTextView.setTypeface(ghalamFont);
            } else {
                leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                leftTextView.setTypeface(chillerFont);
                topTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                topTextView.setTypeface(chillerFont);
                rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                rightTextView.setTypeface(chillerFont);
            }
        }
    }

    /**
     * Sizes the name array from the resource for nameModeCurrent and fills it; mode 4 copies the
     * artist names first and the carton names after them. It then draws three distinct pairs into
     * namePresets and refreshes the labels.
     */
    void randomizeNames() {
        switch (nameModeCurrent) {
            case 0:
                tempIndex = getResources().getStringArray(R.array.playerdefault).length;
                break;
            case 1:
                leftTextView.setText(customNames[0]);
                topTextView.setText(customNames[1]);
                rightTextView.setText(customNames[2]);
            case 2:
                tempIndex = getResources().getStringArray(R.array.playerartist).length;
                break;
            case 3:
                tempIndex = getResources().getStringArray(R.array.playercarton).length;
                break;
            case 4:
                tempIndex = getResources().getStringArray(R.array.playerartist).length
                        + getResources().getStringArray(R.array.playercarton).length;
                break;
            default:
                break;
        }
        String[] keys = new String[tempIndex];
        switch (nameModeCurrent) {
            case 0:
                keys = getResources().getStringArray(R.array.playerdefault);
                break;
            case 2:
                keys = getResources().getStringArray(R.array.playerartist);
                break;
            case 3:
                keys = getResources().getStringArray(R.array.playercarton);
                break;
            // Mode 4 reuses tempIndex as the artist count, so carton names start right after the
            // artists, at index tempIndex + loopIndex.
            case 4:
                tempIndex =
                        getResources().getStringArray(R.array.playerartist).length;
                loopIndex =
                        0;
                while (loopIndex < tempIndex) {
                    keys[loopIndex] =
                            getResources().getStringArray(R.array.playerartist)[loopIndex];
                    loopIndex++;
                }
                loopIndex =
                        0;
                while (loopIndex < getResources().getStringArray(R.array.playercarton).length) {
                    keys[tempIndex + loopIndex] =
                            getResources().getStringArray(R.array.playercarton)[loopIndex];
                    loopIndex++;
                }
                break;
            default:
                break;
        }
        int[] indexes =
                new int[3];
        Random r = new Random();
        indexes[2] = -1;
        indexes[1] = -1;
        indexes[0] = -1;
        loopIndex = 0;
        // names come in pairs: even index for the first language, the next for the second
        while (loopIndex < 3) {
            // An odd draw drops to the even index below it, and a taken index moves on by 2,
            // wrapping to 0 when it reaches keys.length. With 10 names, a draw of 7 gives 6; if 6
            // and 8 are taken, it tries 10, wraps to 0 and takes 0 if free. The loop ends only on
            // a free even index, so keys needs at least three pairs.
            tempIndex =
                    r.nextInt(keys.length);
            if (tempIndex % 2 == 1) {
                tempIndex--;
            }
            while (tempIndex == indexes[0] || tempIndex == indexes[1] || tempIndex == indexes[2]) {
                tempIndex += 2;
                if (tempIndex == keys.length) {
                    tempIndex = 0;
                }
            }
            indexes[loopIndex] = tempIndex;
            loopIndex++;
        }
        namePresets[0][0] = keys[indexes[0]];
        namePresets[0][1] = keys[indexes[1]];
        namePresets[0][2] = keys[indexes[2]];
        namePresets[1][0] = keys[indexes[0] + 1];
        namePresets[1][1] = keys[indexes[1] + 1];
        namePresets[1][2] = keys[indexes[2] + 1];
        updateLabels();
    }

    /**
     * Raises the current seat's played-card slot (seat + 1), then trickCards[0], then trickCard
     * and the labels.
     */
    void bringTrickToFront() {
        handCards[seat + 1].bringToFront();
        trickCards[0].bringToFront();
        bringLayersFront(true);
    }

    /**
     * Stacks the four trick cards in play order from the leading seat, treating trickCards[k] as
     * seat k + 1 and trickCard as seat 0, so each later card lands above the earlier ones. For
     * seat 2 the order is seats 2, 3, 0, 1. The hand slots and then the labels and overlays follow
     * in a fixed order, the last one on top.
     */
    void bringLayersToFront() {
        switch (seat) {
            case 0:
                trickCard.bringToFront();
                trickCards[0].bringToFront();
                trickCards[1].bringToFront();
                trickCards[2].bringToFront();
                break;
            case 1:
                trickCards[0].bringToFront();
                trickCards[1].bringToFront();
                trickCards[2].bringToFront();
                trickCard.bringToFront();
                break;
            case 2:
                trickCards[1].bringToFront();
                trickCards[2].bringToFront();
                trickCard.bringToFront();
                trickCards[0].bringToFront();
                break;
            case 3:
                trickCards[2].bringToFront();
                trickCard.bringToFront();
                trickCards[0].bringToFront();
                trickCards[1].bringToFront();
                break;
            default:
                break;
        }
        // Stops at the first slot that is not dakhelDast, so only the unbroken run of hand slots
        // from slot 0 is raised.
        loopIndex = 0;
        while (loopIndex < 13 && handCards[loopIndex].cardType == DealPhase.dakhelDast) {
            handCards[loopIndex].bringToFront();
            loopIndex++;
        }
        bottomTextView.bringToFront();
        leftTextView.bringToFront();
        topTextView.bringToFront();
        rightTextView.bringToFront();
        teamOneScore.bringToFront();
        teamTwoScore.bringToFront();
        turnIndicator.bringToFront();
        backgroundImage.bringToFront();
        animCard.bringToFront();
        settingsButton.bringToFront();
    }

    /**
     * Same as the end of bringLayersToFront, without reordering the trick cards.
     */
    void bringCardsToFront() {
        loopIndex = 0;
        while (loopIndex < 13 && handCards[loopIndex].cardType == DealPhase.dakhelDast) {
            handCards[loopIndex].bringToFront();
            loopIndex++;
        }
        bottomTextView.bringToFront();
        leftTextView.bringToFront();
        topTextView.bringToFront();
        rightTextView.bringToFront();
        teamOneScore.bringToFront();
        teamTwoScore.bringToFront();
        turnIndicator.bringToFront();
        backgroundImage.bringToFront();
        animCard.bringToFront();
        settingsButton.bringToFront();
    }

    /**
     * Image n - 1 is drawable _n, matching deck values 1 to 52. The card back comes from card_b_
     * followed by cardBackIndex.
     */
    void loadCardImages() {
        for (int i = 0; i < 52; i++) {
            cardDrawables[i] =
                    getResources().getDrawable(getResources().getIdentifier("drawable/_" + (i + 1),
                            "drawable",
                            getPackageName()));
        }
        cardBackDrawable = getResources().getDrawable(getResources().getIdentifier("drawable/card_b_" + cardBackIndex, "drawable", getPackageName()));
        backgroundImage.setImageDrawable(
                getResources().getDrawable(getResources().getIdentifier("drawable/hokmzamine", "drawable", getPackageName())));
        settingsButton.setImageDrawable(
                getResources().getDrawable(getResources().getIdentifier("drawable/setting", "drawable", getPackageName())));
        stopImage.setImageDrawable(
                getResources().getDrawable(getResources().getIdentifier("drawable/stop", "drawable", getPackageName())));
    }

    /**
     * Opens MenuActivity with request code 1, passing the screen size and whether a game can be
     * continued. onActivityResult clears the guard.
     */
    void openStartActivity() {
        if (!startingActivity) {
            startingActivity = true;
            Intent menuIntent = new Intent(this, MenuActivity.class);
            menuIntent.putExtra("screenwidth", screenWidth);
            menuIntent.putExtra("screenheight", screenHeight);
            menuIntent.putExtra("continue", gameInProgress);
            startActivityForResult(menuIntent, 1);
        }
    }

    /**
     * Maps a suit and a rank from 2 to 14 to a cardDrawables index. The ace takes index 0 of its
     * suit, the same image as deck value 1, instead of following the king. The ace of suit 2 gives
     * 26 and the king of suit 2 gives 38.
     */
    int cardIndex(int suit, int rank) {
        return ((rank == 14) ? 0 : rank - 1) + (suit * 13);
    }

    /**
     * Returns the first card above threshold, or -1 if there is none. The code reads hand lists
     * from lowest to highest, so this is the cheapest beating card: with [4, 9, 12] and threshold
     * 10 it returns 12.
     */
    int findHigherCard(int playerSeat, int suit, int threshold) {
        loopIndex = 0;
        int high;
        while (loopIndex < players[playerSeat].hands[suit].cards.size()) {
            if (players[playerSeat].hands[suit].cards.get(loopIndex).intValue() > threshold) {
                high = players[playerSeat].hands[suit].cards.get(loopIndex);
                return high;
            }
            loopIndex++;
        }
        high = -1;
        return high;
    }

    /**
     * The playback rate rises as animations speed up: 1 + (500 - animDuration) * 0.002, so 250 ms
     * gives 1.5 and 500 ms gives 1.0. SoundPool accepts rates from 0.5 to 2.0.
     */
    void playCardSound() {
        soundPool.play(soundBoridan, sfxVolume / 100f, sfxVolume / 100f, 1, 0, 1.0f + (500 - animDuration) * 0.002f);
    }

    /**
     * Puts trickCard face down at (centerX, hiddenY) and turns it edge-on (rotationX 90) while it
     * covers half the way and half the turn toward the seat's spot; CardRotateAnimatorListener
     * continues from there. The cases run one ahead of dealNextCard's slots: 1 targets the bottom
     * spot, 2 the right, 3 the top, 4 the left. For case 2 the card moves half of rightX - centerX
     * and turns to -45; case 3 does not turn in this half.
     */
    void moveTrickCardToPlayer(int delay) {
        if (!exiting) {
            trickCard.setRotation(0.0f);
            trickCard.setImageDrawable(cardBackDrawable);
            trickCard.setX(centerX);
            trickCard.setY(hiddenY);
            animTargetRotation = 0;
            switch (seat) {
                case 0:
                    animTargetX = centerX;
                    animTargetY = centerY;
                    break;
                case 1:
                    animTargetY = rightY;
                    animTargetX = centerX;
                    break;
                case 2:
                    animTargetX = rightX;
                    animTargetRotation = -90;
                    animTargetY = centerY;
                    break;
                case 3:
                    animTargetX = centerX;
                    animTargetY = topY;
                    animTargetRotation = 180;
                    break;
                case 4:
                    animTargetRotation = 90;
                    animTargetX = leftX;
                    animTargetY = centerY;
                    break;
                default:
                    break;
            }
            trickCard.animate().translationYBy((animTargetY - hiddenY) / 2).rotation(seat != 3 ? animTargetRotation / 2 : 0).translationXBy((animTargetX - centerX) / 2).setDuration(animDuration).rotationX(90.0f).setListener(new CardRotateAnimatorListener(this));
        }
    }

    /**
     * Raises the given view, then the labels and overlays, so they stay above it.
     */
    void bringViewAndLabelsToFront(View view) {
        view.bringToFront();
        bottomTextView.bringToFront();
        leftTextView.bringToFront();
        topTextView.bringToFront();
        rightTextView.bringToFront();
        teamOneScore.bringToFront();
        teamTwoScore.bringToFront();
        turnIndicator.bringToFront();
        backgroundImage.bringToFront();
        animCard.bringToFront();
        settingsButton.bringToFront();
    }

    /**
     * Shows text in the message dialog. The rotation to 0 serves only to wait msgTime milliseconds
     * before StopAnimationListener runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    void showMessage(String text, int msgTime) {
        messageText.setText(text);
        messageDialog.show();
        messageText.animate().rotation(0.0f).setDuration(msgTime).setListener(new StopAnimationListener(this));
    }

    /**
     * Raises trickCard when asked, then the labels and overlays in the same order the other
     * stacking methods use.
     */
    void bringLayersFront(boolean bringTrick) {
        if (bringTrick)
            trickCard.bringToFront();
        bottomTextView.bringToFront();
        leftTextView.bringToFront();
        topTextView.bringToFront();
        rightTextView.bringToFront();
        teamOneScore.bringToFront();
        teamTwoScore.bringToFront();
        turnIndicator.bringToFront();
        backgroundImage.bringToFront();
        animCard.bringToFront();
        settingsButton.bringToFront();
    }

    /**
     * Returns true if str contains at least one ASCII letter; letters of other scripts do not
     * count. It uses loopIndex as its counter, so callers must not keep a value there across the
     * call.
     */
    boolean containsLetters(String str) {
        boolean condition = false;
        loopIndex = 0;
        while (loopIndex < str.length()) {
            if ((str.charAt(loopIndex) >= 'a' && str.charAt(loopIndex) <= 'z') ||
                    (str.charAt(loopIndex) >= 'A' && str.charAt(loopIndex) <= 'Z')) {
                condition = true;
                break;
            }
            loopIndex++;
        }
        return condition;
    }

    /**
     * Candidates are non-trump suits whose top card is the ace, where neither the next seat
     * (played[1]) nor the previous seat (played[2]) is flagged in the suit without also being
     * flagged in trump. Each key is the count from rankToText followed by the suit digit. Counts 1
     * to 9 sort before a to d, so after sorting the last key is the longest suit: with "31" and
     * "a2", suit 2 wins.
     */
    int findSafeSuit(int playerSeat) {
        List<String> suitList = new ArrayList<>();
        for (int suit = 0; suit < 4; suit++) {
            if (suit != trumpSuit &&
                    players[playerSeat].hands[suit].cards.size() != 0 &&
                    players[playerSeat].hands[suit].cards.get(players[playerSeat].hands[suit].cards.size() - 1) == 14) {
                int safeCount;
                if (players[playerSeat].played[1][suit] &&
                        !players[playerSeat].played[1][trumpSuit]) {
                    safeCount = 0;
                } else {
                    safeCount = 1;
                }
                if (!players[playerSeat].played[2][suit] ||
                        players[playerSeat].played[2][trumpSuit]) {
                    safeCount++;
                }
                if (safeCount == 2) {
                    suitList.add(rankToText(players[playerSeat].hands[suit].cards.size()) + suit);
                }
            }
        }
        Collections.sort(suitList);
        // each entry is a count character followed by the suit digit
        return suitList.size() == 0 ? -1
                : Integer.parseInt(suitList.get(suitList.size() - 1).charAt(1) + "");
    }

    /**
     * Returns the lowest card at or above rankThreshold, or the lowest card when the top card is
     * below it or only one card is held. With [3, 7, 11, 13] and threshold 9, the walk passes 11
     * and stops at 7, returning 11. The hand must not be empty.
     */
    int findLowerCardAbove(int playerSeat, int suitIndex, int rankThreshold) {
        loopIndex =
                players[playerSeat].hands[suitIndex].cards.size() - 1;
        if (players[playerSeat].hands[suitIndex].cards.size() != 1
                && players[playerSeat].hands[suitIndex].cards.get(loopIndex).intValue() >= rankThreshold) {
            loopIndex--;
            while (loopIndex >= 0) {
                if (players[playerSeat].hands[suitIndex].cards.get(loopIndex).intValue() < rankThreshold) {
                    return players[playerSeat].hands[suitIndex].cards.get(loopIndex + 1);
                }
                loopIndex--;
            }
            return players[playerSeat].hands[suitIndex].cards.get(0);
        }
        return players[playerSeat].hands[suitIndex].cards.get(0);
    }

    /**
     * Only builds the alpha animation with its listener and resets fadeRunning; a view has to
     * start fadeAnimation for it to run.
     */
    void startFadeOut() {
        fadeRunning = false;
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(animDuration);
        FadeOutAnimationListener animationListener = new FadeOutAnimationListener(this);
        fadeAnimation.setAnimationListener(animationListener);
    }

    /**
     * Records fromSeat against suitIndex in the tables of the other three seats. The first index
     * says where fromSeat sits from the viewer's side: 0 is the partner, 1 the next seat, 2 the
     * previous seat. So players[p].played[1][s] is about nextSeat(p), and played[2][s] is about
     * previousSeat(p).
     */
    void markSuitPlayed(int fromSeat, int suitIndex) {
        players[partnerSeat(fromSeat)].played[0][suitIndex] = true;
        players[nextSeat(fromSeat)].played[2][suitIndex] = true;
        players[previousSeat(fromSeat)].played[1][suitIndex] = true;
    }

    /**
     * Uses findSafeSuit's filter and leaves the longest candidate in tempIndex. It returns the
     * shortest candidate whose ace is alone, sits directly above the next card, or is more than 3
     * ranks above it; otherwise it returns -1. A suit [9, 14] qualifies with a gap of 5, [13, 14]
     * with a gap of 1, and [12, 14] does not.
     */
    int pickAceSuit(int playerSeat) {
        List<String> suitList = new ArrayList<>();
        for (int suit = 0; suit < 4; suit++) {
            if (suit != trumpSuit && players[playerSeat].hands[suit].cards.size() != 0 &&
                    players[playerSeat].hands[suit].cards.get(players[playerSeat].hands[suit].cards.size() - 1) == 14) {
                int safeCount;
                if (players[playerSeat].played[1][suit] &&
                        !players[playerSeat].played[1][trumpSuit]) {
                    safeCount = 0;
                } else {
                    safeCount = 1;
                }
                if (!players[playerSeat].played[2][suit] ||
                        players[playerSeat].played[2][trumpSuit]) {
                    safeCount++;
                }
                if (safeCount == 2) {
                    suitList.add(rankToText(players[playerSeat].hands[suit].cards.size())
                            + suit);
                }
            }
        }
        Collections.sort(suitList);
        if (suitList.size() == 0) {
            tempIndex =
                    -1;
        } else {
            tempIndex = Integer.parseInt(suitList.get(suitList.size() - 1).charAt(1) + "");
        }
        loopIndex = 0;
        int target;
        while (loopIndex < suitList.size()) {
            target = Integer.parseInt(suitList.get(loopIndex).charAt(1) + "");
            // A first character of '1' means a singleton, and the short-circuit skips the reads of
            // a second-highest card for it.
            if (suitList.get(loopIndex).charAt(0) == '1'
                    || players[playerSeat].hands[target].cards.get(players[playerSeat].hands[target].cards.size() - 1).intValue()
                    - players[playerSeat].hands[target].cards.get(players[playerSeat].hands[target].cards.size() - 2).intValue() > 3
                    || players[playerSeat].hands[target].cards.get(players[playerSeat].hands[target].cards.size() - 1).intValue()
                    - players[playerSeat].hands[target].cards.get(players[playerSeat].hands[target].cards.size() - 2).intValue() == 1) {
                return target;
            }
            loopIndex++;
        }
        target = -1;
        return target;
    }

    /**
     * Moves turnIndicator to the middle at full scale. The move is instant when neither team has a
     * trick yet, and takes 2 * animDuration otherwise.
     */
    void centerTurnIndicator() {
        if (!exiting) {
            turnIndicator.bringToFront();
            turnIndicator.animate().translationX((screenWidth - iconWidth) / 2).translationY(screenHeight * 210 / 640).scaleX(1.0f).scaleY(1.0f).rotation(0.0f).setStartDelay(0L).setDuration(teamOneTricks == 0 && teamTwoTricks == 0 ? 0 : animDuration * 2).setListener(new IndicatorCenteredListener(this));
        }
    }

    /**
     * Applies a played card to the shared state before its animation. It raises the played values
     * of lower cards, removes the card from seat's hand, tracks the winning card, and sets the
     * flags and leader entries the AI reads later.
     */
    void playTrick(int suit, int rank) {
        if (!exiting) {
            loopIndex = 0;
            int otherCardRank = 0;
            while (loopIndex < 4) {
                tempIndex = 0;
                // For each seat, every held card of the suit below rank has its played value
                // raised by one, and the scan stops at the first card that is not below rank. Only
                // seat holds the played card, so an equal rank appears only in seat's list; there
                // its played value goes into otherCardRank and both list entries are removed.
                while (tempIndex < players[loopIndex].hands[suit].cards.size()) {
                    int cardRank = players[loopIndex].hands[suit].cards.get(tempIndex);
                    if (cardRank < rank) {
                        players[loopIndex].hands[suit].played.set(tempIndex, players[loopIndex].hands[suit].played.get(tempIndex) + 1);
                        tempIndex++;
                        continue;
                    }
                    if (cardRank <= rank) {
                        otherCardRank = players[seat].hands[suit].played.get(tempIndex);
                        players[seat].hands[suit].played.remove(tempIndex);
                        players[seat].hands[suit].cards.remove(tempIndex);
                    }
                    break;
                }
                loopIndex++;
            }
            // The first card of a trick sets the led suit, the winner and the winning values, and
            // clears trickTrumped.
            if (trickCount == 0) {
                ledSuit = suit;
                leadRank = rank;
                leadCardRank = otherCardRank;
                trickTrumped = false;
                winnerSeat = seat;
            } else if (ledSuit == trumpSuit) {
                // On a trump lead, a leader entry of trump is cleared, except on the third card
                // while the partner is winning with a card whose played value is 14.
                if (players[seat].leader == trumpSuit && (trickCount != 2
                        || trickCount == 2 && (!isPartner(seat) || leadCardRank != 14))) {
                    players[seat].leader = -1;
                }
                // A higher trump takes the lead. A lower trump whose played value equals the
                // winner's, at 12 or more, flags the seat in trump.
                if (suit == trumpSuit) {
                    if (rank > leadRank) {
                        leadRank = rank;
                        leadCardRank = otherCardRank;
                        winnerSeat = seat;
                    } else if (leadCardRank >= 12 && leadCardRank == otherCardRank) {
                        markSuitPlayed(seat, trumpSuit);
                    }
                } else {
                    // Not following a trump lead flags the seat in trump. The discarded suit is
                    // flagged too if its played value is 13 or more; otherwise it may become the
                    // seat's leader entry, when the partner holds that suit and neither opponent
                    // of the partner is flagged in it without also being flagged in trump.
                    markSuitPlayed(seat, trumpSuit);
                    if (otherCardRank >= 13) {
                        markSuitPlayed(seat, suit);
                    } else if (players[partnerSeat(seat)].hands[suit].cards.size() > 0
                            && (!players[partnerSeat(seat)].played[1][suit] || players[partnerSeat(seat)].played[1][trumpSuit])
                            && (!players[partnerSeat(seat)].played[2][suit] || players[partnerSeat(seat)].played[2][trumpSuit])) {
                        players[seat].leader = suit;
                    }
                }
            } else if (trickTrumped) {
                // Someone has already trumped this non-trump trick. A trump from seat flags it in
                // the led suit; overtrumping takes the lead, and undertrumping flags the seat in
                // every non-trump suit.
                if (suit == trumpSuit) {
                    markSuitPlayed(seat, ledSuit);
                    if (rank > leadRank) {
                        leadRank = rank;
                        leadCardRank = otherCardRank;
                        winnerSeat = seat;
                    } else {
                        loopIndex = 0;
                        while (loopIndex < 4) {
                            if (loopIndex != trumpSuit) {
                                markSuitPlayed(seat, loopIndex);
                            }
                            loopIndex++;
                        }
                    }
                } else {
                    // A non-trump card here cannot win. Following suit flags the seat only when
                    // the card's played value is above 12. A discard flags the led suit, also
                    // flags trump when the partner is not winning and the winner's played value is
                    // below 10, and handles the discarded suit as on a trump lead, also allowing
                    // the leader entry when the partner is not flagged in trump.
                    if (players[seat].leader == ledSuit) {
                        players[seat].leader = -1;
                    }
                    if (suit == ledSuit) {
                        if (otherCardRank > 12) {
                            markSuitPlayed(seat, ledSuit);
                        }
                    } else {
                        markSuitPlayed(seat, ledSuit);
                        if (!isPartner(seat) && leadCardRank < 10) {
                            markSuitPlayed(seat, trumpSuit);
                        }
                        if (otherCardRank >= 13) {
                            markSuitPlayed(seat, suit);
                        } else if (players[partnerSeat(seat)].hands[suit].cards.size() > 0
                                && ((!players[partnerSeat(seat)].played[1][suit] || players[partnerSeat(seat)].played[1][trumpSuit])
                                && (!players[partnerSeat(seat)].played[2][suit] || players[partnerSeat(seat)].played[2][trumpSuit])
                                || !players[partnerSeat(seat)].played[0][trumpSuit])) {
                            players[seat].leader = suit;
                        }
                    }
                }
            } else if (suit == trumpSuit) {
                trickTrumped = true;
                leadRank = rank;
                leadCardRank = otherCardRank;
                winnerSeat = seat;
                markSuitPlayed(seat, ledSuit);
            } else {
                if (players[seat].leader == ledSuit) {
                    players[seat].leader = -1;
                }
                // Following the led suit, a higher card takes the lead. A lower one flags the seat
                // when the winner's played value is 13 or more and at most one above this card's,
                // or when both are 12.
                if (suit == ledSuit) {
                    if (rank > leadRank) {
                        leadRank = rank;
                        leadCardRank = otherCardRank;
                        winnerSeat = seat;
                    } else if (leadCardRank >= 13 && leadCardRank - otherCardRank <= 1 || leadCardRank == 12 && leadCardRank - otherCardRank == 0) {
                        markSuitPlayed(seat, ledSuit);
                    }
                } else {
                    // A discard on an untrumped trick flags the led suit. From the third card on,
                    // it also flags trump when the partner is not winning.
                    markSuitPlayed(seat, ledSuit);
                    if (!isPartner(seat) && trickCount > 1) {
                        markSuitPlayed(seat, trumpSuit);
                    }
                    if (otherCardRank >= 13) {
                        markSuitPlayed(seat, suit);
                    } else if (players[partnerSeat(seat)].hands[suit].cards.size() > 0
                            && ((!players[partnerSeat(seat)].played[1][suit] || players[partnerSeat(seat)].played[1][trumpSuit])
                            && (!players[partnerSeat(seat)].played[2][suit] || players[partnerSeat(seat)].played[2][trumpSuit])
                            || !players[partnerSeat(seat)].played[0][trumpSuit])) {
                        players[seat].leader = suit;
                    }
                }
            }
            // After the fourth card of an untrumped trick, the seat after the last player can take
            // the led suit as its leader entry. This needs it not to be winning, the third
            // player's entry not to be that suit, and its partner to still hold the suit. On a
            // trump lead it also needs its partner to be winning and the other team to have no
            // trick yet.
            if (trickCount == 3 && !trickTrumped) {
                loopIndex = nextSeat(seat);
                if (loopIndex != winnerSeat && ledSuit != players[previousSeat(seat)].leader
                        && players[partnerSeat(loopIndex)].hands[ledSuit].cards.size() > 0
                        && (ledSuit != trumpSuit || ledSuit == trumpSuit && winnerSeat == partnerSeat(loopIndex)
                        && ((loopIndex == 0 || loopIndex == 2) && teamTwoTricks == 0
                        || (loopIndex == 1 || loopIndex == 3) && teamOneTricks == 0))) {
                    players[loopIndex].leader = ledSuit;
                }
            }
            // The card is counted before the check below, so the count plus a hand's size reaches
            // 13 exactly when that hand holds every card of the suit still out.
            playedPerSuit[suit]++;
            loopIndex = 0;
            while (loopIndex < 4) {
                if (seat != loopIndex) {
                    tempIndex = 0;
                    if (players[loopIndex].played[0][suit]) {
                        tempIndex++;
                    }
                    if (players[loopIndex].played[2][suit]) {
                        tempIndex++;
                    }
                    if (players[loopIndex].played[1][suit]) {
                        tempIndex++;
                    }
                    // every card of this suit is accounted for
                    if (playedPerSuit[suit] + players[loopIndex].hands[suit].cards.size() == 13) {
                        players[loopIndex].played[2][suit] = true;
                        players[loopIndex].played[1][suit] = true;
                        players[loopIndex].played[0][suit] = true;
                    }
                }
                loopIndex++;
            }
        }
    }

    /**
     * The seat opposite seat1, two steps on: 0 pairs with 2, and 1 with 3.
     */
    int partnerSeat(int seat1) {
        return nextSeat(nextSeat(seat1));
    }

    /**
     * Sends the four face-up cards in slots 1-4 to the centre after 3 * animDuration, each with its
     * own listener.
     */
    void gatherFaceUpCards() {
        if (!exiting) {
            trickCard.setImageDrawable(null);
            bringTrickToFront();
            centerTurnIndicator();
            handCards[1].animate().translationX(centerX).translationY(centerY).setStartDelay(animDuration * 3).setDuration(animDuration).setListener(new IdleAnimatorListener(this));
            handCards[2].animate().translationX(centerX).translationY(centerY).setStartDelay(animDuration * 3).rotation(0.0f).setDuration(animDuration).setListener(new IdleAnimatorListenerB(this));
            handCards[3].animate().translationX(centerX).rotation(0.0f).translationY(centerY).setStartDelay(animDuration * 3).setDuration(animDuration).setListener(new IdleAnimatorListenerC(this));
            handCards[4].animate().translationX(centerX).translationY(centerY).setStartDelay(animDuration * 3).rotation(0.0f).setDuration(animDuration).setListener(new SlideInAnimatorListener(this));
        }
    }

    /**
     * Commits the play through playTrick first, so the state is current before any later decision,
     * then flies the card image to a random spot near the seat's side. Only seats 1 to 3 come
     * here, because trickCards[seat - 1] has no slot for seat 0.
     */
    void playCardAnimated(int suit, int rank) {
        if (!exiting) {
            playTrick(suit, rank);
            int targetX = 0;
            int targetY = 0;
            // nextInt(20) gives 0 to 19, and 10 to 19 map to 0 down to -9, so the tilt lies
            // between -9 and 9 degrees; a draw of 13 gives -3.
            int tilt = random.nextInt(20);
            if (tilt > 9) {
                tilt = -tilt + 10;
            }
            switch (seat) {
                case 1: {
                    int baseX = (int) (screenWidth * 170.0f / 360.0f);
                    // Seat 1's card lands at x from 170/360 to 190/360 of the width and y from
                    // 70/640 to 220/640 of the height. Seat 2's lands in a wider, flatter band
                    // near the top, and seat 3's mirrors seat 1's on the left.
                    targetX = random.nextInt((int) (screenWidth * 20.0f / 360.0f)) + baseX;
                    targetY = (int) (screenHeight * 70.0f / 640.0f) + random.nextInt((int) (screenHeight * 150.0f / 640.0f));
                    break;
                }
                case 2: {
                    int baseX = (int) (screenWidth * 50.0f / 360.0f);
                    targetX = random.nextInt((int) (screenWidth * 150.0f / 360.0f)) + baseX;
                    targetY = (int) (screenHeight * 50.0f / 640.0f) + random.nextInt((int) (screenHeight * 50.0f / 640.0f));
                    break;
                }
                case 3: {
                    int baseX = (int) (screenWidth * 50.0f / 360.0f);
                    targetX = random.nextInt((int) (screenWidth * 20.0f / 360.0f)) + baseX;
                    targetY = (int) (screenHeight * 70.0f / 640.0f) + random.nextInt((int) (screenHeight * 150.0f / 640.0f));
                    break;
                }
                default:
                    break;
            }
            trickCards[seat - 1].setImageDrawable(cardDrawables[cardIndex(suit, rank)]);
            trickCards[seat - 1].clearAnimation();
            trickCards[seat - 1].animate().translationX(targetX).translationY(targetY).rotation(tilt).scaleX(1.0f).scaleY(1.0f).setDuration(animDuration).setStartDelay(animDuration).setListener(new CardPlayAnimListener(this, suit, rank));
        }
    }

    /**
     * Next seat in play order, wrapping from 3 to 0.
     */
    int nextSeat(int seat1) {
        return seat1 + 1 == 4 ? 0 : seat1 + 1;
    }

    /**
     * Returns the rank of the seat's highest card in the suit when its played value is 14, and -1
     * otherwise, leaving the same number in loopIndex. Callers such as playSafeCard and aiTurn
     * pass loopIndex on straight after checking the result. An empty suit gives -1.
     */
    int getTopCardRank(int playerSeat, int suit) {
        int result = -1;
        loopIndex = players[playerSeat].hands[suit].played.size();
        if (loopIndex == 0) {
            loopIndex = -1;
        } else {
            loopIndex = players[playerSeat].hands[suit].played.get(loopIndex - 1).intValue() != 14 ? -1
                    : players[playerSeat].hands[suit].cards.get(loopIndex - 1).intValue();
            result = loopIndex;
        }
        return result;
    }

    /**
     * Deals from seat in a 5-4-4 pattern. seat gets deck 0-4, 20-23 and 36-39; the next seat 5-9,
     * 24-27 and 40-43; the partner 10-14, 28-31 and 44-47; the seat before takes the rest. For an
     * AI seat, trumpSuit is chosen from its first five cards before the rest is dealt. If help is on
     * and countHighCards returns 1, trumpSuit becomes 4 and dealing stops.
     */
    void assignCards() {
        if (!exiting) {
            for (int i = 0; i < 52; i++) {
                // The check runs when i reaches 5, once deck[0] to deck[4] are in seat's hand, and
                // only for seats other than 0. Returning here leaves the other 47 cards undealt.
                if (i == 5 && seat != 0) {
                    if (helpEnabled && countHighCards() == 1) {
                        trumpSuit = 4;
                        return;
                    }
                    trumpSuit = players[seat].strongestSuit();
                }
                // Positions 0-4, 20-23 and 36-39 make 13 cards, and each other seat's three ranges
                // likewise total 5 + 4 + 4.
                if ((i >= 0 && i <= 4) || (i >= 20 && i <= 23) || (i >= 36 && i <= 39)) {
                    players[seat].addCardFromDeck(deck[i]);
                } else if ((i >= 5 && i <= 9) || (i >= 24 && i <= 27) || (i >= 40 && i <= 43)) {
                    players[nextSeat(seat)].addCardFromDeck(deck[i]);
                } else if ((i >= 10 && i <= 14) || (i >= 28 && i <= 31) || (i >= 44 && i <= 47)) {
                    players[partnerSeat(seat)].addCardFromDeck(deck[i]);
                } else {
                    players[previousSeat(seat)].addCardFromDeck(deck[i]);
                }
            }
        }
    }

    int previousSeat(int seat1) {
        return (seat1 - 1) == -1 ? 3 : seat1 - 1;
    }

    /**
     * Places the four played-card slots at their seat spots (seat s in slot s + 1, the sides
     * turned by 90 degrees and the top by 180). It parks trickCards[0] face down at the hidden
     * spot, shuffles, sets dealIndex back to 0 and starts the deal flight.
     */
    void resetCardPositions() {
        if (!exiting) {
            handCards[0].setX(centerX);
            handCards[0].setY(centerY);
            handCards[1].setX(centerX);
            handCards[1].setY(rightY);
            handCards[2].setX(rightX);
            handCards[2].setY(centerY);
            handCards[2].setRotation(-90.0f);
            handCards[3].setX(centerX);
            handCards[3].setY(topY);
            handCards[3].setRotation(180.0f);
            handCards[4].setX(leftX);
            handCards[4].setY(centerY);
            handCards[4].setRotation(90.0f);
            trickCards[0].setImageDrawable(cardBackDrawable);
            trickCards[0].setX(centerX);
            trickCards[0].setY(hiddenY);
            trickCards[0].setScaleX(1.0f);
            trickCards[0].setScaleY(1.0f);
            shuffleDeck();
            bringLayersFront(true);
            dealIndex = 0;
            moveTrickCardToPlayer(1000);
        }
    }

    /**
     * Starting from seat's top card in the suit, walks down while each next card's played value is
     * exactly one lower, and returns whether the bottom of that run is above rankThreshold + 1.
     * Values [5, 9, 10, 11] stop at 9: threshold 7 gives true (9 > 8), threshold 8 gives false.
     * The suit must not be empty.
     */
    boolean hasGapCard(int suit, int rankThreshold) {
        int count1 = players[seat].hands[suit].played.get(players[seat].hands[suit].cards.size() - 1);
        if (players[seat].hands[suit].played.size() != 1) {
            int i2 = players[seat].hands[suit].cards.size() - 2;
            while (i2 >= 0 && count1 == players[seat].hands[suit].played.get(i2).intValue() + 1) {
                count1 = players[seat].hands[suit].played.get(i2);
                i2--;
            }
            return count1 > rankThreshold + 1;
        }
        return count1 > rankThreshold + 1;
    }

    /**
     * Skips cards at or below rankThreshold and returns the middle card of the rest, taking the
     * upper one of two middles. With [4, 8, 11, 12, 14] and threshold 9, two cards are skipped and
     * index (5 - 2) / 2 + 2 = 3 gives 12. At least one card must be above the threshold.
     */
    int findMiddleCard(int suit, int rankThreshold) {
        loopIndex = 0;
        while (loopIndex < players[seat].hands[suit].cards.size()
                && players[seat].hands[suit].cards.get(loopIndex).intValue() <= rankThreshold) {
            loopIndex++;
        }
        return players[seat].hands[suit].cards.get((players[seat].hands[suit].cards.size() - loopIndex) / 2 + loopIndex);
    }

    /**
     * Turns a card count into one character so counts sort correctly as text: 0 to 9 stay digits,
     * and 10 to 13 become a to d, which sort after the digits. Callers append a suit digit and
     * read it back with charAt(1). Any other value returns a longer word.
     */
    String rankToText(int position) {
        String screenTextResult;
        if (position >= 10) {
            switch (position) {
                case 10:
                    screenTextResult = "a";
                    break;
                case 11:
                    screenTextResult = "b";
                    break;
                case 12:
                    screenTextResult = "c";
                    break;
                case 13:
                    screenTextResult = "d";
                    break;
                default:
                    screenTextResult = "Hokm";
                    break;
            }
        } else {
            screenTextResult = position + "";
        }
        return screenTextResult;
    }

    /**
     * Swaps each position with a random position anywhere in the deck, using tempIndex to hold the
     * value being swapped.
     */
    void shuffleDeck() {
        loopIndex = 0;
        while (loopIndex < 52) {
            int randomIndex = random.nextInt(52);
            tempIndex = deck[loopIndex];
            deck[loopIndex] = deck[randomIndex];
            deck[randomIndex] = tempIndex;
            loopIndex++;
        }
    }

    /**
     * Looks for a non-trump suit whose top card has played value 13 and in which neither opponent
     * is flagged without also being flagged in trump, choosing the fewest cards (the first suit on
     * a tie). Failing that, it applies the same test with value 12 and at least three cards. It
     * leaves the chosen suit's lowest card in tempIndex and returns the suit, or returns -1 with
     * tempIndex untouched.
     */
    int findWeakestSuit(int playerSeat) {
        int minCards = 20;
        int suit = -1;
        int fallbackMinCards = 20;
        int fallbackSuit = -1;
        for (int candidate = 0; candidate < 4; candidate++) {
            if (candidate != trumpSuit && players[playerSeat].hands[candidate].played.size() != 0) {
                if (players[playerSeat].hands[candidate].played.get(players[playerSeat].hands[candidate].played.size() - 1).intValue() == 13
                        && (!players[playerSeat].played[1][candidate] || players[playerSeat].played[1][trumpSuit])
                        && (!players[playerSeat].played[2][candidate] || players[playerSeat].played[2][trumpSuit])
                        && minCards > players[playerSeat].hands[candidate].cards.size()) {
                    minCards = players[playerSeat].hands[candidate].cards.size();
                    suit = candidate;
                }
                if (players[playerSeat].hands[candidate].played.size() >= 3
                        && players[playerSeat].hands[candidate].played.get(players[playerSeat].hands[candidate].played.size() - 1).intValue() == 12
                        && (!players[playerSeat].played[1][candidate] || players[playerSeat].played[1][trumpSuit])
                        && (!players[playerSeat].played[2][candidate] || players[playerSeat].played[2][trumpSuit])
                        && fallbackMinCards > players[playerSeat].hands[candidate].cards.size()) {
                    fallbackMinCards = players[playerSeat].hands[candidate].cards.size();
                    fallbackSuit = candidate;
                }
            }
        }
        if (suit != -1) {
            tempIndex = players[playerSeat].hands[suit].cards.get(0);
        } else if (fallbackSuit != -1) {
            tempIndex = players[playerSeat].hands[fallbackSuit].cards.get(0);
            suit = fallbackSuit;
        } else {
            suit = -1;
        }
        return suit;
    }

    /**
     * Returns 20 when seat's top card in the suit beats threshold, and its lowest card otherwise.
     * 20 lies outside ranks 2 to 14, so callers test for it: with [3, 9], threshold 10 gives 3 and
     * threshold 8 gives 20.
     */
    int getTopCardOrDefault(int suit, int threshold) {
        return players[seat].hands[suit].cards.get(players[seat].hands[suit].cards.size() - 1).intValue() > threshold ? 20
                : players[seat].hands[suit].cards.get(0).intValue();
    }

    /**
     * Sends turnIndicator to the current seat's name corner at half scale, turned -90 for seat 1
     * and 90 for seat 3, after a delay of 2 * animDuration. The width term for seats 0 and 1
     * adjusts for screens whose width and height scale differently.
     */
    void animateFaceIcon() {
        int rotation = 0;
        if (!exiting) {
            int offsetY;
            int offsetX;
            switch (seat) {
                case 0:
                    offsetX = (int) (screenWidth * 22.0f / 360.0f + ((float) screenWidth * iconWidth / 360.0f - (float) screenHeight * iconWidth / 640.0f));
                    offsetY = (int) (screenHeight * 584.0f / 640.0f);
                    break;
                case 1:
                    rotation = -90;
                    offsetX = (int) (screenWidth * 302.0f / 360.0f + ((float) screenWidth * iconWidth / 360.0f - (float) screenHeight * iconWidth / 640.0f));
                    offsetY = (int) (screenHeight * 124.0f / 640.0f);
                    break;
                case 2:
                    offsetX = (int) (screenWidth * 40.0f / 360.0f);
                    offsetY = (int) (screenHeight * 14.0f / 640.0f);
                    break;
                case 3:
                    rotation = 90;
                    offsetX = (int) (screenWidth * -5.0f / 360.0f);
                    offsetY = (int) (screenHeight * 90.0f / 640.0f);
                    break;
                default:
                    offsetY = 0;
                    offsetX = 0;
                    break;
            }
            turnIndicator.animate().translationX(offsetX).translationY(offsetY).scaleX(0.5f).scaleY(0.5f).rotation(rotation).setStartDelay(animDuration * 2).setDuration(animDuration * 2).setListener(new NoOpGameAnimListener(this));
        }
    }

    /**
     * Finds non-trump suits where seat1's highest card is now the top one left (played value 14)
     * without being the ace, and where neither opponent is flagged without also being flagged in
     * trump. The sort puts the shortest suit first, and that suit is returned; -1 if there is
     * none.
     */
    int findTopCardSuit(int seat1) {
        List<String> lstOfSuits = new ArrayList<>();
        for (int suit = 0; suit < 4; suit++) {
            if (suit != trumpSuit
                    && players[seat1].hands[suit].played.size() != 0
                    && players[seat1].hands[suit].played.get(players[seat1].hands[suit].played.size() - 1).intValue() == 14
                    && players[seat1].hands[suit].cards.get(players[seat1].hands[suit].cards.size() - 1).intValue() != 14
                    && (!players[seat1].played[1][suit] || players[seat1].played[1][trumpSuit])
                    && (!players[seat1].played[2][suit] || players[seat1].played[2][trumpSuit])) {
                lstOfSuits.add(rankToText(players[seat1].hands[suit].cards.size()) + suit);
            }
        }
        Collections.sort(lstOfSuits);
        return lstOfSuits.size() != 0
                ? Integer.parseInt(lstOfSuits.get(0).charAt(1) + "") : -1;
    }

    /**
     * Flies trickCard to lastSeat's spot in a third of animDuration: slot 0 to the bottom, 1 to
     * the right turned 90, 2 to the top, and 3 to the left turned 90. DealAnimListener runs when
     * it lands.
     */
    void dealNextCard() {
        if (!exiting) {
            trickSlot = lastSeat % 4;
            trickCard.animate().translationX(trickSlot != 0 && trickSlot != 2 ? trickSlot == 1 ? rightX : leftX : centerX)
                    .translationY(trickSlot != 1 && trickSlot != 3 ? trickSlot == 0 ? rightY : topY : centerY)
                    .rotation(trickSlot != 1 && trickSlot != 3 ? 0 : 90)
                    .setStartDelay(0L).setDuration(animDuration / 3).setListener(new DealAnimListener(this));
        }
    }

    /**
     * Chooses a discard for seat1, or a trump when nothing else is left, and plays the lowest card
     * of the chosen suit.
     */
    void planFollow(int seat1) {
        if (!exiting) {
            // Each finished trick took one card from this hand, and seat1 has not played to the
            // current trick. So tricks taken plus the trump count equal 13 only when every card
            // left is a trump, and then the lowest trump is played. Otherwise at least one
            // non-trump card is held, which keeps the last list below from being empty.
            if (teamOneTricks + teamTwoTricks + players[seat1].hands[trumpSuit].cards.size() != 13) {
                List<String> lstOfCards = new ArrayList<>();
                loopIndex = 0;
                int minUsedIndex = 0;
                while (loopIndex < 4) {
                    // First pass. A non-trump suit qualifies when an opponent is flagged in it but
                    // not in trump, the partner is not flagged in it, the partner is flagged in
                    // trump, or the suit holds more than two cards.
                    if (loopIndex != trumpSuit
                            && (players[seat1].played[1][loopIndex] && !players[seat1].played[1][trumpSuit]
                            || players[seat1].played[2][loopIndex] && !players[seat1].played[2][trumpSuit]
                            || !players[seat1].played[0][loopIndex]
                            || players[seat1].played[0][trumpSuit]
                            || players[seat1].hands[loopIndex].cards.size() > 2)) {
                        int lastIndex = players[seat1].hands[loopIndex].cards.size() - 1;
                        tempIndex = lastIndex;
                        while (tempIndex >= 0) {
                            // higher adds to a card's played value the number of held cards above
                            // it. Walking down from the top, a card with higher of 12 or more and
                            // rank 10 or more counts as a possible winner, and minUsedIndex keeps
                            // the largest 14 - higher seen. At the first other card, or once
                            // minUsedIndex passes tempIndex, the suit is added, keyed by the
                            // number of cards from there to the top. When the two are equal, the
                            // suit is left out.
                            int higher = players[seat1].hands[loopIndex].played.get(tempIndex).intValue() + lastIndex - tempIndex;
                            if (higher >= 12 && players[seat1].hands[loopIndex].cards.get(tempIndex).intValue() >= 10) {
                                if (minUsedIndex < 14 - higher) {
                                    minUsedIndex = 14 - higher;
                                }
                                int remaining = lastIndex - (lastIndex - tempIndex);
                                if (minUsedIndex > remaining) {
                                    int count = lastIndex - tempIndex + 1;
                                    lstOfCards.add(rankToText(count) + loopIndex);
                                    break;
                                }
                                if (minUsedIndex != remaining) {
                                    tempIndex--;
                                    continue;
                                }
                                break;
                            }
                            int count = lastIndex - tempIndex + 1;
                            lstOfCards.add(rankToText(count) + loopIndex);
                            break;
                        }
                    }
                    loopIndex++;
                }
                // Second pass, reached when the first found nothing. It excludes a singleton with
                // played value 14 and rank above 11, a doubleton whose top has played value 13 and
                // rank above 11, and a singleton the partner is flagged in without trump, unless
                // an opponent is flagged in the suit without trump. The longest remaining suit is
                // chosen.
                if (lstOfCards.size() == 0) {
                    loopIndex = 0;
                    while (loopIndex < 4) {
                        if (loopIndex != trumpSuit && players[seat1].hands[loopIndex].cards.size() != 0
                                && ((players[seat1].hands[loopIndex].cards.size() != 1
                                || players[seat1].hands[loopIndex].played.get(0).intValue() != 14
                                || players[seat1].hands[loopIndex].cards.get(0).intValue() <= 11)
                                && (players[seat1].hands[loopIndex].cards.size() != 2
                                || players[seat1].hands[loopIndex].played.get(1).intValue() != 13
                                || players[seat1].hands[loopIndex].cards.get(1).intValue() <= 11)
                                && (!players[seat1].played[0][loopIndex] || players[seat1].played[0][trumpSuit]
                                || players[seat1].hands[loopIndex].cards.size() != 1)
                                || players[seat1].played[1][loopIndex] && !players[seat1].played[1][trumpSuit]
                                || players[seat1].played[2][loopIndex] && !players[seat1].played[2][trumpSuit])) {
                            lstOfCards.add(rankToText(players[seat1].hands[loopIndex].cards.size()) + loopIndex);
                        }
                        loopIndex++;
                    }
                    // Third pass: any non-trump suit still held, choosing the longest.
                    if (lstOfCards.size() == 0) {
                        loopIndex = 0;
                        while (loopIndex < 4) {
                            if (loopIndex != trumpSuit && players[seat1].hands[loopIndex].cards.size() != 0) {
                                lstOfCards.add(rankToText(players[seat1].hands[loopIndex].cards.size()) + loopIndex);
                            }
                            loopIndex++;
                        }
                        Collections.sort(lstOfCards);
                        int suit = Integer.parseInt(lstOfCards.get(lstOfCards.size() - 1).charAt(1) + "");
                        playCardAnimated(suit, players[seat1].hands[suit].cards.get(0).intValue());
                        return;
                    }
                    Collections.sort(lstOfCards);
                    int suit = Integer.parseInt(lstOfCards.get(lstOfCards.size() - 1).charAt(1) + "");
                    playCardAnimated(suit, players[seat1].hands[suit].cards.get(0).intValue());
                    return;
                }
                // For a first-pass result, the shortest key is chosen.
                Collections.sort(lstOfCards);
                int suit = Integer.parseInt(lstOfCards.get(0).charAt(1) + "");
                playCardAnimated(suit, players[seat1].hands[suit].cards.get(0).intValue());
                return;
            }
            playCardAnimated(trumpSuit, players[seat1].hands[trumpSuit].cards.get(0).intValue());
        }
    }

    /**
     * True when seat's highest trump has played value 14. Seat must hold a trump, and aiTurn
     * checks that before calling.
     */
    boolean hasTopTrumpLead() {
        return players[seat].hands[trumpSuit].played.get(players[seat].hands[trumpSuit].played.size() - 1).intValue() == 14;
    }

    /**
     * Parks the three AI card views at their off-screen corners, upright and at 1.5 scale, ready
     * to fly in.
     */
    void resetTrickImages() {
        trickCards[0].setScaleX(1.5f);
        trickCards[1].setScaleX(1.5f);
        trickCards[2].setScaleX(1.5f);
        trickCards[0].setScaleY(1.5f);
        trickCards[1].setScaleY(1.5f);
        trickCards[2].setScaleY(1.5f);
        trickCards[0].setRotation(0.0f);
        trickCards[1].setRotation(0.0f);
        trickCards[2].setRotation(0.0f);
        trickCards[0].setX(dealX0);
        trickCards[0].setY(dealY0);
        trickCards[1].setX(dealX1);
        trickCards[1].setY(dealY1);
        trickCards[2].setX(dealX2);
        trickCards[2].setY(dealY2);
    }

    /**
     * True when s1's partner holds the card that is winning so far; s1 winning itself gives false.
     */
    boolean isPartner(int s1) {
        return partnerSeat(s1) == winnerSeat;
    }

    /**
     * Reduces to n * screenWidth / 480, since (W / H) * n / 0.75 * (H / 640) cancels H; with width
     * 720, 250 becomes 375.
     */
    int scaleDp(int n) {
        return (int) (((screenWidth / (float) screenHeight) * n / 0.75f) * (screenHeight / 640f));
    }

    void loadSounds() {
        soundPartabn = soundPool.load(this, R.raw.partabn, 1);
        soundPakhsh = soundPool.load(this, R.raw.pakhsh, 1);
        soundBoridan = soundPool.load(this, R.raw.boridan405, 1);
        soundWin = soundPool.load(this, R.raw.win, 1);
        soundLose = soundPool.load(this, R.raw.lose, 1);
    }

    /**
     * Moves to the next seat and counts one more card in the trick, then finishTrick decides what
     * happens next.
     */
    void nextTurn() {
        if (!exiting) {
            seat++;
            if (seat == 4) {
                seat = 0;
            }
            trickCount++;
            finishTrick();
        }
    }

    /**
     * Turns the first slot still waiting (montazerTaghsim) into a hand card (dakhelDast) showing
     * deck[cardValue], then re-fans the hand; with no waiting slot it only re-fans. cardValue is a
     * position in deck, not a card value.
     */
    void replaceTrickCard(int cardValue) {
        if (!exiting) {
            for (int i = 0; i < 13; i++) {
                if (handCards[i].cardType == DealPhase.montazerTaghsim) {
                    handCards[i].cardType = DealPhase.dakhelDast;
                    handCards[i].setImageDrawable(cardDrawables[deck[cardValue] - 1]);
                    break;
                }
            }
            layoutPlayedCards();
        }
    }

    /**
     * On the round's first lead, a suit found by findSingletonSuit is led with its lowest card;
     * otherwise, and later in the round, playFallbackCard decides.
     */
    void playLeadCard() {
        if (teamOneTricks == 0 && teamTwoTricks == 0) {
            int s1 = players[seat].findSingletonSuit(trumpSuit);
            if (s1 != -1) {
                playCardAnimated(s1, players[seat].hands[s1].cards.get(0).intValue());
            } else {
                playFallbackCard();
            }
        } else {
            playFallbackCard();
        }
    }

    /**
     * Sends RestartReceiver a broadcast every gracePeriod hours, first one period from now, waking
     * the device. 24 gives 86,400,000 ms and 1 gives 3,600,000. The PendingIntent uses request
     * code 0 and an equal Intent each time, so a new schedule replaces the previous alarm.
     */
    void scheduleReminder(int gracePeriod) {
        reminderIntent = new Intent(this, RestartReceiver.class);
        reminderPendingIntent =
                PendingIntent.getBroadcast(this, 0, reminderIntent, 0);
        alarmManager =
                (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + (60 * 60 * 1000) * gracePeriod,
                (60 * 60 * 1000) * gracePeriod,
                reminderPendingIntent);
    }

    /**
     * If the partner is not flagged in trump, leads a suit from findPartnerVoidSuit, using
     * lastAceValue's card when it gives one and the lowest card otherwise.
     */
    void playFallbackCard() {
        if (!players[seat].played[0][trumpSuit]) {
            loopIndex = findPartnerVoidSuit();
            if (loopIndex != -1) {
                tempIndex = players[seat].lastAceValue(loopIndex);
                if (tempIndex != -1) {
                    playCardAnimated(loopIndex, tempIndex);
                } else {
                    playCardAnimated(loopIndex, players[seat].hands[loopIndex].cards.get(0).intValue());
                }
            } else {
                playBestCard();
            }
        } else {
            playBestCard();
        }
    }

    /**
     * Handles MenuActivity's reply to request 1 and clears the launch guard. exit sets exiting
     * before finish, so pending callbacks do nothing; setting reloads labels and animation speed;
     * t reapplies the theme with the saved card back; start begins a new game. Several flags can
     * arrive together, and they are applied in this order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            startingActivity = false;
            if (data != null) {
                if (data.getExtras().getBoolean("exit")) {
                    exiting = true;
                    finish();
                } else {
                    if (data.getExtras().getBoolean("setting")) {
                        updateLabels();
                        animDuration = savedAnimDuration;
                    }
                    if (data.getExtras().getBoolean("t")) {
                        cardBackIndex = savedCardBack;
                        applyTheme();
                    }
                    if (data.getExtras().getBoolean("start")) {
                        startNewGame();
                    }
                }
            }
        }
    }

    /**
     * The first press shows a toast in the current language and arms backPressedOnce, and
     * BackPressResetRunnable runs 2 seconds later. A press while the flag is set moves the task to
     * the back instead of finishing the activity.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            moveTaskToBack(true);
        } else {
            backPressedOnce = true;
            Toast.makeText(getApplicationContext(),
                    getResources().getStringArray(R.array.pressagaintominimize)[languageIndex],
                    Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new BackPressResetRunnable(this), 2000L);
        }
    }

    /**
     * Window flags are set before setContentView. initLayout must run before loadCardImages and
     * before deck is filled, since both use what it creates, and the menu opens last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.main);
        initLayout();
        loadCardImages();
        settingsButton.setOnClickListener(new GameClickListener(this));
        // The deck starts in order 1..52; resetCardPositions shuffles it before each deal.
        loopIndex = 0;
        while (loopIndex < 52) {
            deck[loopIndex] = loopIndex + 1;
            loopIndex++;
        }
        openStartActivity();
    }

    /**
     * Frees the music player, which is null when music was muted at load time, and the SoundPool.
     */
    @Override
    protected void onDestroy() {
        if (musicPlayer != null)
            musicPlayer.release();
        soundPool.release();
        super.onDestroy();
    }

    /**
     * While activeFlag is false, finishTrick does not play the win or lose sound.
     */
    @Override
    protected void onPause() {
        activeFlag = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        resumeMusic();
        activeFlag = true;
        super.onResume();
    }

    /**
     * Pauses the music unless skipNextResume asks pauseMusic to skip once.
     */
    @Override
    protected void onStop() {
        pauseMusic();
        super.onStop();
    }

    /**
     * pickAceSuit must run first, because tempIndex then holds its longest candidate. That
     * suit's top card is led only once either team has 5 tricks.
     */
    void playBestCard() {
        int suit = pickAceSuit(seat);
        if (suit != -1) {
            playCardAnimated(suit, players[seat].hands[suit].cards.get(players[seat].hands[suit].cards.size() - 1).intValue());
        } else if (tempIndex != -1 && (teamOneTricks >= 5 || teamTwoTricks >= 5)) {
            playCardAnimated(tempIndex, players[seat].hands[tempIndex].cards.get(players[seat].hands[tempIndex].cards.size() - 1).intValue());
        } else {
            playSafeCard();
        }
    }

    /**
     * Lead choice, in order: the top remaining non-ace card from findTopCardSuit; the partner's
     * leader suit when neither opponent is flagged in it without trump; findWeakestSuit's lowest
     * card, read from tempIndex; then playFallbackLead. The exception is that once either team has
     * five tricks and seat holds a top trump with played value 14, that trump is led instead.
     */
    void playSafeCard() {
        loopIndex = findTopCardSuit(seat);
        if (loopIndex != -1) {
            playCardAnimated(loopIndex, players[seat].hands[loopIndex].cards.get(players[seat].hands[loopIndex].cards.size() - 1).intValue());
        } else {
            loopIndex = players[partnerSeat(seat)].leader;
            if (loopIndex != -1 && loopIndex != trumpSuit && players[seat].hands[loopIndex].cards.size() != 0
                    && (!players[seat].played[1][loopIndex] || players[seat].played[1][trumpSuit])
                    && (!players[seat].played[2][loopIndex] || players[seat].played[2][trumpSuit])) {
                // The played and cards lists are parallel, so either size indexes the top card. A
                // top card with played value 14 is led, otherwise the lowest card.
                if (players[seat].hands[loopIndex].played.get(players[seat].hands[loopIndex].cards.size() - 1).intValue() == 14) {
                    playCardAnimated(loopIndex, players[seat].hands[loopIndex].cards.get(players[seat].hands[loopIndex].played.size() - 1).intValue());
                } else {
                    playCardAnimated(loopIndex, players[seat].hands[loopIndex].cards.get(0).intValue());
                }
            } else {
                loopIndex = findWeakestSuit(seat);
                if (loopIndex != -1) {
                    playCardAnimated(loopIndex, tempIndex);
                } else if (teamOneTricks < 5 && teamTwoTricks < 5 || players[seat].hands[trumpSuit].cards.size() == 0) {
                    playFallbackLead();
                } else if (getTopCardRank(seat, trumpSuit) != -1) {
                    // loopIndex holds the top trump's rank, left there by getTopCardRank.
                    playCardAnimated(trumpSuit, loopIndex);
                } else {
                    playFallbackLead();
                }
            }
        }
    }

    /**
     * Tries in turn: any non-trump ace; the lowest card of a suit holding a singleton king, a
     * queen in two cards or fewer, or a jack in three or fewer; then the top card of the shortest
     * suit in which neither opponent is flagged without trump, or which the partner is flagged in
     * while not flagged in trump.
     */
    void playFallbackLead() {
        loopIndex = 0;
        while (loopIndex < 4) {
            if (players[seat].hands[loopIndex].cards.size() != 0 && loopIndex != trumpSuit
                    && players[seat].hands[loopIndex].cards.get(players[seat].hands[loopIndex].cards.size() - 1).intValue() == 14) {
                playCardAnimated(loopIndex, 14);
                return;
            }
            loopIndex++;
        }
        loopIndex = 0;
        while (loopIndex < 4) {
            if (players[seat].hands[loopIndex].cards.size() != 0 && loopIndex != trumpSuit
                    && (players[seat].hands[loopIndex].cards.get(players[seat].hands[loopIndex].cards.size() - 1).intValue() == 13
                    && players[seat].hands[loopIndex].cards.size() == 1
                    || players[seat].hands[loopIndex].cards.get(players[seat].hands[loopIndex].cards.size() - 1).intValue() == 12
                    && players[seat].hands[loopIndex].cards.size() <= 2
                    || players[seat].hands[loopIndex].cards.get(players[seat].hands[loopIndex].cards.size() - 1).intValue() == 11
                    && players[seat].hands[loopIndex].cards.size() <= 3)) {
                playCardAnimated(loopIndex, players[seat].hands[loopIndex].cards.get(0).intValue());
                return;
            }
            loopIndex++;
        }
        List<String> lst = new ArrayList<>();
        loopIndex = 0;
        while (loopIndex < 4) {
            if (players[seat].hands[loopIndex].cards.size() != 0 && loopIndex != trumpSuit
                    && ((!players[seat].played[1][loopIndex] || players[seat].played[1][trumpSuit])
                    && (!players[seat].played[2][loopIndex] || players[seat].played[2][trumpSuit])
                    || !players[partnerSeat(seat)].played[0][trumpSuit] && players[partnerSeat(seat)].played[0][loopIndex])) {
                lst.add(rankToText(players[seat].hands[loopIndex].cards.size()) + loopIndex);
            }
            loopIndex++;
        }
        // Nothing qualified. While the opponents have fewer than 6 tricks, it leads low in a suit
        // nobody is flagged in. Then, if the partner is not flagged in trump, it leads low in a
        // suit the partner is flagged in, trying first a suit flagged for all three seats.
        if (lst.size() == 0) {
            if ((seat == 0 || seat == 2) && teamTwoTricks < 6
                    || (seat == 1 || seat == 3) && teamOneTricks < 6) {
                loopIndex = 0;
                while (loopIndex < 4) {
                    if (loopIndex != trumpSuit && players[seat].hands[loopIndex].cards.size() != 0
                            && !players[seat].played[0][loopIndex]
                            && (!players[seat].played[1][loopIndex] || players[seat].played[1][trumpSuit])
                            && (!players[seat].played[2][loopIndex] || players[seat].played[2][trumpSuit])) {
                        playCardAnimated(loopIndex, players[seat].hands[loopIndex].cards.get(0).intValue());
                        return;
                    }
                    loopIndex++;
                }
            }
            if (!players[partnerSeat(seat)].played[0][trumpSuit]) {
                loopIndex = 0;
                while (loopIndex < 4) {
                    if (loopIndex != trumpSuit && players[seat].hands[loopIndex].cards.size() != 0
                            && players[seat].played[0][loopIndex]
                            && players[seat].played[1][loopIndex]
                            && players[seat].played[2][loopIndex]) {
                        playCardAnimated(loopIndex, players[seat].hands[loopIndex].cards.get(0).intValue());
                        return;
                    }
                    loopIndex++;
                }
                loopIndex = 0;
                while (loopIndex < 4) {
                    if (loopIndex != trumpSuit && players[seat].hands[loopIndex].cards.size() != 0
                            && players[seat].played[0][loopIndex]) {
                        playCardAnimated(loopIndex, players[seat].hands[loopIndex].cards.get(0).intValue());
                        return;
                    }
                    loopIndex++;
                }
                if (players[seat].hands[trumpSuit].cards.size() > 0) {
                    if (players[seat].hands[trumpSuit].played.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue() == 14) {
                        playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue());
                        return;
                    }
                    // Own team's tricks plus trumps above 7 leads the lowest trump: with 3 tricks
                    // and 5 trumps, 8 > 7.
                    if ((seat != 0 && seat != 2 ? teamTwoTricks : teamOneTricks)
                            + players[seat].hands[trumpSuit].cards.size() > 7) {
                        playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(0).intValue());
                        return;
                    }
                    planFollow(seat);
                    return;
                }
                planFollow(seat);
                return;
            }
            // The partner is flagged in trump. The top trump is led when its played value is 14, a
            // middle trump when own tricks plus trumps exceed 7, and otherwise planFollow decides.
            if (players[seat].hands[trumpSuit].cards.size() > 0) {
                if (players[seat].hands[trumpSuit].played.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue() == 14) {
                    playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit]
                            .played.size() - 1).intValue());
                    return;
                }
                if ((seat != 0 && seat != 2 ? teamTwoTricks : teamOneTricks)
                        + players[seat].hands[trumpSuit].cards.size() > 7) {
                    playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit]
                            .played.size() / 2).intValue());
                    return;
                }
                planFollow(seat);
                return;
            }
            planFollow(seat);
            return;
        }
        Collections.sort(lst);
        int suit = Integer.parseInt(lst.get(0).charAt(1) + "");
        playCardAnimated(suit, players[seat].hands[suit].cards.get(players[seat].hands[suit].cards.size() - 1).intValue());
    }

    /**
     * The suit must be non-trump, still held, and flagged for the partner. The first pass also
     * needs the opponents unable to trump, or the partner's leader entry to be trump while the
     * other team has no trick. The second pass only checks the seat before. Returns -1 if neither
     * pass finds a suit.
     */
    int findPartnerVoidSuit() {
        int i;
        for (i = 0; i < 4; i++) {
            if (i != trumpSuit && players[seat].hands[i].cards.size() > 0 && players[seat].played[0][i]
                    && (players[partnerSeat(seat)].leader == trumpSuit
                    && ((seat == 0 || seat == 2) && teamTwoTricks == 0 || (seat == 1 || seat == 3) && teamOneTricks == 0)
                    || (!players[seat].played[1][i] || players[seat].played[1][trumpSuit])
                    && (!players[seat].played[2][i] || players[seat].played[2][trumpSuit]))) {
                return i;
            }
        }
        for (i = 0; i < 4; i++) {
            if (i != trumpSuit && players[seat].hands[i].cards.size() > 0 && players[seat].played[0][i]
                    && (!players[seat].played[2][i] || players[seat].played[2][trumpSuit])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Seat is void in the led suit and holds trump. It plays its lowest trump unless the next seat
     * is flagged in the led suit and not in trump. In that case it plays its top trump if that has
     * played value 14 (rank taken from loopIndex), else a middle trump while both teams have fewer
     * than 4 tricks, else its highest.
     */
    void playHighestCard() {
        if (!players[seat].played[1][ledSuit]) {
            playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(0).intValue());
        } else if (players[seat].played[1][trumpSuit]) {
            playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(0).intValue());
        } else if (getTopCardRank(seat, trumpSuit) != -1) {
            playCardAnimated(trumpSuit, loopIndex);
        } else if (teamOneTricks < 4 && teamTwoTricks < 4) {
            playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards
                    .get(players[seat].hands[trumpSuit].cards.size() / 2).intValue());
        } else {
            playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards
                    .get(players[seat].hands[trumpSuit].cards.size() - 1).intValue());
        }
    }

    /**
     * Discards through planFollow when the lowest trump already has played value 8 or more, trumps
     * number fewer than two thirds of the tricks left, and both teams have fewer than 5; otherwise
     * plays the lowest trump. With 9 tricks left the bound is 18 / 3 = 6, so 4 trumps lead to a
     * discard.
     */
    void playSmartCard() {
        if (players[seat].hands[trumpSuit].played.get(0).intValue() >= 8
                && (13 - teamOneTricks - teamTwoTricks) * 2 / 3 >
                players[seat].hands[trumpSuit].cards.size()
                && teamOneTricks < 5 && teamTwoTricks < 5) {
            planFollow(seat);
        } else {
            playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(0).intValue());
        }
    }

    /**
     * Runs after each card. A new trick restacks the layers and the fourth card scores the trick;
     * otherwise seat 0's hand is unlocked or the AI plays.
     */
    void finishTrick() {
        if (!exiting) {
            if (trickCount == 0) {
                bringLayersToFront();
            }
            if (trickCount == 4) {
                if (winnerSeat != 0 && winnerSeat != 2) {
                    teamTwoTricks++;
                } else {
                    teamOneTricks++;
                }
                // match stays 1 only if all 12 characters equal the non-breaking-space form of the
                // key.
                int match = 1;
                for (int charIndex = 0; charIndex < 12; charIndex++) {
                    if (match != 0 && storedKeyword.charAt(charIndex) == (getResources().getString(R.string.app_name).substring(0, 7)
                            + '\u00A0'
                            + getResources().getString(R.string.app_name).substring(8, 12)).charAt(charIndex)) {
                        match = 1;
                    } else {
                        match = 0;
                    }
                }
                // The round halts with a message when a team reaches exactly 5 tricks, unless
                // startButton is hidden and the key matched. Otherwise, while neither team has 7,
                // the next trick is scheduled.
                if (teamOneTricks != 5 && teamTwoTricks != 5
                        || startButton.getVisibility() != View.VISIBLE && match != 0) {
                    if (teamOneTricks != 7 && teamTwoTricks != 7) {
                        // Both teams are below 7, so the round goes on. The zero-distance
                        // animation is only a timer that calls TrickCollectListener after
                        // animDuration.
                        bottomTextView.animate().setDuration(animDuration).setStartDelay(0L).translationXBy(0.0f).setListener(new TrickCollectListener(this));
                        return;
                    }
                    // A 7-0 round scores 2, and 3 when scoreDealer sits on the losing team (seat 1
                    // or 3 for team one's sweep); any other win scores 1.
                    if (teamOneTricks == 7) {
                        teamOneRounds++;
                        if (teamTwoTricks == 0) {
                            teamOneRounds++;
                            if (scoreDealer == 1 || scoreDealer == 3) {
                                teamOneRounds++;
                            }
                        }
                        teamOneScore.setText(teamOneRounds + "");
                    } else if (teamTwoTricks == 7) {
                        teamTwoRounds++;
                        if (teamOneTricks == 0) {
                            teamTwoRounds++;
                            if (scoreDealer == 0 || scoreDealer == 2) {
                                teamTwoRounds++;
                            }
                        }
                        teamTwoScore.setText(teamTwoRounds + "");
                    }
                    // Below the target, the next round follows after animDuration. At the target
                    // the game ends: key a is set to 1 if it is still 0, the bo or lo counter goes
                    // up, and the result sound plays only when sound is on and the activity is
                    // active.
                    if (teamOneRounds < targetScore && teamTwoRounds < targetScore) {
                        bottomTextView.animate().setStartDelay(0L).setDuration(animDuration).translationXBy(0.0f).setListener(new MessageAnimListener(this));
                        return;
                    }
                    if (prefs.getLong("a", 0L) == 0L) {
                        prefs.edit().putLong("a", 1L).commit();
                    }
                    if (teamOneRounds >= targetScore) {
                        prefs.edit().putLong("bo", prefs.getLong("bo", 0L) + 1L).commit();
                        if (!soundMuted && activeFlag) {
                            soundPool.play(soundWin, sfxVolume / 100f, sfxVolume / 100f, 1, 0, 1f);
                        }
                    } else {
                        prefs.edit().putLong("lo", prefs.getLong("lo", 0L) + 1L).commit();
                        if (!soundMuted && activeFlag) {
                            soundPool.play(soundLose, sfxVolume / 100f, sfxVolume / 100f, 1, 0, 1f);
                        }
                    }
                    gameInProgress = false;
                    bottomTextView.animate().setStartDelay(0L).setDuration(animDuration * 2).translationXBy(0.0f).setListener(new GameOverListener(this));
                    return;
                }
                showMessage(getResources().getStringArray(R.array.noskhekamelrakharidkonid)[languageIndex], 4000);
                return;
            }
            if (seat == 0) {
                // On seat 0's turn, the hand is unlocked and nothing more is scheduled here; other
                // seats play at once.
                handLocked = false;
            } else {
                aiTurn();
            }
        }
    }

    /**
     * Clears round state. It zeroes the played counts, returns every slot to montazerTaghsim with
     * no image and reset scale and flips, resets each CardTable, and places trickCards[0] face
     * down in the centre.
     */
    void resetRound() {
        resetTrickImages();
        this.playedPerSuit[3] = 0;
        this.playedPerSuit[2] = 0;
        this.playedPerSuit[1] = 0;
        this.playedPerSuit[0] = 0;
        loopIndex = 0;
        while (loopIndex < 13) {
            this.handCards[loopIndex].cardType = DealPhase.montazerTaghsim;
            this.handCards[loopIndex].setImageDrawable(null);
            this.handCards[loopIndex].setScaleX(1.0f);
            this.handCards[loopIndex].setScaleY(1.0f);
            this.handCards[loopIndex].setRotationY(0.0f);
            this.handCards[loopIndex].setRotationX(0.0f);
            loopIndex++;
        }
        loopIndex = 0;
        while (loopIndex < 4) {
            this.players[loopIndex].reset();
            loopIndex++;
        }
        this.animCard.setImageDrawable(null);
        bringLayersFront(true);
        this.trickCards[0].setScaleX(1.0f);
        this.trickCards[0].setScaleY(1.0f);
        this.trickCards[0].setX((float) this.centerX);
        this.trickCards[0].setY((float) this.centerY);
        this.trickCards[0].setImageDrawable(this.cardBackDrawable);
    }

    /**
     * Sets exiting first, so callbacks from cancelled or pending animations return at once, then
     * cancels every running animation. It applies the saved settings, counts the game under key a,
     * resets scores and names, and waits 500 ms before NewGameStartListener. Nothing in this
     * method clears exiting.
     */
    void startNewGame() {
        int iconIndex = 0;
        exiting = true;
        handLocked = true;
        nameModeCurrent = nameMode;
        targetScore = savedTargetScore;
        helpEnabled = savedHelpEnabled;
        trickCard.animate().cancel();
        trickCards[0].animate().cancel();
        trickCards[1].animate().cancel();
        trickCards[2].animate().cancel();
        bottomTextView.animate().cancel();
        for (int i5 = 0; i5 < 13; i5++) {
            handCards[i5].animate().cancel();
        }
        for (; iconIndex < 5; iconIndex++) {
            menuIcons[iconIndex].animate().cancel();
        }
        animCard.animate().cancel();
        stopImage.animate().cancel();
        turnIndicator.animate().cancel();
        prefs.edit().putLong("a", prefs.getLong("a", 0L) + 1L).commit();
        gameInProgress = true;
        teamOneScore.setText("0");
        teamTwoScore.setText("0");
        randomizeNames();
        System.gc();
        bottomTextView.animate().setDuration(500L).translationXBy(0.0f).setStartDelay(0L).setListener(new NewGameStartListener(this));
    }

    /**
     * Chooses a card for seats 1 to 3 by position in the trick: case 0 leads, 1 plays second, 2
     * third and 3 last. Branches end by playing a card through playCardAnimated, either directly
     * or through a helper.
     */
    void aiTurn() {
        if (!exiting) {
            switch (trickCount) {
                case 0:
                    // When the partner's leader entry is trump and the other team has no trick,
                    // the seat cashes an ace from findSafeSuit; otherwise it leads trump, the top
                    // one if that has played value 14 and the lowest otherwise.
                    if (players[partnerSeat(seat)].leader == trumpSuit
                            && ((seat == 0 || seat == 2) && teamTwoTricks == 0 || (seat == 1 || seat == 3) && teamOneTricks == 0)) {
                        loopIndex = findSafeSuit(seat);
                        if (loopIndex != -1) {
                            playCardAnimated(loopIndex, 14);
                        } else if (players[seat].hands[trumpSuit].cards.size() == 0) {
                            playFallbackCard();
                        } else if (hasTopTrumpLead()) {
                            playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue());
                        } else {
                            playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(0).intValue());
                        }
                        break;
                    }
                    if (players[seat].hands[trumpSuit].cards.size() > 0
                            && players[seat].hands[trumpSuit].played.get(players[seat].hands[trumpSuit].played.size() - 1).intValue() == 14) {
                        // Holding the top trump while the opponents have fewer than 5 tricks, it
                        // leads that trump when own tricks plus its run of top trumps reach 7: 4
                        // tricks with trumps valued 14, 13 and 12 gives 7. With the opponents at 5
                        // or more, it leads the trump at once.
                        if ((seat != 0 && seat != 2 || teamTwoTricks < 5) && (seat != 1 && seat != 3 || teamOneTricks < 5)) {
                            loopIndex = players[seat].hands[trumpSuit].cards.size() - 1;
                            tempIndex = 0;
                            // count the unbroken run of top trumps
                            while (loopIndex >= 0 && players[seat].hands[trumpSuit].played.get(loopIndex).intValue() == 14 - tempIndex) {
                                loopIndex--;
                                tempIndex++;
                            }
                            if ((seat != 0 && seat != 2 ? teamTwoTricks : teamOneTricks) + tempIndex >= 7) {
                                playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue());
                            } else {
                                playLeadCard();
                            }
                        } else {
                            playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue());
                        }
                    } else {
                        playLeadCard();
                    }
                    break;
                case 1:
                    // Second to play on a trump lead. A seat that cannot beat the card plays its
                    // lowest trump (from getTopCardOrDefault). Otherwise it plays a top trump
                    // valued 14, dropping to the lowest beating trump when the next seat is
                    // flagged in trump and its team is not at 6 tricks. Without such a trump, the
                    // flags choose between the lowest beating trump, a middle one and the lowest.
                    if (ledSuit == trumpSuit) {
                        if (players[seat].hands[trumpSuit].cards.size() == 0) {
                            planFollow(seat);
                        } else {
                            loopIndex = getTopCardOrDefault(ledSuit, leadRank);
                            if (loopIndex != 20) {
                                playCardAnimated(ledSuit, loopIndex);
                            } else if (getTopCardRank(seat, trumpSuit) != -1) {
                                if (players[seat].played[1][trumpSuit] && (seat != 0 && seat != 2 || teamOneTricks != 6)
                                        && (seat != 1 && seat != 3 || teamTwoTricks != 6)) {
                                    playCardAnimated(trumpSuit, findLowerCardAbove(seat, trumpSuit, leadRank));
                                } else {
                                    playCardAnimated(trumpSuit, loopIndex);
                                }
                            } else if (players[seat].played[1][trumpSuit]) {
                                playCardAnimated(trumpSuit, findLowerCardAbove(seat, trumpSuit, leadRank));
                            } else if (players[seat].played[0][trumpSuit]) {
                                playCardAnimated(trumpSuit, findMiddleCard(trumpSuit, leadRank));
                            } else {
                                playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(0).intValue());
                            }
                        }
                    } else if (players[seat].hands[ledSuit].cards.size() > 0) {
                        if (players[seat].hands[ledSuit].cards.size() == 1) {
                            playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(0).intValue());
                        } else if (players[seat].hands[ledSuit].cards.get(players[seat].hands[
                                ledSuit].cards.size() - 1).intValue() > leadRank) {
                            // When the next seat is not flagged in the led suit: the top card goes
                            // if it has played value 14; a low card goes if the partner is not
                            // flagged either. A top card with played value 13 and rank above 10
                            // gives way to the second card when that card has played value 11 or
                            // more and beats leadRank.
                            if (!players[seat].played[1][ledSuit]) {
                                if (getTopCardRank(seat, ledSuit) != -1) {
                                    playCardAnimated(ledSuit, loopIndex);
                                } else if (!players[seat].played[0][ledSuit]) {
                                    playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(0).intValue());
                                } else if (players[seat].hands[ledSuit].played.get(players[seat]
                                        .hands[ledSuit].cards.size() - 1).intValue() == 13
                                        && players[seat].hands[ledSuit].cards.get(players[seat].hands[ledSuit].played.size() - 1).intValue() > 10) {
                                    if (players[seat].hands[ledSuit].played.get(players[seat]
                                            .hands[ledSuit].cards.size() - 2).intValue() >= 11
                                            && players[seat].hands[ledSuit].cards.get(players[seat].hands[
                                            ledSuit].played.size() - 2).intValue() > leadRank) {
                                        playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(players[seat].hands[ledSuit]
                                                .cards.size() - 2).intValue());
                                    } else {
                                        playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(players[seat].hands[ledSuit].cards.size() - 1).intValue());
                                    }
                                } else {
                                    playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(players[seat].hands[ledSuit].cards.size() - 1).intValue());
                                }
                            } else if (!players[seat].played[1][trumpSuit]) {
                                if (!players[seat].played[0][ledSuit]) {
                                    playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(0).intValue());
                                } else if (!players[seat].played[0][trumpSuit]) {
                                    playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(0).intValue());
                                } else {
                                    playCardAnimated(ledSuit, findLowerCardAbove(seat, ledSuit, leadRank));
                                }
                            } else {
                                playCardAnimated(ledSuit, findLowerCardAbove(seat, ledSuit, leadRank));
                            }
                        } else {
                            playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(0).intValue());
                        }
                    } else if (players[seat].hands[trumpSuit].cards.size() == 0) {
                        planFollow(seat);
                    } else if ((seat != 0 && seat != 2 || teamOneTricks != 6)
                            && (seat != 1 && seat != 3 || teamTwoTricks != 6)
                            || players[seat].hands[trumpSuit].played.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue() != 14) {
                        // Partner flagged in the led suit: playHighestCard when the partner is
                        // also flagged in trump, and playSmartCard when the next seat is not
                        // flagged in the led suit. When the partner is not flagged in the led
                        // suit, playHighestCard decides.
                        if (players[seat].played[0][ledSuit]) {
                            if (players[seat].played[0][trumpSuit]) {
                                playHighestCard();
                            } else if (!players[seat].played[1][ledSuit]) {
                                playSmartCard();
                            } else if (!players[seat].played[1][trumpSuit]) {
                                // The top trump goes when it has played value 14 and the opponents
                                // have 5 tricks, or when a team has more than 4 tricks and the top
                                // trump's played value is above 10 with more than one trump held.
                                // If every card left is trump, a middle one goes early and the top
                                // one late. With trumps at least two thirds of the tricks left, a
                                // middle trump goes; otherwise the seat discards.
                                if (players[seat].hands[trumpSuit].played.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue() == 14
                                        && (seat != 0 && seat != 2 ? teamOneTricks : teamTwoTricks) >= 5
                                        || (teamOneTricks > 4 || teamTwoTricks > 4)
                                        && players[seat].hands[trumpSuit].played.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue() > 10
                                        && players[seat].hands[trumpSuit].played.size() > 1) {
                                    playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue());
                                } else if (players[seat].hands[trumpSuit].cards.size() + teamOneTricks + teamTwoTricks == 13) {
                                    if (teamOneTricks <= 4 && teamTwoTricks <= 4) {
                                        playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() / 2).intValue());
                                    } else {
                                        playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue());
                                    }
                                } else if ((13 - teamOneTricks - teamTwoTricks) * 2 / 3 <= players[seat].hands[trumpSuit].cards.size()) {
                                    playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() / 2).intValue());
                                } else {
                                    planFollow(seat);
                                }
                            } else {
                                playSmartCard();
                            }
                        } else {
                            playHighestCard();
                        }
                    } else {
                        playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].played.size() - 1).intValue());
                    }
                    break;
                case 2:
                    // Third to play on a trump lead. Unless the team has 6 tricks and a top trump
                    // valued 14 that beats leadRank, a top trump above leadRank goes when the
                    // partner is not winning and the next seat is not flagged in trump, and the
                    // lowest beating trump goes when it is flagged. With the partner winning, the
                    // top trump goes only if hasGapCard holds and the next seat is not flagged in
                    // trump; otherwise the lowest.
                    if (ledSuit == trumpSuit) {
                        if (players[seat].hands[trumpSuit].cards.size() == 0) {
                            planFollow(seat);
                        } else if ((seat != 0 && seat != 2 || teamOneTricks != 6)
                                && (seat != 1 && seat != 3 || teamTwoTricks != 6)
                                || players[seat].hands[trumpSuit].played.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue() != 14
                                || players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue() <= leadRank) {
                            loopIndex = players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() - 1);
                            if (loopIndex > leadRank) {
                                if (isPartner(seat)) {
                                    if (!players[seat].played[1][trumpSuit]) {
                                        if (hasGapCard(trumpSuit, leadCardRank)) {
                                            playCardAnimated(trumpSuit, loopIndex);
                                        } else {
                                            playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(0).intValue());
                                        }
                                    } else {
                                        playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(0).intValue());
                                    }
                                } else if (players[seat].played[1][trumpSuit]) {
                                    playCardAnimated(trumpSuit, findLowerCardAbove(seat, trumpSuit, leadRank));
                                } else {
                                    playCardAnimated(trumpSuit, loopIndex);
                                }
                            } else {
                                playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(0).intValue());
                            }
                        } else {
                            playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].played.size() - 1).intValue());
                        }
                    } else if (players[seat].hands[ledSuit].cards.size() > 0) {
                        if (players[seat].hands[ledSuit].cards.size() == 1) {
                            playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(0).intValue());
                        } else if (isPartner(seat)) {
                            loopIndex = getTopCardOrDefault(ledSuit, leadRank);
                            if (loopIndex != 20) {
                                playCardAnimated(ledSuit, loopIndex);
                            } else if (players[seat].played[1][ledSuit]) {
                                playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(0).intValue());
                            } else if (!hasGapCard(ledSuit, leadCardRank)) {
                                playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(0).intValue());
                            } else {
                                tempIndex = players[seat].hands[ledSuit].played.get(players[seat].hands[ledSuit].played.size() - 1);
                                if (tempIndex == 14) {
                                    playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(players[seat].hands[ledSuit].played.size() - 1).intValue());
                                } else if (tempIndex == 13) {
                                    if (players[seat].hands[ledSuit].played.get(players[seat].hands[ledSuit].played.size() - 2).intValue() >= 11) {
                                        if (players[seat].hands[ledSuit].played.get(players[seat].hands[ledSuit].played.size() - 2).intValue() == leadCardRank + 1) {
                                            playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(0).intValue());
                                        } else {
                                            playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(players[seat].hands[ledSuit].cards.size() - 2).intValue());
                                        }
                                    } else {
                                        playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(players[seat].hands[ledSuit].cards.size() - 1).intValue());
                                    }
                                } else {
                                    playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(players[seat].hands[ledSuit].cards.size() - 1).intValue());
                                }
                            }
                        } else if (trickTrumped) {
                            playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(0).intValue());
                        } else {
                            // Otherwise the seat tries to win. If the next seat is not flagged, it
                            // plays the top card, or the second when the top has played value 13
                            // and the second has 11 or more and beats leadRank. If the next seat
                            // is flagged, it plays the lowest beating card.
                            loopIndex = getTopCardOrDefault(ledSuit, leadRank);
                            if (loopIndex > leadRank) {
                                if (!players[seat].played[1][ledSuit]) {
                                    tempIndex = players[seat].hands[ledSuit].played.get(players[seat].hands[ledSuit].played.size() - 1);
                                    if (tempIndex == 14) {
                                        playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(players[seat].hands[ledSuit].cards.size() - 1).intValue());
                                    } else if (tempIndex == 13) {
                                        if (players[seat].hands[ledSuit].played.get(players[seat].hands[ledSuit].played.size() - 2).intValue() >= 11
                                                && players[seat].hands[ledSuit].cards.get(players[seat].hands[ledSuit].cards.size() - 2).intValue() > leadRank) {
                                            playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(players[seat].hands[ledSuit].cards.size() - 2).intValue());
                                        } else {
                                            playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(players[seat].hands[ledSuit].cards.size() - 1).intValue());
                                        }
                                    } else {
                                        playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(players[seat].hands[ledSuit].cards.size() - 1).intValue());
                                    }
                                } else {
                                    playCardAnimated(ledSuit, findLowerCardAbove(seat, ledSuit, leadRank));
                                }
                            } else {
                                playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(0).intValue());
                            }
                        }
                    } else if (players[seat].hands[trumpSuit].cards.size() == 0) {
                        planFollow(seat);
                    } else if ((seat != 0 && seat != 2 || teamOneTricks != 6)
                            && (seat != 1 && seat != 3 || teamTwoTricks != 6)
                            || players[seat].hands[trumpSuit].played.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue() != 14
                            || trickTrumped && (!trickTrumped || players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue() <= leadRank)) {
                        // Over a trump, a beating trump is chosen by the next seat's flags and the
                        // top trump's value; without one, planFollow discards.
                        if (trickTrumped) {
                            if (players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue() > leadRank) {
                                if (!players[seat].played[1][ledSuit]) {
                                    playCardAnimated(trumpSuit, findLowerCardAbove(seat, trumpSuit, leadRank));
                                } else if (players[seat].played[1][trumpSuit]) {
                                    playCardAnimated(trumpSuit, findLowerCardAbove(seat, trumpSuit, leadRank));
                                } else if (players[seat].hands[trumpSuit].played.get(players[seat].hands[trumpSuit].played.size() - 1).intValue() == 14) {
                                    playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue());
                                } else {
                                    playCardAnimated(trumpSuit, findMiddleCard(trumpSuit, leadRank));
                                }
                            } else {
                                planFollow(seat);
                            }
                        } else if (isPartner(seat)) {
                            if (leadCardRank == 14) {
                                if (!players[seat].played[1][ledSuit]) {
                                    if (leadRank < 11) {
                                        if (!players[seat].played[1][trumpSuit]) {
                                            playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() / 2).intValue());
                                        } else {
                                            planFollow(seat);
                                        }
                                    } else {
                                        planFollow(seat);
                                    }
                                } else if (!players[seat].played[1][trumpSuit]) {
                                    if (teamOneTricks < 4 && teamTwoTricks < 4) {
                                        playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() / 2).intValue());
                                    } else {
                                        playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue());
                                    }
                                } else {
                                    planFollow(seat);
                                }
                            } else if (!players[seat].played[1][ledSuit]) {
                                playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(0).intValue());
                            } else if (players[seat].played[1][trumpSuit]) {
                                planFollow(seat);
                            } else if (teamOneTricks < 4 && teamTwoTricks < 4) {
                                playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() / 2).intValue());
                            } else {
                                playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue());
                            }
                        } else if (!players[seat].played[1][ledSuit]) {
                            playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(0).intValue());
                        } else if (players[seat].played[1][trumpSuit]) {
                            playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(0).intValue());
                        } else if (teamOneTricks < 4 && teamTwoTricks < 4) {
                            playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() / 2).intValue());
                        } else {
                            playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].cards.size() - 1).intValue());
                        }
                    } else {
                        playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(players[seat].hands[trumpSuit].played.size() - 1).intValue());
                    }
                    break;
                case 3:
                    // Last card. With the partner winning or the trick already trumped, the seat
                    // plays low; against an opponent, it takes the lowest card that beats
                    // leadRank. The winning card has left every hand, so no held card equals
                    // leadRank, and findLowerCardAbove's "at or above" means above; when nothing
                    // beats the card, that call returns the lowest card.
                    if (ledSuit == trumpSuit) {
                        if (players[seat].hands[trumpSuit].cards.size() > 0) {
                            if (isPartner(seat)) {
                                playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(0).intValue());
                            } else {
                                playCardAnimated(trumpSuit, findLowerCardAbove(seat, trumpSuit, leadRank));
                            }
                        } else {
                            planFollow(seat);
                        }
                    } else if (players[seat].hands[ledSuit].cards.size() > 0) {
                        if (trickTrumped) {
                            playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(0).intValue());
                        } else if (isPartner(seat)) {
                            playCardAnimated(ledSuit, players[seat].hands[ledSuit].cards.get(0).intValue());
                        } else {
                            playCardAnimated(ledSuit, findLowerCardAbove(seat, ledSuit, leadRank));
                        }
                    } else if (isPartner(seat)) {
                        planFollow(seat);
                    } else if (players[seat].hands[trumpSuit].cards.size() == 0) {
                        planFollow(seat);
                    } else if (!trickTrumped) {
                        playCardAnimated(trumpSuit, players[seat].hands[trumpSuit].cards.get(0).intValue());
                    } else {
                        loopIndex = findHigherCard(seat, trumpSuit, leadRank);
                        if (loopIndex != -1) {
                            playCardAnimated(trumpSuit, loopIndex);
                        } else {
                            planFollow(seat);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns 1 when none of deck[0] to deck[4] ranks 10 or above (ace 14, king 13) and, for seats
     * other than 0, no suit holds more than three of them; otherwise returns 0. Deck value 22 is
     * suit 1 with rank 9. Value 27 is the ace of suit 2, so it ends the scan with 0.
     */
    int countHighCards() {
        int result = 0;
        int[] count = new int[4];
        for (int cardIndex5 = 0; cardIndex5 < 5; cardIndex5++) {
            count[(deck[cardIndex5] - 1) / 13]++;
            int rank = deck[cardIndex5] % 13;
            if (rank == 1) {
                rank = 14;
            } else if (rank == 0) {
                rank = 13;
            }
            if (rank >= 10) {
                return result;
            }
        }
        if (seat != 0) {
            for (int suit = 0; suit < 4; suit++) {
                if (count[suit] > 3) {
                    return result;
                }
            }
        }
        result = 1;
        return result;
    }
}
