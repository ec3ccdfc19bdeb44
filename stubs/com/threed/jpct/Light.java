// Stand-in for jPCT-AE's Light (a renderer that can't be had here): nothing is lit.
package com.threed.jpct;

public class Light {
    public Light(World mundo) {
    }

    public void setIntensity(float r, float g, float b) {
    }

    public void setPosition(SimpleVector p) {
    }
}
