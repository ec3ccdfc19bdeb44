package com.cysalia.marcelo.freddybudgett1;

import android.app.Activity;
import android.view.View;

import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;

/**
 * What every menu screen shares: the menu music across screen changes, and hiding the system
 * bars. A screen calls mudouTela() before it opens or closes another of the game's screens, so
 * the pause that follows is not taken for the app leaving.
 */
public class AComum {

	private static final int ESCONDE = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	private static boolean mudou = false;
	private static boolean pausou = false;

	public static void mudouTela() {
		mudou = true;
	}

	/**
	 * Only a pause that is not a screen change (the app leaving) pauses the menu music.
	 */
	public static void onPause() {
		if (!mudou) {
			ManejaEfeitos.pauseMusic(ManejaEfeitos.TIPO_LAYOUT);
			pausou = true;
		}
	}

	/**
	 * Plays the menu track again after the app came back, or when it is not playing yet.
	 * playLayoutMusicLoop does nothing while music is off.
	 */
	public static void onResume(Activity a) {
		if (pausou || !ManejaEfeitos.isPlayingLayoutMusic()) ManejaEfeitos.playLayoutMusicLoop(1);
		mudou = false;
		pausou = false;
		Hide(a);
	}

	public static void Hide(Activity a) {
		a.getWindow().getDecorView().setSystemUiVisibility(ESCONDE);
	}

	/**
	 * As Hide, and the content is also laid out under the bars.
	 */
	public static void FullHide(Activity a) {
		a.getWindow().getDecorView().setSystemUiVisibility(ESCONDE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}
}
