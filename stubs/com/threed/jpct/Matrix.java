// Stand-in for jPCT-AE's Matrix (a 3D engine that can't be had here): a 4x4 matrix for row
// vectors, with the translation in row 3.
package com.threed.jpct;

import java.io.Serializable;

public class Matrix implements Serializable {
    private static final long serialVersionUID = 1L;

    private final float[][] m = new float[4][4];

    public Matrix() {
        for (int i = 0; i < 4; i++) m[i][i] = 1;
    }

    Matrix(Matrix outra) {
        for (int i = 0; i < 4; i++) m[i] = outra.m[i].clone();
    }

    public float get(int linha, int coluna) {
        return m[linha][coluna];
    }

    public void set(int linha, int coluna, float valor) {
        m[linha][coluna] = valor;
    }

    public void setRow(int linha, float a, float b, float c, float d) {
        m[linha][0] = a;
        m[linha][1] = b;
        m[linha][2] = c;
        m[linha][3] = d;
    }

    /** this = this * other, 3x3 part only. */
    void matMul3x3(Matrix outra) {
        float[][] r = new float[3][3];
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                for (int k = 0; k < 3; k++) r[i][j] += m[i][k] * outra.m[k][j];
        for (int i = 0; i < 3; i++) System.arraycopy(r[i], 0, m[i], 0, 3);
    }

    public void rotateX(float angulo) {
        Matrix r = new Matrix();
        float c = (float) Math.cos(angulo), s = (float) Math.sin(angulo);
        r.m[1][1] = c; r.m[1][2] = s;
        r.m[2][1] = -s; r.m[2][2] = c;
        matMul3x3(r);
    }

    /**
     * Package-private in this stub, unlike jPCT-AE's Matrix, where rotateZ is public.
     */
    void rotateZ(float angulo) {
        Matrix r = new Matrix();
        float c = (float) Math.cos(angulo), s = (float) Math.sin(angulo);
        r.m[0][0] = c; r.m[0][1] = s;
        r.m[1][0] = -s; r.m[1][1] = c;
        matMul3x3(r);
    }

    /** The inverse of the 3x3 part, with no translation. */
    public Matrix invert3x3() {
        float[][] a = m;
        float det = a[0][0] * (a[1][1] * a[2][2] - a[1][2] * a[2][1])
                  - a[0][1] * (a[1][0] * a[2][2] - a[1][2] * a[2][0])
                  + a[0][2] * (a[1][0] * a[2][1] - a[1][1] * a[2][0]);
        Matrix r = new Matrix();
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++) {
                int i1 = (j + 1) % 3, i2 = (j + 2) % 3, j1 = (i + 1) % 3, j2 = (i + 2) % 3;
                r.m[i][j] = (a[i1][j1] * a[i2][j2] - a[i1][j2] * a[i2][j1]) / det;
            }
        return r;
    }
}
