/*
 * Shows the OpenGL game scene and forwards player input to an MRenderer on the GL thread through
 * queueEvent. Touch-downs become apertouTela calls. Accelerometer readings are calibrated, passed
 * through a dead zone and rescaled, then sent as forces through movePlayer. onResume registers the
 * sensor listener and onPause unregisters it. load must run before the forwarding methods do
 * anything, because most of them skip the call while no renderer is set.
 */
package com.cysalia.marcelo.freddybudgett1.game;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.widget.Toast;

import com.cysalia.marcelo.freddybudgett1.R;
import com.cysalia.marcelo.freddybudgett1.TelaGamePlay;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class MSurfaceView extends GLSurfaceView{

    private MRenderer renderer;
    private float cx, cy;
    /**
     * Readings within ±0.15 of the calibrated centre are treated as zero.
     */
    private final float zonaMorta = 0.15f;
    private final float zonaLimite = 0.65f;
    /**
     * The scale makes the rescaled range meet the raw value at the limit, so there is no jump: at
     * 0.65 the result is 1.3·(0.65 − 0.15), about 0.65, and at 0.15 it is 0.
     */
    private final float escala = 1.3000001f;
    private boolean sersorrunning;
    /**
     * This field is static, so every instance shares the last sensor manager fetched in onResume.
     */
    private static SensorManager mySensorManager;
    private float[] values;
    private int sinalX;
    private int sinalY;
    private boolean trocaAxis;

    // Referência para a atividade que está chamando
    private TelaGamePlay engine;

    // Evento de mudanças do acelerômetro
    private SensorEventListener mySensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(final SensorEvent event) {
                // Verifica se é o acelerometro que está registrado
                if (event.sensor.getType()==Sensor.TYPE_ACCELEROMETER) {
                    // The calibration centre set by setCalibrateValues is subtracted, so a reading
                    // equal to it gives zero.
                    values[0] = event.values[0] - cx;
                    values[1] = event.values[1] - cy;
                    if (values[0] < zonaMorta && values[0] > -zonaMorta) values[0] = 0f;
                    if (values[1] < zonaMorta && values[1] > -zonaMorta) values[1] = 0f;
                    // Example: a reading of 0.4 becomes 1.3·0.4 − 0.15·1.3, which is about 0.325.
                    // Readings above 0.65 pass through unchanged.
                    if (values[0] <= zonaLimite && values[0] >= zonaMorta) values[0] = escala * values[0] - zonaMorta * escala;
                    if (values[1] <= zonaLimite && values[1] >= zonaMorta) values[1] = escala * values[1] - zonaMorta * escala;
                    if (values[0] <= -zonaMorta && values[0] >= -zonaLimite) values[0] = escala * values[0] + zonaMorta * escala;
                    if (values[1] <= -zonaMorta && values[1] >= -zonaLimite) values[1] = escala * values[1] + zonaMorta * escala;

                    movePlayer(values[0], values[1]);
                    // Without the axis swap, values[0] is scaled by sinalY and values[1] by
                    // sinalX. With the swap, the two axes trade places.
                    if (trocaAxis==false) {
                        movePlayer(sinalY * values[0], sinalX * values[1]);
                    }
                    else {
                        movePlayer(sinalX * values[1], sinalY * values[0]);
                    }
                }
            }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    public MSurfaceView(TelaGamePlay engine){
        // The view is built on the application context of the activity.
        super(engine.getApplication());
        cx=0f;
        cy=0f;
        values = new float[2];
        sinalX = 1;
        sinalY= 1;
        trocaAxis = false;

        this.engine = engine;

        // Configura um depth buffer de 16 bits
        setEGLConfigChooser(new GLSurfaceView.EGLConfigChooser() {
            @Override
            public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {

                // Asks for a 16-bit depth buffer. The list ends with EGL_NONE, and only the first
                // matching config is returned.
                int[] s = {EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE};
                EGLConfig[] r = new EGLConfig[1];
                egl.eglChooseConfig(display, s, r, 1, new int[1]);

                return r[0];
            }
        });

        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);

        values[0] = 0f;
        values[1] = 0f;

    }

    /**
     * x and y become the centre that is subtracted from each reading. sinalx and sinaly multiply
     * the axes and default to 1. axis chooses whether the two axes are swapped.
     */
    public void setCalibrateValues(float x, float y, int sinalx, int sinaly, boolean axis){

        cx = x;
        cy = y;

        sinalX = sinalx;
        sinalY = sinaly;

        trocaAxis = axis;
    }

    public void initAll(final String attr){

        if (renderer!=null) {
            // The call is queued so the renderer runs it on the GL thread, not on the UI thread.
            queueEvent(new Runnable() {

                @Override
                public void run() {
                    renderer.initAll(attr);
                }
            });
        }
    }

    public void terminate(){

        // Pausa dispositivos
        onPause();

        queueEvent(new Runnable() {

            @Override
            public void run() {
                renderer.terminate();
            }
        });
    }

    public void onBack(){

        queueEvent(new Runnable() {

            @Override
            public void run() {
                renderer.onBack();

            }
        });
    }

    public void apertouTela(final float x, final float y){

        if (renderer!=null) {
            queueEvent(new Runnable() {

                @Override
                public void run() {
                    renderer.apertouTela(x,y );

                }
            });
        }
    }

    public void movePlayer(final float x, final float y){

        if (renderer!=null) {
            queueEvent(new Runnable() {

                @Override
                public void run() {
                    // The field is checked again because it is read at the time the queued event
                    // runs, not when it was queued.
                    if (renderer!=null)
                        renderer.setForce(x,y);

                }
            });
        }
    }

    public void load(MRenderer render, final String attr){

        renderer = render;
        // GLSurfaceView lets setRenderer be called only once per view, so load is meant to run
        // once.
        setRenderer(renderer);
        initAll(attr);
    }

    public void onPause(){
        super.onPause();
        // The flag keeps the listener from being unregistered twice.
        if (sersorrunning== true){
            // Para de ouvir o acelerometro
            mySensorManager.unregisterListener(mySensorEventListener);
            sersorrunning = false;
        }
    }

    public void onResume(){

        super.onResume();
        // The flag keeps the listener from being registered twice. When there is no accelerometer,
        // the toast is shown again on every resume.
        if (sersorrunning==false){
            // Recebê o Gerenciado de Sensores
            mySensorManager = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE);
            // Verifica se existe um sensor TYPE_ACCELEROMETER
            if (mySensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0){
                // Registra o evento TYPE_ACCELEROMETER
                mySensorManager.registerListener(mySensorEventListener,mySensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_GAME);
                // SENSOR_DELAY_GAME asks for readings at a rate suited to games.
                sersorrunning = true;
            }else{
                sersorrunning = false;
                Toast.makeText(engine, engine.getString(R.string.nosensor), Toast.LENGTH_LONG).show();
            }
        }

    }

    public boolean onTouchEvent(MotionEvent me) {
        // Only a touch-down is consumed. Moves and lifts return false and are left unhandled.
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            apertouTela(me.getX(), me.getY());
            return true;
        }
        return false;
    }

    public void onLeave(){
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.onLeave();
            }
        });
    }
}
