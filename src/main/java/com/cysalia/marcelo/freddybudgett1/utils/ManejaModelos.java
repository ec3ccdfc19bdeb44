/*
 * Loads and caches the game's textures, 3D models and the Bullet collision shapes that go with
 * them. setTextures registers the fixed textures in jPCT's shared TextureManager. setAtrr swaps
 * the four theme textures (fundo, madeira, tile_alto, tile_baixo) for a named theme, and reloads
 * only when the theme changes. setModels builds a map from short keys to Modelo3DRef pairs of
 * model and shape, once. The models refer to textures by name, so a theme swap replaces the
 * textures under those names rather than the models. getInstancia hands out one shared instance,
 * and setPlayer builds a fresh player object each time it is called.
 */
package com.cysalia.marcelo.freddybudgett1.utils;

import android.content.res.Resources;

import com.bulletphysics.collision.shapes.BoxShape;
import com.bulletphysics.collision.shapes.CollisionShape;
import com.bulletphysics.collision.shapes.SphereShape;
import com.cysalia.marcelo.freddybudgett1.R;
import com.cysalia.marcelo.freddybudgett1.game.MRenderer;
import com.cysalia.marcelo.freddybudgett1.game.ObjetoPlayer;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.util.MemoryHelper;

import java.io.IOException;
import java.util.HashMap;

import javax.vecmath.Vector3f;

public class ManejaModelos {
    //constantes
    public final static String ocean = "ocean";
    public final static String lava = "lava";
    public final static String forest = "forest";
    public final static String city = "city";
    /**
     * Kept from construction. Every raw texture and model stream is opened through it.
     */
    private Resources res;
    /**
     * Name of the theme last passed to trocaAmb. It is null until the first setAtrr call, so that
     * first call always loads.
     */
    private String attr = null;
    /**
     * Shared instance, created by the first getInstancia call.
     */
    private static ManejaModelos INSTANCIA = null;
    /**
     * Cache filled by setModels. Whether it is empty is what decides if setModels builds anything.
     */
    private HashMap<String, Modelo3DRef> modelos = null;
    /**
     * Blank 8x8 texture, created on first use by removeText. It is registered under each theme
     * texture name that is being swapped out.
     */
    private Texture none = null; //textura para apagar

    public ManejaModelos(Resources res) {
        super();
        this.res = res;
        modelos = new HashMap<String, Modelo3DRef>();
    }

    /**
     * Creates the shared instance lazily. The Resources passed on later calls are ignored, so the
     * instance keeps the one from the first call.
     */
    public static ManejaModelos getInstancia(Resources res) {
        if (INSTANCIA == null)
            INSTANCIA = new ManejaModelos(res);
        return INSTANCIA;
    }

    /**
     * Returns the live map itself, so callers see entries added later, and changes they make reach
     * the cache.
     */
    public HashMap<String, Modelo3DRef> getModelos() {
        return modelos;
    }

    /**
     * The theme name is recorded before loading. An IOException from a resource read is only
     * printed and the name stays recorded, so a later setAtrr with the same name will not load
     * again.
     */
    private void trocaAmb(String attr) {
        this.attr = attr;
        try {
            replaceTextures(attr);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads theme textures only when the name differs from the recorded one. For example,
     * setAtrr("lava") twice loads once, and a following setAtrr("ocean") loads again.
     */
    public void setAtrr(String attr) {
        if (this.attr != null) {
            if (!this.attr.equals(attr))
                trocaAmb(attr);
        } else
            trocaAmb(attr);
    }

    /**
     * Registers the fixed textures. commonAddText skips names already present, so calling this
     * again does not reload them, but the shadow texture is rebuilt on every call.
     */
    public void setTextures() {
        TextureManager tm = TextureManager.getInstance();
        commonAddText(tm, "frogball", R.raw.textura_com_frog);
        commonAddText(tm, "pardal", R.raw.textura_com_pardal);
        commonAddText(tm, "redkey", R.raw.textura_com_oldredkey);
        commonAddText(tm, "reddoor", R.raw.textura_com_redwood);
        commonAddText(tm, "greenkey", R.raw.textura_com_oldgreenkey);
        commonAddText(tm, "greendoor", R.raw.textura_com_greenwood);
        commonAddText(tm, "bluekey", R.raw.textura_com_oldbluekey);
        commonAddText(tm, "bluedoor", R.raw.textura_com_bluewood);

        commonAddText(tm, "lodo", R.raw.textura_com_lodo_n);
        commonAddText(tm, "agua", R.raw.textura_com_agua);
        commonAddText(tm, "caixa", R.raw.textura_com_caixa);
        commonAddText(tm, "ferrugem", R.raw.textura_com_ferrugem);
        commonAddText(tm, "arvore2", R.raw.textura_com_arvore2);

        commonAddText(tm, "piramide", R.raw.textura_com_parede);
        commonAddText(tm, "grade", R.raw.textura_com_grade);
        commonAddText(tm, "muro", R.raw.textura_com_muro);
        commonAddText(tm, "barro", R.raw.textura_com_barro);
        commonAddText(tm, "serra", R.raw.textura_com_serra);

        // The true argument is jPCT's useAlpha flag, so the shadow keeps the image's alpha
        // channel.
        MRenderer.sombra = new Texture(res.openRawResource(R.raw.sombra), true);
    }

    /**
     * Substitui a textura por uma textura vazia compartilhada em vez de removê-la.
     */
    private void removeText(TextureManager tm, String nm) {
        // Only names already registered are touched. The name stays registered, so a later addText
        // replaces it instead of adding it.
        if (tm.containsTexture(nm)) {
            // Created once and then shared by every name it stands in for.
            if (none == null)
                none = new Texture(8, 8);
            tm.replaceTexture(nm, none);
        }
    }

    /**
     * Swaps the theme textures in two phases. First each existing name is pointed at the blank
     * texture and memory is compacted, so the manager no longer holds the old images. Then the set
     * that matches attr is loaded. Matching uses equals against the four constants; any other
     * name, e.g. "desert", falls through to the default set. attr must be non-null, because
     * attr.equals is called on it.
     */
    public void replaceTextures(String attr) throws IOException {
        Texture fundo;
        Texture wood1;
        Texture tile_alto;
        Texture tile_baixo;

        TextureManager tm = TextureManager.getInstance();
        removeText(tm, "fundo");
        removeText(tm, "madeira");
        removeText(tm, "tile_alto");
        removeText(tm, "tile_baixo");
        MemoryHelper.compact();

        if (attr.equals(lava)) {
            // Each branch opens the four raw resources for one theme. An exception from any of
            // these loads skips the addText calls below, which leaves the names on the blank
            // texture.
            fundo = new Texture(res.openRawResource(R.raw.textura_lava_fundo));
            wood1 = new Texture(res.openRawResource(R.raw.textura_lava_wood1));
            tile_alto = new Texture(res.openRawResource(R.raw.textura_lava_tile_alto));
            tile_baixo = new Texture(res.openRawResource(R.raw.textura_lava_tile_baixo));
        } else if (attr.equals(ocean)) {
            fundo = new Texture(res.openRawResource(R.raw.textura_ocean_fundo));
            wood1 = new Texture(res.openRawResource(R.raw.textura_ocean_wood1));
            tile_alto = new Texture(res.openRawResource(R.raw.textura_ocean_tile_alto));
            tile_baixo = new Texture(res.openRawResource(R.raw.textura_ocean_tile_baixo));
        } else if (attr.equals(forest)) {
            fundo = new Texture(res.openRawResource(R.raw.textura_forest_fundo));
            wood1 = new Texture(res.openRawResource(R.raw.textura_forest_wood1));
            tile_alto = new Texture(res.openRawResource(R.raw.textura_forest_tile_alto));
            tile_baixo = new Texture(res.openRawResource(R.raw.textura_forest_tile_baixo));
        } else if (attr.equals(city)) {
            fundo = new Texture(res.openRawResource(R.raw.textura_city_fundo));
            wood1 = new Texture(res.openRawResource(R.raw.textura_city_wood1));
            tile_alto = new Texture(res.openRawResource(R.raw.textura_city_tile_alto));
            tile_baixo = new Texture(res.openRawResource(R.raw.textura_city_tile_baixo));
        } else {
            fundo = new Texture(res.openRawResource(R.raw.textura_default_fundo));
            wood1 = new Texture(res.openRawResource(R.raw.textura_default_wood1));
            tile_alto = new Texture(res.openRawResource(R.raw.textura_default_tile_alto));
            tile_baixo = new Texture(res.openRawResource(R.raw.textura_default_tile_baixo));
        }
        // After the first swap the names exist because of removeText, so addText replaces them; on
        // the very first load it adds them.
        addText(tm, "fundo", fundo);
        addText(tm, "madeira", wood1);
        addText(tm, "tile_alto", tile_alto);
        addText(tm, "tile_baixo", tile_baixo);

        MemoryHelper.compact();
    }

    /**
     * Adds only when the name is absent, so the stream for an existing name is never opened.
     */
    private void commonAddText(TextureManager tm, String chave, int fonte) {
        if (!tm.containsTexture(chave)) {
            tm.addTexture(chave, new Texture(res.openRawResource(fonte)));
        }
    }

    /**
     * Handles both the first load (add) and later swaps (replace) under the same name.
     */
    private void addText(TextureManager tm, String chave, Texture tx) {
        if (tm.containsTexture(chave))
            tm.replaceTexture(chave, tx);
        else
            tm.addTexture(chave, tx);
    }

    /**
     * Os modelos tem um prefixo. Esse prefixo os identifica na hora de selecionar um modelo.
     * As caixas tem o prefixo "c_"
     * Os tiles tem o prefixo "t_"
     * O restante pode ser diferente.
     */
    public void setModels() {
        // Builds the catalogue only on the first call, while the map is empty; later calls do
        // nothing. Theme changes therefore reach the models only through texture names. Textures
        // named below come from setTextures (e.g. caixa, lodo, muro) and from replaceTextures
        // (madeira, tile_alto, tile_baixo).
        if (modelos.size() == 0) {
            ModelShape ms = new ModelShape();//utilitário para gerar formas de colisão a partir do model

            // Serialized objects load without a scale factor, unlike the 3DS models below, which
            // are scaled by 2.1 or 3.
            Object3D plataforma = Loader.loadSerializedObject(res.openRawResource(R.raw.model_plat));//obj model (serialized)

            // load3DS returns an array of objects, and only the first is used. Its box shape uses
            // half-extents of 10.5 on every axis, which makes a 21-unit cube.
            Object3D caixa = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_caixa), 2.1f)[0]); // 2.1f - escala do model
            caixa.setTexture("caixa");
            BoxShape sha = new BoxShape(new Vector3f(10.5f, 10.5f, 10.5f));

            Object3D bordaVert = Loader.loadSerializedObject(res.openRawResource(R.raw.model_cerca_opt));
            bordaVert.setTexture("madeira");
            // Bullet boxes take half-extents, so 15, 3, 15 is a box 30 by 6 by 30, thin along y.
            BoxShape bordaVertSha = new BoxShape(new Vector3f(15, 3, 15));

            // o shape não roda sozinho
            Object3D bordaHori = bordaVert.cloneObject();//não preciso carregar obj de novo
            // The clone is turned a quarter turn about z only in its rotation matrix. Its box
            // therefore swaps the x and y half-extents, giving 6 by 30 by 30.
            bordaHori.rotateZ((float) Math.PI / 2);
            BoxShape bordaHoriSha = new BoxShape(new Vector3f(3, 15, 15));

            Object3D paredeVert = Loader.loadSerializedObject(res.openRawResource(R.raw.model_cerca_superopt));
            paredeVert.setTexture("madeira");
            // Same sizes as the border. paredeHori swaps x and y in the same way.
            BoxShape paredeVertSha = new BoxShape(new Vector3f(15, 3, 15));

            Object3D paredeHori = paredeVert.cloneObject();
            paredeHori.rotateZ((float) Math.PI / 2);
            BoxShape paredeHoriSha = new BoxShape(new Vector3f(3, 15, 15));

            // No texture name is set here for chave, portaVert or arvore.
            Object3D chave = Loader.loadSerializedObject(res.openRawResource(R.raw.model_oldkey));

            Object3D buraco = Loader.loadSerializedObject(res.openRawResource(R.raw.model_buraco));
            buraco.setTexture("tile_baixo");

            Object3D buraco2 = Loader.loadSerializedObject(res.openRawResource(R.raw.model_buraco2));
            buraco2.setTexture("tile_baixo");


            Object3D portaVert = Loader.loadSerializedObject(res.openRawResource(R.raw.model_porta));
            // The door box is 30 by 12 by 30; the horizontal clone swaps this to 12 by 30 by 30.
            BoxShape portaVertSha = new BoxShape(new Vector3f(15, 6, 15));

            Object3D portaHori = portaVert.cloneObject();
            portaHori.rotateZ((float) Math.PI / 2);
            BoxShape portaHoriSha = new BoxShape(new Vector3f(6, 15, 15));

            Object3D arvore = Loader.loadSerializedObject(res.openRawResource(R.raw.model_arvore));
            // The tree box is 6 by 6 by 30, tall along z. It is reused for arvore2 as well, so
            // those two entries share one shape instance.
            BoxShape arvoreSha = new BoxShape(new Vector3f(3, 3, 15));

            Object3D arvore2 = Loader.loadSerializedObject(res.openRawResource(R.raw.model_arvore2));
            arvore2.setTexture("arvore2");
            arvore2.setTransparency(100);

            Object3D pardal = Loader.loadSerializedObject(res.openRawResource(R.raw.model_pardal_estirado));
            pardal.setTexture("pardal");

            Object3D lodoVert = Loader.loadSerializedObject(res.openRawResource(R.raw.model_lodo_n));
            lodoVert.setTexture("lodo");

            //roda no eixo. Os outros modelos tem que ser rotacionados diretamente
            Object3D lodoHori = lodoVert.cloneObject();
            lodoHori.rotateZ((float) Math.PI / 2);

            // Loads the platform model a second time instead of reusing plataforma, so the texture
            // and transparency set on agua leave the platform untouched.
            Object3D agua = Loader.loadSerializedObject(res.openRawResource(R.raw.model_plat));
            agua.setTexture("agua");
            agua.setTransparency(10);

            Object3D ponte = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_ponte), 3f)[0]);
            ponte.setTexture("ferrugem");
            // A zero z half-extent makes the bridge shape a flat rectangle, 9 by 30. The
            // horizontal version swaps this to 30 by 9.
            BoxShape ponte_verticalSha = new BoxShape(new Vector3f(4.5f, 15f, 0));

            Object3D ponte_horizontal = ponte.cloneObject();
            ponte_horizontal.rotateZ((float) Math.PI / 2);
            BoxShape ponte_horizontalSha = new BoxShape(new Vector3f(15f, 4.5f, 0));

            Object3D piramide = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_piramide), 3f)[0]);
            piramide.setTexture("piramide");
            // descobreShape hands the mesh to a vertex controller and builds a convex hull from
            // its vertices, with y and z negated. The shape therefore follows the model's real
            // geometry instead of a fixed box.
            CollisionShape sha_piramide = ms.descobreShape(piramide);

            Object3D tile = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_alto), 3f)[0]);
            tile.setTexture("tile_alto");
            CollisionShape sha_tile = ms.descobreShape(tile);

            Object3D tile_ad = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_alto_b), 3f)[0]);
            tile_ad.setTexture("tile_alto");
            CollisionShape sha_tile_ad = ms.descobreShape(tile_ad);

            Object3D tile_ad1 = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_alto_b), 3f)[0]);
            tile_ad1.setTexture("tile_alto");
            // rotateZ followed by rotateMesh bakes the quarter turn into the vertices, and
            // clearRotation then resets the matrix. This keeps the object from being turned twice
            // on screen, and lets descobreShape, which reads mesh vertices, see the turned
            // geometry. Each variant loads its own copy of the model, so baking a rotation into
            // one mesh leaves the others unchanged.
            tile_ad1.rotateZ((float) Math.PI / 2);
            tile_ad1.rotateMesh();
            tile_ad1.clearRotation();

            CollisionShape sha_tile_ad1 = ms.descobreShape(tile_ad1);

            Object3D tile_ad2 = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_alto_b), 3f)[0]);
            tile_ad2.setTexture("tile_alto");
            // -π and π give the same half turn. Across tile_ad, tile_ad1, tile_ad2 and tile_ad3
            // the turns are 0, π/2, half and 3π/2.
            tile_ad2.rotateZ((float) -Math.PI);
            tile_ad2.rotateMesh();
            tile_ad2.clearRotation();

            CollisionShape sha_tile_ad2 = ms.descobreShape(tile_ad2);

            Object3D tile_ad3 = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_alto_b), 3f)[0]);
            tile_ad3.setTexture("tile_alto");
            tile_ad3.rotateZ((float) Math.PI * 3 / 2);
            tile_ad3.rotateMesh();
            tile_ad3.clearRotation();

            CollisionShape sha_tile_ad3 = ms.descobreShape(tile_ad3);

            // The second tall-tile model is built in the four orientations 0, π/2, π and 3π/2,
            // each with a hull from its baked mesh.
            Object3D tile_alto2 = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_alto_ad), 3f)[0]);
            tile_alto2.setTexture("tile_alto");
            CollisionShape sha_tile_alto2 = ms.descobreShape(tile_alto2);

            Object3D tile_alto2_ad = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_alto_ad), 3f)[0]);
            tile_alto2_ad.setTexture("tile_alto");
            tile_alto2_ad.rotateZ((float) Math.PI / 2);
            tile_alto2_ad.rotateMesh();
            tile_alto2_ad.clearRotation();

            CollisionShape sha_tile_alto2_ad = ms.descobreShape(tile_alto2_ad);

            Object3D tile_alto2_ad1 = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_alto_ad), 3f)[0]);
            tile_alto2_ad1.setTexture("tile_alto");
            tile_alto2_ad1.rotateZ((float) Math.PI);
            tile_alto2_ad1.rotateMesh();
            tile_alto2_ad1.clearRotation();

            CollisionShape sha_tile_alto2_ad1 = ms.descobreShape(tile_alto2_ad1);

            Object3D tile_alto2_ad2 = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_alto_ad), 3f)[0]);
            tile_alto2_ad2.setTexture("tile_alto");
            tile_alto2_ad2.rotateZ((float) Math.PI * 3 / 2);
            tile_alto2_ad2.rotateMesh();
            tile_alto2_ad2.clearRotation();

            CollisionShape sha_tile_alto2_ad2 = ms.descobreShape(tile_alto2_ad2);

            Object3D tile_baixo = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_baixo), 3f)[0]);
            tile_baixo.setTexture("piramide");
            CollisionShape sha_tile_baixo = ms.descobreShape(tile_baixo);

            // The low tiles follow the same pattern; the unrotated tile_baixo_ad keeps the model's
            // own orientation.
            Object3D tile_baixo_ad = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_baixo_b), 3f)[0]);
            tile_baixo_ad.setTexture("tile_alto");
            CollisionShape sha_tile_baixo_ad = ms.descobreShape(tile_baixo_ad);

            Object3D tile_baixo_ad1 = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_baixo_b), 3f)[0]);
            tile_baixo_ad1.setTexture("tile_alto");
            tile_baixo_ad1.rotateZ((float) Math.PI / 2);
            tile_baixo_ad1.rotateMesh();
            tile_baixo_ad1.clearRotation();

            CollisionShape sha_tile_baixo_ad1 = ms.descobreShape(tile_baixo_ad1);

            Object3D tile_baixo_ad2 = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_baixo_b), 3f)[0]);
            tile_baixo_ad2.setTexture("tile_alto");
            tile_baixo_ad2.rotateZ((float) -Math.PI);
            tile_baixo_ad2.rotateMesh();
            tile_baixo_ad2.clearRotation();

            CollisionShape sha_tile_baixo_ad2 = ms.descobreShape(tile_baixo_ad2);


            Object3D tile_baixo_ad3 = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_tile_baixo_b), 3f)[0]);
            tile_baixo_ad3.setTexture("tile_alto");
            tile_baixo_ad3.rotateZ((float) Math.PI * 3 / 2);
            tile_baixo_ad3.rotateMesh();
            tile_baixo_ad3.clearRotation();

            CollisionShape sha_tile_baixo_ad3 = ms.descobreShape(tile_baixo_ad3);

            // muro is built in two orientations (0 and π/2), and murod in four (0, π/2, π and
            // 3π/2).
            Object3D muro_alto = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_muroh), 3f)[0]);
            muro_alto.setTexture("muro");
            CollisionShape sha_muro_alto = ms.descobreShape(muro_alto);

            Object3D muro_alto_h = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_muroh), 3f)[0]);
            muro_alto_h.setTexture("muro");
            muro_alto_h.rotateZ((float) Math.PI / 2);
            muro_alto_h.rotateMesh();
            muro_alto_h.clearRotation();

            CollisionShape sha_muro_alto_h = ms.descobreShape(muro_alto_h);

            Object3D murod_alto = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_murod), 3f)[0]);
            murod_alto.setTexture("muro");
            CollisionShape sha_murod_alto = ms.descobreShape(murod_alto);

            Object3D murod_alto_h = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_murod), 3f)[0]);
            murod_alto_h.setTexture("muro");
            murod_alto_h.rotateZ((float) Math.PI / 2);
            murod_alto_h.rotateMesh();
            murod_alto_h.clearRotation();

            CollisionShape sha_murod_alto_h = ms.descobreShape(murod_alto_h);

            Object3D murod_alto_D = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_murod), 3f)[0]);
            murod_alto_D.setTexture("muro");
            murod_alto_D.rotateZ((float) Math.PI);
            murod_alto_D.rotateMesh();
            murod_alto_D.clearRotation();

            CollisionShape sha_murod_alto_D = ms.descobreShape(murod_alto_D);

            Object3D murod_alto_DD = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_murod), 3f)[0]);
            murod_alto_DD.setTexture("muro");
            murod_alto_DD.rotateZ((float) Math.PI * 3 / 2);
            murod_alto_DD.rotateMesh();
            murod_alto_DD.clearRotation();

            CollisionShape sha_murod_alto_DD = ms.descobreShape(murod_alto_DD);

            //todas as grades, troncos, cordas, etc tão sendo colocadas com  prefixo "c_"
            Object3D grade = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_ponte), 3f)[0]);
            // Uses the bridge model loaded separately with the grade texture, so the bridge keeps
            // its own texture. It uses the same flat 9 by 30 and 30 by 9 shapes.
            grade.setTexture("grade");
            BoxShape grade_verticalSha = new BoxShape(new Vector3f(4.5f, 15f, 0));

            Object3D grade_horizontal = grade.cloneObject();
            grade_horizontal.rotateZ((float) Math.PI / 2);
            BoxShape grade_horizontalSha = new BoxShape(new Vector3f(15f, 4.5f, 0));

            Object3D muro_baixo = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_muro_baixo), 3f)[0]);
            muro_baixo.setTexture("barro");
            CollisionShape muro_baixo_verticalSha = ms.descobreShape(muro_baixo);
            muro_baixo.setTransparency(100);

            Object3D muro_baixo_h = new Object3D(Loader.load3DS(res.openRawResource(R.raw.model_muro_baixo), 3f)[0]);
            muro_baixo_h.setTexture("barro");
            // Turned 3π/2, whereas muro_alto_h uses π/2.
            muro_baixo_h.rotateZ((float) Math.PI * 3 / 2);
            muro_baixo_h.rotateMesh();
            muro_baixo_h.clearRotation();
            CollisionShape muro_baixo_horizontalSha = ms.descobreShape(muro_baixo_h);
            muro_baixo_h.setTransparency(100);

            Object3D serra = Loader.loadSerializedObject(res.openRawResource(R.raw.model_serra));
            serra.setTexture("serra");
            serra.setTransparency(100);

            //adds
            addElement("plataforma", plataforma, null);
            // Entries with a null shape carry no collision shape. Keys without a prefix name fixed
            // pieces. The c_ and t_ keys identify pieces by the rest of the key; for example,
            // "t_d" is the tall tile turned π/2.
            addElement("bordaVert", bordaVert, bordaVertSha);
            addElement("bordaHori", bordaHori, bordaHoriSha);
            addElement("paredeVert", paredeVert, paredeVertSha);
            addElement("paredeHori", paredeHori, paredeHoriSha);
            addElement("portaVert", portaVert, portaVertSha);
            addElement("portaHori", portaHori, portaHoriSha);
            addElement("lodoVert", lodoVert, null);
            addElement("lodoHori", lodoHori, null);

            addElement("c_1", caixa, sha);
            addElement("c_2", chave, null);
            addElement("t_3", buraco, null);
            addElement("t_4", buraco2, null);
            addElement("c_6", arvore, arvoreSha);
            addElement("c_7", pardal, null);
            addElement("c_5", agua, null);
            addElement("t_6", ponte, ponte_verticalSha);
            addElement("t_5", ponte_horizontal, ponte_horizontalSha);
            addElement("c_9", arvore2, arvoreSha);

            addElement("t_p", piramide, sha_piramide);
            addElement("t_s", tile, sha_tile);

            addElement("t_a", tile_ad3, sha_tile_ad3);
            addElement("t_w", tile_ad2, sha_tile_ad2);
            addElement("t_d", tile_ad1, sha_tile_ad1);
            addElement("t_x", tile_ad, sha_tile_ad);

            addElement("c_z", tile_alto2_ad1, sha_tile_alto2_ad1);
            addElement("c_q", tile_alto2_ad, sha_tile_alto2_ad);
            addElement("c_e", tile_alto2, sha_tile_alto2);
            addElement("c_c", tile_alto2_ad2, sha_tile_alto2_ad2);

            addElement("t_g", tile_baixo, sha_tile_baixo);
            addElement("t_f", tile_baixo_ad1, sha_tile_baixo_ad1);
            addElement("t_t", tile_baixo_ad, sha_tile_baixo_ad);
            addElement("t_h", tile_baixo_ad3, sha_tile_baixo_ad3);
            addElement("t_b", tile_baixo_ad2, sha_tile_baixo_ad2);

            // Some keys contain symbols such as $ and #, and lookups must use them exactly.
            addElement("c_$", grade, grade_verticalSha);
            addElement("c_#", grade_horizontal, grade_horizontalSha);

            addElement("c_f", muro_alto, sha_muro_alto);
            addElement("c_d", muro_alto_h, sha_muro_alto_h);

            addElement("c_x", murod_alto_DD, sha_murod_alto_DD);
            addElement("c_w", murod_alto_D, sha_murod_alto_D);
            addElement("c_t", murod_alto_h, sha_murod_alto_h);
            addElement("c_b", murod_alto, sha_murod_alto);

            addElement("muro_baixoVert", muro_baixo, muro_baixo_verticalSha);
            addElement("muro_baixoHori", muro_baixo_h, muro_baixo_horizontalSha);

            addElement("serra", serra, null);
        }
    }

    /**
     * HashMap.put replaces any entry already stored under the key, so if a key repeats, only the
     * last model is kept.
     */
    private void addElement(String chave, Object3D ob3d, CollisionShape cs) {
        modelos.put(chave, new Modelo3DRef(ob3d, cs));
    }

    /**
     * Loads the player models again on every call, with no caching. The body gets a sphere shape
     * of radius 10.5, and the limbs are a second object attached through setMembros. Both use the
     * frogball texture that setTextures registers.
     */
    public ObjetoPlayer setPlayer(SimpleVector pos) {
        //jogador
        Object3D corpo = Loader.loadSerializedObject(res.openRawResource(R.raw.model_bg_corpo));
        SphereShape corpo_Sha = new SphereShape(10.5f);
        corpo.setTexture("frogball");
        Object3D membros = Loader.loadSerializedObject(res.openRawResource(R.raw.model_bg_membros));
        membros.setTexture("frogball");

        ObjetoPlayer gp = new ObjetoPlayer(corpo, corpo_Sha, 5.25f, 0.5f, pos);
        gp.setMembros(membros);
        return gp;
    }
}
