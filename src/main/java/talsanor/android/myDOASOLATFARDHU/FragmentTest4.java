/*
 * Builds the last pager page: a WebView over a bundled HTML asset, a Facebook banner built in code
 * and placed in the layout's container, and an AdMob interstitial held for the back key. It also
 * has play, pause, stop and share buttons for its own audio clip and share image. The click, key
 * and completion handlers all act on the static player mp, which play creates and the others
 * release and null. Play stays clickable until pressed; stop and pause become clickable then and
 * are locked again when the clip ends or is stopped.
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

public class FragmentTest4 extends Fragment {
	private InterstitialAd interstitial;
	public static String myText = "wan";
	/**
	 * Static, so every instance shares one player; it is left null once released.
	 */
	public static MediaPlayer mp = new MediaPlayer();

	/**
	 * Set in onCreateView to a banner created in code; a new one is made each time the view is
	 * built.
	 */
	private AdView adView;



	/**
	 * The pager's default branch, which covers position 3, returns pages built here, with no
	 * arguments.
	 */
	public static FragmentTest4 newInstance(Context context){
		FragmentTest4 f = new FragmentTest4();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate a fragment view
		final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.mylayout_fragment_facebook_2, null);
		// Find the Ad Container
		RelativeLayout adContainer = (RelativeLayout) root.findViewById(R.id.adViewContainer);

		// Create a Facebook banner ad view with its placement ID
		adView = new AdView(root.getContext(), "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);

		// Add the ad view to the fragment layout
		adContainer.addView(adView);

		// Request an ad
		adView.loadAd();

		// Needed only by the interstitial; the Facebook banner's loadAd call above takes no
		// request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Create the interstitial.
		interstitial = new InterstitialAd(root.getContext());
		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitial.loadAd(adRequest);




		// The root must hold focus for the key listener below to receive any key event.
		root.setFocusableInTouchMode(true);
		root.requestFocus();
		// Any key finishes the activity; the back key shows the interstitial and frees the player first
		root.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if( keyCode == KeyEvent.KEYCODE_BACK )   {
					// If the interstitial has not finished loading, the back key skips it and goes
					// straight to releasing the player and finishing.
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
					if (mp != null){
						mp.release();
						mp = null;
					}
				}
				// Reached on every key's down and up events; false leaves the event unconsumed.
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

				// Names the share image by its numeric resource id, in decimal, as the last
				// segment of an android.resource URI for this package.
				Uri photoUri = Uri.parse("android.resource://talsanor.android.myDOASOLATFARDHU/drawable/" +  Integer.toString(R.drawable.doa_penutup_share));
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

				// The buttons were already reset, so pressing stop with no player still leaves
				// them idle.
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

		// Identical in effect to stop: the player is stopped and released, so a later play begins
		// the clip again.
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

				// Play turns itself off so it cannot start another player until the current one
				// has ended.
				myBtnStop.setClickable(true);
				myBtnPause.setClickable(true);
				myBtnPlay.setClickable( false);


				// Frees the player being replaced, including the idle one created with the class.
				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(root.getContext(), R.raw.doa_penutup);
				mp.start();

				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					public void onCompletion(MediaPlayer player) {

						// When the clip finishes, the player passed in is freed and the buttons
						// return to idle.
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
		// With the wide viewport, the initial scale of 1 zooms a wide page out to fit the screen.
		webSettings.setUseWideViewPort(true);


		mywebView.setWebViewClient(new WebViewClient());

		mywebView.loadUrl(

				"file:///android_asset/doa_penutup.html"
		);

		// root was inflated with no parent, so the layout parameters of the layout's top element
		// are not applied.
		return root;
	}

}
