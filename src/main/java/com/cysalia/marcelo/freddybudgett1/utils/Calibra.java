package com.cysalia.marcelo.freddybudgett1.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.cysalia.marcelo.freddybudgett1.R;

public class Calibra extends View
{
	private Drawable mira;//imagem da mira
	private Drawable base;//imagem da base da mira
	private int larguraDaMira; // Largura da imagem
	private int alturaDaMira; // Altura da imagem
	private int posicaoY;//posicao y atual da mira
	private int posicaoX;//posicao x atual da mira
	private int larguraTela;//largura da tela
	private int alturaTela;//Altura da tela
	private int centroX;//Centro da mira x
	private int centroY;//Centro da mira y
	
	/**
	 * Pixels of offset per unit of rounded accelerometer reading.
	 */
	private static int tamanho_do_movimento = 5;//Ajuste de movimento da mira
 	
	public Calibra(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		//define imagens e ajusta seu tamanho
		mira = context.getResources().getDrawable(R.drawable.mira);
		base = context.getResources().getDrawable(R.drawable.mira_base);
		larguraDaMira = mira.getIntrinsicWidth();
		alturaDaMira = mira.getIntrinsicHeight();
		setFocusable(true);//para dar o foco no arquivo xml
	}
	
	//Quando ele muda de tamanho recalcula tam e centro.
	@Override protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		larguraTela = w;
		alturaTela = h;
		// Top-left corner that centres the image, e.g. 480 wide with a 64 px image gives 240-32 =
		// 208.
		centroX =  (larguraTela/2-larguraDaMira/2);
		centroY =  (alturaTela/2-alturaDaMira/2);
	}
	
	//Desenha mira e sua base
	@Override protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Both images use the mira's intrinsic size, so base is drawn at that size.
		base.setBounds(centroX, centroY, centroX+larguraDaMira, centroY+alturaDaMira);
		mira.setBounds(posicaoX, posicaoY, posicaoX+larguraDaMira, posicaoY+alturaDaMira);
		base.draw(canvas);
		mira.draw(canvas);
		// Invalidating inside onDraw schedules the next draw, so the view redraws continuously and
		// ajusta needs no invalidate of its own.
		invalidate();//Faz desenhar atualizada
	}
	
	//Recebe dados do acelerometro para ajustar a mira
	public void ajusta(final float x, final float y)
	{	
		// Tilt in x moves the crosshair vertically with the sign flipped, and y moves it
		// horizontally. Readings under 0.5 round to 0 and keep it centred; x=-2.4 gives
		// centroY+10.
		posicaoY = centroY + Math.round(-x)*tamanho_do_movimento;
		posicaoX = centroX + Math.round(y)*tamanho_do_movimento;
		
		//Seguranca para nao colocar a mira foara da tela
		if(posicaoY<0) 							posicaoY=0;
		if(posicaoX<0) 							posicaoX=0;
		if(posicaoY>alturaTela-alturaDaMira) 	posicaoY=alturaTela - alturaDaMira;
		if(posicaoX>larguraTela-larguraDaMira) 	posicaoX=larguraTela - larguraDaMira;
	}
}
