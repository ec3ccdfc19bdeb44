// Stand-in for jPCT-AE's Primitives (a 3D engine that can't be had here): a flat square in the
// x-y plane, quads * scale wide.
package com.threed.jpct;

public class Primitives {
    public static Object3D getPlane(int quads, float scale) {
        float m = quads * scale / 2;
        Object3D plano = new Object3D(2);
        SimpleVector a = new SimpleVector(-m, -m, 0), b = new SimpleVector(m, -m, 0);
        SimpleVector c = new SimpleVector(m, m, 0), d = new SimpleVector(-m, m, 0);
        plano.addTriangle(a, 0, 0, b, 1, 0, c, 1, 1, 0);
        plano.addTriangle(a, 0, 0, c, 1, 1, d, 0, 1, 0);
        return plano;
    }
}
