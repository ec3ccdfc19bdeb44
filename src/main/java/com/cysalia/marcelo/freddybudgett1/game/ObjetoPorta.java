package com.cysalia.marcelo.freddybudgett1.game;

import com.bulletphysics.collision.shapes.CollisionShape;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class ObjetoPorta extends ObjetoBase {

    // Objeto jPCT para a chave, para quando a sala e a porta sumir, aparecerá a chave
    private Object3D chave;

    // Informação sobre a cor da chave, para poder abrir a porta certa
    private int color;

    // Construtor
    public ObjetoPorta(Object3D o, CollisionShape shape, float altura_objeto, float x_ini, float y_ini, String tipo, int color) {

        // Uses the mass-0 constructor, so doors are static bodies.
        super(o, shape, altura_objeto, x_ini, y_ini, tipo);
        this.color=color;
    }

    // Obtém a cor
    public int getColor() {
        return color;
    }

    // Atribui a chave a respectiva porta
    public void addKey(Object3D o){
        // The key takes the door's center and rotation at this moment. It does not follow later
        // door moves. getKey is null until this runs.
        chave=o;

        // Posiciona a chave
        SimpleVector center = new SimpleVector();
        center = getCentrojPCT(center);
        chave.setOrigin(center);

        // Orienta a chave
        chave.setRotationMatrix(this.getObj().getRotationMatrix());
    }

    // Obtém a chave
    public Object3D getKey(){
        return chave;
    }
}
