package com.cysalia.marcelo.freddybudgett1.utils;

import com.cysalia.marcelo.freddybudgett1.game.ObjetoBase;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Builds render geometry for a level: a tile per solid cell and a contour piece on each exposed
 * side, merged into grouped objects.
 */
public class LevelFurnAuto
{
	private final float tiles_wh;//Tamanho dos tiles
	
	/**
	 * A full contour group holds 250 pieces and a full tile group 750 tiles.
	 */
	private final int tam_grupo = 250; //Quantidade maxima de lodos agrupados
	private final int tam_grupo2 = 750; //Quantidade maxima de tiles agrupados
	
	private ArrayList<Object3D> tiles;
	private ArrayList<Object3D> lodos;
	
	//Esqueleto de objetos: tile, contorno = vertical, contorno = horizontal
	private Object3D tile;
	private Object3D vert;
	private Object3D hori;
		
	
	public LevelFurnAuto(float tiles_wh, Object3D ref1, Object3D ref2, Object3D ref3)
	{
		this.tiles_wh = tiles_wh;//Tamanho dos tiles
		tiles = new ArrayList<Object3D>();
		lodos = new ArrayList<Object3D>();
		
		tile = ref1;
		vert = ref2;
		hori = ref3;
	}
	
	//Recebe uma matriz de config de nivel, gera o nivel com seus tiles, lodo etc
	public ArrayList<ObjetoBase> getLevelTiles(LevelMatrix mat)
	{
		tiles.clear();
		
		//percorre a matriz criando tileset da forma que deve estar
		for(int i=0; i<mat.getLinhas(); i++)
			for(int j=0; j<mat.getColunas(); j++)
			{
				//Zero eh o mesmo que um espaco em branco que nao vai ser desenhado
				//testa se tem formas e cria um tile
				if(!mat.getIJ(i,j).equals("t_0"))
				{
					// Only t_1, t_2 and t_7 make a tile. Any other non-t_0 code gets contours but
					// no tile.
					if(mat.getIJ(i,j).equals("t_1") || mat.getIJ(i,j).equals("t_2") || mat.getIJ(i,j).equals("t_7"))
					{
						//add o bloco na lista
						tiles.add(addTile(mat.getIJ(i,j),i,j));
					}
				}

				//Posiciona os contornos nos objetos
				if(i == 0 && !mat.getIJ(i,j).equals("t_0"))							  lodos.add(addLodo(1,i,j));//topo
				// Side codes match addLodo: 1 top, 2 right, 3 bottom, 4 left. Border cells get a
				// piece on each outer side, so a corner cell gets two.
				if(i == mat.getLinhas()-1 && !mat.getIJ(i,j).equals("t_0"))			  lodos.add(addLodo(3,i,j));//bAixo
				if(j == 0 && !mat.getIJ(i,j).equals("t_0"))							  lodos.add(addLodo(4,i,j));//esq
				if(j == mat.getColunas()-1 && !mat.getIJ(i,j).equals("t_0"))		      lodos.add(addLodo(2,i,j));//dir
				// Inner sides get a piece only next to a t_0 cell. These tests exclude the border
				// rows and columns handled above, so no side gets two pieces.
				if(!mat.getIJ(i,j).equals("t_0") && j!=0 && mat.getIJ(i,j-1).equals("t_0"))   lodos.add(addLodo(4,i,j));//esq
				if(!mat.getIJ(i,j).equals("t_0") && j!=mat.getColunas()-1 && mat.getIJ(i,j+1).equals("t_0"))	lodos.add(addLodo(2,i,j));//dir
				if(!mat.getIJ(i,j).equals("t_0") && i!=0  && mat.getIJ(i-1,j).equals("t_0"))   lodos.add(addLodo(1,i,j));//topo
				if(!mat.getIJ(i,j).equals("t_0") && i!= mat.getLinhas()-1 && mat.getIJ(i+1,j).equals("t_0"))   lodos.add(addLodo(3,i,j));//baixo
			}
		
		//Agora agrupa os tiles em grupos de no maximo tam_grupo2
		ArrayList<Object3D> gTile = new ArrayList<Object3D>();
		
		int contador=0;
		TerrainObject3D terrain_aux = null;//ponteiro sem lixo
		
		for (Iterator<Object3D> i = tiles.iterator(); i.hasNext();)
		{
			Object3D temp = i.next();
			
			//inicia na primeira volta do while
			if(contador==0) terrain_aux = new TerrainObject3D(tam_grupo2*2);
			
			terrain_aux.addNewTerrainCell(temp, 0, 0);//add cada tile ao grupo atual
				    
			contador++;
		    // A full group is closed and the next item opens a new one, e.g. 1600 tiles give
		    // groups of 750, 750 and 100.
		    if(contador==tam_grupo2)//verifica se encheu o grupo e muda para o proximo
		    {
		    	contador=0;
		    	Object3D app = terrain_aux.getTerrain();
		    	app.enableLazyTransformations();
		    	gTile.add(app);
		    }
		}
		//testa se deve add o ultimo grupo
		if(contador!=0) {
		    // Closes the partial last group. With no items contador stays 0 and no group is added.
		    Object3D app = terrain_aux.getTerrain();
	    	app.enableLazyTransformations();
	    	gTile.add(app);
		   }
		
		tiles.clear();
		
		//Agora agrupa os lodos
		ArrayList<Object3D> gLodo = new ArrayList<Object3D>();
		
		contador=0;
		terrain_aux = null;//ponteiro sem lixo
		
		for (Iterator<Object3D> i = lodos.iterator(); i.hasNext();)
		{
			Object3D temp = i.next();
			
			//inicia na primeira volta do while
			if(contador==0) terrain_aux = new TerrainObject3D(tam_grupo*6);
			
			terrain_aux.addNewTerrainCell(temp, 0, 0);//add cada tile ao grupo atual
		    
			contador++;
		    if(contador==tam_grupo)//verifica se encheu o grupo e muda para o proximo
		    {
		    	contador=0;
		    	Object3D app = terrain_aux.getTerrain();
		    	app.enableLazyTransformations();
		    	gLodo.add(app);
		    }
		}
		//testa se deve add o ultimo grupo
		if(contador!=0) {
		    Object3D app = terrain_aux.getTerrain();
	    	app.enableLazyTransformations();
	    	gLodo.add(app);
		}
		
		// Both work lists end empty, so each call starts fresh.
		lodos.clear();
		ArrayList<ObjetoBase> app = new ArrayList<ObjetoBase>();
		
		//add grupos na lista retorno
		for (Iterator<Object3D> i = gTile.iterator(); i.hasNext();)
		{
			// Tile groups come first in the result, then contour groups. None gets a collision
			// shape here.
			ObjetoBase obj_app = new ObjetoBase(i.next(), null, 0, null, "0");
			app.add(obj_app);
		}
		
		//add grupos na lista retorno
		for (Iterator<Object3D> i = gLodo.iterator(); i.hasNext();)
		{
			Object3D app_ob = i.next();
			// Only the contour groups get transparency 100.
			app_ob.setTransparency(100);
			ObjetoBase obj_app = new ObjetoBase(app_ob, null, 0, null, "0");
			app.add(obj_app);
		}
		
		return app;
	}
	
	//testa o tipo do tile e cria um objeto com seu formato, textura e mapeamento
	private Object3D addTile(String tipo, int i, int j)
	{	
		// t_1 uses atlas cell (0,0), t_2 uses (1,0) and any other code uses (0,1). Column maps to
		// x and row to y, e.g. tiles_wh 10, i=2, j=3 gives (30, 20, 0).
		if(tipo.equals("t_1"))
		{
			SimpleVector pos=new SimpleVector(j* tiles_wh, i* tiles_wh, 0);
			
			Object3D obj = tile.cloneObject();
			setTextAtlas(obj,"tile_baixo",0,0);
			
			obj.setOrigin(pos);
			
			return obj;
		}
		else if(tipo.equals("t_2"))
		{
			SimpleVector pos=new SimpleVector(j* tiles_wh, i* tiles_wh, 0);
			
			Object3D obj = tile.cloneObject();
			setTextAtlas(obj,"tile_baixo",1,0);
			
			obj.setOrigin(pos);
			
			return obj;
		}
		else
		{
			SimpleVector pos=new SimpleVector(j* tiles_wh, i* tiles_wh, 0);
			
			Object3D obj = tile.cloneObject();
			setTextAtlas(obj,"tile_baixo",0,1);
			
			obj.setOrigin(pos);
			
			return obj;
		}
	}
	
	//Muda o mapeamento da textura do tile
	private void atualiza(SimpleVector ponto, float subtamx, float subtamy, int c, int l)
	{
		//ajusta a coordenada para a escala da celula com margem de 0.002
		if(ponto.x>=0.5) ponto.set(ponto.x*subtamx-0.002f, ponto.y, ponto.z);
		else ponto.set(ponto.x+0.002f, ponto.y, ponto.z);
		// x above and y here follow one rule. Values of 0.5 or more are scaled to the cell and
		// pulled in by 0.002, and smaller ones are only nudged up by 0.002. With 0.5 cells, 1
		// becomes 0.498 and 0 becomes 0.002, but 0.25 would become 0.252, unscaled.
		if(ponto.y>=0.5) ponto.set(ponto.x, ponto.y*subtamy-0.002f, ponto.z);
		else ponto.set(ponto.x, ponto.y+0.002f, ponto.z);
		
		// Shifts the value into the chosen cell, e.g. c=1 turns 0.002 into 0.502 and 0.498 into
		// 0.998, an inset of 0.002 from each cell edge.
		ponto.set(ponto.x+(c*subtamx), ponto.y+(l*subtamy), ponto.z);
	}
	
	//Seta a textura a do tile de acordo com a textura desejada e muda o mapeamento
	private void setTextAtlas(Object3D obj, String nome, int c, int l)
	{
		obj.setTexture(nome);
		
		// The template tile must have polygons 0 and 1. The three UVs of each are remapped below.
		PolygonManager pm = obj.getPolygonManager();

		//Pego tds os vertices para setar os mesmos ao polygono depois
		SimpleVector a = pm.getTextureUV(0, 0);
		SimpleVector b = pm.getTextureUV(0, 1);
		SimpleVector c1 = pm.getTextureUV(0, 2);
		SimpleVector d = pm.getTextureUV(1, 0);
		SimpleVector e = pm.getTextureUV(1, 1);
		SimpleVector f = pm.getTextureUV(1, 2);
		
		//Atualizo tds os vertices pra ficar na celula escolhida do atlas
		float tamx = 0.5f;
		// Each cell is half the texture each way, so the atlas is 2x2 and c and l should be 0 or
		// 1.
		float tamy = 0.5f;
		
		atualiza(a, tamx, tamy, c, l);
		atualiza(b, tamx, tamy, c, l);
		atualiza(c1, tamx, tamy, c, l);
		atualiza(d, tamx, tamy, c, l);
		atualiza(e, tamx, tamy, c, l);
		atualiza(f, tamx, tamy, c, l);
		
		//Defino um textura que recorta apenas a celula escolhida
		TextureInfo ti1 = new TextureInfo(TextureManager.getInstance().getTextureID(nome), a.x, a.y, b.x, b.y, c1.x, c1.y);
		TextureInfo ti2 = new TextureInfo(TextureManager.getInstance().getTextureID(nome), d.x, d.y, e.x, e.y, f.x, f.y);
		
		//Passo a informacao para o objeto para ele mapear a textura corretamente
		pm.setPolygonTexture(0, ti1);
		pm.setPolygonTexture(1, ti2);
		
		// Marks the object as changed so the new polygon textures take effect.
		obj.touch();
	}
	
	//posiciona os contornos do cenario conforme sua posicao na colisao da matriz
	private Object3D addLodo(int l, int i, int j)
	{
		// Pieces sit half a tile from the cell centre on the given side. Codes 1 and 3 use the
		// horizontal template; 2 and any other code use the vertical one. E.g. tiles_wh 10, l=1,
		// i=2, j=3 gives (30, 15, 0).
		if(l==1)
		{
			SimpleVector pos=new SimpleVector(j* tiles_wh, i* tiles_wh - (tiles_wh*1/2), 0);
			
			Object3D obj = hori.cloneObject();
			
			obj.setOrigin(pos);
			
			return obj;
		}
		else if(l==2)
		{
			SimpleVector pos=new SimpleVector(j* tiles_wh + (tiles_wh*1/2), i* tiles_wh, 0);
			
			Object3D obj = vert.cloneObject();
			
			obj.setOrigin(pos);
			
			return obj;
		}
		else if(l==3)
		{
			SimpleVector pos=new SimpleVector(j* tiles_wh, i* tiles_wh + (tiles_wh*1/2), 0);
			
			Object3D obj = hori.cloneObject();
			
			obj.setOrigin(pos);
			
			return obj;
		}
		else
		{
			SimpleVector pos=new SimpleVector(j* tiles_wh - (tiles_wh*1/2), i* tiles_wh, 0);
			
			Object3D obj = vert.cloneObject();
			
			obj.setOrigin(pos);
			
			return obj;
		}
	}

	
}
