/*
 * Runs the main boost screen, where one tap restarts two self-reposting chains: one ramps the
 * music volume and a progress bar, the other cycles stream names in a text view. The volume chain
 * ends by raising every listed stream to its maximum. Both chains keep their state in boostLevel
 * and nameIndex and run on the handler and textHandler fields, which lets the boost button and
 * onDestroy cancel them. onCreate must build the exit dialog before back is pressed, since
 * onBackPressed shows it. Other buttons open the equalizer screen, a music player or store pages.
 */
package com.norsalix.booster;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {
	Button boostButton, advanceSetting, exit, More, rate, btnAdd, eqMusic,
			faceswap, coloureffect, music;
	Dialog dialog;

	TextView tv;
	Animation anim;

	private ProgressBar volumeProgressBar = null;
	private AudioManager audioManager = null;

	/**
	 * Replaced with a new Handler on each volume step; only the newest one holds the pending step,
	 * so clearing this field's queue stops the chain.
	 */
	Handler handler = new Handler();
	/**
	 * Replaced on each text step in the same way as handler.
	 */
	Handler textHandler = new Handler();
	/**
	 * Multiplier for the music volume in rampVolume; starts at 0.5 and grows by 0.05 per step.
	 */
	float boostLevel = 0.5f;
	/**
	 * Labels shown in order by cycleStreamNames; its length of 7 sets how many ticks come before
	 * "Boosted".
	 */
	String[] name = { "Alarm", "DTMF", "Music", "Notification", "Ring",
			"System", "Voice Call" };
	int nameIndex = 0;
	InterstitialAd mInterstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_main);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		// Loads the first interstitial so boost and back can show it once ready.
		requestNewInterstitial();

		// The banner makes its own request, separate from the interstitial's.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		tv = (TextView) findViewById(R.id.textView2);
		boostButton = (Button) findViewById(R.id.button1);
		btnAdd = (Button) findViewById(R.id.buttonAdd);
		advanceSetting = (Button) findViewById(R.id.advace);
		music = (Button) findViewById(R.id.music);
		anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.star);
		btnAdd.startAnimation(anim);
		btnAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent shareIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.norsalix.faceeffect"));
				startActivity(shareIntent);
			}
		});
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

		advanceSetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						AdvanceActivity.class);
				startActivity(intent);
			}
		});

		boostButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The boost starts whether or not an ad is shown.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				// A running boost's chains are stopped, and boostLevel and nameIndex are reset before
				// the volume chain starts, because that chain's length depends on boostLevel. The text
				// chain starts alongside it.
				handler.removeCallbacksAndMessages(null);
				textHandler.removeCallbacksAndMessages(null);
				nameIndex = 0;
				boostLevel = 0.5f;
				rampVolume();
				cycleStreamNames();
				boostButton.setBackgroundResource(R.drawable.on3);
			}
		});
		initControls();
		dialogFunction();
		dialoginit();
	}

	public void rampVolume() {
		// A fresh Handler per step keeps the field pointing at the one that holds the pending
		// runnable.
		handler = new Handler();
		Runnable volumeRunnable = new Runnable() {
			public void run() {
				// The bar gets only the integer part of boostLevel.
				volumeProgressBar.setProgress((int) boostLevel);
				// Music volume becomes (current + 0.2) * boostLevel, truncated. From 11, as set in
				// initControls: 11.2 * 0.5 = 5.6 gives 5, then 5.2 * 0.55 gives 2, 2.2 * 0.6 gives
				// 1, and 1.2 * 0.65 gives 0. It stays at 0 until 0.2 * boostLevel reaches 1.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						(int) ((audioManager
								.getStreamVolume(AudioManager.STREAM_MUSIC) + 0.2f) * boostLevel),
						0);
				// About 1990 steps run from 0.5 while boostLevel <= 100. The step that first
				// passes 100 posts nothing more, and only if boostLevel also exceeds the music
				// stream's maximum index does it show the toast, max all streams and reset the
				// button image.
				if (boostLevel <= 100.0f) {
					boostLevel = boostLevel + 0.05f;
					rampVolume();
				} else if (boostLevel > audioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
					Toast.makeText(getApplicationContext(), "Boosted",
							Toast.LENGTH_LONG).show();
					maximizeAllStreams();
					boostButton.setBackgroundResource(R.drawable.off3);
				}

			}
		};
		// Posting with zero delay instead of calling run directly lets each step return before the
		// next starts, so the stack does not deepen over the chain.
		handler.postDelayed(volumeRunnable, 0);
	}

	public void cycleStreamNames() {
		textHandler = new Handler();
		Runnable textRunnable = new Runnable() {

			@Override
			public void run() {

				// Each 400 ms tick shows the next of the seven names. The eighth tick, at 3200 ms,
				// finds nameIndex equal to the length, shows "Boosted", resets the index and posts
				// nothing more.
				if (nameIndex < name.length) {
					tv.setText(name[nameIndex]);
					nameIndex += 1;
					cycleStreamNames();
				} else if (nameIndex == name.length) {
					tv.setText("Boosted");
					nameIndex = 0;
				}

			}
		};
		textHandler.postDelayed(textRunnable, 400);
	}

	/**
	 * Sets the same seven streams named in the name array to their own maximum indices, with flags
	 * 0 so no volume panel appears.
	 */
	public void maximizeAllStreams() {

		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				audioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager
				.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
		audioManager.setStreamVolume(AudioManager.STREAM_DTMF, audioManager
				.getStreamMaxVolume(AudioManager.STREAM_DTMF), 0);
		audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
				audioManager
						.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION),
				0);
		audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager
				.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
		audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager
				.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), 0);
		audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
				audioManager
						.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);

	}

	/*
	 * Initialize all the controls and setting values for them
	 */
	private void initControls() {
		try {
			volumeProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// Flag 1 is AudioManager.FLAG_SHOW_UI, so the volume panel appears as music is set to
			// 11 at startup; any exception here is only printed.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 11, 1);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	protected void onDestroy() {
		// A boost still running stops with the screen.
		handler.removeCallbacksAndMessages(null);
		textHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		// Back opens the exit dialog; its Exit button closes the screen.
		dialog.show();
	}

	public void dialogFunction() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background, so only the dialog layout's own drawing shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(R.layout.dialog);
		// Must run after setContentView and before the listeners below, because the buttons are
		// looked up in the dialog's layout and would otherwise be null.
		dialoginit();
		anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.star);
		eqMusic.startAnimation(anim);
		coloureffect.startAnimation(anim);
		faceswap.startAnimation(anim);
		// The rate and More buttons and the three animated buttons each open a store page through
		// ACTION_VIEW.
		rate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent rateIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.norsalix.booster"));
				startActivity(rateIntent);

			}
		});
		More.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent moreIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
				startActivity(moreIntent);
			}
		});
		exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// finish closes the activity, and dismiss then removes the dialog's window with
				// it.
				finish();
				dialog.dismiss();

			}
		});
		eqMusic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent eqIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.norsalix.equilmaster"));
				startActivity(eqIntent);

			}
		});
		coloureffect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent colourIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.norsalix.coloureffect"));
				startActivity(colourIntent);

			}
		});
		faceswap.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent swapIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.norsalix.swap"));
				startActivity(swapIntent);

			}
		});
	}

	public void dialoginit() {
		// Lookups use the dialog's content view, so R.id.button1 here is a different view from the
		// activity's boost button with the same id.
		rate = (Button) dialog.findViewById(R.id.rate);
		More = (Button) dialog.findViewById(R.id.more);
		exit = (Button) dialog.findViewById(R.id.exit);
		eqMusic = (Button) dialog.findViewById(R.id.button1);
		coloureffect = (Button) dialog.findViewById(R.id.button2);
		faceswap = (Button) dialog.findViewById(R.id.button3);
	}
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}
}
