/*
 * Drives the four-page viewer activity under Robolectric and checks each page fragment from the
 * outside: which fragment sits at each pager position, the asset its WebView loads, the raw clip
 * its play button starts, the picture its share button sends, its ads, and how keys end the
 * activity. Each test starts from startApp, which fixes every clip's length and gives each page a
 * fresh static player before the activity is built. The helpers swipe the pager and idle the main
 * looper so that fragment transactions and clicks take effect. They read each fragment's static mp
 * and private interstitial by reflection.
 */
package talsanor.android.myDOASOLATFARDHU;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** The jobs of the app, each run from its launcher activity as it starts. */
@RunWith(RobolectricTestRunner.class)
public class MagazineWebView_WithoutFlipWebViewTest {
	/**
	 * PAGES, ASSETS, CLIPS and PICTURES are parallel arrays: index i describes the page at pager
	 * position i, so position 1 holds FragmentTest2.
	 */
	private static final Class<?>[] PAGES = {
			FragmentTest0.class, FragmentTest2.class, FragmentTest3.class, FragmentTest4.class};
	private static final String[] ASSETS = {
			"doa_adab.html", "doa_arab_1.html", "doa_melayu_1.html", "doa_penutup.html"};
	/**
	 * Positions 0 and 1 are expected to play the same raw clip.
	 */
	private static final int[] CLIPS = {
			R.raw.doa_solat_fardhu_arab_1, R.raw.doa_solat_fardhu_arab_1,
			R.raw.doa_solat_fardhu_melayu_1, R.raw.doa_penutup};
	private static final int[] PICTURES = {
			R.drawable.doa_slps_solat_1_share, R.drawable.doa_slps_solat_1_share,
			R.drawable.doa_slps_solat_1_share, R.drawable.doa_penutup_share};
	/**
	 * The length every clip reports. Idling the looper this long lets a started clip run to
	 * completion.
	 */
	private static final int CLIP_MILLIS = 500;

	private MagazineWebView_WithoutFlipWebView activity;

	@Before
	public void startApp() {
		// Every data source becomes a 500 ms clip with no preparation delay, so play can start at
		// once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(CLIP_MILLIS, 0));
		// The players are static, so a page's player outlives the test that used it.
		FragmentTest0.mp = new MediaPlayer();
		FragmentTest2.mp = new MediaPlayer();
		FragmentTest3.mp = new MediaPlayer();
		FragmentTest4.mp = new MediaPlayer();
		// setup() runs create, start, resume and visible, so the pager and its first fragments
		// exist before any test runs.
		activity = Robolectric.buildActivity(MagazineWebView_WithoutFlipWebView.class).setup().get();
	}

	private ViewPager pager() {
		return (ViewPager) activity.findViewById(R.id.pager);
	}

	/** Swipes to the page and gives the fragment the pager shows there. */
	private Fragment page(int position) {
		// Passing false switches pages without smooth scrolling. The idle then runs the pending
		// fragment transactions so the page's view exists.
		pager().setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
		// This is the tag FragmentPagerAdapter gives each fragment it adds. It yields null if no
		// fragment was added at that position.
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	/** Swipes two pages away, so the page's view is destroyed, and back, so it is made again. */
	private Fragment rebuilt(int position) {
		// With four pages, position 3 first moves to (3 + 2) % 4 = 1 and then comes back to 3.
		page((position + 2) % PAGES.length);
		return page(position);
	}

	/** The view that the fragment's onCreateView returned. */
	private static ViewGroup root(Fragment fragment) {
		// The root is taken as the parent of webView1, so webView1 must sit directly in the view
		// that onCreateView returned.
		return (ViewGroup) fragment.getView().findViewById(R.id.webView1).getParent();
	}

	private static MediaPlayer player(int position) throws Exception {
		// mp is static, so the field is read with a null instance.
		return (MediaPlayer) PAGES[position].getField("mp").get(null);
	}

	private static InterstitialAd interstitial(Fragment fragment) throws Exception {
		// getDeclaredField looks only at the fragment's own class, so each page class must declare
		// interstitial itself.
		Field field = fragment.getClass().getDeclaredField("interstitial");
		field.setAccessible(true);
		return (InterstitialAd) field.get(fragment);
	}

	private static void click(Fragment fragment, int id) {
		fragment.getView().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses play and gives the new player, which throws if used once released, as on a device. */
	private static MediaPlayer play(Fragment fragment, int position) throws Exception {
		click(fragment, R.id.imageButton_play);
		MediaPlayer player = player(position);
		// EMULATE makes the shadow player throw on calls made in an invalid state, such as after
		// release.
		shadowOf(player).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		return player;
	}

	private static void assertButtons(Fragment fragment, boolean playing) {
		View view = fragment.getView();
		// Play is clickable only while stopped, and pause and stop only while playing.
		assertEquals(!playing, view.findViewById(R.id.imageButton_play).isClickable());
		assertEquals(playing, view.findViewById(R.id.imageButton_pause).isClickable());
		assertEquals(playing, view.findViewById(R.id.imageButton_stop).isClickable());
	}

	private static State state(MediaPlayer player) {
		return shadowOf(player).getState();
	}

	@Test
	public void launchShowsTheFourPagesInOrder() {
		assertEquals(4, pager().getAdapter().getCount());
		for (int i = 0; i < PAGES.length; i++) {
			assertSame(PAGES[i], page(i).getClass());
		}
	}

	@Test
	public void eachPageLoadsItsAssetInItsWebView() throws Exception {
		for (int i = 0; i < PAGES.length; i++) {
			WebView webView = (WebView) page(i).getView().findViewById(R.id.webView1);
			assertEquals("file:///android_asset/" + ASSETS[i], shadowOf(webView).getLastLoadedUrl());
			WebSettings settings = webView.getSettings();
			assertTrue(settings.getJavaScriptEnabled());
			assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
			assertTrue(settings.getBuiltInZoomControls());
			assertTrue(settings.getUseWideViewPort());
			// read() returns -1 only at end of stream, so this proves the asset exists and is not
			// empty.
			try (InputStream asset = activity.getAssets().open(ASSETS[i])) {
				assertTrue(asset.read() >= 0);
			}
		}
	}

	@Test
	public void playStartsThePageClipUntilItEnds() throws Exception {
		for (int i = 0; i < PAGES.length; i++) {
			Fragment fragment = page(i);
			MediaPlayer player = play(fragment, i);
			assertEquals(CLIPS[i], shadowOf(player).getSourceResId());
			try (InputStream clip = activity.getResources().openRawResource(CLIPS[i])) {
				assertTrue(clip.read() >= 0);
			}
			assertTrue(player.isPlaying());
			assertButtons(fragment, true);

			// Advancing the looper past the clip's 500 ms fires completion. END then shows the
			// page released the player itself.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CLIP_MILLIS));
			assertEquals(State.END, state(player));
			assertButtons(fragment, false);
			// Rebuilt after the clip ended, the page's stop finds no player left to stop.
			click(rebuilt(i), R.id.imageButton_stop);
		}
	}

	@Test
	public void pauseAndStopEndThePlayingClip() throws Exception {
		for (int i = 0; i < PAGES.length; i++) {
			Fragment fragment = page(i);
			// Both buttons are tried on the same fragment in turn. Each round presses play again,
			// which leaves a new player in mp, so play() reads it afresh.
			for (int button : new int[] {R.id.imageButton_pause, R.id.imageButton_stop}) {
				MediaPlayer player = play(fragment, i);
				click(fragment, button);
				assertEquals(State.END, state(player));
				assertButtons(fragment, false);
				// Pressed again on the rebuilt page, it finds no player left to release.
				click(rebuilt(i), button);
			}
		}
	}

	@Test
	public void stopBeforePlayOnlyReleasesThePlayer() throws Exception {
		for (int i = 0; i < PAGES.length; i++) {
			// The player is read before the click because the page may replace or clear mp.
			MediaPlayer idle = player(i);
			click(page(i), R.id.imageButton_stop);
			assertEquals(State.END, state(idle));
		}
	}

	@Test
	public void shareSendsThePagePictureThroughAChooser() throws Exception {
		for (int i = 0; i < PAGES.length; i++) {
			click(page(i), R.id.imageButton_share);
			// getNextStartedActivity removes the intent it returns, so each round reads only the
			// chooser its own click started.
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals("Share Via..", chooser.getStringExtra(Intent.EXTRA_TITLE));
			Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals("image/*", share.getType());
			Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
			// The shared stream must match the drawable's file byte for byte, so the page must
			// send the exact picture for its position.
			try (InputStream shared = activity.getContentResolver().openInputStream(stream);
					InputStream picture = activity.getResources().openRawResource(PICTURES[i])) {
				assertArrayEquals(picture.readAllBytes(), shared.readAllBytes());
			}
		}
	}

	@Test
	public void everyPageShowsABannerAndLoadsAnInterstitial() throws Exception {
		for (int i = 0; i < PAGES.length; i++) {
			Fragment fragment = page(i);
			View view = fragment.getView();
			// Positions 0 and 2 carry the Google banner from their layout. Positions 1 and 3 add
			// the Facebook banner as the first child of adViewContainer.
			if (i == 0 || i == 2) {
				assertTrue(view.findViewById(R.id.adView) instanceof com.google.android.gms.ads.AdView);
			} else {
				ViewGroup container = (ViewGroup) view.findViewById(R.id.adViewContainer);
				assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
			}
			// InterstitialAd.loadAd sets loaded at once, so this holds only if the page called
			// loadAd when it was built.
			assertTrue(interstitial(fragment).isLoaded());
		}
	}

	@Test
	public void backShowsTheInterstitialReleasesThePlayerAndFinishes() throws Exception {
		for (int i = 0; i < PAGES.length; i++) {
			if (i > 0) {
				// Back finishes the activity, so each page after the first needs a fresh activity
				// and fresh players. The first page uses the ones from @Before.
				startApp();
			}
			Fragment fragment = page(i);
			MediaPlayer playing = play(fragment, i);
			ViewGroup root = root(fragment);
			root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// show() clears loaded, so not loaded here proves that back showed the interstitial.
			assertFalse(interstitial(fragment).isLoaded());
			assertTrue(activity.isFinishing());
			assertEquals(State.END, state(playing));
			// The page clears mp once it releases the player.
			assertNull(player(i));
			// The key-up that follows finds the player gone.
			root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertNull(player(i));
		}
	}

	@Test
	public void anyOtherKeyFinishesWithoutTheInterstitial() throws Exception {
		Fragment fragment = page(0);
		root(fragment).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// The interstitial still being loaded shows show() was not called, and the non-null player
		// shows the page did not release it.
		assertTrue(interstitial(fragment).isLoaded());
		assertTrue(activity.isFinishing());
		assertNotNull(player(0));
	}
}
