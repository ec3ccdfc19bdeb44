package com.cysalia.marcelo.freddybudgett1.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;

import raft.glfont.android.AGLFont;

public class GameConfigs
{
	/**
	 * Set this before calling the helpers below; until then sizes use 1.
	 */
	public static float density = 1;//Densidade da tela
	
	//Fator de multiplicacao do tamanho das geometrias da GUI
	public static final float FATOR_AUMENTO_GUI = 3.1f;
	
	// Retorna uma fonte configurada para desenhar na tela
	public static AGLFont getFonte(int tam, Resources r)
	{
		Paint p = new Paint();
		p.setAntiAlias(true);
		// The typeface is loaded from assets on every call.
		Typeface tf = Typeface.createFromAsset(r.getAssets(), "fonts/armalite.ttf");
		p.setTypeface(tf);
		p.setTextSize(tam*density);
		return new AGLFont(p);
	}
	//Pega um inteiro de tamanho de alguma geometria e corrige baseddo na densidade da tela
	public static int getCorrecterTam(int tam) {
		// Rounded up, e.g. density 1.5 and tam 10 give about 46.5, returned as 47.
		return (int)Math.ceil(density*FATOR_AUMENTO_GUI*tam);
	}
}
