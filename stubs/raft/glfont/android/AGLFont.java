// Stand-in for the AGLFont helper (draws text into a jPCT frame buffer; can't be had here):
// measures text with its Paint; blitting draws nothing.
package raft.glfont.android;

import android.graphics.Paint;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

public class AGLFont {
    private final Paint paint;

    public AGLFont(Paint paint) {
        this.paint = paint;
    }

    public void getStringBounds(String s, Rectangle r) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        r.width = (int) Math.ceil(paint.measureText(s));
        r.height = fm.descent - fm.ascent;
    }

    public void blitString(FrameBuffer fb, String s, int x, int y, int transparency, RGBColor cor) {
    }
}
