/*
 * Start screen that shows a banner ad, asks for read access to external storage on Android 6.0 and
 * later, and routes its two image buttons to other screens. start shows an interstitial and opens
 * PhotoTextEditActivity, while imageView2 opens SaveImageViewActivity. The permission prompt
 * begins in onCreate with request code 2 and continues in onRequestPermissionsResult, which asks
 * again with code 5 after a denial.
 */
package photo.text.editor.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {

	ImageView start, imageView2;
	InterstitialAd mInterstitialAd;

	/**
	 * NewApi is suppressed because the runtime permission calls are reached only behind the
	 * Build.VERSION_CODES.M check.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		AdView mAdView;
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		start = (ImageView) findViewById(R.id.start);
		imageView2 = (ImageView) findViewById(R.id.imageView2);

		// Below API 23 storage access is granted at install time, so no request is made.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] permissions = { android.Manifest.permission.READ_EXTERNAL_STORAGE };
			int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;

			// The request is made whenever read storage access is not granted.
			if (!(checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
				requestPermissions(permissions, REQUEST_ID_MULTIPLE_PERMISSIONS);

			}
		}

		start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAd();
				Intent intent = new Intent(MainActivity.this, PhotoTextEditActivity.class);
				startActivity(intent);
			}
		});

		imageView2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, SaveImageViewActivity.class);
				startActivity(intent);
			}
		});
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], @NonNull int[] grantResults) {
		// Request code 2 is the first request from onCreate. Code 5 is the re-request, so a denial
		// under code 2 asks again, and one under code 5 only while the system still shows the prompt.
		switch (requestCode) {
		// A cancelled request delivers an empty grantResults, which the length checks treat as no
		// denial, so nothing is requested again.
		case 2: {

			// A denial asks again immediately with code 5.
			if (grantResults.length > 0
					&& !(grantResults[0] == PackageManager.PERMISSION_GRANTED)
					&& !(checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {

				requestPermissions(
						new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE },
						5);
			}
			break;
		}
		case 5: {

			// Once the user chose not to be asked again, the system denies at once without a
			// prompt, so asking again would loop.
			if (grantResults.length > 0
					&& !(grantResults[0] == PackageManager.PERMISSION_GRANTED)
					&& !(checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
					&& shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {

				requestPermissions(
						new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE },
						5);
			}
			break;
		}
		}
	}

	/**
	 * Same flow as the editor's showAd: a new interstitial on each call, shown from its load
	 * callback. The editor is started right after this returns, without waiting for the ad.
	 */
	public void showAd() {
		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.interestial_add));

		AdRequest adRequest = new AdRequest.Builder().build();

		mInterstitialAd.loadAd(adRequest);

		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The task is moved to the back first; super.onBackPressed then finishes this activity as
		// usual.
		moveTaskToBack(true);
		super.onBackPressed();
	}

}
