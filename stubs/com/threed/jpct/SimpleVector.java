// Stand-in for jPCT-AE's SimpleVector (a 3D engine that can't be had here): the vector
// operations the game calls, computed for real.
package com.threed.jpct;

import java.io.Serializable;

public class SimpleVector implements Serializable {
    private static final long serialVersionUID = 1L;

    public float x, y, z;

    public SimpleVector() {
    }

    public SimpleVector(float x, float y, float z) {
        set(x, y, z);
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(SimpleVector s) {
        set(s.x, s.y, s.z);
    }

    public void add(SimpleVector s) {
        set(x + s.x, y + s.y, z + s.z);
    }

    public float distance(SimpleVector s) {
        float dx = x - s.x, dy = y - s.y, dz = z - s.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** Row vector times matrix, translation row included: (x y z 1) * m. */
    public void matMul(Matrix m) {
        set(x * m.get(0, 0) + y * m.get(1, 0) + z * m.get(2, 0) + m.get(3, 0),
            x * m.get(0, 1) + y * m.get(1, 1) + z * m.get(2, 1) + m.get(3, 1),
            x * m.get(0, 2) + y * m.get(1, 2) + z * m.get(2, 2) + m.get(3, 2));
    }
}
