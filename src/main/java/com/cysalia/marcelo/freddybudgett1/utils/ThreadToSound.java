/*
 * Plays SoundPool sounds on a separate thread: SomAux requests added to soundToadd are moved into
 * a working list, played in order and handed back through freeSomAux for reuse, then run waits on
 * this object until notified. A request may stop the stream saved in one of four slots and save
 * its own stream ID. Clearing rodando ends the loop and releases the pool.
 */
package com.cysalia.marcelo.freddybudgett1.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Vector;

public class ThreadToSound extends Thread {

	public ThreadToSound(Context mainContext, int numchannels) {
		mSoundPool=new SoundPool(numchannels, AudioManager.STREAM_MUSIC,0);
		
		soundids=new Vector<SomAux>();
		freeSomAux=new Vector<SomAux>();
		soundToadd=new Vector<SomAux>();
	}
	public SoundPool mSoundPool=null;
	public volatile boolean rodando=true;
	private Vector<SomAux> soundids;
	public Vector<SomAux> freeSomAux;
	public Vector<SomAux> soundToadd;
	
	/**
	 * Holds stream IDs from play, so slot indexes must be 0 to 3.
	 */
	private int[] slots=new int[4];
	@Override
	public void run() {
		
		while(rodando){
			int tamAdd=soundToadd.size();
			while(tamAdd>0){
				soundids.add(soundToadd.remove(0));
				tamAdd=soundToadd.size();
			}
			
			int tamA=soundids.size();
			for(int i=0;i<tamA;i++){
				SomAux holder=soundids.get(i);
				int loop=0;
				// -1 loops until stopped; 0 plays once.
				if(holder.loop)
					loop=-1;
				
				if(holder.stopslot>=0){
					mSoundPool.stop(slots[holder.stopslot]);
				}
				
				int slot=mSoundPool.play(holder.id, holder.volEsq, holder.volDir, 1, loop, 1);
				
				if(holder.saveslot>=0)
					slots[holder.saveslot]=slot;
				
				holder.saveslot=-1;
				holder.stopslot=-1;
				freeSomAux.add(holder);
			}
			soundids.clear();
			
			try {
				synchronized (this) {
					// Blocks until another thread calls notify on this object after adding
					// requests. Requests added before the lock was taken are played first.
					if(rodando&&soundToadd.isEmpty())
						this.wait();
				}
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		mSoundPool.release();
	}

}
