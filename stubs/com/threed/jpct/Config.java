// Stand-in for jPCT-AE's Config (a renderer that can't be had here): the settings the game
// writes; nothing reads them.
package com.threed.jpct;

public class Config {
    public static int maxPolysVisible = 4096;
    public static float farPlane = 1000;
    public static int maxLights = 8;
    public static float glTransparencyMul = 0.06f;
    public static float glTransparencyOffset = 0.4f;
    public static boolean useVBO = true;
    public static boolean glUseIgnorantBlits = false;
    public static int vectorCacheSize = 100;
    public static boolean glDither = true;
}
