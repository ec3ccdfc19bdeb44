/*
 * Main menu whose three buttons open the episode selector, options and about screens, each after
 * playing the enter effect and telling AComum the screen changed. The quit button and the back key
 * both call showQuit(false). On about half of those calls, while HouseAd.aindatem holds, it jumps
 * straight to a house ad or shows one for a result, otherwise it ends at once. Every quit path
 * stops layout music, disposes ManejaEfeitos and finishes. The confirm dialog from onCreateDialog
 * opens only when showQuit receives true.
 */
package com.cysalia.marcelo.freddybudgett1;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cysalia.marcelo.freddybudgett1.game.CustomDialog;
import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;

public class TelaMenu extends Activity {
	
	private boolean shouldShowInter=false,showInter=false;
	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     		setContentView(R.layout.mainmenu);
		    		
		        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/armalite.ttf");

		 	    Button p = (Button) findViewById(R.id.Botao1);
		 	    p.setTypeface(font);
		 	    
		 	    p.setOnClickListener(new View.OnClickListener(){
		 	    		        		 		 
			       		 public void onClick(View v) {
			       			ManejaEfeitos.efeitosIn();
			        		ManejaEfeitos.posRender();
			       			Intent i = new Intent(TelaMenu.this,TelaEpSelect.class);
			       			i.putExtra("motivo",1);
			       			AComum.mudouTela();
							startActivity(i);
			       		 	}
			       		 	
			     });
		 	  	    
		 	    p = (Button) findViewById(R.id.Botao3);
			 	p.setTypeface(font);
			 	    
			 	p.setOnClickListener(new View.OnClickListener(){
			    		        		 		 
			       		 public void onClick(View v) {
			       			ManejaEfeitos.efeitosIn();
			        		ManejaEfeitos.posRender();
			       			Intent i = new Intent(TelaMenu.this,TelaOpcoes0.class);
			       			AComum.mudouTela();
							startActivity(i);
			       		 	}
			     });
			 	    
			 	p = (Button) findViewById(R.id.Botao4);
			 	p.setTypeface(font);
			 	    
			 	p.setOnClickListener(new View.OnClickListener(){
			    		        		 		 
			       		 public void onClick(View v) {
			       			ManejaEfeitos.efeitosIn();
			        		ManejaEfeitos.posRender();
			       			Intent i = new Intent(TelaMenu.this,TelaSobre.class);
			       			AComum.mudouTela();
							startActivity(i);
			       		 	}
			     });
			 	    
			 	    p = (Button) findViewById(R.id.Botao6);
				 	p.setTypeface(font);
				 	    
				 	p.setOnClickListener(new View.OnClickListener(){
				    		        		 		 
				       		 public void onClick(View v) {
				       			showQuit(false);
				       		 	}
				     });

	 }
	 
	 @Override
	 protected void onStart() {
		 super.onStart();
	 }
	 
	 @Override
	 public Dialog onCreateDialog(int id) {
		    
	    	CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(this);
	        dialogBuilder.setMessage(getString(R.string.sair))
	        .setNegativeButton(getString(R.string.nao), new DialogInterface.OnClickListener() {
	             public void onClick(DialogInterface dialog, int whichButton) {
	            	 
	            	 	// Declining resumes the menu music that showQuit paused before opening the
	            	 	// dialog.
	            	 	ManejaEfeitos.resumeMusic(ManejaEfeitos.TIPO_LAYOUT);
	            	 	dismissDialog(1);
	             }
	         }).setPositiveButton(getString(R.string.sim), new DialogInterface.OnClickListener() {
	             public void onClick(DialogInterface dialog, int whichButton) {
	            	dialog.dismiss();
	            	terminate(); // sai do Jogo
	             }
	         });
	         
	        Dialog d = dialogBuilder.create();
	        d.setCancelable(false);
	        
	        return d;
	    }
	 
	 public void showQuit(boolean show)
	 {
		 ManejaEfeitos.efeitosOut();
		 ManejaEfeitos.posRender();
		
		 if(show)
		 {
			 ManejaEfeitos.pauseMusic(ManejaEfeitos.TIPO_LAYOUT);
			 showDialog(1);
		 }
	     else 
	     {
	    			// When HouseAd.aindatem is false, the random draw does not matter and the menu
	    			// always ends directly.
	    			if(((float)Math.random()<0.5f)&&HouseAd.aindatem)
	    			{
	    				// If forcePub returns true, ad 0 opens through HouseAd.goTo and the menu
	    				// closes at once; otherwise a random ad screen opens and closing waits for
	    				// onActivityResult.
	    				if(HouseAd.forcePub())
		    			{
		    				HouseAd.setAD(0);
		    				HouseAd.goTo(this);
		    				ManejaEfeitos.stopMusic(ManejaEfeitos.TIPO_LAYOUT);
		    				ManejaEfeitos.dispose();
		    				finish();
							
		    			}
	    				else showAd(HouseAd.getRandomAd());
	    			}
	    			else
	    			{
	    				showInter=true;
	    				terminate();
	    			}
	     }
	 }
	 
	 public void showAd(int n)
		{
			HouseAd.setAD(n);
			startActivityForResult(new Intent(this,HouseAd.class), 99);
		}
	 
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data2) {
			
			// Every result code finishes the menu; CLICOUAD only adds a HouseAd.goTo call first.
			if(resultCode==HouseAd.CLICOUAD)
			{
				HouseAd.goTo(this);	
				ManejaEfeitos.stopMusic(ManejaEfeitos.TIPO_LAYOUT);
				ManejaEfeitos.dispose();
				finish();
			}
			else 
			{
				ManejaEfeitos.stopMusic(ManejaEfeitos.TIPO_LAYOUT);
				ManejaEfeitos.dispose();
				finish();
			}
		}
	    
	    /**
	     * Stops layout music, releases ManejaEfeitos and finishes, the same three steps that end
	     * the ad paths above.
	     */
	    public void terminate()
	    {
	    	ManejaEfeitos.stopMusic(ManejaEfeitos.TIPO_LAYOUT);
			ManejaEfeitos.dispose();
			finish();
			
	    }	 
	    
	    @Override 
	    public void onBackPressed () {
	    	showQuit(false);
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
			System.out.println("here'2");
			AComum.onResume(this);
			super.onResume();
			
		}

}
