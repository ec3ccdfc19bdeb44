package com.cysalia.marcelo.freddybudgett1.game;

import com.threed.jpct.Camera;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

// Classe para a câmera da cena
public class MCamera extends Camera {
    private static final long serialVersionUID = 1L;

    // Altura da câmera
    private float altura;

    // Objeto em jPCT para o fundo
    private Object3D fundo;

    // Altura do fundo
    private float altura_fundo;
    private SimpleVector fundo_aux;

    public MCamera(float CrdX, float CrdY, int altura_camera){
        fundo_aux = new SimpleVector();

        // Seta a altura
        this.altura=altura_camera;

        setPosition(CrdX, CrdY, altura);
        // Looks along +Z with -Y as the up direction.
        setOrientation(new SimpleVector(0,0,1), new SimpleVector(0,-1,0));
    }

    public float getAltura(){
        return this.altura;
    }

    public Object3D getFundo(){
        return fundo;
    }

    // Move horizontalmente a câmera e o fundo
    public void moveHorizontal(SimpleVector delta){
        // delta is used as an absolute x,y, not as an offset. Camera z is left as it is. setFundo
        // must be called first or fundo is null.
        fundo_aux.set(delta);
        backBx=fundo_aux.x;
        backBy=fundo_aux.y;
        // The background follows the camera in x,y but stays at its own height.
        fundo_aux.z = altura_fundo;
        fundo.setOrigin(fundo_aux);
    }

    // Seta o fundo
    public void setFundo(Object3D fundo, float altura_fundo){
        this.fundo=fundo;
        this.altura_fundo=altura_fundo;
    }
}
