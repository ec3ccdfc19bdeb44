package com.cysalia.marcelo.freddybudgett1.utils;

import com.bulletphysics.collision.shapes.CollisionShape;
import com.bulletphysics.collision.shapes.ConvexHullShape;
import com.bulletphysics.util.ObjectArrayList;
import com.threed.jpct.GenericVertexController;
import com.threed.jpct.Mesh;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import javax.vecmath.Vector3f;

/**
 * Utilitário para gerar formas de colisão do bullet a partir de modelos.
 */
public final class ModelShape {

    /**
     * Holds no state; one instance can build any number of shapes.
     */
    public ModelShape() {
        super();
    }

    /**
     * Gera uma ConvexHullShape a partir dos vértices de um modelo.
     *
     * @param cosa modelo de origem
     */
    public CollisionShape descobreShape(Object3D cosa) {
        Mesh mesh = cosa.getMesh();
        // Mod.apply runs during applyVertexController and captures the vertices; getVertices must
        // come after it.
        Mod mod = new Mod();
        mesh.setVertexController(mod, false);
        mesh.applyVertexController();
        // The hull encloses every vertex, so concave parts of a model are filled in.
        return new ConvexHullShape(mod.getVertices());
    }

    /**
     * Controlador de vértices que captura os vértices da malha de origem ao ser aplicado.
     */
    public class Mod extends GenericVertexController {
        private static final long serialVersionUID = 1L;
        private SimpleVector[] s_aux;

        @Override
        public void apply() {
            s_aux = getSourceMesh();
        }

        /**
         * Converte os vértices capturados para o sistema de coordenadas do bullet (y e z invertidos).
         */
        public ObjectArrayList<Vector3f> getVertices() {
            ObjectArrayList<Vector3f> obj = new ObjectArrayList<Vector3f>();
            for (int cont = 0; cont < s_aux.length; cont++) {
                // Equals a 180 degree turn about x: (1, 2, 3) becomes (1, -2, -3).
                obj.add(new Vector3f(s_aux[cont].x, -s_aux[cont].y, -s_aux[cont].z));
            }
            // Cleared after use, so a second call without another apply finds no vertices.
            s_aux = null;
            return obj;
        }
    }

}
