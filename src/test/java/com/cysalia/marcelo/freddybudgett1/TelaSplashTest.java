package com.cysalia.marcelo.freddybudgett1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TelaSplashTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void splashShowsLogoThenTitleThenOpensMenu() {
        ActivityController<TelaSplash> c = Robolectric.buildActivity(TelaSplash.class).create();
        TelaSplash a = c.get();
        assertNotNull(a.findViewById(R.id.Splash01));
        c.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        TextView versao = a.findViewById(R.id.TextView01);
        assertEquals("Version 1.0", versao.getText().toString());
        assertNotNull(a.findViewById(R.id.TextView02));

        a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TelaMenu.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
