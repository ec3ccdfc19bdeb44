package com.cysalia.marcelo.freddybudgett1.game;

import com.bulletphysics.collision.shapes.CollisionShape;
import com.bulletphysics.dynamics.RigidBody;
import com.bulletphysics.linearmath.MotionState;
import com.bulletphysics.linearmath.Transform;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import javax.vecmath.Vector3f;

//Extendendo MotionState
public class ObjetoBase extends MotionState {

    /**
     * Reused Transform, so no new one is allocated per call.
     */
    protected Transform center = new Transform();

    // Flag que informa se o obj está visivel ou não
    protected boolean vis=true;

    // Armazena uma descrição do tipo do objeto
    private String tipo;

    // Objeto 3D(jPCT) e objeto rigid do bullet
    private Object3D objeto;
    private RigidBody body;

    // O objeto original de GFX
    private Matrix matrixGfx;

    // Auxiliar
    private SimpleVector toFill = new SimpleVector();

    // Construtor principal: cria o corpo físico, móvel se a massa não for zero
    public ObjetoBase(Object3D o, CollisionShape shape, float mass, SimpleVector initialPosition, String tipo) {
        // Seta o objeto 3d
        this.objeto = o;

        // Atualiza a caixa do objeto, isso faz com volte a sua referência
        if (initialPosition!=null){
            // With a null initialPosition the object keeps its current origin.
            o.calcBoundingBox();

            // Seta a posição inicial
            o.setOrigin(initialPosition);
        }

        // Seta o tipo do objeto
        this.tipo= tipo;

        // Sem shape, o objeto não tem corpo físico
        if (shape ==null){
            // Without a shape there is no body and no matrixGfx. getRigidBody then returns null.
            this.body =null;
        }
        else{
            // Obtém a matrix de rotação do objeto
            this.matrixGfx = this.objeto.getRotationMatrix();

            // Mass zero gives a static body. Any other mass gives a dynamic one.
            if (mass != 0f) {
                // Cria o objeto físico
                // Calcula o momento de inercia
                Vector3f localInertia = new Vector3f(0, 0, 0);
                shape.calculateLocalInertia(mass, localInertia);
                // Passing this as the MotionState makes Bullet call getWorldTransform and
                // setWorldTransform here.
                this.body = new RigidBody(mass, this, shape, localInertia);
                // Only type "c_1" gets box friction and damping and may be deactivated. Every
                // other dynamic body never sleeps.
                if (Level.CAIXA.equals(tipo)){
                    // Coisas para a caixa, talvez parametrizar?
                    body.setFriction(100f);
                    body.setRestitution(0);
                    body.setDamping(0.5f,0.5f);
                }
                else {
                    // Impede que o corpo seja desativado
                    body.setActivationState(RigidBody.DISABLE_DEACTIVATION);
                    // Propriedades físicas do objeto
                    body.setFriction(1000f);
                    body.setRestitution(0.5f);
                    body.setDamping(0.5f,0.5f);
                    body.updateInertiaTensor();
                }
            } else {

                // Objeto estático: cria o corpo já dormindo
                this.body = new RigidBody(mass, null, shape);
                // A static body has no MotionState, so its graphics object is never moved by
                // physics.
                body.setActivationState(RigidBody.ISLAND_SLEEPING);
                body.setFriction(10f);
                body.setRestitution(1f);
            }

            // Obtém a matrix de transformação
            getWorldTransform(center);
            // Set a matrix de transformação no corpo
            body.setWorldTransform(center);
        }
    }

    /**
     * Passes mass 0, so this always builds a static body.
     */
    public ObjetoBase(Object3D o, CollisionShape shape, float altura_objeto, float x_ini, float y_ini, String tipo) {

        this(o, shape, 0.0f, new SimpleVector(x_ini,y_ini,altura_objeto), tipo);
    }

    // Construtor
    public ObjetoBase(Object3D o, CollisionShape shape, float altura_objeto, float x_ini, float y_ini, float mass, String tipo) {

        this(o, shape, mass, new SimpleVector(x_ini,y_ini,altura_objeto), tipo);
    }

    // Obtém o centro do objeto em jPCT
    public SimpleVector getCentrojPCT(SimpleVector ponto){
        return this.objeto.getTransformedCenter(ponto);
    }

    public Object3D getObj() {
        return objeto;
    }

    public RigidBody getRigidBody() {
        return this.body;
    }

    public String getType() {
        // A null type returns " ", so callers can compare it without a null check.
        return tipo != null ? tipo : " ";
    }

    @Override
    public Transform getWorldTransform(Transform worldTrans) {
        // Inverte as coordenadas Y e Z, pois essa é a transformação de gráfico para física
        SimpleVector center = objeto.getTransformedCenter();
        // Graphics (1,2,3) becomes physics (1,-2,-3). Rotation is always sent as identity.
        worldTrans.origin.set(center.x,-center.y,-center.z);
        worldTrans.basis.setIdentity();
        return worldTrans;
    }

    // Função para verificar se um ponto está dentro do alcance do objeto
    public boolean noAlcance(SimpleVector center, float radius) {

        // Copia o centro do objeto para o vetor auxiliar(performance)
        toFill = getObj().getTransformedCenter(toFill);

        // Calcula a distancia entre os dois pontos
        float distancia = center.distance(toFill);

        // The distance test is inclusive. Invisible objects are never in range.
        if (distancia<=radius && vis) return true;
        else return false;
    }

    // Seta textura no objeto
    public void setTexture (String texture) {
        objeto.setTexture(texture);
    }

    // Seta o tipo do objeto
    public void setType(String t){
        tipo=t;
    }

    @Override
    public void setWorldTransform(Transform worldTrans) {

        // Translada o objeto e atualiza a rotação
        toFill = objeto.getTransformedCenter(toFill);

        // Moves by the difference between the physics origin (y,z flipped back) and the current
        // center, so the object ends up centered on the body.
        objeto.translate(worldTrans.origin.x - toFill.x, -worldTrans.origin.y - toFill.y, -worldTrans.origin.z - toFill.z);

        // The basis is written transposed into rows. rotateX(PI) then flips y,z to match the axis
        // inversion.
        matrixGfx.setRow(0, worldTrans.basis.m00, worldTrans.basis.m10, worldTrans.basis.m20, 0);
        matrixGfx.setRow(1, worldTrans.basis.m01, worldTrans.basis.m11, worldTrans.basis.m21, 0);
        matrixGfx.setRow(2, worldTrans.basis.m02, worldTrans.basis.m12, worldTrans.basis.m22, 0);
        matrixGfx.rotateX((float) Math.PI);
    }

    // Função para verificar se um ray passa pelo objeto
    public boolean touch(SimpleVector scrCoord, SimpleVector direction){

        // Verifica se o raio intercepta a caixa do objeto
        boolean intercepta = (getObj().rayIntersectsAABB(scrCoord, direction)!=Object3D.RAY_MISSES_BOX);

        if (intercepta && vis) return true;
        else return false;
    }

    /**
     * Keeps the flag and the jPCT visibility equal. The rigid body stays in the simulation.
     */
    public void visivel(boolean visive){
        vis=visive;
        getObj().setVisibility(visive);
    }

    public boolean isVisivel(){
        return vis;
    }

}
