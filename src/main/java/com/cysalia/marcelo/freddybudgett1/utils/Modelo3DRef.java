/*
 * Pairs a 3D model with its collision shape, which may be null, as ManejaModelos stores them in
 * its model map; both are fixed when constructed.
 */
package com.cysalia.marcelo.freddybudgett1.utils;

import com.bulletphysics.collision.shapes.CollisionShape;
import com.threed.jpct.Object3D;

public class Modelo3DRef {
    private Object3D obj;
    private CollisionShape shape;

    public Modelo3DRef(Object3D o3d, CollisionShape cs) {
        this.obj = o3d;
        this.shape = cs;
    }

    public Object3D getObj() {
        return obj;
    }

    public CollisionShape getShape() {
        return shape;
    }
}
