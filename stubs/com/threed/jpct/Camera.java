// Stand-in for jPCT-AE's Camera (a 3D engine that can't be had here): a position (the public
// back* fields), an orientation and a field of view. Camera space has x right, y down, z ahead.
package com.threed.jpct;

import java.io.Serializable;

public class Camera implements Serializable {
    private static final long serialVersionUID = 1L;

    public float backBx, backBy, backBz;
    private Matrix back = new Matrix();
    private float fov = 1.25f;

    public void setPosition(float x, float y, float z) {
        backBx = x;
        backBy = y;
        backBz = z;
    }

    public SimpleVector getPosition() {
        return new SimpleVector(backBx, backBy, backBz);
    }

    /** Looks along dir with up on screen; getBack() then turns world into camera space. */
    public void setOrientation(SimpleVector dir, SimpleVector up) {
        SimpleVector z = normal(dir.x, dir.y, dir.z);
        SimpleVector y = normal(-up.x, -up.y, -up.z);
        SimpleVector x = normal(y.y * z.z - y.z * z.y, y.z * z.x - y.x * z.z, y.x * z.y - y.y * z.x);
        back = new Matrix();
        SimpleVector[] eixos = {x, y, z};
        for (int c = 0; c < 3; c++) {
            back.set(0, c, eixos[c].x);
            back.set(1, c, eixos[c].y);
            back.set(2, c, eixos[c].z);
        }
    }

    private static SimpleVector normal(float x, float y, float z) {
        float n = (float) Math.sqrt(x * x + y * y + z * z);
        return new SimpleVector(x / n, y / n, z / n);
    }

    public Matrix getBack() {
        return back;
    }

    public float getFOV() {
        return fov;
    }

    public void setFOV(float fov) {
        this.fov = fov;
    }
}
