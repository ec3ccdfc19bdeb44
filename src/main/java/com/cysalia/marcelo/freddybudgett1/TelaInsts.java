/*
 * Shows the instructions screen, with the armalite font on its title and text views. The on-screen
 * back button and the device back key both leave through bakcB, and AComum is told about each
 * pause and resume.
 */
package com.cysalia.marcelo.freddybudgett1;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;

public class TelaInsts extends Activity {

	private Button back;
	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.insts);
	     
	     // The font is loaded from assets once per onCreate and shared by all three text views.
	     Typeface font = Typeface.createFromAsset(getAssets(), "fonts/armalite.ttf");
	     
	     TextView t2=(TextView) findViewById(R.id.UpEp01);
	     t2.setTypeface(font);
	     t2.setTextSize(24);
	     
	     TextView t1=(TextView) findViewById(R.id.TextView03);
	     t1.setTypeface(font);
	     t1.setTextSize(14);
	     
	     TextView tx =  (TextView) findViewById(R.id.TextInst1);
	     tx.setTextSize(14);
	     tx.setTypeface(font);
	     
	     back = (Button) findViewById(R.id.BotaoVoltar);
	     
	     back.setOnClickListener(new View.OnClickListener(){
	    		        		 		 
	       		 public void onClick(View v) {
	       			bakcB();
	       		 }
	       		 
	     });
	 }
	 
	 @Override
	 public void onBackPressed () {
		bakcB();
	 }
	 
	 /**
	  * Plays the exit effect, tells AComum the screen changed, then finishes, so both back paths
	  * leave the same way.
	  */
	 public void bakcB()
		{
			ManejaEfeitos.efeitosOut();
			ManejaEfeitos.posRender();
			AComum.mudouTela();
			finish();
		}
	 
	 @Override
	 public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);

	 }
	 
	 @Override
		protected void onPause(){
			AComum.onPause();
			super.onPause();	
	}
		
		@Override
		protected void onResume(){
			AComum.onResume(this);
			super.onResume();			
		}

}
