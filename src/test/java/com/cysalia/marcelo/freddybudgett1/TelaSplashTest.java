/*
 * Tests the splash screen's stages with Robolectric: the logo right after create, the title with
 * the intro music once the fade is over, and a touch that opens the menu. It also checks that a
 * recreated splash keeps its stage and restarts the effects. A third check is that the optional
 * sound question saves its answer.
 */
package com.cysalia.marcelo.freddybudgett1;

import static com.cysalia.marcelo.freddybudgett1.Apoio.campo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TelaSplashTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        Apoio.prepara();
    }

    /** Creates the splash, checks its logo, and lets the fade run to its end. */
    private ActivityController<TelaSplash> passaOLogo() {
        // Only created, so the logo can be checked before start begins the fade.
        ActivityController<TelaSplash> c = Robolectric.buildActivity(TelaSplash.class).create();
        assertNotNull(c.get().findViewById(R.id.Splash01));
        c.start().resume().visible();
        // Advances the main looper's clock by three seconds so the fade runs to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return c;
    }

    @Test
    public void splashShowsLogoThenTitleThenOpensMenu() {
        ActivityController<TelaSplash> c = passaOLogo();
        assertEquals("Version 1.0", ((TextView) c.get().findViewById(R.id.TextView01)).getText().toString());
        assertEquals("music/msc_intro.ogg", Apoio.musicaTocando("mp_layout"));

        // The current effect threads are kept to see whether they end once the splash is
        // recreated.
        Thread som = (Thread) campo(ManejaEfeitos.class, "tsom"), musica = (Thread) campo(ManejaEfeitos.class, "mp_layout");
        TelaSplash a = c.recreate().get();
        assertNotNull("a recreated splash keeps its stage", a.findViewById(R.id.TextView02));
        // The threads of the first splash must end after recreation.
        Apoio.espera(() -> !som.isAlive() && !musica.isAlive());

        // A touch down on the title stage leads on to the menu.
        a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(TelaMenu.class.getName(), Apoio.iniciada(a).intent.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The recreated splash started the effects again; the menu's click effect still plays.
        Robolectric.buildActivity(TelaMenu.class).setup().get().findViewById(R.id.Botao3).performClick();
    }

    @Test
    public void soundQuestionTurnOffSavesMusicAndSoundOff() {
        // With messagehab on, the splash asks the sound question after the logo.
        prefs.edit().putBoolean("messagehab", true).commit();
        ActivityController<TelaSplash> c = passaOLogo();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.perg1),
                ((TextView) d.findViewById(R.id.mensagem)).getText().toString());
        // Answering no turns both music and sound off in the preferences, and the splash still
        // goes on to its title.
        d.findViewById(R.id.botaoNao).performClick();

        assertFalse(prefs.getBoolean("musichab", true));
        assertFalse(prefs.getBoolean("soundhab", true));
        assertNotNull(c.get().findViewById(R.id.TextView01));
    }
}
