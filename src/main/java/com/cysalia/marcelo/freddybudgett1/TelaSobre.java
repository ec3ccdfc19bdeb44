/*
 * About screen. It shows the app version read from the package manager, a styled title, fixed
 * programmer and contact text, and a back button that plays the exit effects and finishes.
 */
package com.cysalia.marcelo.freddybudgett1;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;

public class TelaSobre extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sobre);
		
		PackageManager manager = this.getPackageManager();
		PackageInfo info;
		// Looks up package info for this app's own package name. On NameNotFoundException the
		// stack trace is printed and the version view keeps whatever text the layout gave it.
		try {
			String pacote = this.getPackageName();
			info = manager.getPackageInfo(pacote, 0);
			TextView version = (TextView)findViewById(R.id.TextView01);
			version.setText(getString(R.string.versao) + " " + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
		Typeface armalite = Typeface.createFromAsset(getAssets(), "fonts/armalite.ttf");
		
		TextView upep01 = (TextView)findViewById(R.id.UpEp01);
		upep01.setTypeface(armalite);
		upep01.setTextSize(24);
		
		TextView prog = (TextView)findViewById(R.id.Textprogramador);
		// The programmer label is the localized prefix followed by a fixed name, and the next view
		// reuses the variable to get a fixed contact string.
		prog.setText(getString(R.string.programador) + " Jane Doe");
	
		prog = (TextView)findViewById(R.id.mail);
		prog.setText("(contact@mail.example)");
		
		
		Button back = (Button)findViewById(R.id.BotaoVoltar);
		back.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	bakcB();
		    }
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
    }

	@Override
	public void onBackPressed() {
		this.bakcB();
	}

	/**
	 * Shared by the back button and the system back key: exit effects, then AComum.mudouTela, then
	 * finish.
	 */
	public void bakcB() {
		ManejaEfeitos.efeitosOut();
		ManejaEfeitos.posRender();
		AComum.mudouTela();
      this.finish();
	}

	/**
	 * AComum hooks run before the superclass calls, both on pause and on resume.
	 */
	@Override
	protected void onPause() {
		AComum.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		AComum.onResume(this);
		super.onResume();
	}
}
