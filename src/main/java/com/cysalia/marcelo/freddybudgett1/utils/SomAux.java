/*
 * Holds one sound request: id, stereo volumes, looping, and slot indexes.
 */
package com.cysalia.marcelo.freddybudgett1.utils;

public class SomAux {

	public int id=-1;
	public float volEsq=0,volDir=0;
	public boolean loop=false;
	public int saveslot=-1;
	public int stopslot=-1;
	
}
