/*
 * Shows an options menu whose three styled buttons open the sensor calibration screen, the
 * preference screen and TelaInsts. Each forward button plays the entry effects, calls
 * AComum.mudouTela and starts its target without finishing this activity, so leaving the target
 * returns here. Back, by button or key, plays the exit effects and finishes.
 */
package com.cysalia.marcelo.freddybudgett1;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;

public class TelaOpcoes0 extends Activity  {
	
    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.newoptions);
		Typeface armalite = Typeface.createFromAsset(getAssets(),  "fonts/armalite.ttf");
		
		TextView upep01 = (TextView)this.findViewById(R.id.UpEp01);
		upep01.setTypeface(armalite); 
		upep01.setTextSize(24);

		
		Button back = (Button)this.findViewById(R.id.BotaoVoltar);
		back.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	bakcB();
		    }
		});
		
		// The effect calls and AComum.mudouTela run before startActivity, in the same order the
		// other two buttons use.
		Button bC = (Button)this.findViewById(R.id.BotaoC);
		bC.setTypeface(armalite);
		bC.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	ManejaEfeitos.efeitosIn();
		    	ManejaEfeitos.posRender();
		    	Intent i = new Intent(TelaOpcoes0.this, TelaSensorC.class);
		    	AComum.mudouTela();
				TelaOpcoes0.this.startActivity(i);
		    }
		});
		
		// Opens the TelaOpcoes preference screen with the same entry sequence.
		Button b1 = (Button)this.findViewById(R.id.Botao1);
		b1.setTypeface(armalite);
		b1.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	ManejaEfeitos.efeitosIn();
		    	ManejaEfeitos.posRender();
		    	Intent i = new Intent(TelaOpcoes0.this, TelaOpcoes.class);
		    	AComum.mudouTela();
				TelaOpcoes0.this.startActivity(i);
		    }
		});
		
	
		// Opens TelaInsts with the same entry sequence.
		Button b5 = (Button)this.findViewById(R.id.Botao5);
		b5.setTypeface(armalite);
		b5.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	ManejaEfeitos.efeitosIn();
		    	ManejaEfeitos.posRender();
		    	Intent i = new Intent(TelaOpcoes0.this, TelaInsts.class);
		    	AComum.mudouTela();
				TelaOpcoes0.this.startActivity(i);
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
	 * Mirrors the forward buttons with exit effects in place of entry effects, then finishes,
	 * which returns to whatever started this screen.
	 */
	public void bakcB() {
		ManejaEfeitos.efeitosOut();
		ManejaEfeitos.posRender();
		AComum.mudouTela();
      this.finish();
	}

	/**
	 * AComum.onPause runs before super.onPause, and AComum.onResume before super.onResume.
	 * TelaOpcoes, TelaSensorC and TelaSobre use the same pairing.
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
