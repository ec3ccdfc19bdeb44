/*
 * Forwards game events to the TelaGamePlay activity by posting each call as a Runnable on the
 * given Handler, so the activity method runs later on the Handler's thread, not the caller's. Each
 * method returns at once, and calls posted through the one Handler run in the order they were
 * posted.
 */
package com.cysalia.marcelo.freddybudgett1.utils;

import android.os.Handler;

import com.cysalia.marcelo.freddybudgett1.TelaGamePlay;

public class ClassePonte
{
	private final Handler hdlr;
	private TelaGamePlay ativ;

	public ClassePonte(Handler hdlr, TelaGamePlay ativ)
	{
		this.hdlr = hdlr;
		this.ativ = ativ;
	}

	public void tutorial(final int n)
	{
		hdlr.post(new Runnable() {
			public void run() {
				ativ.tutorial(n);
			}
		});
	}

	public void startCr()
	{
		hdlr.post(new Runnable() {
			public void run() {
				ativ.startChrono();
			}
		});
	}

	public void stopCr()
	{
		hdlr.post(new Runnable() {
			public void run() {
				ativ.stopChrono();
			}
		});
	}

	public void resumeCr()
	{
		hdlr.post(new Runnable() {
			public void run() {
				ativ.resumeChrono();
			}
		});
	}
	
	public void concluiu()
	{
		hdlr.post(new Runnable() {
			public void run() {
				ativ.concluiu();
			}
		});
	}

	public void carregou()
	{
		hdlr.post(new Runnable() {
			public void run() {
				ativ.carregou();
			}
		});
	}

	public void desistiu()
	{
		hdlr.post(new Runnable() {
			public void run() {
				ativ.desistiu();
			}
		});
	}
	
	public void setNumFase(final int i)
	{
		hdlr.post(new Runnable() {
			public void run() {
				// Adds one before forwarding, so an index of 0 reaches setFase as 1.
				ativ.setFase(i+1);
			}
		});
	}

	public void passou(final int n)
	{
		hdlr.post(new Runnable() {
			public void run() {
				ativ.passou(n);
			}
		});
	}
}
