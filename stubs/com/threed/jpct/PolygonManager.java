// Stand-in for jPCT-AE's PolygonManager (a 3D engine that can't be had here): reads an
// object's triangles in world space and sets their textures.
package com.threed.jpct;

public class PolygonManager {
    private final Object3D obj;

    PolygonManager(Object3D obj) {
        this.obj = obj;
    }

    public int getMaxPolygonID() {
        return obj.triangulos;
    }

    public SimpleVector getTransformedVertex(int poligono, int vertice) {
        return obj.verticeMundo(poligono, vertice);
    }

    public SimpleVector getTextureUV(int poligono, int vertice) {
        int i = poligono * 6 + vertice * 2;
        return new SimpleVector(obj.uvs[i], obj.uvs[i + 1], 0);
    }

    public int getPolygonTexture(int poligono) {
        return obj.texturas[poligono];
    }

    public void setPolygonTexture(int poligono, TextureInfo ti) {
        obj.texturas[poligono] = ti.textura;
        System.arraycopy(ti.uv, 0, obj.uvs, poligono * 6, 6);
    }
}
