/*
 * Checks the equalizer screen under Robolectric by first giving the shared static equalizer a
 * level range of -1500 to 1500, five centre frequencies and flat levels, and only then building
 * the activity, so the screen finds a configured device when it is created. Each test reads band
 * levels straight from that equalizer. Bar progress and band level differ by 1500 in both
 * directions. The tests also cover what the boost preset and back button do.
 */
package com.norsalix.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvanceActivityTest {
	// A device's centre frequencies, in milliHertz, and its flat band levels, which Robolectric
	// has no default for.
	private static final int[] CENTRES = { 60000, 230000, 910000, 3600000, 14000000 };
	private AdvanceActivity activity;
	private SeekBar[] bars;

	@Before
	public void start() {
		// The equalizer is static and outlives each activity, so it is prepared here, before the
		// activity that reads it is built.
		Equalizer equalizer = AdvanceActivity.mEqualizer;
		equalizer.setParameter(new int[] { Equalizer.PARAM_LEVEL_RANGE }, new short[] { -1500, 1500 });
		for (int band = 0; band < CENTRES.length; band++) {
			equalizer.setParameter(new int[] { Equalizer.PARAM_CENTER_FREQ, band }, new int[] { CENTRES[band] });
			// Resetting every band each run keeps levels left by an earlier test from leaking into
			// the next one.
			equalizer.setBandLevel((short) band, (short) 0);
		}
		activity = Robolectric.buildActivity(AdvanceActivity.class).setup().get();
		bars = new SeekBar[] { activity.bar1, activity.bar2, activity.bar3, activity.bar4, activity.bar5 };
	}

	private short level(int band) {
		return AdvanceActivity.mEqualizer.getBandLevel((short) band);
	}

	@Test
	public void startLabelsBandsAndSizesBars() {
		TextView[] labels = { activity.tv1, activity.tv2, activity.tv3, activity.tv4, activity.tv5 };
		// The fourth centre, 3600000 mHz, is expected as "3 Khz", so kilohertz labels drop the
		// fraction.
		String[] expected = { "60 Hz", "230 Hz", "910 Hz", "3 Khz", "14 Khz" };
		for (int band = 0; band < 5; band++) {
			assertEquals(expected[band], labels[band].getText().toString());
			// 3000 is the span of the level range, 1500 minus -1500.
			assertEquals(3000, bars[band].getMax());
		}
	}

	@Test
	public void openingKeepsEveryBandLevel() {
		short[] levels = { 300, -200, 0, 1200, -600 };
		for (int band = 0; band < 5; band++) {
			AdvanceActivity.mEqualizer.setBandLevel((short) band, levels[band]);
		}
		// A second activity built over the already set levels must keep them and show each as
		// progress level + 1500, e.g. -600 becomes 900.
		AdvanceActivity reopened = Robolectric.buildActivity(AdvanceActivity.class).setup().get();
		SeekBar[] reopenedBars = { reopened.bar1, reopened.bar2, reopened.bar3, reopened.bar4, reopened.bar5 };
		for (int band = 0; band < 5; band++) {
			assertEquals(levels[band], level(band));
			assertEquals(levels[band] + 1500, reopenedBars[band].getProgress());
		}
	}

	@Test
	public void movingABarSetsItsBand() {
		for (int band = 0; band < 5; band++) {
			bars[band].setProgress(100 * (band + 1));
			// Progress maps back to level as progress - 1500, e.g. band 0 at 100 gives -1400.
			assertEquals(-1500 + 100 * (band + 1), level(band));
		}
	}

	@Test
	public void boostSetsMusicAndEveryBandThenBackFinishes() {
		for (SeekBar bar : bars) {
			// Moving every bar off flat first makes the preset's reset of each band to 0
			// observable.
			bar.setProgress(2500);
		}
		AudioManager audio = activity.getSystemService(AudioManager.class);
		// A device with more than 20 music steps, so the preset is not clamped.
		shadowOf(audio).setStreamMaxVolume(25);
		activity.boost.performClick();
		assertEquals(20, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		for (int band = 0; band < 5; band++) {
			assertEquals(0, level(band));
		}
		activity.back.performClick();
		assertTrue(activity.isFinishing());
	}
}
