// Stand-in for jPCT-AE's RGBColor (a renderer that can't be had here): a colour.
package com.threed.jpct;

public class RGBColor {
    public static final RGBColor WHITE = new RGBColor(255, 255, 255);

    private final int r, g, b;

    private RGBColor(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
