/*
 * Drives the main screen under Robolectric, checking the launcher entry, the timed boost sequence,
 * and the pages opened by buttons on the screen and in the exit dialog. The boost test advances
 * the main looper in 400 ms steps to watch the status text change, then checks the toast, progress
 * bar, every stream volume and the button background. Started activities are read back through
 * nextStarted, so assertions must follow the clicks in the same order. The back key opens a dialog
 * instead of finishing, and only its exit button finishes the activity.
 */
package com.norsalix.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private AudioManager audio;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		audio = activity.getSystemService(AudioManager.class);
	}

	private String nextStarted() {
		// Each call takes the next recorded intent off the shadow's queue, so successive calls
		// return started activities in click order.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Explicit intents are compared by class name, implicit ones by action and data, with a
		// missing data string printed as "null".
		return intent.getComponent() != null ? intent.getComponent().getClassName()
				: intent.getAction() + " " + intent.getDataString();
	}

	@Test
	public void launcherStartsMainWithMusicAt11() {
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage("com.norsalix.booster");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// The music stream reads 11 straight after setup, so creating the screen alone sets it.
		assertEquals(11, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void boostCyclesNamesThenRaisesEveryStream() {
		activity.boostButton.performClick();
		// The background switches to on3 at once, before any looper time passes.
		assertEquals(R.drawable.on3, shadowOf(activity.boostButton.getBackground()).getCreatedFromResId());
		TextView status = activity.findViewById(R.id.textView2);
		for (String name : activity.name) {
			// Each 400 ms of main looper time moves the status text to the next entry of
			// activity.name, in order.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
			assertEquals(name, status.getText().toString());
		}
		// One more 400 ms step after the last name brings the final "Boosted" state.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals("Boosted", status.getText().toString());
		assertEquals("Boosted", ShadowToast.getTextOfLatestToast());
		assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progressBar1)).getProgress());
		int[] streams = { AudioManager.STREAM_ALARM, AudioManager.STREAM_DTMF, AudioManager.STREAM_MUSIC,
				AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING, AudioManager.STREAM_SYSTEM,
				AudioManager.STREAM_VOICE_CALL };
		for (int stream : streams) {
			// Each stream is compared with its own maximum, since maxima differ per stream.
			assertEquals(audio.getStreamMaxVolume(stream), audio.getStreamVolume(stream));
		}
		assertEquals(R.drawable.off3, shadowOf(activity.boostButton.getBackground()).getCreatedFromResId());
	}

	@Test
	public void buttonsOpenEqualizerPlayerAndStorePage() {
		activity.advanceSetting.performClick();
		assertEquals(AdvanceActivity.class.getName(), nextStarted());
		activity.music.performClick();
		assertEquals(MediaStore.INTENT_ACTION_MUSIC_PLAYER + " null", nextStarted());
		activity.btnAdd.performClick();
		assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=com.norsalix.faceeffect",
				nextStarted());
	}

	@Test
	public void backShowsExitDialogWhoseLinksOpenAndExitFinishes() {
		// Both down and up are dispatched so the back key press is complete.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog() == activity.dialog && activity.dialog.isShowing());
		// Common prefix of every store page the dialog links open.
		String store = Intent.ACTION_VIEW + " https://play.google.com/store/apps/";
		activity.eqMusic.performClick();
		assertEquals(store + "details?id=com.norsalix.equilmaster", nextStarted());
		activity.coloureffect.performClick();
		assertEquals(store + "details?id=com.norsalix.coloureffect", nextStarted());
		activity.faceswap.performClick();
		assertEquals(store + "details?id=com.norsalix.swap", nextStarted());
		activity.rate.performClick();
		assertEquals(store + "details?id=com.norsalix.booster", nextStarted());
		activity.More.performClick();
		assertEquals(store + "developer?id=ExampleStudio", nextStarted());
		activity.exit.performClick();
		assertTrue(activity.isFinishing());
	}
}
