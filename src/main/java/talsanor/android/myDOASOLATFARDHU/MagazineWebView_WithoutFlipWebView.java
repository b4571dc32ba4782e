/*
 * Shows the four page classes in a ViewPager, creating each one through its newInstance factory.
 */
package talsanor.android.myDOASOLATFARDHU;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * The launcher activity: a swipeable pager of the four prayer pages, FragmentTest0, 2, 3 and 4.
 */
public class MagazineWebView_WithoutFlipWebView extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				// getItem is asked only for positions 0 to 3, one per page class.
				return 4;
			}

			@Override
			public Fragment getItem(int position) {
				// Position 3 lands in default, giving FragmentTest4; FragmentPagerAdapter calls
				// getItem only when it holds no fragment for that position yet.
				switch (position) {
					case 0: return FragmentTest0.newInstance(MagazineWebView_WithoutFlipWebView.this);
					case 1: return FragmentTest2.newInstance(MagazineWebView_WithoutFlipWebView.this);
					case 2: return FragmentTest3.newInstance(MagazineWebView_WithoutFlipWebView.this);
					default: return FragmentTest4.newInstance(MagazineWebView_WithoutFlipWebView.this);
				}
			}
		});
	}

}
