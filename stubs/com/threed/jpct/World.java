// Stand-in for jPCT-AE's World (a renderer that can't be had here): holds its objects and
// camera; rendering and drawing do nothing.
package com.threed.jpct;

import java.util.ArrayList;

public class World {
    private final ArrayList<Object3D> objetos = new ArrayList<Object3D>();
    private Camera camera;

    public void addObject(Object3D o) {
        objetos.add(o);
    }

    public void removeObject(Object3D o) {
        objetos.remove(o);
    }

    public void removeAllObjects() {
        objetos.clear();
    }

    public void setCameraTo(Camera camera) {
        this.camera = camera;
    }

    public void setAmbientLight(int r, int g, int b) {
    }

    public void buildAllObjects() {
    }

    public void compileAllObjects(FrameBuffer fb) {
    }

    public void renderScene(FrameBuffer fb) {
    }

    public void draw(FrameBuffer fb) {
    }
}
