/*
 * Stand-in for the 3D library's wallpaper service, written from this project's callers. Its
 * engine hands the preferences to the renderer and stands in for the GL view without starting a
 * GL thread: a created surface, and every showing (a GL view makes its surface anew on resume),
 * call onSurfaceCreated; while shown, onDrawFrame runs on the main looper at the renderer's frame
 * rate. Touches and offsets go to the renderer.
 */
package rajawali.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import rajawali.renderer.RajawaliRenderer;

public abstract class Wallpaper extends WallpaperService {
    public class WallpaperEngine extends Engine {
        private final RajawaliRenderer mRenderer;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        /**
         * Frames run on the main thread with a null GL10, where the library's engine draws on its
         * own GL thread with a live context.
         */
        private final Runnable mDrawFrame = new Runnable() {
            @Override
            public void run() {
                mRenderer.onDrawFrame(null);
                mHandler.postDelayed(this, 1000 / mRenderer.getFrameRate());
            }
        };

        /** The last flag asks a GL view for multisampling; this stand-in has no GL. */
        public WallpaperEngine(SharedPreferences preferences, Context context, RajawaliRenderer renderer,
                boolean multisampling) {
            // The context and the multisampling flag are ignored, where the library's engine uses
            // them to build its GL view.
            mRenderer = renderer;
            mRenderer.setSharedPreferences(preferences);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            mRenderer.onSurfaceCreated(null, null);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            mRenderer.onSurfaceChanged(null, width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            mHandler.removeCallbacks(mDrawFrame);
            if (visible) {
                mRenderer.onSurfaceCreated(null, null);
                mHandler.post(mDrawFrame);
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            mRenderer.onTouchEvent(event);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                int xPixelOffset, int yPixelOffset) {
            mRenderer.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            mHandler.removeCallbacks(mDrawFrame);
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            mHandler.removeCallbacks(mDrawFrame);
            super.onDestroy();
        }
    }
}
