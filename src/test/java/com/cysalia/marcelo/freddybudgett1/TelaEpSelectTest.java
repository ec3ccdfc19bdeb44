/*
 * Drives the episode and level screens with Robolectric, handing each screen the intents and
 * results that the others would send. Preferences start empty in each test, so only episode 1 and
 * level 1 are open at first. Game results are then fed back by hand to show how they move the
 * locks.
 */
package com.cysalia.marcelo.freddybudgett1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The episode screen and the level screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class TelaEpSelectTest {

    private TelaEpSelect eps;

    @Before
    public void setUp() {
        Apoio.prepara();
        // The extra the menu sets when it opens this screen.
        Intent play = new Intent().putExtra("motivo", 1);
        eps = Robolectric.buildActivity(TelaEpSelect.class, play).setup().get();
    }

    /** Taps episode n (from 1); what it started for a result, or null. */
    private ShadowActivity.IntentForResult episodio(int n) {
        LinearLayout lista = eps.findViewById(R.id.listaEps);
        // Fails at once if the eps_nome array changes length, since the taps below count on five
        // episodes.
        assertEquals(5, lista.getChildCount());
        lista.getChildAt(n - 1).performClick();
        return Apoio.iniciada(eps);
    }

    /** Taps level n (from 1); the intent that it started, or null. */
    private static Intent nivel(TelaLevelSelect ls, int n) {
        // Level buttons are looked up by their id names lvl1, lvl2 and so on.
        ls.findViewById(ls.getResources().getIdentifier("lvl" + n, "id", ls.getPackageName())).performClick();
        ShadowActivity.IntentForResult r = Apoio.iniciada(ls);
        // A locked level starts nothing, which shows up here as null.
        return r == null ? null : r.intent;
    }

    @Test
    public void anOpenEpisodeOpensItsLevelsAndLockedOnesDoNothing() {
        // Episode 2 is locked on fresh preferences, so the tap starts nothing.
        assertNull(episodio(2));
        Intent ep1 = episodio(1).intent;
        assertEquals(TelaLevelSelect.class.getName(), ep1.getComponent().getClassName());
        assertEquals("ep1", ep1.getStringExtra("episodio"));
        assertEquals(1, ep1.getIntExtra("episodio_number", 0));
        assertEquals("default", ep1.getStringExtra("attr"));

        TelaLevelSelect ls = Robolectric.buildActivity(TelaLevelSelect.class, ep1).setup().get();
        assertEquals(ep1.getStringExtra("nome"), ((TextView) ls.findViewById(R.id.UpEp01)).getText().toString());
        assertNull(nivel(ls, 2));
        Intent jogo = nivel(ls, 1);
        assertEquals(TelaGamePlay.class.getName(), jogo.getComponent().getClassName());
        // level_salvo is the level number minus one: level 1 sends 0, and level 4 below sends 3.
        assertEquals(0, jogo.getIntExtra("level_salvo", -1));
        assertEquals("ep1", jogo.getStringExtra("episodio"));
    }

    @Test
    public void gameResultsOpenLevelsAndTheSixteenthOpensTheNextEpisode() {
        ShadowActivity.IntentForResult ep1 = episodio(1);
        TelaLevelSelect ls = Robolectric.buildActivity(TelaLevelSelect.class, ep1.intent).setup().get();
        Intent jogo = nivel(ls, 1);

        // Finishing level 3 opens level 4 but not level 5, and the level screen stays open.
        shadowOf(ls).receiveResult(jogo, Activity.RESULT_OK,
                new Intent().putExtra("level_total", 3).putExtra("level_escolhido", 3));
        assertFalse(ls.isFinishing());
        assertEquals(3, nivel(ls, 4).getIntExtra("level_salvo", -1));
        assertNull(nivel(ls, 5));

        // A result of 16 ends the episode: the level screen closes with RESULT_OK. That result is
        // handed back to the episode screen, whose onActivityResult redraws with episode 2 open.
        shadowOf(ls).receiveResult(jogo, Activity.RESULT_OK,
                new Intent().putExtra("level_total", 16).putExtra("level_escolhido", 16));
        assertTrue(ls.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ls).getResultCode());

        shadowOf(eps).receiveResult(ep1.intent, Activity.RESULT_OK, shadowOf(ls).getResultIntent());
        Intent ep2 = episodio(2).intent;
        assertEquals("ep2", ep2.getStringExtra("episodio"));
        assertEquals("lava", ep2.getStringExtra("attr"));
        // Only the next episode opens, so episode 3 stays locked.
        assertNull(episodio(3));
    }
}
