package com.cysalia.marcelo.freddybudgett1.game;

import com.bulletphysics.collision.shapes.CollisionShape;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class ObjetoSerra extends ObjetoBase
{
	private SimpleVector moves_aux= new SimpleVector();
	private boolean dir;//true direita, f esquerda
	private float pos_a;//Posicao do inicio
	private float pos_b;//Posicao do final
	private boolean orient;//1 horizontal
	
	private static float dist = 24;//distancia movida por unidade de tempo
	
	public ObjetoSerra(Object3D obj, CollisionShape shape, float altura_objeto,
			float x, float y, float mass, String id, boolean dir, String tipo)
	{
		super(obj, shape, altura_objeto, x, y, mass, id);
		
		// Only tipo "c_k" or "c_l" moves along x; every other tipo moves along y.
		if(tipo.equals(Level.SERRA_HORI_1) || tipo.equals(Level.SERRA_HORI_2)) orient = true;
		else 										 orient = false;
		
		this.dir = dir;
		
		//guarda posicoes iniciais para verificar como se movimentar
		if(orient) {
			// Travel spans 30 units on each side of the start on the moving axis, e.g. x=100 gives
			// 70 to 130.
			pos_a =  (x-30);
			pos_b =  (x+30);
		} else {
			pos_a = (y-30);
			pos_b =  (y+30);
		}
	}
	
	public void rotate(float angle)
	{
		getObj().rotateZ(angle); //Rotacao da esfera no SO
	}
	
	//atualiza movimento de acordo com a direcao
	public void atualiza(float delta)
	{
		moves_aux = getCentrojPCT(moves_aux);
		
		if(orient)
		{
			if(dir) {
				// Step per call is dist*delta, e.g. 24*0.5 = 12 units.
				getObj().translate(dist*delta, 0, 0);
				
				if(moves_aux.x>=pos_b)//testa se deve mudar de direcao
					dir = false;
			}
			
			// This is not an else. When the branch above flips dir, this one also runs in the same
			// call, so that call's net move is zero.
			if(!dir) {
				getObj().translate(-dist*delta, 0, 0);
				
				if(moves_aux.x<=pos_a)//testa se deve mudar de direcao
					dir = true;
			}
		}
		else
		{
			if(dir) {
				getObj().translate(0, dist*delta, 0);
				
				if(moves_aux.y>=pos_b)
					dir = false;
			}
			
			if(!dir) {
				getObj().translate(0, -dist*delta, 0);
				
				if(moves_aux.y<=pos_a)
					dir = true;
			}
		}
	}
}
