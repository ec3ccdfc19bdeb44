/*
 * Shows the preference screen from the opcoes XML inside a custom layout with a styled title and a
 * back button, and listens to three checkbox preferences. Each checkbox change goes straight to
 * ManejaEfeitos, so music, sound and vibration follow the box while the screen is still open. Both
 * the back button and the system back key leave through bakcB.
 */
package com.cysalia.marcelo.freddybudgett1;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;

public class TelaOpcoes extends PreferenceActivity implements Preference.OnPreferenceChangeListener  {
	private Button back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Preferences are loaded before the lookups below, because findPreference returns null for
		// a key that is not in the hierarchy yet.
		addPreferencesFromResource(R.xml.opcoes);  

		setContentView(R.layout.newoptions2);
		Typeface armalite = Typeface.createFromAsset(getAssets(), "fonts/armalite.ttf");
		
		TextView upep01 = (TextView)findViewById(R.id.UpEp01);
		upep01.setTypeface(armalite); 
		upep01.setTextSize(24);

		back = (Button)findViewById(R.id.BotaoVoltar);
		back.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		 	       bakcB();
		    }
		});
	      
		// These keys are the same ones TelaSplash reads at start-up. Each lookup must find a
		// CheckBoxPreference in the XML, or the listener call on the next line fails.
		CheckBoxPreference mc = (CheckBoxPreference) getPreferenceManager().findPreference("musichab");  
		mc.setOnPreferenceChangeListener(this);

		CheckBoxPreference sc = (CheckBoxPreference) getPreferenceManager().findPreference("soundhab");  
		sc.setOnPreferenceChangeListener(this);

		CheckBoxPreference vc = (CheckBoxPreference) getPreferenceManager().findPreference("vibratehab");  
		vc.setOnPreferenceChangeListener(this);
	}

	
	@Override
	public void onBackPressed() {
		bakcB();
	}
	/**
	 * This is the one exit path for the back button and the back key: exit effects, then
	 * AComum.mudouTela, then finish.
	 */
	public void bakcB() {
		ManejaEfeitos.efeitosOut();
		ManejaEfeitos.posRender();
		AComum.mudouTela();
		finish();
	}

	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Keys are matched ignoring case, and newValue is cast to Boolean, as checkbox preferences
		// deliver. Turning music on starts layout loop 1; turning it off stops layout-type music.
		if (preference.getKey().equalsIgnoreCase("musichab")) {
			boolean b = (Boolean)newValue;
			ManejaEfeitos.setPlayMusic(b);
			if(b ) 
				ManejaEfeitos.playLayoutMusicLoop(1);
			else
				ManejaEfeitos.stopMusic(ManejaEfeitos.TIPO_LAYOUT);
		}
		
		if (preference.getKey().equalsIgnoreCase("soundhab")) {
			boolean b = (Boolean)newValue;
			ManejaEfeitos.setPlaySound(b);
		}
		
		if (preference.getKey().equalsIgnoreCase("vibratehab")) {
			boolean b = (Boolean)newValue;
			ManejaEfeitos.setPlayVib(b);
		}
		// Returning true lets the preference store the new value, so the checkbox and the saved
		// setting change together.
		return true;
		}
	   

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
    }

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
