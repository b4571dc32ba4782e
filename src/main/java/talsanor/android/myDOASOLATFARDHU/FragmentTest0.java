/*
 * Builds one swipeable page: a WebView showing a bundled HTML asset, a banner and a preloaded
 * interstitial ad, and play, pause, stop and share buttons for one bundled audio clip.
 * onCreateView wires everything, and the listeners it creates share the static player mp. Play
 * replaces mp, while stop, pause, clip completion and the back key release it and set it to null,
 * so each handler checks for null first. Clickability follows that state: play is clickable until
 * pressed, and stop and pause only after it.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Its static mp is a different field from the same-named ones in the other page classes, so each
 * page class has its own player while all instances of this one share it.
 */
public class FragmentTest0 extends Fragment {
	private InterstitialAd interstitial;
	public static String myText = "wan";
	/**
	 * Static, so all instances share one player; each play press assigns a new one, and it is null
	 * once released.
	 */
	public static MediaPlayer mp = new MediaPlayer();

	public static FragmentTest0 newInstance(Context context){
		FragmentTest0 f = new FragmentTest0();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate a fragment view
		final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.mylayout_fragment_0, null);

		// Find the Ad View as defined in the layout
		AdView adView = (AdView) root.findViewById(R.id.adView);
		// Request a generic ad
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		interstitial = new InterstitialAd(root.getContext());
		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitial.loadAd(adRequest);


		// The root must be focusable and focused, or its OnKeyListener is never handed key events.
		root.setFocusableInTouchMode(true);
		root.requestFocus();
		// Any key finishes the activity; the back key shows the interstitial and frees the player first
		root.setOnKeyListener(new View.OnKeyListener() {
			// Runs for both the down and the up event of a key, so the first event of any key ends
			// the activity; returning false leaves the event unconsumed.
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if( keyCode == KeyEvent.KEYCODE_BACK )   {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
					if (mp != null){
						mp.release();
						mp = null;
					}
				}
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

				// The drawable's integer resource id, written in decimal, becomes the last path
				// segment of an android.resource URI under this package; the chooser then offers
				// apps that accept an image stream.
				Uri photoUri = Uri.parse("android.resource://talsanor.android.myDOASOLATFARDHU/drawable/" +  Integer.toString(R.drawable.doa_slps_solat_1_share));
				shareIntent.putExtra("sms_body", "some text");
				shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, photoUri);

				startActivity(Intent.createChooser(shareIntent, "Share Via.."));
			}
		});


		myBtnStop.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {


				// Buttons go back to the idle state before the null check, so they reset even when
				// no player exists.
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

		// Takes the same steps as stop: the clip is stopped and released, not held, so the next
		// play starts it from the beginning.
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

				// Play disables itself, so it cannot start a second player until stop, pause or
				// completion makes it clickable again.
				myBtnStop.setClickable(true);
				myBtnPause.setClickable(true);
				myBtnPlay.setClickable( false);


				// Frees the previous player, including the idle one created with the class.
				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(root.getContext(), R.raw.doa_solat_fardhu_arab_1);
				mp.start();

				// Set after start(); when the clip ends by itself, the player is freed and the
				// buttons return to idle.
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
		// Together with clearCache(true) below, this makes the asset load afresh each time instead
		// of from the WebView cache.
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
		webSettings.setUseWideViewPort(true);


		// A default WebViewClient keeps links the page follows inside this WebView rather than
		// handing them to another app.
		mywebView.setWebViewClient(new WebViewClient());
		mywebView.loadUrl(
				"file:///android_asset/doa_adab.html"
		);

		return root;
	}

}
