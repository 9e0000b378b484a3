/*
 * Runs an equalizer screen with five seek bars that read and write the band levels of one
 * Equalizer shared by every instance of the class. onCreate sizes each bar to the equalizer's
 * level range and sets its progress from the band's current level. Only then does it register the
 * activity as listener, so later bar changes flow through onProgressChanged into setBandLevel. The
 * boost button raises music volume and sets every bar to one fixed progress, which reaches the
 * equalizer through that same listener. Interstitial ads may be shown on boost, back and the back
 * key, and a new one is requested whenever one closes.
 */
package com.norsalix.booster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdvanceActivity extends Activity implements
		MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
	SeekBar bar1, bar2, bar3, bar4, bar5;
	TextView tv1, tv2, tv3, tv4, tv5, maxDb, minDb, centerDb;
	Button boost, music, back;
	/**
	 * Static, so it is built once when the class loads and is kept across activity instances;
	 * priority 0 and audio session 0 attach it to the global output mix rather than to one player.
	 */
	static Equalizer mEqualizer = new Equalizer(0, 0);
	short numberOfBands, maxEQLevel, minEQLevel;
	InterstitialAd mInterstitialAd;
	static {
		// Enabled once in the static initializer; nothing in this class disables it.
		mEqualizer.setEnabled(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advance);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();

		boost = (Button) findViewById(R.id.button1);
		music = (Button) findViewById(R.id.music);
		back = (Button) findViewById(R.id.backbutton);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		bar1 = (SeekBar) findViewById(R.id.bar1);
		bar2 = (SeekBar) findViewById(R.id.bar2);
		bar3 = (SeekBar) findViewById(R.id.bar3);
		bar4 = (SeekBar) findViewById(R.id.bar4);
		bar5 = (SeekBar) findViewById(R.id.bar5);

		numberOfBands = mEqualizer.getNumberOfBands();
		// Levels are in millibels, and each bar's progress holds level minus minEQLevel, so
		// progress is never negative; with a range of -1200..1200, a band at -300 mB shows
		// progress 900.
		minEQLevel = mEqualizer.getBandLevelRange()[0];
		maxEQLevel = mEqualizer.getBandLevelRange()[1];

		music.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Older devices get the Samsung music app launched directly
				if (Integer.valueOf(Build.VERSION.SDK).intValue() <= 15) {
					try {
						startActivity(getPackageManager().getLaunchIntentForPackage(
								"com.sec.android.app.music"));
					} catch (Exception e) {
					}
				} else {
					Intent intent = new Intent(
							MediaStore.INTENT_ACTION_MUSIC_PLAYER);
					startActivity(intent);
				}
			}
		});
		boost.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				// Flags 0 set the music stream to 20 without showing the system volume panel.
				am.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
				boost();
			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				onBackPressed();
			}
		});
		tv1 = (TextView) findViewById(R.id.tv1);
		// getCenterFreq returns milliHertz, so dividing by 1000 gives Hz; bands 3 and 4 divide by
		// 1000000 to label kHz, and integer division drops any fraction.
		tv1.setText(mEqualizer.getCenterFreq((short) 0) / 1000 + " Hz");
		// Band indices 0 to 4 are used directly and numberOfBands is not consulted, so this screen
		// assumes the equalizer has at least five bands.
		bar1.setMax(maxEQLevel - minEQLevel);
		bar1.setProgress(mEqualizer.getBandLevel((short) 0) - minEQLevel);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv2.setText(mEqualizer.getCenterFreq((short) 1) / 1000 + " Hz");
		bar2.setMax(maxEQLevel - minEQLevel);
		bar2.setProgress(mEqualizer.getBandLevel((short) 1) - minEQLevel);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv3.setText(mEqualizer.getCenterFreq((short) 2) / 1000 + " Hz");
		bar3.setMax(maxEQLevel - minEQLevel);
		bar3.setProgress(mEqualizer.getBandLevel((short) 2) - minEQLevel);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv4.setText(mEqualizer.getCenterFreq((short) 3) / 1000000 + " Khz");
		bar4.setMax(maxEQLevel - minEQLevel);
		bar4.setProgress(mEqualizer.getBandLevel((short) 3) - minEQLevel);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv5.setText(mEqualizer.getCenterFreq((short) 4) / 1000000 + " Khz");
		bar5.setMax(maxEQLevel - minEQLevel);
		bar5.setProgress(mEqualizer.getBandLevel((short) 4) - minEQLevel);
		// Listeners are set after the bars show the current levels, so opening writes no band.
		bar1.setOnSeekBarChangeListener(this);
		bar2.setOnSeekBarChangeListener(this);
		bar3.setOnSeekBarChangeListener(this);
		bar4.setOnSeekBarChangeListener(this);
		bar5.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromUser) {
		// This also fires for programmatic setProgress calls, so boost() writes band levels too.
		// With a range of -1500..1500, progress 1500 gives 0 mB.
		switch (seekbar.getId()) {
		case R.id.bar1:
			mEqualizer.setBandLevel((short) 0, (short) (minEQLevel + progress));
			Log.v("progress", progress + "---" + minEQLevel);
			break;
		case R.id.bar2:
			mEqualizer.setBandLevel((short) 1, (short) (minEQLevel + progress));
			break;
		case R.id.bar3:
			mEqualizer.setBandLevel((short) 2, (short) (minEQLevel + progress));
			break;
		case R.id.bar4:
			mEqualizer.setBandLevel((short) 3, (short) (minEQLevel + progress));
			break;
		case R.id.bar5:
			mEqualizer.setBandLevel((short) 4, (short) (minEQLevel + progress));
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
	}

	public void boost() {
		// 1500 is fixed, not derived from the range: ProgressBar clamps it to the bar's max, so
		// when maxEQLevel - minEQLevel is below 1500 each band ends at maxEQLevel, otherwise at
		// minEQLevel + 1500, e.g. 500 mB for a range of -1000..1000.
		bar1.setProgress(1500);
		bar2.setProgress(1500);
		bar3.setProgress(1500);
		bar4.setProgress(1500);
		bar5.setProgress(1500);
	}

	@Override
	public void onBackPressed() {
		// Showing the ad does not hold back the exit; super.onBackPressed runs either way.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		super.onBackPressed();
	}
	private void requestNewInterstitial() {
		// An interstitial is shown once per load, so a fresh request is made at creation and after
		// each close, letting the next show find a loaded ad.
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}
}
