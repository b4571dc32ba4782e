/*
 * Builds the page at pager position 1: a WebView over a bundled HTML asset, a Facebook banner
 * created in code, an AdMob interstitial kept for the back key, and play, pause, stop and share
 * buttons for one audio clip. Every listener made in onCreateView works on the static player mp.
 * Play creates it, while stop, pause, completion and the back key release it and leave it null.
 * Clickability follows suit: play is clickable until pressed, and stop and pause only after that.
 */
package talsanor.android.myDOASOLATFARDHU;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FragmentTest2 extends Fragment {
	private InterstitialAd interstitial;
	public static String myText = "wan";
	/**
	 * Static, so every instance shares one player; it is set to null once released.
	 */
	public static MediaPlayer mp = new MediaPlayer();
	/**
	 * Replaced on every onCreateView by a banner built in code and added to the layout's ad
	 * container, rather than one declared in the layout.
	 */
	private AdView adView;


	/**
	 * Used by the pager adapter for position 1; it sets no arguments on the new page.
	 */
	public static FragmentTest2 newInstance(Context context){
		FragmentTest2 f = new FragmentTest2();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate a fragment view
		final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.mylayout_fragment_2, null);

		// Find the Ad Container
		RelativeLayout adContainer = (RelativeLayout) root.findViewById(R.id.adViewContainer);

		// Create a Facebook banner ad view with its placement ID
		adView = new AdView(root.getContext(), "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);

		// Add the ad view to the fragment layout
		adContainer.addView(adView);

		// Request an ad
		adView.loadAd();

		// Built only for the AdMob interstitial; the Facebook banner above loads without a request
		// object.
		AdRequest adRequest = new AdRequest.Builder().build();

		interstitial = new InterstitialAd(root.getContext());

		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		interstitial.loadAd(adRequest);

		// Without focus the root gets no key events, and the key listener below never runs.
		root.setFocusableInTouchMode(true);
		root.requestFocus();
		// Any key finishes the activity; the back key shows the interstitial and frees the player first
		root.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if( keyCode == KeyEvent.KEYCODE_BACK )   {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
					// Skipped once another handler has released mp; otherwise the player is freed
					// whether playing or idle, then nulled so later handlers see no player.
					if (mp != null){
						mp.release();
						mp = null;
					}
				}
				// Reached for every key and for both its down and up events; returning false does
				// not consume the event.
				getActivity().finish();
				return false;
			}
		} );




		final ImageButton myBtnShare = (ImageButton) root.findViewById(R.id.imageButton_share);
		final ImageButton myBtnPlay = (ImageButton) root.findViewById(R.id.imageButton_play);
		final ImageButton myBtnPause = (ImageButton) root.findViewById(R.id.imageButton_pause);
		final ImageButton myBtnStop = (ImageButton) root.findViewById(R.id.imageButton_stop);

		myBtnStop.setClickable(false);
		myBtnPause.setClickable(false);
		myBtnPlay.setClickable( true);

		myBtnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("image/*");

				// The share image is addressed by its numeric resource id, in decimal, as the last
				// segment of an android.resource URI for this package.
				Uri photoUri = Uri.parse("android.resource://talsanor.android.myDOASOLATFARDHU/drawable/" +  Integer.toString(R.drawable.doa_slps_solat_1_share));
				shareIntent.putExtra("sms_body", "some text");
				shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, photoUri);

				startActivity(Intent.createChooser(shareIntent, "Share Via.."));
			}
		});


		myBtnStop.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {


				myBtnStop.setClickable(false);
				myBtnPause.setClickable(false);
				myBtnPlay.setClickable( true);

				// Clickability was reset first, so pressing stop with no player still leaves the
				// buttons idle.
				if (mp == null) {
					return;
				}
				if (mp.isPlaying()) {
					mp.stop();
				}

				mp.release();
				mp = null;
			}
		});

		// Does what stop does, stopping and releasing the player, so a later play restarts the
		// clip from its start.
		myBtnPause.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {



				myBtnStop.setClickable(false);
				myBtnPause.setClickable(false);
				myBtnPlay.setClickable( true);


				if (mp == null) {
					return;
				}
				if (mp.isPlaying()) {
					mp.stop();
				}

				mp.release();
				mp = null;
			}
		});

		myBtnPlay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				// Play locks itself until stop, pause or completion, so one press cannot stack a
				// second player.
				myBtnStop.setClickable(true);
				myBtnPause.setClickable(true);
				myBtnPlay.setClickable( false);


				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(root.getContext(), R.raw.doa_solat_fardhu_arab_1);
				mp.start();

				// On a natural end, the finished player is freed, mp is nulled and the buttons are
				// set back to idle.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					public void onCompletion(MediaPlayer player) {

						player.release();
						mp = null;
						myBtnStop.setClickable(false);
						myBtnPause.setClickable(false);
						myBtnPlay.setClickable( true);

					}
				});
			}
		});


		WebView mywebView = (WebView) root.findViewById(R.id.webView1);
		WebSettings webSettings = mywebView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setBuiltInZoomControls(true); // allow pinch to zooom

		mywebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// Zoom out if the content width is greater than the width of the viewport
		mywebView.setInitialScale(1);
		mywebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mywebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mywebView.setWebChromeClient(new WebChromeClient());
		mywebView.setHorizontalScrollBarEnabled(true);

		mywebView.clearHistory();
		mywebView.clearCache(true);
		// With the wide viewport on, the initial scale of 1 set above zooms a wide page out to
		// fit.
		webSettings.setUseWideViewPort(true);


		mywebView.setWebViewClient(new WebViewClient());

		mywebView.loadUrl(

				"file:///android_asset/doa_arab_1.html"
		);

		// root was inflated with a null parent, so the layout parameters of its top element are
		// dropped.
		return root;
	}

}
