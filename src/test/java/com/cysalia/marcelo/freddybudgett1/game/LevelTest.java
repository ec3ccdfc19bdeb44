/*
 * Loads level text through Level.Load after ManejaModelos has built its models, and checks what
 * comes out. One test places each content object at its cell from a small hand-written level and
 * counts the merged border and the floor bodies. Another loads every level shipped in the
 * episodes' assets and checks each has one start and one goal. A third tests, through the bodies'
 * bounding boxes, which cells the floor covers. carrega sets the level field that coberta reads,
 * so it must run first.
 */
package com.cysalia.marcelo.freddybudgett1.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bulletphysics.dynamics.RigidBody;
import com.cysalia.marcelo.freddybudgett1.R;
import com.cysalia.marcelo.freddybudgett1.utils.ManejaModelos;
import com.threed.jpct.SimpleVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.vecmath.Vector3f;

/** The level file as Level.Load reads it, on the models that ManejaModelos sets. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    /**
     * Tile size: a cell in column j and row i has its centre at (j*T, i*T) in jPCT space, with y
     * pointing down.
     */
    private static final float T = MRenderer.tiles_wh;

    // Row 0: start, red key with a red door on its right, goal. Row 1: floor, hole, floor.
    private static final String NIVEL = "151011 121210 771110\n100011 300010 200110\n";

    /**
     * Set by each carrega call; coberta and the floor-count checks read the level loaded last.
     */
    private Level level;

    private ArrayList<ObjetoBase> carrega(String texto) {
        // Textures, then the attribute set, then the models: getModelos is read only after
        // setModels has run.
        ManejaModelos mm = ManejaModelos.getInstancia(RuntimeEnvironment.getApplication().getResources());
        mm.setTextures();
        mm.setAtrr("default");
        mm.setModels();
        level = new Level(T, mm.getModelos());
        // The text is turned into bytes with the platform's default charset and read back through
        // a reader.
        return level.Load(new InputStreamReader(new ByteArrayInputStream(texto.getBytes())));
    }

    /**
     * Fails if the type appears more than once, and returns null when it does not appear, so
     * callers can test for absence.
     */
    private static ObjetoBase doTipo(ArrayList<ObjetoBase> objs, String tipo) {
        ObjetoBase achado = null;
        for (ObjetoBase o : objs) {
            if (o.getType().equals(tipo)) {
                assertNull("one " + tipo, achado);
                achado = o;
            }
        }
        return achado;
    }

    private static void naCelula(ObjetoBase o, float x, float y) {
        SimpleVector c = o.getCentrojPCT(new SimpleVector());
        assertEquals(x, c.x, 0.01);
        assertEquals(y, c.y, 0.01);
    }

    /** Whether a floor or border body covers the cell's centre, in physics space (y flipped). */
    private boolean coberta(int i, int j) {
        Vector3f min = new Vector3f(), max = new Vector3f();
        for (RigidBody rb : level.getTilesChao()) {
            rb.getAabb(min, max);
            if (min.x <= j * T && j * T <= max.x && min.y <= -i * T && -i * T <= max.y) return true;
        }
        return false;
    }

    @Test
    public void contentsDoorsAndBordersStandWhereTheFilePutsThem() {
        ArrayList<ObjetoBase> objs = carrega(NIVEL);
        naCelula(doTipo(objs, Level.START), 0, 0);
        naCelula(doTipo(objs, Level.PARDAL), 2 * T, 0);
        ObjetoChave chave = (ObjetoChave) doTipo(objs, Level.CHAVE);
        naCelula(chave, T, 0);
        assertEquals(2, chave.getColor());
        ObjetoPorta porta = (ObjetoPorta) doTipo(objs, Level.PORTA);
        // The door sits at T + T/2, on the edge between the key's cell (x = T) and the goal's (x =
        // 2T).
        naCelula(porta, T + T / 2, 0);
        assertEquals(2, porta.getColor());
        // The hole is in row 1, so its y is T in jPCT space.
        naCelula(doTipo(objs, Level.TILEBURACO1), T, T);

        // Thirteen fences, each a box of 12 triangles, merged into one border group at the end;
        // their bodies join the floor's three rectangles.
        ObjetoBase bordas = objs.get(objs.size() - 1);
        // 13 fences times 12 triangles each gives 156.
        assertEquals(13 * 12, bordas.getObj().getPolygonManager().getMaxPolygonID());
        // The merged border is drawn only; its physics lives in the separate bodies counted below.
        assertNull(bordas.getRigidBody());
        // 13 fence bodies plus 3 floor rectangles give 16.
        assertEquals(13 + 3, level.getTilesChao().size());
    }

    @Test
    public void everyShippedLevelLoadsWithItsStartAndGoal() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (String ep : app.getResources().getStringArray(R.array.eps_dir)) {
            String dir = app.getString(R.string.epspath) + "/" + ep + "/"
                    + app.getString(R.string.levelspath);
            String[] niveis = app.getAssets().list(dir);
            // Each episode's level folder must hold exactly 16 files.
            assertEquals(16, niveis.length);
            for (String n : niveis) {
                ArrayList<ObjetoBase> objs = carrega(new String(app.getAssets().open(dir + "/" + n).readAllBytes()));
                assertTrue(dir + "/" + n, doTipo(objs, Level.START) != null && doTipo(objs, Level.PARDAL) != null);
            }
        }
    }

    @Test
    public void floorBodiesCoverEveryFloorCellAndNoHole() {
        carrega(NIVEL);
        for (int j = 0; j < 3; j++) assertTrue(coberta(0, j));
        assertTrue(coberta(1, 0));
        // Cell (1, 1) is the hole, so no floor body may cover its centre.
        assertFalse(coberta(1, 1));
        assertTrue(coberta(1, 2));

        // A full block that starts past column 0 is one body, not one per row.
        carrega("000000 100000 100000\n000000 100000 100000\n");
        assertEquals(1, level.getTilesChao().size());
    }
}
