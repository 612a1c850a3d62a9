package com.telritro.halloween5.english;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tekle.oss.android.animation.AnimationFactory;
import com.tekle.oss.android.animation.AnimationFactory.FlipDirection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class FliperActivityMain extends FragmentActivity {

    private AdView mAdBnr1;
    private String displayAds;
    private String testDeviceEnable;
    boolean networkAvailable = true;
    /**
     * Set to "BACK" or "FRONT" on each flip, and stays null until the first tap flips the view.
     */
    static String currentSide;
    /**
     * Static so the static sound helpers can reach it. Each onCreate releases it and replaces it
     * with a new player.
     */
    public static MediaPlayer hw_ambiente;
    public static ToggleButton toggleBfliperF1;
    /**
     * Bit 0 tracks the face being shown: 0 is front, 1 is back. The click listener sets it to the
     * other value after each flip.
     */
    int flipState = 0;
    /**
     * Plays MainActivity.button_push, which onCreate reassigns to this screen's raw sound.
     */
    public static void buttonPush() {MainActivity.button_push.start();}
    public static void stopSound() {hw_ambiente.stop();}
    public static void switchSoundOFF() {hw_ambiente.pause();}
    public static void switchSoundON() {hw_ambiente.start(); hw_ambiente.setLooping(true);}
    private InterstitialAd interstitial;
    /** The connectivity check that onResume started. */
    private AsyncTask<Void, Void, Boolean> networkCheck;
    /** Runs showAdsRecursive's timer on the main looper; onDestroy removes what it still holds. */
    private final Handler adshandler = new Handler();


    /** Displays the Admob ad if applicable */
    public void displayAds() {

        // Create the interstitial and set the adUnitId for AdMob
        interstitial = new InterstitialAd(FliperActivityMain.this);
        // A new interstitial replaces the previous one on every call, and showAdsRecursive calls
        // this every 20 seconds.
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Look up the AdView as a resource and load a request.
        mAdBnr1 = this.findViewById(R.id.adView);

        // Determine from the Strings set-up in MainActivity whether ads should be displayed or not
        displayAds = MainActivity.getVariableAppCode();

        // Get the testDeviceEnable information from strings.xml
        testDeviceEnable = getString(R.string.testDeviceEnable);

        // Check to see if this is Free or Paid version
        // Look to see if testDeviceEnable variable in strings.xml is set
        // to YES. If it is then we enable test Devices.
        if (testDeviceEnable.equals("YES")) {

            // Test devices are added only when testDeviceEnable is exactly "YES". Any other value
            // falls through to a production request.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("TEST_DEVICE_ID")
                    .build();

            // If this is the Free version we always display Ads
            if (displayAds.equals(getString(R.string.appCodeFree))) {

                // Ads load only when the app code equals appCodeFree. For any other code, neither
                // the banner nor the interstitial is requested.
                mAdBnr1.loadAd(adRequest);


                // Set up interstitial ad to be loaded
                interstitial.loadAd(adRequest);

                // Set up ad listener on when interstitial is loaded
                interstitial.setAdListener(new AdListener() {
                    // Shows the interstitial as soon as it finishes loading, so each 20-second
                    // cycle can pop one up.
                    @Override
                    public void onAdLoaded() {

                        displayInterstitial();
                    }
                });

            }

            // Set up and ad request if we do not have test Devices enabled and send as production code
        } else {

            AdRequest adRequest = new AdRequest.Builder().build();

            // If this is the Free version we always display Ads
            if (displayAds.equals(getString(R.string.appCodeFree))) {

            mAdBnr1.loadAd(adRequest);

            // Set up interstitial ad to be loaded
            interstitial.loadAd(adRequest);

            // Set up ad listener on when interstitial is loaded
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    displayInterstitial();
                }
            });

        }
    }}



    // Interstitial ad helper method.
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            // Does nothing when the ad has not loaded yet.
            interstitial.show();
        }
    }

    /**
     * Blocks the calling thread for up to the 10-second connect and read timeouts. Only HTTP 200
     * counts as working; any other status or any IOException returns false.
     */
    public boolean isInternetWorking() {
        boolean success = false;
        try {
            URL url = new URL("https://google.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();
            success = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }


	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fliper_main);


        // Allow network access on the main thread
        if (Build.VERSION.SDK_INT > 9) {
            // Without permitAll, a call to isInternetWorking on the main thread would throw
            // NetworkOnMainThreadException. onResume runs it off the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Final so the click listener below can use it.
        final ViewAnimator animator = findViewById(R.id.viewAnimatorFliper);


		// Hides the Action Bar.
		getActionBar().hide();
		// Disables the Action Bar icon (which is the app icon).
		getActionBar().setDisplayShowHomeEnabled(false);
		// Disables the title.
		getActionBar().setDisplayShowTitleEnabled(false);
		
		// Create MediaPlayer instance (every instance belongs to the Activity), releasing the
		// one that an earlier screen made.
		if (hw_ambiente != null) {
			hw_ambiente.release();
		}
		hw_ambiente = MediaPlayer.create(FliperActivityMain.this,
				R.raw.hw_ambiente);
			
			
		// ... for methods setLooping, create, pause, release an start to do
		// correctly (do not move in the code).

		hw_ambiente.start();
		hw_ambiente.setLooping(true);

		// Replaces MainActivity's shared player, so buttonPush() plays this sound from now on.
		MainActivity.button_push = MediaPlayer.create(this,
				R.raw.button_push);
		
		
		toggleBfliperF1 = findViewById(R.id.toggleButtonSoundFliper);
		// A tap (not the code's own setChecked calls) plays the push sound and turns the ambient
		// sound on or off with the toggle.
		toggleBfliperF1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonPush();
				if (toggleBfliperF1.isChecked()) {
					switchSoundON();
				} else {
					switchSoundOFF();
				}
			}
		});
		animator.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// When onResume has found a free build offline, taps only show a toast and the
				// view does not flip.
				if (networkAvailable == true) {
					// Switch animations and flip from front to back
					if ((flipState & 1) == 0) {
						// An even flipState means the front is showing, so this flips
						// right-to-left to the back.
						AnimationFactory.flipTransition(animator,
								FlipDirection.RIGHT_LEFT);
						currentSide = "BACK";

						FliperActivityFront.gifView.clearAnimation();
						FliperActivityFront.animationSet.cancel();
						FliperActivityFront.animationSet.reset();

                        // Restart the back animation from the beginning.
                        FliperActivityBack.RunAnimationCombineBack();


						flipState = 1;
						
						// Flips back from back to front
					} else {
						FliperActivityBack.gifView.setVisibility(View.INVISIBLE);
						AnimationFactory.flipTransition(animator,
								FlipDirection.LEFT_RIGHT);

						currentSide = "FRONT";
						FliperActivityBack.gifView.clearAnimation();

						FliperActivityBack.animationSet.cancel();
						FliperActivityBack.animationSet.reset();

                        FliperActivityFront.RunAnimationCombineFront();


						flipState = 0;
					}
				}
				
				else
				{
					tToast(getString(R.string.no_network));
				}
				
			}
		});

        // Method used for loading and timing ads, starting after 20 seconds.
        showAdsRecursive();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mAdBnr1 != null) {
			mAdBnr1.destroy();
		}
		adshandler.removeCallbacksAndMessages(null);

	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 reacts only to the first press of a held key. Returning true consumes it,
        // so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            moveTaskToBack(true);
            hw_ambiente.pause();
            // Inside this test, setChecked(!isChecked()) always sets false, keeping the toggle in
            // line with the paused sound.
            if (toggleBfliperF1.isChecked()) {
                toggleBfliperF1.setChecked(!toggleBfliperF1.isChecked());
            }

            Intent backIntent = new Intent(this, InteractionActivity.class);

            finish();
            startActivity(backIntent);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	// Pause the sound when leaving the screen.
	@Override
	protected void onPause() {
		networkCheck.cancel(false);

        // getRunningTasks is deprecated from API 21, so newer systems use getAppTasks. Both
        // outcomes of the foreground test pause the sound and uncheck the toggle.
        if (Build.VERSION.SDK_INT >= 21) {

            Context context = getApplicationContext();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> task = am.getAppTasks();

            // With an empty task list, the sound keeps playing and the toggle is left as it is.
            if (task.isEmpty()) {

            } else {
                if (!task.get(0).getTaskInfo().equals(context.getPackageName())) {
                    hw_ambiente.pause();
                    if (toggleBfliperF1.isChecked()) {
                        toggleBfliperF1.setChecked(!toggleBfliperF1.isChecked());
                    }

                } else { // app is in foreground

                    hw_ambiente.pause();
                    if (toggleBfliperF1.isChecked()) {
                        // In this branch isChecked() is true, so the expression evaluates to false
                        // and the toggle is unchecked.
                        toggleBfliperF1.setChecked(!toggleBfliperF1.isChecked());
                    }

                }
            }
            super.onPause();

            if (mAdBnr1 != null) {
                mAdBnr1.pause();
            }

        } else {
            Context context = getApplicationContext();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1);
            if (task.isEmpty()) {

            } else {
                if (!task.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                    hw_ambiente.pause();
                    if (toggleBfliperF1.isChecked()) {
                        toggleBfliperF1.setChecked(!toggleBfliperF1.isChecked());
                    }

                } else { // app is in foreground
                    hw_ambiente.pause();
                    if (toggleBfliperF1.isChecked()) {
                        toggleBfliperF1.setChecked(!toggleBfliperF1.isChecked());
                    }

                }
            }
            super.onPause();

            if (mAdBnr1 != null) {
                mAdBnr1.pause();
            }
        }


	}


	@Override
	public void onResume() {
		super.onResume();

		if (mAdBnr1 != null) {
			mAdBnr1.resume();
		}


        // Check for Internet connectivity.
        SharedPreferences getSavedPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);

		// Read/reload preferences when coming back to the application.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// The check waits on the network off the main thread, so a slow or offline network
		// cannot freeze the screen. onPause cancels a check that has not answered, and the next
		// resume starts a new one.
		networkCheck = new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				return isInternetWorking();
			}

			@Override
			protected void onPostExecute(Boolean internetWorking) {
				// Only a free build that is offline gets cut off. The toggle is hidden, taps stop
				// flipping, and the flag is saved so a later resume can restore it.
				if (internetWorking == false
						&& MainActivity.getVariableAppCode().equals(getString(R.string.appCodeFree))) {
					tToast(getString(R.string.no_network));
					toggleBfliperF1.setVisibility(View.INVISIBLE);
					networkAvailable = false;
					SharedPreferences.Editor editor = getSavedPrefs.edit();
					editor.putBoolean("networkConnectionIsAvailable", networkAvailable);
					editor.apply();

				} else if (internetWorking == true
						&& MainActivity.getVariableAppCode().equals(getString(R.string.appCodeFree))
						|| internetWorking == true
		                && !MainActivity.getVariableAppCode().equals(getString(R.string.appCodeFree))
		                || internetWorking == false
		                && !MainActivity.getVariableAppCode().equals(getString(R.string.appCodeFree))) {

					// The three clauses cover every case except free-and-offline. A missing key reads
					// as true.
					networkAvailable = prefs.getBoolean("networkConnectionIsAvailable",
		                    true);

					// This is only run when returning to the app after the
					// connection was lost.
					if (networkAvailable == false) {
				
						toggleBfliperF1.setVisibility(View.VISIBLE);
						networkAvailable = true;
						SharedPreferences.Editor editor = getSavedPrefs.edit();
		                editor.putBoolean("networkConnectionIsAvailable", networkAvailable);
		                editor.apply();
			
					}

				// The sound restarts and the toggle is checked on every resume except free-and-offline.
				hw_ambiente.start();
				toggleBfliperF1.setChecked(true);
				}
			}
		}.execute();

	}

    // Loads the ads every 20 seconds
    public void showAdsRecursive() {
        adshandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                displayAds();

                // Each run schedules the next one, so ads are requested again every 20,000 ms.
                showAdsRecursive();

            }
        }, 20000);


    }

    // Method for displaying a center Toast so that we can use it anywhere in the code
    public void tToast(String s){

        int gravity= Gravity.CENTER;
        int xOffset=0;
        int yOffset=0;

        Context context = getApplicationContext();

        Toast toast = Toast.makeText(context, s, Toast.LENGTH_LONG);
        toast.setGravity(gravity, xOffset, yOffset);

        toast.show();


    }


}
