// Stand-in for jPCT-AE's Interact2D (a 3D engine that can't be had here): the camera-space
// point under a pixel. The view's width spans fov units at depth 1.
package com.threed.jpct;

public class Interact2D {
    public static SimpleVector reproject2D3D(Camera cam, FrameBuffer fb, int x, int y, float z) {
        float meio = fb.getWidth() / 2f;
        float porPixel = cam.getFOV() / 2f / meio;
        return new SimpleVector((x - meio) * porPixel * z, (y - fb.getHeight() / 2f) * porPixel * z, z);
    }
}
