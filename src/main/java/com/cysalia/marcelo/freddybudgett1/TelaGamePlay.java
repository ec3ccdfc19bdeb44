/*
 * Runs one level session of an episode. It first shows a loading layout, builds the GL surface
 * view and renderer on the first onStart from the launching intent's extras, and swaps to that
 * view in carregou. Back, stop and tutorial events each stop the chronometer and call
 * mGLView.onBack before a non-cancelable dialog opens; its buttons either resume play or call
 * mGLView.terminate. Progress is kept in the default SharedPreferences under "novo_" plus the
 * episode folder. concluiu and desistiu return level_total and level_escolhido in the launching
 * intent with RESULT_OK.
 */
package com.cysalia.marcelo.freddybudgett1;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import com.cysalia.marcelo.freddybudgett1.game.CustomDialog;
import com.cysalia.marcelo.freddybudgett1.game.CustomDialogTut;
import com.cysalia.marcelo.freddybudgett1.game.MRenderer;
import com.cysalia.marcelo.freddybudgett1.game.MSurfaceView;
import com.cysalia.marcelo.freddybudgett1.utils.GameConfigs;
import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;

import java.io.IOException;

public class TelaGamePlay extends Activity {

    private MSurfaceView mGLView=null;
    private CustomDialog dialog;
    private int level_atual=0, episodio_number=1, level_total;
    private String episodio=null, attr=null, epspath=null, levelspath=null;
    private MRenderer renderer=null;
    private Chronometer cr=null;
    private long cr_aux1=0;
    /**
     * finished blocks renderer creation, pause dialogs and resuming once a result has been set;
     * paused stops a second pause dialog from opening over the first.
     */
    private boolean finished=false, paused;
    private String numeroTotalFases;
    Intent intent;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paused=false;

        setContentView(R.layout.loading);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // GameConfigs.density is a shared static, set here before onStart creates the renderer.
        GameConfigs.density=metrics.density;
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/armalite.ttf");
        TextView t2=(TextView) findViewById(R.id.UpEp01);
        t2.setTypeface(font);
        t2.setTextSize(20);

    }

    public void showPause(boolean porSair)
    {
        if(!paused){
            paused=true;
            // porSair is true for the back key and false when called from onStop, so only a real
            // back press plays the exit effect.
            if(porSair) ManejaEfeitos.efeitosOut();
            ManejaEfeitos.posRender();
            ManejaEfeitos.pauseMusic(ManejaEfeitos.TIPO_INGAME);
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage(this.getString(R.string.pause1))
                    .setPositiveButton(this.getString(R.string.sim2), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Both buttons clear paused before acting, so a later back press or
                            // stop can show the dialog again.
                            paused=false;
                            onPositiveButtonPause();
                            arg0.dismiss();
                        }
                    })
                    .setNegativeButton(this.getString(R.string.nao2), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            paused=false;
                            onNegativeButtonPause();
                            arg0.dismiss();
                        }
                    });
            dialog=builder.create();
            dialog.setCancelable(false);
            dialog.show();

        }
    }

    public void onNegativeButtonPause(){

        // Also serves as the tutorial dialog's button handler, so closing a tutorial restarts
        // music and the chronometer the same way as declining to quit.
        ManejaEfeitos.resumeMusic(ManejaEfeitos.TIPO_INGAME);
        ManejaEfeitos.increaseIngameVol(-1);

        if(mGLView!=null) mGLView.onBack();
        resumeChrono();
    }

    public void onPositiveButtonPause(){
        // Confirming only signals the GL view; this activity does not finish itself here.
        if(mGLView!=null) mGLView.terminate();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if(!finished){

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

            // Calibration offsets are stored as strings and parsed with Float.valueOf, which
            // throws NumberFormatException on a non-numeric value; invX and invY default to 1 and
            // swap to false.
            String x = preferences.getString("xLabel", "0");
            String y = preferences.getString("yLabel", "0");
            int px = preferences.getInt("invX",1);
            int py = preferences.getInt("invY",1);
            boolean swap = preferences.getBoolean("swap",false);

            // The renderer is built once; later onStart calls, after returning from the
            // background, only reapply calibration.
            if(renderer==null) criaRenderer();
            mGLView.setCalibrateValues(Float.valueOf(x), Float.valueOf(y), px, py, swap);
        }

    }

    private void criaRenderer()
    {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        epspath=this.getString(R.string.epspath);
        levelspath=this.getString(R.string.levelspath);
        intent = getIntent();
        episodio = intent.getStringExtra("episodio"); // nome da pasta para os levels
        attr = intent.getStringExtra("attr"); // qual musica de background
        level_atual = intent.getIntExtra("level_salvo",0);
        episodio_number=intent.getIntExtra("episodio_number",1);

        if(attr==null) attr="default";

        // A saved elapsed time is restored only when the chosen level is not the first; level 0
        // always starts the clock at zero.
        if(level_atual!=0) cr_aux1 = preferences.getLong(episodio+"_time", 0);
        else cr_aux1 = 0;

        level_total=preferences.getInt("novo_"+episodio, 0);
        // Levels are read from assets at epspath/episodio/levelspath, and the number of entries in
        // that folder becomes the total that setFase shows.
        String path=epspath+"/"+episodio+"/"+levelspath;
        mGLView = new MSurfaceView(this);
        renderer=new MRenderer(this,mGLView.getContext(),path,level_atual,-1,episodio_number);
        mGLView.load(renderer,attr);
        AssetManager assetManager = mGLView.getContext().getAssets();
        String[] files = null;
        try {
            files = assetManager.list(path);
            // If listing throws, numeroTotalFases stays null.
            numeroTotalFases=String.valueOf(files.length);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void tutorial(int tut)
    {
        // Values of tut other than 1 and 2 stop the clock but open no dialog.
        stopChrono();
        if(mGLView!=null) mGLView.onBack();
        if(tut==1) showTut(this.getString(R.string.tut1),R.drawable.mininst1);
        if(tut==2) showTut(this.getString(R.string.tut2), R.drawable.mininst2);

    }

    public void showTut(final String temp,int imag)
    {
        CustomDialogTut.Builder builder = new CustomDialogTut.Builder(this);
        builder
                .setFigura(imag)
                .setMessage(temp)
                .setPositiveButton(this.getString(R.string.select),new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        onNegativeButtonPause();
                        arg0.dismiss();
                    }
                });
        dialog=builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    public void carregou()
    {
        // Replaces the loading layout with the GL surface view and starts the music loop named by
        // attr, or "default".
        this.setContentView(mGLView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT) );
        ManejaEfeitos.playMusicLoop(attr);

    }

    public void setFase(int z)
    {
        // z is 1-based: setFase(3) stores level_atual 2 and shows "3/16" when the level folder
        // lists 16 entries.
        level_atual=z-1;
        MRenderer.setFase(String.valueOf(z)+"/"+numeroTotalFases); // definir dinamicamente quantas fases tem na pasta do episodio
    }

    public void startChrono()
    {
        if(cr!=null)
        {
            // Moving the base back by cr_aux1 ms makes the display start at the saved time;
            // cr_aux1 of 65000 shows 01:05.
            cr.setBase(SystemClock.elapsedRealtime() - cr_aux1);
            cr.start();
        }
    }

    public void resumeChrono()
    {
        if(cr!=null)
        {
            // stopChrono left cr_aux1 at the stop instant, so this makes it minus the paused time.
            // Stopped at 10000 and resumed at 13000 gives -3000, and the base moves 3000 ms later,
            // so the pause is not counted.
            cr_aux1=cr_aux1-SystemClock.elapsedRealtime();
            cr.setBase(cr.getBase()-cr_aux1);
            cr.setTextColor(Color.WHITE);
            cr.start();
        }
    }

    public void stopChrono()
    {
        if(cr!=null)
        {
            cr.setTextColor(Color.GRAY);
            cr_aux1 = SystemClock.elapsedRealtime();
            cr.stop();
        }
    }

    public void concluiu()
    {
        // Raising level_atual before saving marks the finished level as passed. Finishing index 4
        // with level_total 4 saves 5, which unlocks the sixth level button.
        level_atual++; //faz a proxima fase ja ativar.
        desistiu();
    }

    public void desistiu()
    {
        finished=true;

        save();
        ManejaEfeitos.stopMusic(ManejaEfeitos.TIPO_INGAME);
        // The launching intent is reused as the result, so the caller's own extras come back with
        // the updated values.
        intent.putExtra("level_total", level_total); // passa a informação atualiza level_total
        intent.putExtra("level_escolhido", level_atual);
        setResult(RESULT_OK,intent);
        finish();
    }

    public void save()
    {
        SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        // level_total only grows, so replaying an earlier level never lowers stored progress.
        if(level_atual>level_total) level_total=level_atual;
        editor.putInt("novo_"+episodio, level_total); // salva o novo level_total caso ele o tenha sido completado
        editor.commit();
    }

    public void passou(int temp)
    {
        level_atual=temp; //temp = level na proxima
        save();
    }

    @Override
    protected void onPause(){
        super.onPause();
        if(mGLView!=null) mGLView.onPause();

    }

    @Override
    public void onBackPressed()
    {
        onBackPressed(true);
    }

    public void onBackPressed(boolean temp)
    {
        if(!finished){
            stopChrono();
            if(mGLView!=null) mGLView.onBack();
            showPause(temp);
        }
    }

    @Override
    public void onUserLeaveHint()
    {
        ManejaEfeitos.pauseMusic(ManejaEfeitos.TIPO_INGAME);
        if(mGLView!=null) mGLView.onLeave();
    }

    @Override
    protected void onResume(){
        super.onResume();        
        AComum.Hide(this);
        if(!finished){
            // With a pause dialog open, the volume is left alone and music stays paused until a
            // dialog button is pressed.
            if(!paused) ManejaEfeitos.increaseIngameVol(-1);
            mGLView.onResume();
        }
        else
        {

            // A finished session that returns to the foreground drops its GL references and closes
            // instead of resuming.
            mGLView=null;
            renderer=null;
            finish();
            ManejaEfeitos.stopMusic(ManejaEfeitos.TIPO_INGAME);
            System.gc();
        }

    }

    @Override
    protected void onStop(){
        // Leaving the screen goes through the back-press path without the exit sound, so on return
        // the clock is stopped and the pause dialog is already showing.
        onBackPressed(false);
        super.onStop();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newconfig){
        super.onConfigurationChanged(newconfig);
    }

}
