/*
 * Checks, through Robolectric, what Charge passes between the game activity, the billing SDK and
 * the native game. It covers the exit question's cancel answer, the mute flag's starting value,
 * the more-games page, the user id before one is known, and that plain game events send nothing
 * back. Each test starts the game with Phone.startGame. setUp empties NativeGame's recorded
 * responses first because those lists are static and outlive a test.
 */
package com.valvotra.StupidBear.Utility;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.cmgame.billing.api.GameInterface;

import host.NativeGame;
import host.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

	@Before
	public void setUp() {
		NativeGame.chargeResponses.clear();
		NativeGame.exitResponses.clear();
	}

	@Test
	public void cancelledExitTellsGame1AndStays() {
		Activity game = Phone.startGame(null).get();
		Charge.exitRequest();
		AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs whatever the click queued on the main looper, so the assertions see its effect.
		ShadowLooper.idleMainLooper();
		// A cancelled exit is expected to reach the native game as exactly one response, 1, and to
		// leave the activity open.
		assertEquals(asList(1), NativeGame.exitResponses);
		assertFalse(game.isFinishing());
	}

	@Test
	public void muteFlagStartsAsInverseOfMusicSetting() {
		// Each startGame builds a new activity, so the flag is read again from the current music
		// setting: music off gives mute true.
		GameInterface.setMusicEnabled(false);
		Phone.startGame(null);
		assertTrue(Charge.getMuteFlag());
		GameInterface.setMusicEnabled(true);
		Phone.startGame(null);
		assertFalse(Charge.getMuteFlag());
		// The setter overrides the value taken at start.
		Charge.setMuteFlag(true);
		assertTrue(Charge.getMuteFlag());
	}

	@Test
	public void moreGamesReachGameInterface() {
		Activity game = Phone.startGame(null).get();
		Charge.enterMoreGames();
		assertSame(game, GameInterface.getMoreGamesContext());
	}

	@Test
	public void emptyUserIdIsLoading() {
		Phone.startGame(null);
		assertEquals("loading", Charge.getUserID());
	}

	@Test
	public void gameEventsSendGameNothing() {
		Phone.startGame(null);
		Charge.gamePause();
		Charge.missionEnter(3);
		Charge.missionExit(500L, 3);
		Charge.consumeProps(1, 2);
		Charge.buyProps(100, 1, 2);
		// Both lists must stay empty; an empty list equals asList().
		assertEquals(asList(), NativeGame.chargeResponses);
		assertEquals(asList(), NativeGame.exitResponses);
	}
}
