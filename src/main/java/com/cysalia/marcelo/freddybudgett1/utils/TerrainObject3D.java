/*
 * Merges terrain cells into one jPCT Object3D by copying every triangle of each cell, shifted in x
 * and y, into a single object made with the given polygon capacity.
 */
package com.cysalia.marcelo.freddybudgett1.utils;

import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;

public class TerrainObject3D {

	
	private Object3D terrain=null;
	public TerrainObject3D(int polisize) {
		terrain=new Object3D(polisize);
	}

	public Object3D getTerrain() {
		return terrain;
	}
	
	
	public void addNewTerrainCell(Object3D newCell, float xOff, float yOff) {
		PolygonManager polygonManager=newCell.getPolygonManager();
		int max=polygonManager.getMaxPolygonID();
		for(int i=0;i<max;i++){
			// Transformed vertices already carry the cell's own transformation, so the offset is
			// added on top.
			SimpleVector p0=polygonManager.getTransformedVertex(i, 0);
			
			SimpleVector p1=polygonManager.getTransformedVertex(i, 1);
			
			SimpleVector p2=polygonManager.getTransformedVertex(i, 2);
			
			SimpleVector t0=polygonManager.getTextureUV(i,0);
			SimpleVector t1=polygonManager.getTextureUV(i,1);
			SimpleVector t2=polygonManager.getTextureUV(i,2);
			
			
			int polygonTexture=polygonManager.getPolygonTexture(i);
			
			// A -1 texture ID is stored as 0.
			if(polygonTexture==-1)
				polygonTexture=0;
			
			// Example: vertex (1, 2, 3) with offsets 10 and 20 becomes (11, 22, 3).
			p0.set(p0.x+xOff, p0.y+yOff, p0.z);
			p1.set(p1.x+xOff, p1.y+yOff, p1.z);
			p2.set(p2.x+xOff, p2.y+yOff, p2.z);
			
			terrain.addTriangle(p0, t0.x, t0.y, p1, t1.x,
					t1.y, p2, t2.x, t2.y, polygonTexture);
			
			
		}
	}

	
	
}
