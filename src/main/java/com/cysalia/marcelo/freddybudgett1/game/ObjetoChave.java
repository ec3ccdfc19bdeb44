package com.cysalia.marcelo.freddybudgett1.game;

import com.bulletphysics.collision.shapes.CollisionShape;
import com.threed.jpct.Object3D;

public class ObjetoChave extends ObjetoBase {

    // Informação sobre a cor da chave, para poder abrir a porta certa
    private int color;

    // Construtor
    public ObjetoChave(Object3D o, CollisionShape shape, float altura_objeto, float x_ini, float y_ini, String tipo, int color) {

        // Uses the mass-0 constructor, so keys are static bodies.
        super(o, shape, altura_objeto, x_ini, y_ini, tipo);
        this.color=color;
    }

    // Função especial para as chaves
    public void rotate(float angulo) {
        // Invisible keys do not rotate.
        if (vis) this.getObj().rotateZ(angulo);
    }

    // Obtém a cor
    public int getColor() {
        return color;
    }
}
