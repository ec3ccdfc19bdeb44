/*
 * Central static manager for sound effects, music and vibration. init binds a Context and starts a
 * ThreadToSound worker plus two MyOggAudioDevice players, one for menu (layout) music and one for
 * in-game music. Effects are queued as SomAux records on the worker's soundToadd list, and
 * posRender wakes the worker after a frame. Either music loop method stops both players before
 * starting its track. The play flags gate the calls, and dispose releases the players, vibrator
 * and worker so that init can run again.
 */
package com.cysalia.marcelo.freddybudgett1.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Vibrator;

import com.cysalia.marcelo.freddybudgett1.R;

import java.util.HashMap;

public class ManejaEfeitos {

	public static final int TIPO_LAYOUT = 0;
	public static final int TIPO_INGAME = 1;
	/**
	 * Set when the in-game player is paused; resumeMusic restarts the in-game player only while
	 * this is true.
	 */
	private static boolean paused = false;
	/**
	 * Maps the caller's sound keys (0 to 9 from soundInit) to the ids returned by the worker's
	 * sound pool load; it is null before init and after dispose.
	 */
	private static HashMap<Integer, Integer> mSoundPoolMap;
	
	private static Context contexto= null;
	private static float streamVolume;
	private static boolean playMusic = true;
	private static boolean playSound = true;
	private static boolean playVibrate = true;
	private static MyOggAudioDevice mp_ingame = null;
	private static MyOggAudioDevice mp_layout = null;
	public static AssetManager aMan;
	private static Vibrator myVibratorService =null;
	
	
	private static int maxSonsConcorrentes = 2;
	
	private static ThreadToSound tsom=null;
	
	public static void init(Context cont) {
		// What an earlier init started, as for a recreated splash, is released first.
		dispose();
		contexto = cont;
        aMan = cont.getAssets();
        mSoundPoolMap = new HashMap<Integer, Integer>();
		streamVolume = 1.0f;
		myVibratorService= (Vibrator)(contexto.getSystemService(Context.VIBRATOR_SERVICE));

		tsom=new ThreadToSound(contexto,maxSonsConcorrentes);
		tsom.start();

		mp_ingame = new MyOggAudioDevice();
		mp_ingame.start();
		mp_layout = new MyOggAudioDevice();
		mp_layout.start();
		
    }
	
	


	/**
	 * Wakes the worker only when something is queued. The synchronized block is required because
	 * notify must hold tsom's monitor, or it throws IllegalMonitorStateException.
	 */
	public static void posRender(){
		if (playSound && tsom!=null){
			synchronized (tsom) {
				if (tsom.soundToadd.size()>0){
					tsom.notify();
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	public static void addSound(int soundKey, int soundId){
		if (contexto!=null){
			mSoundPoolMap.put(soundKey, tsom.mSoundPool.load(contexto, soundId, 1));
		}
	}	
	
	/**
	 * Takes a SomAux from the worker's free list when one is available, so a new object is built
	 * only when the list is empty. A loop value of -1 means looping, and any other value means a
	 * single play.
	 */
	private static void mSoundPoolplay(int soundID,float volumeLeft, float volumeRigth, int priority, int loop, float rate){
		int freeSize= tsom.freeSomAux.size();
		SomAux tAux;
		if (freeSize>0){
			tAux=tsom.freeSomAux.remove(0);
		}else{
			tAux= new SomAux();
		}
		tAux.id=soundID;
		if (loop==-1){
			tAux.loop=true;
		}else{
			tAux.loop=false;
		}
		tAux.volEsq=volumeLeft;
		tAux.volDir=volumeRigth;
		
		tsom.soundToadd.add(tAux);
	}

    @SuppressWarnings("deprecation")
	public static void playSound(int soundKey){
        if (playSound&&contexto!=null) {
        	if (mSoundPoolMap!=null){
        	// soundKey must be one registered through addSound. An unknown key returns null from
        	// the map, which cannot unbox to the int parameter.
        	mSoundPoolplay(mSoundPoolMap.get(soundKey), streamVolume, streamVolume, 1, 0, 1.0f);
        	}else{
        		soundInit();
        		mSoundPoolplay(mSoundPoolMap.get(soundKey), streamVolume, streamVolume, 1, 0, 1.0f);
        	}
        }
    }
    
    
    public static boolean isPlayingLayoutMusic() {
    	if (playMusic&&mp_layout!=null)
    		return mp_layout.isPlaying();
    	return false;
	}

	/**
	 * A type of 0 picks the intro track, and any other value picks the base track.
	 */
	public static void playLayoutMusicLoop(int type) {
    	if (contexto!=null&&playMusic&&mp_layout!=null){
    		if (mp_ingame!=null){
    			stopMusic(TIPO_INGAME);
    		}
    		stopMusic(TIPO_LAYOUT);
    		switch (type){
    		case 0:
    			mp_layout.setOgg("music/msc_intro.ogg");
    			break;
    		default:
    			mp_layout.setOgg("music/msc_base.ogg");
    			break;
    		}
			mp_layout.setVolume(streamVolume);
			mp_layout.start(true);
    	}
    }
    
    /**
     * Level names must match exactly. Any other name, such as "desert", leaves mudou false and
     * falls back to msc_lvl1.
     */
    public static void playMusicLoop(String level) {
    	if(playMusic&&mp_ingame!=null){
    		if (mp_layout!=null){
    			stopMusic(TIPO_LAYOUT);
    		}
    		stopMusic(TIPO_INGAME);
    		if (contexto!=null){
	        	boolean mudou=false;
	        	if(level.equals("lava")){
	        		mp_ingame.setOgg("music/msc_lvl2.ogg");
	        		mudou=true;
	        		}
	        	if(level.equals("ocean")){
	        		mp_ingame.setOgg("music/msc_lvl3.ogg");
	        		mudou=true;
	        		}
	        	if(level.equals("forest")){
	        		mp_ingame.setOgg("music/msc_lvl4.ogg");
	        		mudou=true;
	        		}
	        	if(level.equals("city")){
	        		mp_ingame.setOgg("music/msc_lvl5.ogg");
	        		mudou=true;
	        		}
	        	if(!mudou){
	        		mp_ingame.setOgg("music/msc_lvl1.ogg");
	        	}
				mp_ingame.setVolume(streamVolume);
				mp_ingame.start(true);	        	
        	}
    	}
    }
    
    /**
     * vol applies only if it is at most the master volume and is not -1. For example, with
     * streamVolume at 1.0, 0.4 sets 0.4, while -1 or 1.5 restores 1.0.
     */
    public static void increaseIngameVol(float vol) {
    	if (playMusic&&mp_ingame!=null){
    		if (vol<=streamVolume&&vol!=-1.0f){
    			mp_ingame.setVolume(vol);
    		}else{
    			mp_ingame.setVolume(streamVolume);
    		}
    	}
    }
    
    public static void stopMusic(int which){
    	if (which==TIPO_LAYOUT&&mp_layout!=null){
    		mp_layout.stop_music();
    	}
    	if (which==TIPO_INGAME&&mp_ingame!=null){
    		mp_ingame.stop_music();
    	}
    }
    
    public static void pauseMusic(int which){
    	if (playMusic){
	    	if (which==TIPO_LAYOUT&&mp_layout!=null){
	    		mp_layout.pause();
	    	}
	    	if (which==TIPO_INGAME&&mp_ingame!=null){
	    		mp_ingame.pause();
	    		paused=true;
	    	}
    	}
    }
    
    public static void resumeMusic(int which){
    	if (playMusic){
	    	if (which==TIPO_LAYOUT&&mp_layout!=null){
	    		mp_layout.start(true);
	    	}
	    	if (which==TIPO_INGAME&&mp_ingame!=null){
	    		if (paused){
	    			mp_ingame.start(false);
	    		}
	    	}
    	}
    }
    

	/**
	 * Ensures the ten effects are registered only once per init. dispose resets it to 0.
	 */
	private static int sini = 0;
    private static void soundInit() {
		if (sini==0){
    	addSound(0, R.raw.snd_getkey);
    	addSound(1, R.raw.snd_quebra);
    	addSound(2, R.raw.snd_click1);
    	addSound(3, R.raw.snd_click2);
    	addSound(4, R.raw.snd_bate);
    	addSound(5, R.raw.snd_batef);
    	addSound(6, R.raw.snd_fall);
    	addSound(7, R.raw.snd_lamina);
    	addSound(8, R.raw.snd_wood1);
    	addSound(9, R.raw.snd_wood2);
    	sini=1;
		}
    }
    
    
    public static void setPlayMusic(boolean play) {
    	playMusic = play;
		
	}
    /**
     * Turning sounds on loads the effects, but only when a context exists.
     */
    public static void setPlaySound(boolean play) {
    	if (play&&contexto!=null){
    		soundInit();
    	}
    	playSound = play;
	}
    public static void setPlayVib(boolean play) {
    	playVibrate = play;
	}
    
    public static boolean getPlayVib() {
		return playVibrate;
	}
    public static boolean getPlaySound() {
		return playSound;
	}
    public static boolean getPlayMusic() {
		return playMusic;
	}
    
    /**
     * time is in milliseconds, as passed to Vibrator.vibrate.
     */
    public static void vibra(int time){
    	if (playVibrate&&contexto!=null){
    		myVibratorService.vibrate(time);
    	}
    }
    
    public static void dispose(){
    	if( mp_ingame!=null)
			mp_ingame.release();
    	if(mp_layout!=null)
			mp_layout.release();
		mp_ingame=null;
		mp_layout=null;
		if (mSoundPoolMap!=null)
			mSoundPoolMap.clear();	
		mSoundPoolMap=null;
		contexto=null;
		if (myVibratorService!=null){
			myVibratorService.cancel();
		}
		if (tsom!=null){
			// The sound thread ends and releases its sound pool.
			tsom.rodando=false;
			synchronized (tsom) {
				tsom.notify();
			}
		}
		// Resetting this makes the next init and sound enable load the effects again.
		sini=0;
		System.gc();
    }
    
    
    /**
     * Key 3 is snd_click2 in soundInit's mapping, and it is shared by all three feedback helpers
     * below.
     */
    public static void efeitosOut(){
    	playSound(3);
    }
    
    /**
     * Adds a 15 ms vibration to the click. miniclick uses 30 ms.
     */
    public static void efeitosIn(){
    	playSound(3);
      	vibra(15);
    }
    
    public static void miniclick(){
    	playSound(3);
    	vibra(30);
    	}
    
    
}
