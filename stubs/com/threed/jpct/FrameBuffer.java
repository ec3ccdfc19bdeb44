// Stand-in for jPCT-AE's FrameBuffer (a renderer that can't be had here): holds its size;
// clearing, blitting and display do nothing.
package com.threed.jpct;

import javax.microedition.khronos.opengles.GL10;

public class FrameBuffer {
    private final int largura, altura;

    public FrameBuffer(GL10 gl, int largura, int altura) {
        this.largura = largura;
        this.altura = altura;
    }

    public int getWidth() {
        return largura;
    }

    public int getHeight() {
        return altura;
    }

    public void clear() {
    }

    public void blit(Texture t, int srcX, int srcY, int destX, int destY, int srcW, int srcH,
                     int destW, int destH, int transValue, boolean additive) {
    }

    public void display() {
    }

    public void freeMemory() {
    }

    public void dispose() {
    }
}
