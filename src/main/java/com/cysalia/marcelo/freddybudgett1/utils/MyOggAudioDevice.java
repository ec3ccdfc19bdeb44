/*
 * Runs music playback commands on its own thread: each public method queues an ActionMP under the
 * queue's monitor and notifies, and run takes the commands out in order, calls the matching
 * private method, then waits for more. A SETOGG opens the asset and prepares a current MediaPlayer
 * synchronously. Once that player reports prepared, a second player for the same source is
 * prepared asynchronously and chained with setNextMediaPlayer, so the track repeats without a gap.
 * Each completion starts a MyOggThread that promotes the next player and prepares another, and a
 * RELEASE frees both players and ends the loop.
 */
package com.cysalia.marcelo.freddybudgett1.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;

public class MyOggAudioDevice extends Thread{
	
	/**
	 * Cleared only when a RELEASE command runs; the outer loop then ends.
	 */
	private volatile boolean runing=true;
	
	/**
	 * Pending commands in call order; its monitor also guards the player swap in MyOggThread, so
	 * commands and swaps never overlap.
	 */
	private Queue<ActionMP> waitingQueue=new LinkedList<ActionMP>();
	
	public MyOggAudioDevice(){
		
	}
	@Override
	public void run() {
		
		while(runing){
			synchronized (waitingQueue) {
				// Drains every pending command while holding the lock, so the public methods block
				// until a running command, such as a synchronous prepare, finishes.
				while(waitingQueue.size()>0){
					ActionMP holder=waitingQueue.remove();
					if(holder!=null){
						if(holder.action==PAUSE)
							_pause();
						if(holder.action==STOP)
							_stop();
						if(holder.action==VOLUME)
							_setVolume(holder.volume);
						if(holder.action==START)
							_start(holder.reset);
						// Commands already queued behind a RELEASE are still run in this drain;
						// only the wait and the outer loop are skipped.
						if(holder.action==RELEASE){
							_release();
							runing=false;
						}
						if(holder.action==SETOGG)
							_setOgg(holder.musicdir);
					}
				}
				try {
					// Callers can only add while this thread is waiting, because it holds the lock
					// otherwise, so no command is missed between the drain and the wait.
					if(runing)
						waitingQueue.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Like every public command method, this only queues the request and returns; the player
	 * changes later on the run thread.
	 */
	public void pause() {
		synchronized (waitingQueue) {
			ActionMP holder = new ActionMP();
			holder.action = PAUSE;
			waitingQueue.add(holder);
			waitingQueue.notify();
		}
	}

	public void stop_music() {
		synchronized (waitingQueue) {
			ActionMP holder = new ActionMP();
			holder.action = STOP;
			waitingQueue.add(holder);
			waitingQueue.notify();
		}
	}

	public void setVolume(float volume) {
		synchronized (waitingQueue) {
			ActionMP holder = new ActionMP();
			holder.action = VOLUME;
			holder.volume = volume;
			waitingQueue.add(holder);
			waitingQueue.notify();
		}
	}

	/**
	 * With reset true the track is rewound to the start before playing; with false it resumes
	 * where it was paused or stopped.
	 */
	public void start(boolean reset) {
		synchronized (waitingQueue) {
			ActionMP holder = new ActionMP();
			holder.action = START;
			holder.reset = reset;
			waitingQueue.add(holder);
			waitingQueue.notify();
		}
	}

	public void setOgg(String musicdir) {
		synchronized (waitingQueue) {
			ActionMP holder = new ActionMP();
			holder.action = SETOGG;
			holder.musicdir = musicdir;
			waitingQueue.add(holder);
			waitingQueue.notify();
		}
	}
	/**
	 * Once this is processed the run loop ends, so later commands are queued but never run.
	 */
	public void release() {
		synchronized (waitingQueue) {
			ActionMP holder = new ActionMP();
			holder.action = RELEASE;
			waitingQueue.add(holder);
			waitingQueue.notify();
		}
		
	}
	private class ActionMP {
		public int action=0;
		public String musicdir=null;
		public boolean reset=false;
		public float volume=0;
	}
	/**
	 * Marks playback as not requested even when there is no prepared player, so a later start is
	 * not ignored.
	 */
	private void _pause() {
		playing = false;
		if(prepared)
			if(mCurrentPlayer!=null)
		if(mCurrentPlayer.isPlaying())
			try {
				mCurrentPlayer.pause();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Pausing and rewinding, instead of MediaPlayer.stop, keeps the player prepared, so start can
	 * resume without preparing again. A paused player is rewound too.
	 */
	private void _stop() {
		playing = false;
		if(prepared)
		if(mCurrentPlayer!=null)
			try {
				if(mCurrentPlayer.isPlaying())
					mCurrentPlayer.pause();
				mCurrentPlayer.seekTo(0);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Kept in volume so the next player, made later by createNextMediaPlayerRaw, gets it too; with
	 * no prepared player only the stored value changes.
	 */
	private void _setVolume(float volEsq) {
		volume=volEsq;
		if(prepared)
		if(mCurrentPlayer!=null){
			try {
				mCurrentPlayer.setVolume(volEsq, volEsq);
				if(mNextPlayer!=null)
					mNextPlayer.setVolume(volEsq, volEsq);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Ignored when there is no player or playback was already requested; the check uses the
	 * playing flag, not the player's own state. For example, after stop, start(false) plays from 0
	 * because stop already rewound.
	 */
	private void _start(boolean reset){
		if (mCurrentPlayer!=null && !playing) {
			playing=true;
			if(reset)
				mCurrentPlayer.seekTo(0);
			try {
				mCurrentPlayer.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Action codes stored in ActionMP.action and compared in run; each must be distinct.
	 */
	private static final int PAUSE = 0;
	private static final int VOLUME = 1;
	private static final int START = 2;
	private static final int RELEASE = 3;
	private static final int SETOGG = 4;
	private static final int STOP = 5;
	
	
	 private MediaPlayer mCurrentPlayer = null;
	 private MediaPlayer mNextPlayer = null;
	 private String lastsource=null;
	 /**
	  * Set by the current player's prepared callback and cleared by setOgg; pause, stop and volume
	  * touch the players only while it is true.
	  */
	 public volatile boolean prepared=false;
	 /**
	  * Set once the next player is prepared and chained; MyOggThread polls it before swapping.
	  */
	 private volatile boolean preparedNext=false;
	 private volatile boolean playing=false;
	 // The volume last set, for the next player too.
	 private volatile float volume=1f;
	 /**
	  * The players of the last source are released, even for the same source, before new ones
	  * are made.
	  */
	 private void _setOgg(String musicdir) {
		 // After setOgg, playback is not requested, so a start command is needed to hear the new
		 // source.
		 if(playing){
			 _stop();
		 }
		 prepared=false;
			 lastsource=musicdir;
			 if(mCurrentPlayer!=null){
				 try {
					mCurrentPlayer.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				 mCurrentPlayer.release();
			 	mCurrentPlayer=null;
			 }
			 if(mNextPlayer!=null){
				 mNextPlayer.release();
				 mNextPlayer=null;
			 }
		 try {
			
			 AssetFileDescriptor afd = ManejaEfeitos.aMan.openFd(musicdir);
			 mCurrentPlayer = new MediaPlayer();
			 // Returning true marks errors as handled, so MediaPlayer does not call the completion
			 // listener for them.
			 mCurrentPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					return true;
				}
			});
			 mCurrentPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),afd.getLength());
			 // Closing the descriptor after setDataSource has returned does not affect the player.
			 afd.close();
			
			 prepared=false;
			 MediaPlayer.OnPreparedListener opl=new MediaPlayer.OnPreparedListener() {
							
							@Override
							public void onPrepared(MediaPlayer mp) {
								prepared=true;
								createNextMediaPlayerRaw();
							}
						};
			 mCurrentPlayer.setOnPreparedListener( opl );
			mCurrentPlayer.setOnCompletionListener(onCompletionListener);
			// Blocks the command thread until prepared; an IOException is only logged and leaves
			// prepared false.
			mCurrentPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	 private final MediaPlayer.OnCompletionListener onCompletionListener
     = new MediaPlayer.OnCompletionListener() {
         @Override
         public void onCompletion(MediaPlayer mp) {
             // The wait for the next player runs on a new thread, so the completion callback
             // returns at once.
             MyOggThread sw=new MyOggThread(mp);
             sw.start();
         }
     };
	 // Waits for the next player to be prepared, then makes it the current one
	 private class MyOggThread extends Thread{
		 private MediaPlayer mediaPlayer;
		 public MyOggThread(MediaPlayer mp) {
			mediaPlayer=mp;
		}
		@Override
		public void run() {
			 // Polls every millisecond; preparedNext is volatile, so the write from the prepared
			 // callback is seen here.
			 while (!preparedNext) {
				 try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The next player was chained with setNextMediaPlayer and has already taken over. Here
			// it only becomes current, gets the completion listener, and a fresh next player is
			// prepared. The finished player is released either way. The commands' lock keeps
			// setOgg and release out meanwhile; once they replaced the finished player, no swap.
			synchronized (waitingQueue) {
			if(mNextPlayer!=null && mediaPlayer==mCurrentPlayer){
				 // swap the players
				 mCurrentPlayer = mNextPlayer;

				 // The promoted player needs the listener so that its own completion triggers the
				 // next swap.
				 mCurrentPlayer.setOnCompletionListener( onCompletionListener);
				 
				 
				  mediaPlayer.release();
				 createNextMediaPlayerRaw();
			 } else {
			        mediaPlayer.release();
			 }
			}
		}
	 }
	 /**
	  * Builds the player that follows the current one, from lastsource at the stored volume.
	  * preparedNext is cleared first, so a swap thread started meanwhile waits for this player
	  * rather than an older one.
	  */
	 private void createNextMediaPlayerRaw() {
	   
		  
		 try {
			 preparedNext=false;
		AssetFileDescriptor afd = ManejaEfeitos.aMan.openFd(lastsource);
		    mNextPlayer = new MediaPlayer();
		    mNextPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					return true;
				}
			});
		    mNextPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		    mNextPlayer.setVolume(volume, volume);
		    
		    afd.close();
		    mNextPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
		        @Override
		        public void onPrepared(MediaPlayer mp) {
		        	try {
		        		// Makes the chained player begin at the start of the track.
		        		mNextPlayer.seekTo(0);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
		            try {
		            	if(mCurrentPlayer!=null)
		            	// Set next player
		            	if(mNextPlayer!=mCurrentPlayer)
		            	mCurrentPlayer.setNextMediaPlayer(mNextPlayer);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
		            // Set even when chaining threw, so a waiting MyOggThread does not poll
		            // forever.
		            preparedNext=true;
		        }
		    });
		    mNextPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    
	}
	/**
	 * stop may throw for a player that was never prepared; the exception is logged and release
	 * still runs. Both fields end null, so later start commands do nothing.
	 */
	private void _release() {

		 playing=false;
		 if(mCurrentPlayer!=null){
			 try {
				mCurrentPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		 mCurrentPlayer.release();
		 	mCurrentPlayer=null;
		 }
		 if(mNextPlayer!=null){
			 try {
					mNextPlayer.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			 mNextPlayer.release();
			 mNextPlayer=null;
		 }
	}
	/**
	 * Returns the requested state from the last processed command, which can lag behind commands
	 * still queued.
	 */
	public boolean isPlaying() {
		return playing;
	}
	
}
