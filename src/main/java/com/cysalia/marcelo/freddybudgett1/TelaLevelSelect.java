/*
 * Shows the 16 levels of one episode as buttons drawn as played, next or locked, using the count
 * stored under "novo_" plus the episode folder. Tapping an unlocked button starts TelaGamePlay for
 * a result, with a copy of the launching intent plus the chosen level. The returned level_total is
 * saved and the buttons redrawn. Once all 16 are passed, the next episode is unlocked in
 * preferences and this screen finishes with RESULT_OK.
 */
package com.cysalia.marcelo.freddybudgett1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;

public class TelaLevelSelect extends Activity implements View.OnClickListener{


    private Button back;
    int level_total,level_escolhido=0;
    /**
     * Index i holds the button for level i+1; size 16 matches the loops, the resetView call and
     * the completion checks below.
     */
    Button[] buttons = new Button[16];
    private int episodio_number=1, episodio_geral=1;
    Intent intent;
    private String ep_atual;
    String pak;
    String dir;
    
	 @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.levsel);
        
        intent = getIntent();
        
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/armalite.ttf");
        PackageManager pm = getPackageManager();
        int i;
        
        try {
			// The package name goes to the game screen as the "critic" extra; it stays null if the
			// lookup throws.
			pak=pm.getPackageInfo(getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        TextView t1=(TextView) findViewById(R.id.UpEp01);
        t1.setTypeface(font);
        t1.setTextSize(24);
        
        TextView tx =(TextView) findViewById(R.id.DEp01);
        tx.setTypeface(font);
        tx.setTextSize(20);
        
        level_escolhido=intent.getIntExtra("level_escolhido",0);
        dir=intent.getStringExtra("episodio");
        episodio_number=intent.getIntExtra("episodio_number", 1);
        ep_atual = "episodio_atual";
        
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // episodio_geral is the highest episode unlocked so far, 1 when nothing is stored.
        episodio_geral=preferences.getInt(ep_atual, 1);
        level_total=preferences.getInt("novo_"+dir, 0);
       
        t1.setText(intent.getStringExtra("nome"));
            
        back = (Button) findViewById(R.id.BotaoBack);
       back.setOnClickListener(this);
        
        buttons[0] = (Button) findViewById(R.id.lvl1);
		buttons[1] = (Button) findViewById(R.id.lvl2);
		buttons[2] = (Button) findViewById(R.id.lvl3);
		buttons[3] = (Button) findViewById(R.id.lvl4);
		buttons[4] = (Button) findViewById(R.id.lvl5);
		buttons[5] = (Button) findViewById(R.id.lvl6);
		buttons[6] = (Button) findViewById(R.id.lvl7);
		buttons[7] = (Button) findViewById(R.id.lvl8);
		buttons[8] = (Button) findViewById(R.id.lvl9);
		buttons[9] = (Button) findViewById(R.id.lvl10);
		buttons[10] = (Button) findViewById(R.id.lvl11);
		buttons[11] = (Button) findViewById(R.id.lvl12);
		buttons[12] = (Button) findViewById(R.id.lvl13);
		buttons[13] = (Button) findViewById(R.id.lvl14);
		buttons[14] = (Button) findViewById(R.id.lvl15);
		buttons[15] = (Button) findViewById(R.id.lvl16);
		
		for(i=0;i<16;i=i+1)
		{
			buttons[i].setTypeface(font);
			buttons[i].setOnClickListener(this);
			
		}
		
		resetView(16);
	 }
	 
	 @Override
	 public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	 }
	 
	 static void setFundo(Button b,int code)
		{
			// Code 0 is locked, 1 is played, and any other value marks the next playable level.
			if(code==0) b.setBackgroundDrawable(b.getResources().getDrawable(R.drawable.button_lev_locked)); // locked
			else if(code==1) b.setBackgroundDrawable(b.getResources().getDrawable(R.anim.button_level_ps)); // played
			else  b.setBackgroundDrawable(b.getResources().getDrawable(R.anim.button_level)); // next one	
		}
	 
	 private void resetView(int tot)
		{
		 
			int i;
			 
			for(i=0;i<tot;i=i+1)
			{
				// With level_total 3, buttons 0 to 2 show played, button 3 shows next and buttons
				// 4 to 15 show locked.
				if(i<level_total) setFundo(buttons[i],1);
				else
				{
					if(i==level_total) setFundo(buttons[i],2);
					else setFundo(buttons[i],0);
				}
			}
		}
	 
	 public void playLevel(int temp)
	{
		ManejaEfeitos.efeitosOut();
		ManejaEfeitos.posRender();
		ManejaEfeitos.pauseMusic(ManejaEfeitos.TIPO_LAYOUT);
		// Cloning keeps the launching intent's episode, attr and episodio_number extras, so the
		// game screen reads the same values this screen did.
		Intent child = (Intent) intent.clone();
		child.setClass(TelaLevelSelect.this, TelaGamePlay.class);
		// level_salvo is the 0-based button index; the first level is 0.
		child.putExtra("level_salvo", temp);
		child.putExtra("critic", pak);
		startActivityForResult(child,99);
	}

	
	public void onClick(View v)
	   {
			if(v==back)	bakcB();
			else
			{
				int i;
				
				// Only indexes up to level_total respond: with level_total 3, button 3 starts a
				// level but button 4 does nothing.
				for(i=0;i<16;i=i+1) if((v==buttons[i])&&(i<=level_total)) playLevel(i);
			}
	   }
	
	@Override
	protected void onStart(){
		super.onStart();		
	}
	
	@Override
	protected void onResume(){
		AComum.onResume(this);
		super.onResume();
	}
	
	@Override
	public void onBackPressed () {
		bakcB();
	}
		 	
	protected void onStop(){
		super.onStop();	
	}
	
	@Override
	protected void onPause(){
		AComum.onPause();
		super.onPause();	
	}
	
	public void bakcB()
	{
		ManejaEfeitos.efeitosOut();
		ManejaEfeitos.posRender();
		AComum.mudouTela();
		finish();
	}
	
	public void save()
	{
		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		
		// At 16 passed levels the episode is complete and a flag keyed by its number is set to 1.
		// episodio_atual advances only if this episode is not behind the stored maximum, so
		// replaying episode 1 after unlocking 3 leaves it at 3.
		if(level_total>=16)
		{
				editor.putInt(String.valueOf(episodio_number), 1);
				if(episodio_number>=episodio_geral) editor.putInt(ep_atual, episodio_geral=episodio_number+1);
		}
		
		editor.commit();
	}
	
	public void showPurchase(){
		
		ManejaEfeitos.efeitosOut();
		ManejaEfeitos.posRender();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(this.getString(R.string.needbuy2))
	    .setCancelable(true)
	    .setPositiveButton(this.getString(R.string.buyok), new DialogInterface.OnClickListener() {
	           // Both handlers are empty, so either button just closes the dialog.
	           public void onClick(DialogInterface arg0, int arg1) {
	        	   
	           }
	       })
	    .setNegativeButton(this.getString(R.string.buycancel), new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface arg0, int arg1) {
	           
	           }
	       });
	    builder.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent dataq) {
		
		// In-game music is paused whatever the result code.
		ManejaEfeitos.pauseMusic(ManejaEfeitos.TIPO_INGAME);
		
		if(resultCode==RESULT_OK)
		{	
		
			level_total=dataq.getIntExtra("level_total", 0); // pega a informação atualiza
			level_escolhido=dataq.getIntExtra("level_escolhido", 0);
				
			save();
			resetView(16);
				
			// level_escolhido reaches 16 only when the game screen finishes index 15 through
			// concluiu, which adds one; the screen then closes with the launching intent as its
			// result, otherwise menu music resumes.
			if(level_escolhido>=16)
			{
					level_escolhido=0;
					setResult(RESULT_OK,intent);
					AComum.mudouTela();
					finish();
			}
			else ManejaEfeitos.resumeMusic(ManejaEfeitos.TIPO_LAYOUT);
		}
		else
		{
			ManejaEfeitos.resumeMusic(ManejaEfeitos.TIPO_LAYOUT);
		}
		
	}

}
