// Stand-in for jPCT-AE's Texture (a renderer that can't be had here): reads its PNG stream for
// the image's size; nothing is uploaded.
package com.threed.jpct;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture {
    private final int largura, altura;

    public Texture(int largura, int altura) {
        this.largura = largura;
        this.altura = altura;
    }

    public Texture(InputStream imagem) {
        // A PNG holds its width and height at bytes 16 to 23, in its IHDR chunk.
        try (DataInputStream in = new DataInputStream(imagem)) {
            in.skipBytes(16);
            largura = in.readInt();
            altura = in.readInt();
        } catch (IOException e) {
            throw new RuntimeException("textura ilegivel", e);
        }
    }

    public Texture(InputStream imagem, boolean useAlpha) {
        this(imagem);
    }

    public static void defaultToMipmapping(boolean mipmap) {
    }

    public static void defaultTo4bpp(boolean bpp4) {
    }
}
