package com.cysalia.marcelo.freddybudgett1.utils;

import com.bulletphysics.collision.shapes.BoxShape;
import com.bulletphysics.dynamics.RigidBody;

import java.util.Vector;

import javax.vecmath.Vector3f;

//Classe de formas que busca formas dentro da matriz de arquivo level
public class LevelShape
{
	private final float tiles_wh;//Tamanho dos tiles
	/**
	 * The same list is cleared and returned on every call.
	 */
	private Vector<RigidBody> shapes;//Corpos de colisao das formas encontradas
	
	public LevelShape(float tiles_wh)
	{
		this.tiles_wh = tiles_wh;//Tamanho dos tiles
		shapes = new Vector<RigidBody>();
	}
	
	//Recebe a matriz de colisao do nivel e gera um corpo para cada forma encontrada
	public Vector<RigidBody> getLevelShapes(LevelMatrix mat)
	{
		shapes.clear();
		//Chama procedimento de descoberta de uma forma ateh ja ter descoberto todas
		int a = 2;
		RigidBody s = descobreUmShape(mat, a);
		while(s!=null)
		{
			shapes.add(s);
			a++;
			s = descobreUmShape(mat, a);
		}
		return shapes;
	}
	
	//Procura forma na matriz de colisao baseado na marcacao inicial sendo 1  nos tiles existentes
	//e gera suas posicoes para saber suas formas
	private RigidBody descobreUmShape(LevelMatrix mat, int g)
	{
		RigidBody s;
		
		//Aux de verificacao
		boolean f = false;
		int w = 0;//Largura
		int h = 0;//Altura
		
		//Aux para posicao inicial
		int inicioY = 0;
		int inicioX = 0;
		
		//Aux de verificacao2
		boolean ev = false;
		int contadorA = 0;//contador
		
		//Percorre a matriz atras de formas, apenas eh add uma forma nova
		//a esta descoberta
		for (int i = 0; i < mat.getLinhas(); i++)
			for (int j = 0; j < mat.getColunas(); j++)
				if(!f)//Se nao tem dimensao ainda atualiza altura, largura etc
				{
					// The first "1" in row-major order becomes the rectangle's top-left cell.
					if(mat.getIJ(i, j).equals("1"))
					{
						//caso ache um bloco marca de acordo com a forma que esta sendo criada
						mat.setIJ(i,j,String.valueOf(g));//g num forma
						
						//Guarda a linha inicial da forma
						inicioY = i;
						
						//Guarda a coluna inicial da forma
						inicioX = j;
						f = true;
						h=1;
						w=1;
					}
				}		
				else if(inicioY==i)//Se i eh a mesma linha do inicio, conta a largura
				{
					// Width grows only while the start row continues without a gap.
					if(mat.getIJ(i,j).equals("1"))
						if((j-inicioX)==w) { mat.setIJ(i,j,String.valueOf(g));  w++;  }//cresce a largura
				}
				else if((mat.getIJ(i,j).equals("1") && j==inicioX))//Inicia uma nova linha da forma
				{
					if((i-inicioY)==h)
					{
						//Verificacao2
						int cA0 = j;
						contadorA=0;
						while(cA0<inicioX+w) {//enquanto ela for menor que a largura, procura uma marcacao
							if(mat.getIJ(i,cA0).equals("1"))
								contadorA++;
							else {//se nao achar simples fim da busca, nao faz atualizacao nenhuma
								break;
							}
							cA0++;
						}
						//Caso tenha uma marcacao de um bloco valido, verifica ainda a largura
						if(contadorA==w) ev=true;
						else ev=false;
					}
					
					if(contadorA==w && ev==true) {
						//Atualiza a Altura
						h++;
						
						//Marca na matriz esta linha da forma atraves do seu id
						int cA = j;
						while(cA<inicioX+w) { mat.setIJ(i,cA,String.valueOf(g));  cA++; }
						contadorA=0;
						ev=false;
					}
					else //Se passou a altura da forma ou nao achou uma nova linha completa que continue a forma
					{
						// Setting both indices to their limits ends both loops.
						i = mat.getLinhas();
						j = mat.getColunas();
					}
				}
		
		if(f)
		{
			//Cria corpo associado a esta forma completa
			BoxShape shape  = new BoxShape(new Vector3f(tiles_wh*w/2, tiles_wh*h/2, 0));
			// Mass 0 makes the body static in Bullet.
			s = new RigidBody(0, null, shape);
			
			//Add caracteristicas ao corpo
			s.setActivationState(RigidBody.ISLAND_SLEEPING);
			s.setFriction(10);
			s.setRestitution(1f);
			
			//Translada objeot para o lugar da forma
			s.translate(new Vector3f(inicioX*tiles_wh+tiles_wh*(w-1)/2, -inicioY*tiles_wh-tiles_wh*(h-1)/2, 0));
			
			return s;
		}
		return null;
	}
}
