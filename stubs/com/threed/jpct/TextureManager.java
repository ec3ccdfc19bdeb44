// Stand-in for jPCT-AE's TextureManager (a renderer that can't be had here): the table of
// texture names and ids; uploading and unloading do nothing.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.HashMap;

public class TextureManager {
    private static final TextureManager INSTANCIA = new TextureManager();

    private final ArrayList<String> nomes = new ArrayList<String>();
    private final HashMap<String, Texture> texturas = new HashMap<String, Texture>();

    public static TextureManager getInstance() {
        return INSTANCIA;
    }

    public synchronized void addTexture(String nome, Texture t) {
        nomes.add(nome);
        texturas.put(nome, t);
    }

    public synchronized void replaceTexture(String nome, Texture t) {
        texturas.put(nome, t);
    }

    public synchronized boolean containsTexture(String nome) {
        return texturas.containsKey(nome);
    }

    /** -1 for a name that was never added. */
    public synchronized int getTextureID(String nome) {
        return nomes.indexOf(nome);
    }

    public synchronized Texture getTexture(String nome) {
        return texturas.get(nome);
    }

    public synchronized String[] getNames() {
        return nomes.toArray(new String[0]);
    }

    public void unloadTexture(FrameBuffer fb, Texture t) {
    }

    public void preWarm(FrameBuffer fb) {
    }
}
