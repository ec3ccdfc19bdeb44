package com.cysalia.marcelo.freddybudgett1.game;

import com.bulletphysics.collision.shapes.CollisionShape;
import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import javax.vecmath.Vector3f;

// Classe para o player
public class ObjetoPlayer extends ObjetoBase{

    // Vetores para fazer os testes
    // V é o vetor velocidade
    private Vector3f v;
    private Vector3f v_ant;

    // O raio de colisão do jogador
    private float raio;

    // Força a ser aplicada sobre o objeto
    private Vector3f forca;

    // Filtro que vai determinar da restituição do objeto é maior ou menor
    private int filtro_rest=0;

    // Massa do player
    private float massa;

    // Objetos de GFX relacionados ao player
    private Object3D membros;

    // Posição inicial
    private SimpleVector pos_ini;

    // Bloqueia ou desbloqueia os movimentos do player - a principio, o jogador é iniciado bloqueado
    public boolean bloqueado = true;

    // Construtor
    public ObjetoPlayer(Object3D o, CollisionShape shape, float R, float mass, SimpleVector pos) {

        // Type is "0". A mass of zero would make the player static.
        super(o, shape, mass, pos , "0");
        this.raio=R;
        this.massa=mass;
        v=new Vector3f();
        v_ant=new Vector3f(0,0,0);
        forca=new Vector3f(0,0,0);
        // The return point is the same vector that was passed in, not a copy.
        pos_ini=pos;
    }

    // Obtém a massa
    public float getMassa() {
        return massa;
    }

    public Object3D getMembros() {
        return membros;
    }

    // Obtém o raio
    public float getRaio() {
        return raio;
    }

    // Atualiza o vetor força
    public void setForce(float x, float y){
        // Truncated to int: 2.9 becomes 2 and -0.7 becomes 0, so tilts below 1 push nothing.
        forca.set((int)x, (int)y, 0);
    }

    // Função para movimentar o player
    public void movethis() {
        // While blocked, no force is cleared or applied.
        if (!bloqueado) {
            // Limpa forças
            getRigidBody().clearForces();
            // Aplica força
            getRigidBody().applyCentralForce(forca);
        }
    }

    // Verifica se o player está no alcance
    public boolean noAlcance(SimpleVector center) {

        // Verifica se o player está dentro da esfera de um dado centro e de um dado raio
        return getObj().sphereIntersectsAABB(center,raio);
    }

    // Retorna o player para a posição inicial
    public void retorna() {

        // Bloqueia movimentos
        bloqueado=true;

        // Zera a força
        this.getRigidBody().clearForces();

        // Seta a velocidade linear para baixo
        forca.set(0,0,-10f);
        // forca is reused as scratch, so the stored force is zero after retorna until the next
        // setForce.
        this.getRigidBody().setLinearVelocity(forca);

        // Zera a velocidade angular
        forca.set(0,0,0);
        this.getRigidBody().setAngularVelocity(forca);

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

    /*
        Função para verificar se o jogador está caindo em algum buraco
        Se o buraco for um alcapão, a velocidade em Z é nula quando ele cai nele, o que impede que ele caia
        Logo, tem de verificar tanto a velocidade quanto a colisão com o alcapão ou buraco
     */
    public boolean isCaindo(){

        Vector3f velocidade = new Vector3f();
        velocidade = getRigidBody().getLinearVelocity(velocidade);

        // Checks physics-space z, which is the graphics z negated.
        if (velocidade.z < 0) return true;
        else return false;
    }

    // Função para colocar os "membros" no player
    public void setMembros(Object3D face){
        membros =face;
        // Puts the face at the player's origin. tranformMembros keeps it following.
        face.setOrigin(getObj().getOrigin());
    }

    // Transforma a matrix dos membros do player(como a face, por exemplo)
    public void tranformMembros(){
        if (membros!=null){

            // Atualiza a rotação e posição
            membros.setRotationMatrix(getObj().getRotationMatrix());
            // Copies the player's current rotation and translation, so the pose lags if called
            // before the physics update.
            membros.setTranslationMatrix(getObj().getTranslationMatrix());
        }
    }

    // Efeitos de acordo com a velocidade do jogador
    private void efeitosVelocidade(Vector3f v_atual){
        double mod_ant,mod_atual;
        float aceleracao;

        // While blocked there are no effects, but v_ant is still updated below.
        if (!bloqueado) {
            mod_ant=Math.sqrt(v_ant.x*v_ant.x+v_ant.y*v_ant.y);
            mod_atual=Math.sqrt(v_atual.x*v_atual.x+v_atual.y*v_atual.y);
            // Here a loss counts: 40 to 15 gives 25 and plays 5. 50 to 10 gives 40, plus vibrate
            // 15. 60 to 0 gives 60, vibrate 30 and sound 4.
            aceleracao=(float)(mod_ant-mod_atual);

            if (aceleracao >=20f ){

                if (aceleracao <=50f) {

                    if (aceleracao >=35f) {
                        ManejaEfeitos.vibra(15);
                    }

                    ManejaEfeitos.playSound(5);
                }
                else {

                    ManejaEfeitos.vibra(30);
                    ManejaEfeitos.playSound(4);
                }
            }

            // Verifica de bateu no chão
            if (v_ant.z <= -20f && v_atual.z >= 3f){
                // -30 vibrates 15 and plays 5. -60 vibrates 30 and plays 4.
                if (v_ant.z<=-50f){
                    ManejaEfeitos.vibra(30);
                    ManejaEfeitos.playSound(4);
                }
                else {
                    ManejaEfeitos.vibra(15);
                    ManejaEfeitos.playSound(5);
                }
            }
        }

        v_ant.set(v_atual.x, v_atual.y, v_atual.z);
    }

    // Filtro para setar a restituição
    public void filtroRestituicao(){
        // Obtém a velocidade linear atual para o cálculo
        v=this.getRigidBody().getLinearVelocity(v);

        // At speed 4 or less restitution is 0, above that it is 0.5. filtro_rest makes each change
        // happen only once per crossing.
        if (v.length() <=4f){
            if (filtro_rest==0){
                filtro_rest=1;
                getRigidBody().setRestitution(0f);
            }
        }else {
            if(filtro_rest==1){
                getRigidBody().setRestitution(0.5f);
                filtro_rest=0;
            }
        }
        // Coloca os efeitos sonoros no filtro de restituição para otimizar chamadas
        efeitosVelocidade(v);
    }
}
