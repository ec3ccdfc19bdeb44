/*
 * Launch flow in two scenes tracked by cena. Scene 0 fades out a logo; scene 1 shows a second
 * splash with the version and plays layout music loop 0; leaving scene 1 opens TelaMenu. onCreate
 * loads the music, sound and vibration flags into ManejaEfeitos before any music plays. A touch,
 * the back key or the end of the fade advances through PulaCena. From scene 0, when the messagehab
 * warning is on and music or sound is enabled, a dialog asks first, and the negative answer turns
 * both off and saves that.
 */
package com.cysalia.marcelo.freddybudgett1;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalia.marcelo.freddybudgett1.game.CustomDialog;
import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;

public class TelaSplash extends Activity {
	/**
	 * 0 for the logo scene and 1 for the version scene; PulaCena raises it once and nothing lowers
	 * it.
	 */
	private int cena = 0;
	/**
	 * Flags loaded from the same keys TelaOpcoes edits; warn defaults to false.
	 */
	boolean mp = true,  sp = true, vp = true, warn = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Typeface armalite = Typeface.createFromAsset(getAssets(), "fonts/armalite.ttf");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		mp = prefs.getBoolean("musichab", true);
		sp = prefs.getBoolean("soundhab", true);
		vp = prefs.getBoolean("vibratehab", true);
		warn = prefs.getBoolean("messagehab", false);
		
		///no pirate
		if (!getString(R.string.app_name).equals("Freddy Budgett!")) {
			System.runFinalization();
			android.os.Process.killProcess( android.os.Process.myPid() );
			 finish();
		}

		///no pirate 2
		String pn = "com.cysalia.marcelo.freddybudgett1";
		String cp = getPackageName();
		String n = pn;
		// Ends the process when the running package name differs from the hard-coded one, as the
		// app-name check above does.
		if (!n.equals(cp)) {
			System.runFinalization();
			android.os.Process.killProcess( android.os.Process.myPid() );
			 finish();
		}

		
		// ManejaEfeitos is set up with the application context and the saved flags before any
		// music call here or in later screens.
		ManejaEfeitos.init(getApplication().getApplicationContext());
		ManejaEfeitos.setPlayMusic(mp);
		ManejaEfeitos.setPlaySound(sp);
		ManejaEfeitos.setPlayVib(vp);
		
		// After recreation the scene is restored, so a rotation on scene 1 does not replay the
		// logo.
		if (savedInstanceState != null) {
			cena = savedInstanceState.getInt("NumeroTela");
		}
		
		if (cena == 0) {
		
		 setContentView(R.layout.splash);

		 final ImageView logo = ((ImageView)this.findViewById(R.id.Splash01));
		 Animation fadeoutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		 if (logo != null && fadeoutAnimation != null) logo.startAnimation(fadeoutAnimation);

		 // When the fade ends, the listener chooses the next step: with warn on and music or sound
		 // enabled it asks first; otherwise it advances directly.
		 fadeoutAnimation.setAnimationListener(new Animation.AnimationListener() {
		     @Override
		     public void onAnimationRepeat(Animation animation) {
		    	logo.setAlpha(0);
		     }

		     @Override
		     public void onAnimationStart(Animation animation) {
		     }

		     @Override
		     public void onAnimationEnd(Animation animation) {
		    	logo.setVisibility(View.INVISIBLE);
			 
			 if (warn && (mp || sp)) {
				 showPergunta();
			 }
			 else {
				 PulaCena();
			 }
			 
		 }
		 });
		}
		else {
			// Recreated while on scene 1, so this rebuilds the version screen and restarts layout
			// music loop 0, the same setup PulaCena does on first entry.
			setContentView(R.layout.splash2);
	        TextView tw = (TextView)this.findViewById(R.id.TextView02);
	        tw.setTypeface(armalite);
	        
			PackageManager manager = this.getPackageManager();
			PackageInfo info;
			try {
				String pacote = this.getPackageName();
				info = manager.getPackageInfo(pacote, 0);
				TextView version = (TextView)findViewById(R.id.TextView01);
				version.setText(getString(R.string.versao) + " " + info.versionName);
				version.setTypeface(armalite);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			ManejaEfeitos.playLayoutMusicLoop(0);

		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	    // Stores the scene so that onCreate and onRestoreInstanceState can bring it back.
	    savedInstanceState.putInt("NumeroTela", cena);
	    super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		cena = savedInstanceState.getInt("NumeroTela");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the down action counts, so one tap advances once; the question is asked only from
		// scene 0.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (warn && cena == 0 && (mp || sp)) {
				showPergunta();
			}
			else {
				PulaCena();
			}
			return true;
		}
	    return false;
	}
	
	
    @Override
	public void onBackPressed() {
    	// Back skips the question and advances like an unwarned tap, so from scene 1 it opens the
    	// menu.
    	PulaCena(); 
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
    }

	
	@Override
	protected void onPause() {
		System.out.println("pause");
		// Layout music stops on every pause, and onResume restarts it only on scene 1.
		ManejaEfeitos.stopMusic(ManejaEfeitos.TIPO_LAYOUT);
		super.onPause();
	}

	@Override
	protected void onStop() {
		System.out.println("stop");
		super.onStop();
	}


	@Override
	protected void onResume() {
		System.out.println("resume");
		if (cena == 1) ManejaEfeitos.playLayoutMusicLoop(0);
		super.onResume();
		AComum.FullHide(this);
	}

	
	@Override
	protected void onDestroy() {
		System.out.println("destroy");
		super.onDestroy();
	}

	
	/**
	 * Turns music and sound off in ManejaEfeitos and commits false under musichab and soundhab, so
	 * the options screen later shows them unchecked. Vibration is left unchanged.
	 */
	public void turnoff() {
		mp = false;
		sp = false;
		
	    ManejaEfeitos.setPlayMusic(false);
	    ManejaEfeitos.setPlaySound(sp);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor myEd = prefs.edit();
		myEd.putBoolean("musichab", mp);
        myEd.putBoolean("soundhab", sp);
        myEd.commit();
	}


	/**
	 * Only called when mp or sp is true: dialog 1 when both are on, 2 when only music is on,
	 * otherwise 3, which then means only sound is on.
	 */
	public void showPergunta() {
		if(mp && sp) showDialog(1);
		else if(mp) showDialog(2);
		else  showDialog(3);
	}
	
	/**
	 * The id picks the question text, and an unknown id gives an empty message. Activity-managed
	 * dialogs build each id once and reuse it. Both answers dismiss the dialog and advance; the
	 * negative one calls turnoff first.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		String str = "";
		if (id == 1) str = getString(R.string.perg1);
		if (id == 2) str = getString(R.string.perg2);
		if (id == 3) str = getString(R.string.perg3);
		
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(str)
		.setNegativeButton(getString(R.string.resp2), new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface arg0, int arg1) {
			arg0.dismiss();
			turnoff();
			PulaCena();
		}
		})
		.setPositiveButton(getString(R.string.resp1), new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface arg0, int arg1) {
			arg0.dismiss();
			PulaCena();
		}
		});
		
		return builder.create();
	 }
	
	/**
	 * From scene 0 it starts layout music loop 0, switches to the version layout and moves to
	 * scene 1. From scene 1 it stops layout music, opens TelaMenu and finishes this activity.
	 */
	public void PulaCena() {
		if (cena == 0) {
			ManejaEfeitos.playLayoutMusicLoop(0);
			
			setContentView(R.layout.splash2);
			
			Typeface armalite = Typeface.createFromAsset(getAssets(), "fonts/armalite.ttf");

	        TextView tw = (TextView)this.findViewById(R.id.TextView02);
	        tw.setTypeface(armalite);
	        
			PackageManager manager = this.getPackageManager();
			PackageInfo info;
			try {
				String pacote = this.getPackageName();
				info = manager.getPackageInfo(pacote, 0);
				TextView version = (TextView)findViewById(R.id.TextView01);
				version.setText(getString(R.string.versao) + " " + info.versionName);
				version.setTypeface(armalite);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			// Incremented after the layout switch, so the next call takes the menu branch.
			cena++;
		}
		else {
			ManejaEfeitos.stopMusic(ManejaEfeitos.TIPO_LAYOUT);
			this.startActivity(new Intent(this,TelaMenu.class));
			this.finish();
		}
	}
	
}
