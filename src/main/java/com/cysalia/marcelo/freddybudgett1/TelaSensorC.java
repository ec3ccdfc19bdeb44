/*
 * Calibration screen for tilt control. Each accelerometer sample becomes pitch and roll in
 * degrees, then saved offsets are subtracted, per-axis signs and an optional axis swap are
 * applied, and the result goes to the Calibra view. Offsets, signs and the swap flag load from
 * default shared preferences in onCreate and are written back only by save or reset; invert, swap
 * and calibrate change them in memory only. The sensor listener and onClick share values, x, y,
 * x_v and y_v, so calibrate works from whatever the latest sample left there.
 */
package com.cysalia.marcelo.freddybudgett1;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalia.marcelo.freddybudgett1.utils.Calibra;
import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;

public class TelaSensorC extends Activity implements View.OnClickListener{   
	// Sensors to track roll and pitch factors
	private static final float PI = (float) Math.PI;
	/**
	 * Static, so it is shared across instances; onDestroy unregisters through it.
	 */
	private static SensorManager mySensorManager;
    private Button save, back, invX, invY, swap, reset, calibrateButton;
    /**
     * True only if onCreate registered the listener, so onDestroy unregisters only in that case.
     */
    private boolean sersorrunning;
    private Calibra trem;
    /**
     * Each is 1 or -1 and is multiplied into its angle before display.
     */
    private int sinalX = 1, sinalY = 1;
    private float[] RM, values;
    private boolean trocaAxis = false;
    private SharedPreferences preferences;
    
	/**
	 * x and y hold the latest raw accelerometer readings; thiscx and thiscy hold the raw values
	 * captured at calibration and are saved as xLabel and yLabel.
	 */
	private float x, y, thiscx, thiscy;
	/**
	 * Pitch and roll offsets in degrees, saved as PITCH and ROLL and subtracted from every
	 * reading.
	 */
	private float x_v, y_v;
	private float[] geomagnetic = new float[3];

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accel);

		Typeface armalite = Typeface.createFromAsset(getAssets(),  "fonts/armalite.ttf");
        
		TextView upep01 = (TextView)findViewById(R.id.UpEp01);
		upep01.setTypeface(armalite);
		upep01.setTextSize(24);

		TextView lb = (TextView)findViewById(R.id.accuracy_label);
		lb.setTypeface(armalite);
		lb.setTextSize(14);
        
        RM = new float [9];
        values = new float [3];
        // A fixed field vector along the device y axis lets getRotationMatrix work from the
        // accelerometer alone, with no magnetometer listener.
        geomagnetic[0] = 0;
        geomagnetic[1] = 30;
        geomagnetic[2] = 0;
        
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Offsets are stored as strings and parsed with Float.valueOf; a missing key falls back to
        // "0", which gives a zero offset.
        thiscx = Float.valueOf(preferences.getString ("xLabel", "0"));
        thiscy= Float.valueOf(preferences.getString ("yLabel", "0"));
        x_v= Float.valueOf(preferences.getString ("PITCH", "0"));
        y_v= Float.valueOf(preferences.getString ("ROLL", "0"));
        sinalX = preferences.getInt("invX", 1);
        sinalY = preferences.getInt("invY", 1);
        trocaAxis = preferences.getBoolean("swap", false);
        
        trem = (Calibra)findViewById(R.id.calibra);
        mySensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        // With no accelerometer, a toast is shown and no listener is registered, so the Calibra
        // view never moves on this screen.
        if (mySensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0) {
        	mySensorManager.registerListener(mySensorEventListener,
                     mySensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                 SensorManager.SENSOR_DELAY_UI);
        	sersorrunning = true;
        } else {
        	Toast.makeText(this, R.string.nosensor,Toast.LENGTH_LONG).show();
        	sersorrunning = false;
        }

        save = (Button)findViewById(R.id.save);
        back = (Button)findViewById(R.id.BotaoVoltar);
        invX = (Button)findViewById(R.id.invx);
        invY = (Button)findViewById(R.id.invy);
        swap = (Button)findViewById(R.id.swap);
        reset = (Button)findViewById(R.id.reset_button);
        calibrateButton = (Button)findViewById(R.id.calibrate_button);
        
        save.setTypeface(armalite);
        back.setTypeface(armalite);
        invX.setTypeface(armalite);
        invY.setTypeface(armalite);
        swap.setTypeface(armalite);
        reset.setTypeface(armalite);
        calibrateButton.setTypeface(armalite);
        
        // Hook up button presses to the appropriate event handler.
        save.setOnClickListener(this);
        back.setOnClickListener(this);
        invX.setOnClickListener(this);
        invY.setOnClickListener(this);
        swap.setOnClickListener(this);
        reset.setOnClickListener(this);
        calibrateButton.setOnClickListener(this);
    }

	@Override
	public void onBackPressed() {
		this.bakcB();
	}

	
	public void bakcB() {
		ManejaEfeitos.efeitosOut();
		ManejaEfeitos.posRender();
		AComum.mudouTela();
      this.finish();
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sersorrunning)
			// Unregister the listener
			mySensorManager.unregisterListener(mySensorEventListener);
	}
	
	private SensorEventListener mySensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent myEvent) {
		if (myEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Raw x and y are kept for calibrate. All three axes are copied into values because
			// getRotationMatrix reads gravity from that array.
			x = myEvent.values[0];
			y = myEvent.values[1];
    
            values[0] = myEvent.values[0];
            values[1] = myEvent.values[1];
            values[2] = myEvent.values[2];
            
            // Builds the rotation matrix from gravity and the fixed field. getOrientation then
            // writes azimuth, pitch and roll in radians back into the same values array.
            SensorManager.getRotationMatrix(RM, null, values, geomagnetic);
            values = SensorManager.getOrientation(RM, values);
            
            // Converts radians to degrees and subtracts the offset. For example, pitch 0.5 rad
            // gives 0.5*180/PI ≈ 28.65, and with x_v = 5 the shown pitch is about 23.65.
            values[1] = (values[1] * 180/PI) - x_v;
            values[2] = (values[2] * 180/PI) - y_v;
            
			// Normally pitch, with sinalX, is Calibra's first argument and roll, with sinalY, the
			// second. When swapped, roll still keeps sinalY but goes first.
			if (!trocaAxis)
	            trem.ajusta(values[1] * sinalX,values[2] * sinalY);
			else 
	            trem.ajusta(values[2] * sinalY,values[1] * sinalX);
			}
		}

		public void onAccuracyChanged(Sensor arg0, int arg1) {
		}
	};
	
	/**
	 * Every click, back included, first plays the entry effects. The branches are separate ifs,
	 * and each button matches at most one of them.
	 */
	public void onClick(View view) {
		ManejaEfeitos.efeitosIn();
		ManejaEfeitos.posRender();
		
		// Writes all seven settings under the keys onCreate reads, commits synchronously, then
		// leaves the screen.
		if (view == save) {
			SharedPreferences.Editor myEd = preferences.edit();
	        myEd.putString("xLabel", String.valueOf(thiscx));
	        myEd.putString("yLabel", String.valueOf(thiscy));
	        myEd.putString("PITCH", String.valueOf(x_v));
	        myEd.putString("ROLL", String.valueOf(y_v));
	        myEd.putInt("invX", sinalX);
	        myEd.putInt("invY", sinalY);
	        myEd.putBoolean("swap", trocaAxis);
	        myEd.commit();
	        this.bakcB(); 
	      }
		
		if (view == back) 
			this.bakcB();     

		if (view == invX) {
			// Toggles the sign between 1 and -1.
			sinalX *= -1;
		}
		if (view == invY) {
			sinalY *= -1;
		}
		// Swapping also restores both signs to 1, so inversions chosen before a swap are dropped.
		if (view == swap) {
			sinalX = 1;
			sinalY = 1;
			
			if (trocaAxis)
				trocaAxis = false;
			else
				trocaAxis = true;
		}
		
		// Restores the defaults in memory and saves them at once, unlike invert and swap, which
		// stay unsaved until save. The screen stays open.
		if (view == reset) {
			ManejaEfeitos.efeitosIn();
			ManejaEfeitos.posRender();
			
			thiscx = 0.0f;
		    thiscy = 0.0f;
		    sinalX = 1; 
		    sinalY = 1;
		    trocaAxis = false;
		    x_v = 0.0f;
		    y_v = 0.0f;
		    
			SharedPreferences.Editor myEd = preferences.edit();
	        myEd.putString("xLabel", String.valueOf(thiscx));
	        myEd.putString("yLabel", String.valueOf(thiscy));
	        myEd.putString("PITCH", String.valueOf(x_v));
	        myEd.putString("ROLL", String.valueOf(y_v));
	        myEd.putInt("invX", sinalX);
	        myEd.putInt("invY", sinalY);
	        myEd.putBoolean("swap", trocaAxis);
	        myEd.commit();
		}

		// Makes the current tilt the new zero. Adding the old offsets back recovers the raw
		// angles, and those become the new offsets. For example, raw pitch 12 with x_v = 5 shows
		// 7; 7 + 5 = 12 becomes x_v, so the next reading at the same tilt shows 0. Before any
		// sample arrives, values holds the zeros from onCreate, so the offsets stay as they were.
		// Nothing is saved until save.
		if (view == calibrateButton) {
			//reset
		    thiscx = 0.0f;
		    thiscy = 0.0f;
		    
		    //ofsets angules
		    values[1] = values[1] + x_v;
		    values[2] = values[2] + y_v;
		    x_v = 0.0f;
		    y_v = 0.0f;
		    
		    //ajusta novamente
		    thiscx = x;
		    thiscy = y;
		    
		    x_v = values[1];
		    y_v = values[2];
		}
	}
	
	
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
    	   super.onConfigurationChanged(newConfig);
    }

    @Override
	protected void onPause() {
		AComum.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		AComum.onResume(this);
		super.onResume();
	}

}
