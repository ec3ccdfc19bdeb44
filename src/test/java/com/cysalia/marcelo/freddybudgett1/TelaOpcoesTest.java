/*
 * Exercises the options hub, the sound options list, the instructions and the About screen with
 * Robolectric. The sound test toggles list rows by position and checks both the saved preferences
 * and the live state of ManejaEfeitos. It waits on the music player because that player runs on
 * its own thread.
 */
package com.cysalia.marcelo.freddybudgett1;

import static com.cysalia.marcelo.freddybudgett1.Apoio.espera;
import static com.cysalia.marcelo.freddybudgett1.Apoio.musica;
import static com.cysalia.marcelo.freddybudgett1.Apoio.musicaTocando;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The options hub and the screens it opens, and the About screen. */
@RunWith(RobolectricTestRunner.class)
public class TelaOpcoesTest {

    /**
     * The default preferences that the screens write, read back to see what was saved.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        Apoio.prepara();
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void hubOpensCalibrationSoundAndInstructionsAndGoesBack() {
        // Each button of the hub is checked by the class of the screen it starts.
        TelaOpcoes0 hub = Robolectric.buildActivity(TelaOpcoes0.class).setup().get();
        assertEquals(TelaSensorC.class.getName(), Apoio.aberta(hub, R.id.BotaoC));
        assertEquals(TelaOpcoes.class.getName(), Apoio.aberta(hub, R.id.Botao1));
        assertEquals(TelaInsts.class.getName(), Apoio.aberta(hub, R.id.Botao5));
        hub.findViewById(R.id.BotaoVoltar).performClick();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void soundCheckboxesApplyAtOnceAndAreSaved() {
        TelaOpcoes opcoes = Robolectric.buildActivity(TelaOpcoes.class).setup().get();
        assertEquals("music/msc_base.ogg", musicaTocando("mp_layout"));
        ListView lista = opcoes.findViewById(android.R.id.list);

        // Row 0 is music: turning it off saves musichab false and stops the menu track, and a
        // second tap plays it again.
        lista.performItemClick(null, 0, 0);
        assertFalse(prefs.getBoolean("musichab", true));
        espera(() -> musica("mp_layout") == null);
        lista.performItemClick(null, 0, 0);
        assertEquals("music/msc_base.ogg", musicaTocando("mp_layout"));

        // Row 1 switches sound effects, row 2 vibration and row 3 messagehab. Each row starts from
        // the state that Apoio.prepara or fresh preferences leave, so one tap turns effects and
        // vibration off and messagehab on.
        lista.performItemClick(null, 1, 1);
        assertFalse(ManejaEfeitos.getPlaySound());
        lista.performItemClick(null, 2, 2);
        assertFalse(ManejaEfeitos.getPlayVib());
        assertFalse(prefs.getBoolean("vibratehab", true));
        lista.performItemClick(null, 3, 3);
        assertTrue(prefs.getBoolean("messagehab", false));

        opcoes.findViewById(R.id.BotaoVoltar).performClick();
        assertTrue(opcoes.isFinishing());
    }

    @Test
    public void instructionsAndAboutShowTheirTextsAndLeave() {
        TelaInsts insts = Robolectric.buildActivity(TelaInsts.class).setup().get();
        // The instructions text must match the inst_texto resource exactly.
        assertEquals(insts.getString(R.string.inst_texto), texto(insts, R.id.TextInst1));
        insts.onBackPressed();
        assertTrue(insts.isFinishing());

        TelaSobre sobre = Robolectric.buildActivity(TelaSobre.class).setup().get();
        // About's three lines are compared with fixed texts, so a change to them there needs the
        // same change here.
        assertEquals("Version 1.0", texto(sobre, R.id.TextView01));
        assertEquals("Programmer: Jane Doe", texto(sobre, R.id.Textprogramador));
        assertEquals("(contact@mail.example)", texto(sobre, R.id.mail));
        sobre.findViewById(R.id.BotaoVoltar).performClick();
        assertTrue(sobre.isFinishing());
    }
}
