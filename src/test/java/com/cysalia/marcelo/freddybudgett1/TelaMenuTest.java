/*
 * Checks the main menu through Robolectric: where its buttons lead, and how quitting releases the
 * effects and sometimes passes through the house ad. It also checks that the menu music survives
 * screen changes but pauses when the app leaves. Sounds and music run on ManejaEfeitos threads, so
 * the tests read their players by reflection and wait for them with Apoio.espera. One test drives
 * ThreadToSound directly to pin down its wait and notify handshake.
 */
package com.cysalia.marcelo.freddybudgett1;

import static com.cysalia.marcelo.freddybudgett1.Apoio.campo;
import static com.cysalia.marcelo.freddybudgett1.Apoio.espera;
import static com.cysalia.marcelo.freddybudgett1.Apoio.musica;
import static com.cysalia.marcelo.freddybudgett1.Apoio.musicaTocando;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;

import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;
import com.cysalia.marcelo.freddybudgett1.utils.SomAux;
import com.cysalia.marcelo.freddybudgett1.utils.ThreadToSound;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TelaMenuTest {

    @Before
    public void setUp() {
        // Starts the effects again for each test, since a quit in an earlier test releases them.
        Apoio.prepara();
    }

    @Test
    public void buttonsOpenTheirScreensWithTheClickEffect() {
        TelaMenu menu = Robolectric.buildActivity(TelaMenu.class).setup().get();
        menu.findViewById(R.id.Botao1).performClick();
        Intent play = Apoio.iniciada(menu).intent;
        assertEquals(TelaEpSelect.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("motivo", 0));
        // The click sound plays on the sound thread's SoundPool, so it is polled rather than
        // checked at once.
        SoundPool pool = (SoundPool) campo(campo(ManejaEfeitos.class, "tsom"), "mSoundPool");
        espera(() -> shadowOf(pool).wasResourcePlayed(R.raw.snd_click2));

        assertEquals(TelaOpcoes0.class.getName(), Apoio.aberta(menu, R.id.Botao3));
        assertEquals(TelaSobre.class.getName(), Apoio.aberta(menu, R.id.Botao4));
    }

    @Test
    public void aSoundQueuedAsTheSoundThreadGoesToWaitStillPlays() {
        ThreadToSound som = new ThreadToSound(RuntimeEnvironment.getApplication(), 2);
        SomAux clique = new SomAux();
        clique.id = som.mSoundPool.load(RuntimeEnvironment.getApplication(), R.raw.snd_click2, 1);
        // Holding the thread's own monitor while it starts leaves it BLOCKED, waiting for that
        // monitor. The sound is queued and notify is called before the thread gets in, so the
        // notify wakes no one. The test passes only if the thread looks at soundToadd before it
        // waits.
        synchronized (som) {
            som.start();
            espera(() -> som.getState() == Thread.State.BLOCKED);
            som.soundToadd.add(clique);
            som.notify();
        }
        espera(() -> shadowOf(som.mSoundPool).wasResourcePlayed(R.raw.snd_click2));
    }

    @Test
    public void quitClosesTheGameStraightOrThroughTheHouseAd() {
        // With no ad left, a quit finishes the menu at once.
        HouseAd.aindatem = false;
        TelaMenu menu = Robolectric.buildActivity(TelaMenu.class).setup().get();
        Thread som = (Thread) campo(ManejaEfeitos.class, "tsom");
        menu.findViewById(R.id.Botao6).performClick();
        assertTrue(menu.isFinishing());
        // Quitting releases the effects and lets the sound thread end.
        assertNull("effects released", campo(ManejaEfeitos.class, "mp_layout"));
        espera(() -> !som.isAlive());

        // While the ad is left, half of the quits go through it.
        for (int clique : new int[] {HouseAd.CLICOUAD, Activity.RESULT_CANCELED}) {
            ShadowActivity.IntentForResult ad = null;
            // Whether a quit shows the ad is random, so fresh menus are tried until one starts it.
            // A try that starts nothing must have finished the menu instead.
            while (ad == null) {
                HouseAd.aindatem = true;
                Apoio.prepara();
                menu = Robolectric.buildActivity(TelaMenu.class).setup().get();
                menu.onBackPressed();
                ad = Apoio.iniciada(menu);
                assertTrue(ad != null || menu.isFinishing());
            }
            assertEquals(HouseAd.class.getName(), ad.intent.getComponent().getClassName());
            ActivityController<HouseAd> tela = Robolectric.buildActivity(HouseAd.class, ad.intent).setup();
            // A tap on the ad returns CLICOUAD; leaving with back returns RESULT_CANCELED.
            if (clique == HouseAd.CLICOUAD) tela.get().findViewById(R.id.anuncio).performClick();
            else tela.get().onBackPressed();
            assertEquals(clique, shadowOf(tela.get()).getResultCode());

            shadowOf(menu).receiveResult(ad.intent, clique, null);
            assertTrue(menu.isFinishing());
            ShadowActivity.IntentForResult link = Apoio.iniciada(menu);
            // The menu finishes on either result, but it opens a VIEW intent only after a tap on
            // the ad.
            assertEquals(clique == HouseAd.CLICOUAD, link != null && Intent.ACTION_VIEW.equals(link.intent.getAction()));
        }
    }

    @Test
    public void menuMusicPlaysOnAcrossScreensPausesWhenTheAppLeavesAndHidesTheBars() {
        ActivityController<TelaMenu> menu = Robolectric.buildActivity(TelaMenu.class).setup();
        assertEquals("music/msc_base.ogg", musicaTocando("mp_layout"));
        assertNotEquals(0, menu.get().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The player object is kept so a later check can show whether the music restarted.
        Object player = campo(campo(ManejaEfeitos.class, "mp_layout"), "mCurrentPlayer");

        menu.get().findViewById(R.id.Botao3).performClick();
        // These lifecycle calls follow the order Android uses when one screen opens another and
        // the user comes back. The music must keep the same player through all of it.
        menu.pause().stop();
        ActivityController<TelaOpcoes0> opcoes = Robolectric.buildActivity(TelaOpcoes0.class).setup();
        opcoes.get().onBackPressed();
        opcoes.pause();
        menu.restart().start().resume();
        assertEquals("music/msc_base.ogg", musicaTocando("mp_layout"));
        assertSame("not restarted", player, campo(campo(ManejaEfeitos.class, "mp_layout"), "mCurrentPlayer"));

        // This pause comes with no screen change, as when the app leaves, so the music pauses.
        menu.pause().stop();
        espera(() -> musica("mp_layout") == null);
        menu.restart().start().resume();
        assertEquals("music/msc_base.ogg", musicaTocando("mp_layout"));
        // Resuming after that plays through another player, and the old one ends up released.
        espera(() -> shadowOf((MediaPlayer) player).getState() == ShadowMediaPlayer.State.END);
    }
}
