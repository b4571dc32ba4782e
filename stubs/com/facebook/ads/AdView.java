// Stand-in for the Facebook Audience Network SDK's banner AdView: a plain grey strip of the
// banner's height, where the real SDK would show an ad. No ad server is reached.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
		setMinimumHeight((int) (adSize.heightDp * context.getResources().getDisplayMetrics().density));
	}

	public void loadAd() {
		invalidate();
	}
}
