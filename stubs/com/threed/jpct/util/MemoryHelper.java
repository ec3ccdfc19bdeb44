// Stand-in for jPCT-AE's MemoryHelper (a 3D engine that can't be had here): there is no
// engine memory to compact.
package com.threed.jpct.util;

public class MemoryHelper {
    public static void compact() {
    }
}
