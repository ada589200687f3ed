package lorvirix.ford_full;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/////////////////////////////////////////////////////////////////////////
//
// ColorDialogPreference Class
//  
// This class will display a dialog for setting color, returns an integer
//
/////////////////////////////////////////////////////////////////////////
public class ColorDialogPreference extends DialogPreference {
    public ColorDialogPreference(Context context, AttributeSet attrs) {
        super (context,attrs);
    }

    public interface OnColorChangedListener {
        void colorChanged(int color);
    }
    
    //the currently picked color
    private int color = Color.WHITE;
    private OnColorChangedListener dialogColorChangedListener = null;

    //persist the picked color when the dialog is confirmed
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // A picked value of 0 is never persisted, so the stored color changes only on a confirmed,
        // nonzero pick.
        if( positiveResult && color != 0 )
           persistInt(color);
        super.onDialogClosed(positiveResult);
    }
    
    //as we build it, we set our handler to change the color var above
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // The listener only records the pick in the color field; nothing is saved until the dialog
        // closes.
        dialogColorChangedListener = new OnColorChangedListener() {
            @Override
            public void colorChanged(int c) {
                color=c;
            }
        };
        
        //start each pick at the stored color
        int initialColor = getSharedPreferences().getInt("color", Color.WHITE);
        color = initialColor;
        
        builder.setView(new ColorPickerView(getContext(),
                this.dialogColorChangedListener, initialColor));
        super.onPrepareDialogBuilder(builder);
    }
    
    // set the View to the dialog builder
    private class ColorPickerView extends View {
        
        // set the InnerView dimentions
        private Paint               paint                = null;
        private Paint               centerPaint          = null;
        private boolean             trackingCenter       = false;
        private static final int    CENTER_X             = 200;
        private static final int    CENTER_Y             = 220;
        private static final int    CENTER_RADIUS        = 100;

        // set basic colors for picker
        private final int[] colors = new int[] {
            0xff890505, 0xffAD00AD, 0xff000089, 0xffFFFFFF, 
            0xff000000, 0xff00B2A9, 0xff008400, 0xffB7B400,
            0xff890505 };

        // creating function
        ColorPickerView(Context c, OnColorChangedListener l, int color) {
            super(c);

            // set the paint shader with our colors
            paint = new Paint( Paint.ANTI_ALIAS_FLAG );
            // The first and last colors match, so the sweep wraps around with no seam at angle 0.
            paint.setShader( new SweepGradient( 0, 0, colors, null ));

            // need a stroke so we can select each color
            paint.setStyle( Paint.Style.STROKE );
            paint.setStrokeWidth( 32 );

            // set the origin color return to be the center
            centerPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
            centerPaint.setColor(color);
            centerPaint.setStrokeWidth( 5 );
        }

        // draw the view
        @Override
        protected void onDraw( Canvas canvas ) {

            // translate the object so that it is visible on resize
            int offset = getRootView().getWidth() / 2 - (int) (paint.getStrokeWidth()/2);
            // With a 32 pixel stroke, r = 200 - 16 = 184, so the outer edge of the ring sits 200
            // pixels from the center.
            float r = CENTER_X - paint.getStrokeWidth() * 0.5f;
            canvas.translate( offset, CENTER_Y );
            canvas.drawOval( new RectF( -r, -r, r, r ), paint );
            canvas.drawCircle( 0, 0, CENTER_RADIUS, centerPaint );

            if (trackingCenter) {
                int c = centerPaint.getColor();
                centerPaint.setStyle(Paint.Style.STROKE);

                centerPaint.setAlpha(0x80);
                canvas.drawCircle(0, 0,
                                  CENTER_RADIUS + centerPaint.getStrokeWidth(),
                                  centerPaint);

                centerPaint.setStyle(Paint.Style.FILL);
                centerPaint.setColor(c);
            }
        }

        // measure our size: full root width, fixed height
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = getRootView().getWidth();
            // Before layout the root width is 0, so a 450 pixel fallback keeps the view from
            // measuring empty; the height is always 440.
            if(w==0) w=450;
            setMeasuredDimension( w, CENTER_Y * 2 );
        }
        
        // here we modify some color values, anti-aliasing for the gradient
        private int ave(int s, int d, float p) {
            // Rounded linear blend of one channel; s = 0, d = 255 and p = 0.5 give 128.
            return s + Math.round(p * (d - s));
        }
        private int interpColor( int colors[], float unit ) {
            // These clamps keep i + 1 in range; a unit of exactly 1 would otherwise index past the
            // end.
            if( unit <= 0 ) return colors[0];
            else if( unit >= 1 ) return colors[colors.length - 1];
            // Nine colors make eight segments: unit 0.3 gives p = 2.4, so i = 2 and the result
            // lies 40% of the way from colors[2] to colors[3].
            float p = unit * (colors.length - 1);
            int i = (int) p;
            p -= i;

            int c0 = colors[i];
            int c1 = colors[i + 1];
            int a = ave( Color.alpha(c0), Color.alpha(c1), p );
            int r = ave( Color.red(c0), Color.red(c1), p );
            int g = ave( Color.green(c0), Color.green(c1), p );
            int b = ave( Color.blue(c0), Color.blue(c1), p );
            return Color.argb( a, r, g, b );
        }

        
        // pick the color from the touch angle on the ring
        @Override
        public boolean onTouchEvent( MotionEvent event ) {

            // set the X & Y offsets
            float x = event.getX() - (getRootView().getWidth()/2);
            float y = event.getY() - CENTER_Y;

            switch( event.getAction() ) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:

                    // create a gradient unit (array color interpolation)
                    float angle = (float) Math.atan2( y, x );
                    float unit = (float) (angle / (2 * Math.PI));
                    // atan2 returns -π to π, so unit starts between -0.5 and 0.5; adding 1 to
                    // negative values maps a full turn onto 0 up to 1.
                    if( unit < 0 ) unit += 1;

                    // acquire center, and color, then repaint
                    centerPaint.setColor( interpColor( colors, unit ));
                    invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                    // Lifting the finger commits the center color shown at that moment as the
                    // pick.
                    color=centerPaint.getColor();
                    break;
            }
            
            // Consuming every event keeps the move and up events coming after a down.
            return true;
        }
    }
}
