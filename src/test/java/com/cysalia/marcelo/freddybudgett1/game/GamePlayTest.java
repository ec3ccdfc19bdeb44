/*
 * Drives TelaGamePlay under Robolectric. Each gameplay test opens a level by clicking its button
 * on TelaLevelSelect and reusing the intent that click started, waits for the surface view, and
 * then steps frames, sends touches and accelerometer events and answers dialogs. The fields tela
 * and renderer are set by abre and must be set before quadros, toca, comeca, bola or portas run.
 * Tilts need the accelerometer that setUp registers. The music test uses ManejaEfeitos alone, with
 * no level open.
 */
package com.cysalia.marcelo.freddybudgett1.game;

import static com.cysalia.marcelo.freddybudgett1.Apoio.campo;
import static com.cysalia.marcelo.freddybudgett1.Apoio.espera;
import static com.cysalia.marcelo.freddybudgett1.Apoio.musicaTocando;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalia.marcelo.freddybudgett1.Apoio;
import com.cysalia.marcelo.freddybudgett1.R;
import com.cysalia.marcelo.freddybudgett1.TelaGamePlay;
import com.cysalia.marcelo.freddybudgett1.TelaLevelSelect;
import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;
import com.threed.jpct.SimpleVector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Gameplay from the level screen's intent. The test plays the GL surface's part: it calls the
 * renderer's onSurfaceChanged and then onDrawFrame, frame by frame.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    /** A pixel over the door on the right of the first level's key cell, seen from the door. */
    private static final float PORTA_X = 336, PORTA_Y = 400;

    /**
     * The application context is shared by every helper, so preferences written here are the ones
     * the activities read.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private Sensor acelerometro;
    private TelaGamePlay tela;
    private MRenderer renderer;

    @Before
    public void setUp() {
        // Apoio.prepara runs before the sensor is added, so whatever it prepares is in place for
        // every test.
        Apoio.prepara();
        acelerometro = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor manager only offers sensors that were added to its shadow; without this line
        // the game would find no accelerometer and inclina would reach no listener.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(acelerometro);
    }

    /** The intent that the level screen of episode 1 starts for a level, with it open. */
    private Intent intentDoNivel(int indice) {
        // Writing the level index under novo_ep1 before the screen is built means the screen is
        // created with that level already unlocked.
        prefs.edit().putInt("novo_ep1", indice).commit();
        Intent ep = new Intent(app, TelaLevelSelect.class).putExtra("episodio", "ep1")
                .putExtra("nome", "Green Fields").putExtra("episodio_number", 1).putExtra("attr", "default");
        TelaLevelSelect ls = Robolectric.buildActivity(TelaLevelSelect.class, ep).setup().get();
        // The button id is looked up by name: index 0 gives lvl1 and index 14 gives lvl15.
        ls.findViewById(app.getResources().getIdentifier("lvl" + (indice + 1), "id", app.getPackageName())).performClick();
        return Apoio.iniciada(ls).intent;
    }

    /** Opens the level and waits until the game view replaced the loading layout. */
    private void abre(int indice) {
        // Only create runs first, so the loading layout (UpEp01) can be checked before start and
        // resume replace it.
        ActivityController<TelaGamePlay> c = Robolectric.buildActivity(TelaGamePlay.class, intentDoNivel(indice)).create();
        tela = c.get();
        assertNotNull(tela.findViewById(R.id.UpEp01));
        c.start().resume().visible();
        espera(() -> vista() instanceof MSurfaceView);
        renderer = (MRenderer) campo(tela, "renderer");
        // A 480x800 surface puts the screen centre at (240, 400), which is where comeca touches
        // and what PORTA_X and PORTA_Y are measured against.
        renderer.onSurfaceChanged(null, 480, 800);
    }

    private View vista() {
        return ((ViewGroup) tela.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void quadros(int n) {
        for (int k = 0; k < n; k++) {
            renderer.onDrawFrame(null);
            // Idling the main looper after each frame runs UI work posted during the frame, such
            // as showing a dialog, before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void quadrosAte(BooleanSupplier condicao) {
        // Gives up with a failure once 300 frames have passed without the condition holding.
        for (int k = 0; !condicao.getAsBoolean(); k++) {
            assertTrue("not within 300 frames", k < 300);
            quadros(1);
        }
    }

    private void toca(float x, float y) {
        // Only an ACTION_DOWN is sent, with down time and event time both 0.
        vista().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private void inclina(float x, float y) {
        // The z value of 9.8 stands for gravity; x and y carry the tilt.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(acelerometro).setValues(new float[] {x, y, 9.8f})
                        .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        // Advances Robolectric's clock by 1 ms, so two tilts in a row carry different timestamps.
        SystemClock.sleep(1);
    }

    private void comeca() {
        // A touch at the surface centre, which is taken as the first touch that starts play.
        toca(240, 400);
        espera(() -> !renderer.stoped);
    }

    private SimpleVector bola() {
        // A fresh vector is filled each call, so values kept by a test do not change when the ball
        // moves.
        return renderer.getPlayer().getCentrojPCT(new SimpleVector());
    }

    @SuppressWarnings("unchecked")
    private ArrayList<ObjetoPorta> portas() {
        // portaList is read from the renderer; opened doors leave it, which is how the tests see a
        // door open.
        return (ArrayList<ObjetoPorta>) campo(renderer, "portaList");
    }

    private void clica(Dialog d, int botao) {
        d.findViewById(botao).performClick();
        // Idles the looper so the click's effects, such as unpausing the renderer, happen before
        // the caller waits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLevelTeachesKeyAndDoorAndGoesOnToTheNext() {
        abre(0);
        assertEquals("music/msc_lvl1.ogg", musicaTocando("mp_ingame"));

        // The first dialog to appear is the tutorial; frames are stepped until it shows.
        quadrosAte(() -> ShadowDialog.getLatestDialog() != null);
        Dialog tut1 = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.tut1), ((TextView) tut1.findViewById(R.id.mensagem)).getText().toString());
        assertEquals(View.VISIBLE, tut1.findViewById(R.id.figura).getVisibility());
        clica(tut1, R.id.botaoSim);
        espera(() -> !renderer.pause);

        inclina(-5, 0);
        quadros(10);
        // The ball's x stays within 0.5 of 0 after ten frames of tilt, so movement waits for a
        // touch.
        assertEquals("tilt does nothing before the first touch", 0, bola().x, 0.5);

        // This touch lands on the door, but the door is still counted below, so the first touch
        // only starts play.
        toca(PORTA_X, PORTA_Y);
        espera(() -> !renderer.stoped);
        assertEquals("the door's key is not shown yet", 1, portas().size());

        inclina(-5, 0);
        // Rolling left until a second dialog replaces tut1; that dialog comes with the door's key
        // shown.
        quadrosAte(() -> ShadowDialog.getLatestDialog() != tut1);
        assertTrue(portas().get(0).getKey().getVisibility());
        clica(ShadowDialog.getLatestDialog(), R.id.botaoSim);
        espera(() -> !renderer.pause);

        quadros(30);
        // After 30 frames of leftward tilt the ball is held below x = 35 by the door, which is
        // still closed.
        assertTrue("the closed door stops the ball", bola().x < 35);
        toca(PORTA_X, PORTA_Y);
        espera(() -> portas().isEmpty());

        // The static numeroFase reading "2/16" shows the renderer has moved on to the second
        // level.
        quadrosAte(() -> "2/16".equals(campo(MRenderer.class, "numeroFase")));
        // The next level (index 1) becomes unlocked in the preferences.
        espera(() -> prefs.getInt("novo_ep1", 0) == 1);
    }

    @Test
    public void aSecondKeyOfAColourShowsOnTheDoorStillClosed() {
        // Level 15: start, red key and door, red key and door, goal.
        abre(14);
        quadros(20);
        comeca();
        inclina(-5, 0);
        // Each key is shown in turn; the door is opened by touch only after its key appears.
        quadrosAte(() -> portas().get(0).getKey().getVisibility());
        quadros(30);
        toca(PORTA_X, PORTA_Y);
        // Opening the first door leaves one in the list, the second red door, still closed.
        espera(() -> portas().size() == 1);

        quadrosAte(() -> portas().get(0).getKey().getVisibility());
        quadros(30);
        toca(PORTA_X, PORTA_Y);
        espera(() -> portas().isEmpty());
        // Reaching "16/16" shows the goal of level 15 led on to the last level.
        quadrosAte(() -> "16/16".equals(campo(MRenderer.class, "numeroFase")));
    }

    private static MediaPlayer tocando(Object musica) {
        return (MediaPlayer) campo(musica, "mCurrentPlayer");
    }

    /**
     * The music player's next track is prepared in the background; the test waits on preparedNext
     * before reading the current player.
     */
    @Test
    public void levelMusicLoopsAtItsVolumeAndALateEndOfAnOldTrackKeepsTheNewOne() throws Exception {
        Object musica = campo(ManejaEfeitos.class, "mp_ingame");
        ManejaEfeitos.playMusicLoop("lava");
        espera(() -> (Boolean) campo(musica, "preparedNext"));
        MediaPlayer a = tocando(musica);
        ManejaEfeitos.increaseIngameVol(0.4f);
        // The volume set through increaseIngameVol reaches the current player's left channel.
        espera(() -> shadowOf(a).getLeftVolume() == 0.4f);
        shadowOf(a).invokeCompletionListener();
        espera(() -> tocando(musica) != a);
        // The player that follows a completed one starts at the same 0.4 volume, so the setting
        // survives the loop.
        assertEquals(0.4f, shadowOf(tocando(musica)).getLeftVolume(), 0);

        MediaPlayer b = tocando(musica);
        ManejaEfeitos.playMusicLoop("ocean");
        espera(() -> tocando(musica) != b && (Boolean) campo(musica, "preparedNext"));
        MediaPlayer c = tocando(musica);
        // The completion of b is raised after ocean has already replaced it, as a late end of an
        // old track.
        shadowOf(b).invokeCompletionListener();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Each thread whose class is named MyOggThread is joined for up to 5 seconds, so any
            // work the late completion started is done before the check.
            if (t.getClass().getSimpleName().equals("MyOggThread")) t.join(5000);
        }
        assertSame(c, tocando(musica));
    }

    @Test
    public void aFallPutsTheBallBackAtTheStartWithTheSavedCalibration() {
        // A saved invY of -1 is the calibration under test; with it a positive x tilt rolls the
        // ball right.
        prefs.edit().putInt("invY", -1).commit();
        abre(1);
        quadros(20);
        comeca();
        // Inverted: this tilt rolls the ball right, into the hole beside the start.
        inclina(5, 0);
        quadros(5);
        // A positive x within five frames confirms the inverted direction before the fall.
        assertTrue(bola().x > 0);
        quadrosAte(() -> renderer.stoped);
        // One more frame after stopping is needed before the ball is back at the start.
        quadros(1);
        SimpleVector b = bola();
        // The start cell is at (0, 0), so both coordinates return there within 0.01.
        assertEquals(0, b.x, 0.01);
        assertEquals(0, b.y, 0.01);
    }

    @Test
    public void backPausesAndNoPlaysOnAndYesLeavesWithTheResult() {
        abre(1);
        quadros(5);
        tela.onBackPressed();
        // Back shows the pause dialog at once, before any frame or looper idle.
        Dialog pausa = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.pause1), ((TextView) pausa.findViewById(R.id.mensagem)).getText().toString());
        espera(() -> renderer.pause);

        clica(pausa, R.id.botaoNao);
        espera(() -> !renderer.pause);
        assertFalse(pausa.isShowing());
        // Answering no closes the dialog and resumes play without leaving the activity.
        assertFalse(tela.isFinishing());

        tela.onBackPressed();
        clica(ShadowDialog.getLatestDialog(), R.id.botaoSim);
        espera(() -> tela.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        // level_escolhido holds 1, the index of the level opened by abre(1).
        assertEquals(1, shadowOf(tela).getResultIntent().getIntExtra("level_escolhido", -1));
    }

    @Test
    public void theLastLevelsGoalEndsTheEpisodeWithItsResult() {
        // Index 15 is level 16, the episode's last; one leftward tilt carries the ball to its
        // goal.
        abre(15);
        quadros(20);
        comeca();
        inclina(-5, 0);
        quadrosAte(() -> tela.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        Intent r = shadowOf(tela).getResultIntent();
        // Both extras are only checked to be at least 16, the number of levels in the episode.
        assertTrue(r.getIntExtra("level_escolhido", 0) >= 16);
        assertTrue(r.getIntExtra("level_total", 0) >= 16);
    }
}
