// Stand-in for jPCT-AE's TextureInfo (a 3D engine that can't be had here): a texture id with
// the UVs of a triangle's three corners.
package com.threed.jpct;

public class TextureInfo {
    final int textura;
    final float[] uv;

    public TextureInfo(int textura, float u0, float v0, float u1, float v1, float u2, float v2) {
        this.textura = textura;
        this.uv = new float[] {u0, v0, u1, v1, u2, v2};
    }
}
