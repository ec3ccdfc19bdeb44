// Stand-in for jPCT-AE's Object3D (a 3D engine that can't be had here). Nothing is drawn; the
// triangles, their UVs and textures, and the transforms are kept, and the geometry that the
// game's rules read (centre, bounding box tests) is computed for real. A vertex goes to world
// space as ((v - centre) * scale * rotation) + centre + translation + origin.
package com.threed.jpct;

import java.io.Serializable;
import java.util.Arrays;

public class Object3D implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Returned by rayIntersectsAABB when the ray misses. */
    public static final float RAY_MISSES_BOX = 1e12f;

    float[] vertices;
    float[] uvs;
    int[] texturas;
    int triangulos;
    private Matrix rotacao = new Matrix();
    private Matrix translacao = new Matrix();
    private final SimpleVector origem = new SimpleVector();
    private float escala = 1;
    private boolean visivel = true;
    private int transparencia = -1;
    private final Mesh mesh = new Mesh(this);

    public Object3D(int maxTriangulos) {
        vertices = new float[maxTriangulos * 9];
        uvs = new float[maxTriangulos * 6];
        texturas = new int[maxTriangulos];
    }

    public Object3D(Object3D outro) {
        vertices = outro.vertices.clone();
        uvs = outro.uvs.clone();
        texturas = outro.texturas.clone();
        triangulos = outro.triangulos;
        rotacao = new Matrix(outro.rotacao);
        translacao = new Matrix(outro.translacao);
        origem.set(outro.origem);
        escala = outro.escala;
        visivel = outro.visivel;
        transparencia = outro.transparencia;
    }

    public Object3D cloneObject() {
        return new Object3D(this);
    }

    public int addTriangle(SimpleVector p0, float u0, float v0, SimpleVector p1, float u1, float v1,
                           SimpleVector p2, float u2, float v2, int texturaId) {
        int t = triangulos++;
        SimpleVector[] p = {p0, p1, p2};
        float[] uv = {u0, v0, u1, v1, u2, v2};
        for (int k = 0; k < 3; k++) {
            vertices[t * 9 + k * 3] = p[k].x;
            vertices[t * 9 + k * 3 + 1] = p[k].y;
            vertices[t * 9 + k * 3 + 2] = p[k].z;
        }
        System.arraycopy(uv, 0, uvs, t * 6, 6);
        texturas[t] = texturaId;
        return t;
    }

    /** Centre of the mesh's bounding box, in object space; the rotation turns about it. */
    private SimpleVector centro() {
        float[] caixa = caixa(false);
        return new SimpleVector((caixa[0] + caixa[3]) / 2, (caixa[1] + caixa[4]) / 2, (caixa[2] + caixa[5]) / 2);
    }

    /** min x, y, z then max x, y, z of the vertices, in object or world space. */
    private float[] caixa(boolean mundo) {
        float[] c = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        if (triangulos == 0) return new float[6];
        SimpleVector centro = mundo ? centro() : null;
        SimpleVector v = new SimpleVector();
        for (int i = 0; i < triangulos * 3; i++) {
            v.set(vertices[i * 3], vertices[i * 3 + 1], vertices[i * 3 + 2]);
            if (mundo) paraMundo(v, centro);
            float[] xyz = {v.x, v.y, v.z};
            for (int k = 0; k < 3; k++) {
                c[k] = Math.min(c[k], xyz[k]);
                c[k + 3] = Math.max(c[k + 3], xyz[k]);
            }
        }
        return c;
    }

    private void paraMundo(SimpleVector v, SimpleVector centro) {
        v.set((v.x - centro.x) * escala, (v.y - centro.y) * escala, (v.z - centro.z) * escala);
        v.matMul(rotacao);
        v.set(v.x + centro.x + translacao.get(3, 0) + origem.x,
              v.y + centro.y + translacao.get(3, 1) + origem.y,
              v.z + centro.z + translacao.get(3, 2) + origem.z);
    }

    SimpleVector verticeMundo(int poligono, int vertice) {
        int i = poligono * 9 + vertice * 3;
        SimpleVector v = new SimpleVector(vertices[i], vertices[i + 1], vertices[i + 2]);
        paraMundo(v, centro());
        return v;
    }

    public void setOrigin(SimpleVector o) {
        origem.set(o);
    }

    public SimpleVector getOrigin() {
        return new SimpleVector(origem.x, origem.y, origem.z);
    }

    public void translate(float x, float y, float z) {
        translacao.set(3, 0, translacao.get(3, 0) + x);
        translacao.set(3, 1, translacao.get(3, 1) + y);
        translacao.set(3, 2, translacao.get(3, 2) + z);
    }

    public void rotateZ(float angulo) {
        rotacao.rotateZ(angulo);
    }

    /** Bakes the rotation into the vertices, turning them about the centre. */
    public void rotateMesh() {
        SimpleVector centro = centro();
        SimpleVector v = new SimpleVector();
        for (int i = 0; i < triangulos * 3; i++) {
            v.set(vertices[i * 3] - centro.x, vertices[i * 3 + 1] - centro.y, vertices[i * 3 + 2] - centro.z);
            v.matMul(rotacao);
            vertices[i * 3] = v.x + centro.x;
            vertices[i * 3 + 1] = v.y + centro.y;
            vertices[i * 3 + 2] = v.z + centro.z;
        }
    }

    public void clearRotation() {
        rotacao = new Matrix();
    }

    public Matrix getRotationMatrix() {
        return rotacao;
    }

    public void setRotationMatrix(Matrix m) {
        rotacao = m;
    }

    public Matrix getTranslationMatrix() {
        return translacao;
    }

    public void setTranslationMatrix(Matrix m) {
        translacao = m;
    }

    public void setScale(float escala) {
        this.escala = escala;
    }

    /**
     * Empty here, unlike jPCT-AE, which computes and stores the bounding box; this stub rebuilds
     * the box from the current vertices and transforms at every query, so no call is needed.
     */
    public void calcBoundingBox() {
    }

    public SimpleVector getTransformedCenter() {
        return getTransformedCenter(new SimpleVector());
    }

    public SimpleVector getTransformedCenter(SimpleVector toFill) {
        SimpleVector c = centro();
        toFill.set(c);
        paraMundo(toFill, c);
        return toFill;
    }

    /** Whether a sphere touches the world-space bounding box. */
    public boolean sphereIntersectsAABB(SimpleVector centro, float raio) {
        float[] c = caixa(true);
        float[] p = {centro.x, centro.y, centro.z};
        float d = 0;
        for (int k = 0; k < 3; k++) {
            float fora = Math.max(c[k] - p[k], Math.max(0, p[k] - c[k + 3]));
            d += fora * fora;
        }
        return d <= raio * raio;
    }

    /** Distance along dir (in units of its length) to the world-space box, or RAY_MISSES_BOX. */
    public float rayIntersectsAABB(SimpleVector org, SimpleVector dir) {
        float[] c = caixa(true);
        float[] o = {org.x, org.y, org.z}, d = {dir.x, dir.y, dir.z};
        float perto = 0, longe = Float.MAX_VALUE;
        for (int k = 0; k < 3; k++) {
            if (d[k] == 0) {
                if (o[k] < c[k] || o[k] > c[k + 3]) return RAY_MISSES_BOX;
            } else {
                float t1 = (c[k] - o[k]) / d[k], t2 = (c[k + 3] - o[k]) / d[k];
                perto = Math.max(perto, Math.min(t1, t2));
                longe = Math.min(longe, Math.max(t1, t2));
            }
        }
        return perto <= longe ? perto : RAY_MISSES_BOX;
    }

    public void setVisibility(boolean visivel) {
        this.visivel = visivel;
    }

    public boolean getVisibility() {
        return visivel;
    }

    public void setTexture(String nome) {
        Arrays.fill(texturas, TextureManager.getInstance().getTextureID(nome));
    }

    public void setTransparency(int transparencia) {
        this.transparencia = transparencia;
    }

    public PolygonManager getPolygonManager() {
        return new PolygonManager(this);
    }

    public Mesh getMesh() {
        return mesh;
    }

    public void enableLazyTransformations() {
    }

    /**
     * Empty here; jPCT-AE uses touch to mark an object changed after lazy transformations, while
     * this stub keeps no cached transform.
     */
    public void touch() {
    }
}
