package com.cysalia.marcelo.freddybudgett1.game;

import com.bulletphysics.collision.shapes.CollisionShape;
import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import javax.vecmath.Vector3f;

public class ObjetoCaixa extends ObjetoBase {

    // Vector3f para fazer os testes
    private Vector3f v;
    private Vector3f v_ant;

    // Massa padrão da caixa
    private static float mass =.4f;

    // Posição inicial
    private SimpleVector pos_ini;

    // Construtor
    public ObjetoCaixa(Object3D o, CollisionShape shape, float altura_objeto, float x_ini, float y_ini, String tipo) {

        super(o, shape, altura_objeto, x_ini, y_ini, mass, tipo);
        v=new Vector3f();
        v_ant=new Vector3f(0,0,0);
        pos_ini=new SimpleVector(x_ini,y_ini,altura_objeto);
    }

    // Efeitos sonoros relacionados a caixa
    private void efeitosVelocidade(Vector3f v_atual){
        double mod_ant,mod_atual;
        float aceleracao;

        // Only horizontal speed is compared. Here a gain counts: 5 to 20 gives 15 and plays 9, 5
        // to 40 gives 35 and plays 8.
        mod_ant=Math.sqrt(v_ant.x*v_ant.x+v_ant.y*v_ant.y);
        mod_atual=Math.sqrt(v_atual.x*v_atual.x+v_atual.y*v_atual.y);
        aceleracao=(float)(mod_atual-mod_ant);

        if (aceleracao >=10 ){

            if (aceleracao <=30) {

                ManejaEfeitos.playSound(9);
            }
            else {
                ManejaEfeitos.playSound(8);
            }
        }

        // Verifica de bateu no chão
        if (v_ant.z <= -20f && v_atual.z >= 3f){
            if (v_ant.z<=-30f){
                ManejaEfeitos.playSound(8);
            }
            else {
                ManejaEfeitos.playSound(9);
            }
        }

        // Each call compares against the previous call's velocity.
        v_ant.set(v_atual.x, v_atual.y, v_atual.z);
    }

    // Função para processar lógica que afeta a caixa
    public void processaAlgo(){

        // Obtém a velocidade linear para o cálculo
        v=this.getRigidBody().getLinearVelocity(v);
        // Verifica o efeito sonoro para a velocidade da caixa
        efeitosVelocidade(v);
    }

    // Retorna a caixa para a posição inicial
    public void retorna() {

        // Zera a força
        this.getRigidBody().clearForces();

        // Zera a velocidade angular
        v_ant.set(0,0,0);
        // v_ant doubles as the zero vector here, so the next effects check compares against zero.
        // Linear velocity is not reset. The box goes back to pos_ini in physics coordinates.
        this.getRigidBody().setAngularVelocity(v_ant);

        // Limpa forças novamente
        this.getRigidBody().clearForces();

        // Atualiza a posição inicial do objeto
        center=getWorldTransform(getRigidBody().getWorldTransform(center));

        // Resseta a matrix
        center.setIdentity();

        // Inverte y e z para as coordenadas da física
        center.origin.set(pos_ini.x,-pos_ini.y,-pos_ini.z);

        // Seta ela no rigidbody
        getRigidBody().setWorldTransform(center);
    }
}
