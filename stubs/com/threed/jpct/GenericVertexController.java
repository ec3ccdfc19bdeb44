// Stand-in for jPCT-AE's GenericVertexController (a 3D engine that can't be had here): apply()
// sees the mesh's vertices through getSourceMesh().
package com.threed.jpct;

import java.io.Serializable;

public abstract class GenericVertexController implements Serializable {
    private static final long serialVersionUID = 1L;

    SimpleVector[] fonte;

    public abstract void apply();

    public SimpleVector[] getSourceMesh() {
        return fonte;
    }
}
