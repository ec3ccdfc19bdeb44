package com.cysalia.marcelo.freddybudgett1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** What the tests share: the host's setup, waiting on the app's threads, and reading its state. */
public class Apoio {

    /**
     * Media info for the host's players, and the effects started as the splash starts them in a
     * new process (ManejaEfeitos is static; init releases the last test's first).
     */
    public static void prepara() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context app = RuntimeEnvironment.getApplication();
        ManejaEfeitos.init(app);
        ManejaEfeitos.setPlayMusic(true);
        ManejaEfeitos.setPlaySound(true);
        ManejaEfeitos.setPlayVib(true);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void espera(BooleanSupplier condicao) {
        long fim = System.currentTimeMillis() + 10000;
        while (!condicao.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < fim);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * What the activity started last, for a result or not, or null. The host keeps every start on
     * two lists, so it is taken off both.
     */
    public static ShadowActivity.IntentForResult iniciada(Activity a) {
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Taps a button of the activity; the class of the screen that it opened. */
    public static String aberta(Activity a, int botao) {
        a.findViewById(botao).performClick();
        return iniciada(a).intent.getComponent().getClassName();
    }

    /** A private field of an object, or a static one of a class. */
    public static Object campo(Object dono, String nome) {
        try {
            Class<?> c = dono instanceof Class ? (Class<?>) dono : dono.getClass();
            Field f = c.getDeclaredField(nome);
            f.setAccessible(true);
            return f.get(dono instanceof Class ? null : dono);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the player mp_layout or mp_ingame of ManejaEfeitos plays, and names its track. */
    public static String musicaTocando(String player) {
        espera(() -> musica(player) != null);
        return musica(player);
    }

    /** The track that the player mp_layout or mp_ingame of ManejaEfeitos plays, or null. */
    public static String musica(String player) {
        Object mp = campo(ManejaEfeitos.class, player);
        if (mp == null || !(Boolean) campo(mp, "playing")) return null;
        return (String) campo(mp, "lastsource");
    }
}
