/*
 * Tests the tilt calibration screen with Robolectric's sensor manager. Readings are pushed to the
 * registered listeners, and the crosshair of the Calibra view is read by reflection to see how
 * tilt, inversion and calibration move it. The buttons are then checked by the preferences they
 * write. A second test leaves the accelerometer out to reach the no-sensor path.
 */
package com.cysalia.marcelo.freddybudgett1;

import static com.cysalia.marcelo.freddybudgett1.Apoio.campo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import com.cysalia.marcelo.freddybudgett1.utils.Calibra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TelaSensorCTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private Sensor acelerometro;
    private TelaSensorC tela;

    @Before
    public void setUp() {
        Apoio.prepara();
        // Created in each test but added to the sensor manager only where a test needs it.
        acelerometro = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    }

    /** Where the crosshair stands after a reading of the accelerometer. */
    private String mira(float x, float y, float z) {
        // Robolectric delivers the event to the registered listeners at once, so the position can
        // be read right after.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acelerometro)
                .setValues(new float[] {x, y, z}).setTimestamp(1).build());
        Calibra c = tela.findViewById(R.id.calibra);
        // Joined as "x,y" so that two positions compare in one assertion.
        return campo(c, "posicaoX") + "," + campo(c, "posicaoY");
    }

    @Test
    public void crosshairFollowsTiltAndTheButtonsWriteWhatTheGameReads() {
        shadowOf(sm).addSensor(acelerometro);
        tela = Robolectric.buildActivity(TelaSensorC.class).setup().get();
        String centro = mira(0, 0, 9.8f);
        String inclinada = mira(3, 4, 8);
        assertNotEquals(centro, inclinada);

        tela.findViewById(R.id.invx).performClick();
        // With the X axis inverted, the same reading puts the crosshair elsewhere.
        assertNotEquals(inclinada, mira(3, 4, 8));
        tela.findViewById(R.id.calibrate_button).performClick();
        // Calibrating at the reading (3, 4, 8) makes it the new zero, so it maps to where the flat
        // reading did.
        assertEquals("the current tilt becomes zero", centro, mira(3, 4, 8));
        tela.findViewById(R.id.save).performClick();
        assertTrue(tela.isFinishing());
        // The saved calibration holds the x and y readings as strings: 3 and 4 become "3.0" and
        // "4.0".
        assertEquals("3.0", prefs.getString("xLabel", null));
        assertEquals("4.0", prefs.getString("yLabel", null));
        assertEquals(-1, prefs.getInt("invX", 1));
        assertNotEquals("0.0", prefs.getString("PITCH", "0.0"));

        tela = Robolectric.buildActivity(TelaSensorC.class).setup().get();
        // Reset writes its defaults at once, before any save.
        tela.findViewById(R.id.reset_button).performClick();
        assertEquals("0.0", prefs.getString("xLabel", null));
        assertEquals(1, prefs.getInt("invX", -1));
        tela.findViewById(R.id.swap).performClick();
        tela.findViewById(R.id.save).performClick();
        assertTrue(prefs.getBoolean("swap", false));
    }

    @Test
    public void withoutAnAccelerometerTheNosensorToastShows() {
        tela = Robolectric.buildActivity(TelaSensorC.class).setup().get();
        // This test never adds the sensor, so the screen finds none.
        assertEquals(app.getString(R.string.nosensor), ShadowToast.getTextOfLatestToast());
    }
}
