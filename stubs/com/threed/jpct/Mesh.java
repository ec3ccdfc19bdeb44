// Stand-in for jPCT-AE's Mesh (a 3D engine that can't be had here): runs a vertex controller
// over the object's vertices, in object space.
package com.threed.jpct;

import java.io.Serializable;

public class Mesh implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Object3D dono;
    private GenericVertexController controlador;

    Mesh(Object3D dono) {
        this.dono = dono;
    }

    public void setVertexController(GenericVertexController controlador, boolean modify) {
        this.controlador = controlador;
    }

    public void applyVertexController() {
        SimpleVector[] fonte = new SimpleVector[dono.triangulos * 3];
        for (int i = 0; i < fonte.length; i++)
            fonte[i] = new SimpleVector(dono.vertices[i * 3], dono.vertices[i * 3 + 1], dono.vertices[i * 3 + 2]);
        controlador.fonte = fonte;
        controlador.apply();
    }
}
