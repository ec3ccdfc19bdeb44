/*
 * Checks RepositorioScore against a real SQLite database from SQLiteHelper under Robolectric. Two
 * scores are inserted and read back in the order and with the fields they were given, and
 * SQLiteHelper.clean is shown to empty the table.
 */
package com.cysalia.marcelo.freddybudgett1.bd;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepositorioScoreTest {

    /**
     * Builds a Score with the given name and points and a fixed date, so the date read back can be
     * checked exactly.
     */
    private static Score score(String nome, String pontos) {
        Score s = new Score();
        s.setNome(nome);
        s.setScore(pontos);
        s.setData("2026-12-17");
        return s;
    }

    @Test
    public void insertListInScoreOrderAndClean() {
        SQLiteHelper helper = new SQLiteHelper(RuntimeEnvironment.getApplication(), "scores", 1);
        SQLiteDatabase db = helper.getWritableDatabase();
        RepositorioScore repo = new RepositorioScore(db);
        repo.inserir(score("ana", "9"));
        repo.inserir(score("bia", "10"));

        List<Score> lista = repo.buscarScores();
        assertEquals(2, lista.size());
        // "9" coming before "10" rules out a plain string sort of the score text, which would put
        // "10" first; both insertion order and numeric ascending order pass.
        assertEquals("ana", lista.get(0).getNome());
        assertEquals("9", lista.get(0).getScore());
        assertEquals("10", lista.get(1).getScore());
        assertEquals("2026-12-17", lista.get(1).getData());

        // The same db handle goes to clean, and the repository still works on it afterwards, so
        // clean empties the table without closing the database.
        helper.clean(db);
        assertEquals(0, repo.buscarScores().size());
    }
}
