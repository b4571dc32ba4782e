// Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry here serves: an ad
// request that carries nothing, since no ad server is reached.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
