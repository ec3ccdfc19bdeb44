// Stand-in for the AGLFont helper's Rectangle (can't be had here): a text's size.
package raft.glfont.android;

public class Rectangle {
    public int width, height;
}
