// Stand-in for the house-ad screen (an ad service, not rebuilt): one placeholder ad whose link
// is a plain example page. A tap on it returns CLICOUAD; Back returns without it.
package com.cysalia.marcelo.freddybudgett1;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class HouseAd extends Activity {

	public static final int CLICOUAD = RESULT_FIRST_USER;
	private static final String[] LINKS = {"https://example.com/"};

	/** Whether an ad is left to show; the one placeholder is shown once. */
	public static boolean aindatem = true;
	private static int anuncio = 0;

	/** The stand-in never forces its ad past the ad screen. */
	public static boolean forcePub() {
		return false;
	}

	public static void setAD(int n) {
		anuncio = n;
	}

	public static int getRandomAd() {
		return (int) (Math.random() * LINKS.length);
	}

	public static void goTo(Activity a) {
		a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LINKS[anuncio])));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.housead);
		aindatem = false;
		findViewById(R.id.anuncio).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(CLICOUAD);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}
}
