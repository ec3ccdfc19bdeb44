// Stand-in for jPCT-AE's Loader (a 3D engine that can't be had here). It reads the project's
// placeholder models, one text line each: "box hx hy hz", a solid box with those half sizes
// around its centre, built as twelve textured triangles, top face (-z) first.
package com.threed.jpct;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class Loader {
    public static Object3D[] load3DS(InputStream in, float escala) {
        return new Object3D[] {caixa(in, escala)};
    }

    public static Object3D loadSerializedObject(InputStream in) {
        return caixa(in, 1);
    }

    private static Object3D caixa(InputStream in, float escala) {
        float[] m = new float[3];
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in))) {
            StringTokenizer t = new StringTokenizer(r.readLine());
            if (!t.nextToken().equals("box")) throw new IOException("modelo desconhecido");
            for (int k = 0; k < 3; k++) m[k] = Float.parseFloat(t.nextToken()) * escala;
        } catch (IOException | RuntimeException e) {
            throw new RuntimeException("modelo ilegivel", e);
        }
        // Each face: a fixed axis and sign, then the two axes it spans.
        int[][] faces = {{2, -1, 0, 1}, {2, 1, 1, 0}, {0, -1, 2, 1}, {0, 1, 1, 2}, {1, -1, 0, 2}, {1, 1, 2, 0}};
        Object3D o = new Object3D(12);
        for (int[] f : faces) {
            SimpleVector[] p = new SimpleVector[4];
            float[][] cantos = {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}};
            for (int k = 0; k < 4; k++) {
                float[] v = new float[3];
                v[f[0]] = f[1] * m[f[0]];
                v[f[2]] = cantos[k][0] * m[f[2]];
                v[f[3]] = cantos[k][1] * m[f[3]];
                p[k] = new SimpleVector(v[0], v[1], v[2]);
            }
            o.addTriangle(p[0], 0, 0, p[1], 1, 0, p[2], 1, 1, 0);
            o.addTriangle(p[0], 0, 0, p[2], 1, 1, p[3], 0, 1, 0);
        }
        return o;
    }
}
