// Stand-in for jPCT-AE's Logger (a 3D engine that can't be had here): logs nothing.
package com.threed.jpct;

public class Logger {
    public static void setLogLevel(int nivel) {
    }
}
