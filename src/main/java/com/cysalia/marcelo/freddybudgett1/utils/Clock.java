package com.cysalia.marcelo.freddybudgett1.utils;

public class Clock
{
	private long startTime;//Tempo inicial do nano timer
	private int ini = 0;

	
	public Clock() {
		reset();
	}
	
	//seta tempo de inicio
	public void reset() {
	    startTime = System.nanoTime();
	}
	
	//retorna tempo atual em miliseg
	public long getTimeMilliseconds() 
	{
		//Caso seja a contagem inicial de tempo, retorna tempo 0
		if(ini==0) { ini = 1; return 0; }
		
	    // Only the very first call returns 0. reset does not rearm ini, so every later call
	    // measures from the last reset.
	    return (System.nanoTime() - startTime) / 1000000L;
	}
	
	int frame_parc = 0;//Quantidade de frames desta marcacao at+e o fim
	float tempo_medio = 0.0f;//Tempo total dispendido nestes frames
	
	//Mede a media do fps e printa o tempo medio que leva para atualizar um frame
	public void measureFPS(float tempo)
	{
		//A cada 10 frames printa a media das suas duracoes
		if(frame_parc<10)
		{
			tempo_medio += tempo;
		}
		else
		{
			System.out.println((tempo_medio/10)+"FPS");
			// Set to -1 so the increment below yields 0. The frame that prints is left out of the
			// sum, and the printed value is the mean of 10 values.
			frame_parc=-1;//no fim ja inicia para padronizar tudo a 10
			tempo_medio=0;
		}
		
		frame_parc++;
		
	}
}
