// Stand-in for Google Mobile Ads' banner view: an ad service is not rebuilt here. No ad ever loads,
// so the banner shows as the plain strip that its layout gives it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
