/*
 * Builds a new Renderer each time the system asks for a wallpaper engine, then passes it to a
 * WallpaperEngine along with a private shared-preferences file and the base context.
 */
package lorvirix.ford_full;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;

import rajawali.wallpaper.Wallpaper;

public class Service extends Wallpaper {
    /**
     * Static, so each onCreateEngine call replaces the renderer that getmRenderer returns for
     * every instance.
     */
    private static Renderer mRenderer;
    protected GLSurfaceView mSurfaceView;

    @Override
    public WallpaperService.Engine onCreateEngine() {

        mRenderer = new Renderer(this);
        mRenderer.setSurfaceView(mSurfaceView);

        return new WallpaperEngine(getSharedPreferences(
                "rajawalisharedprefs",
                Context.MODE_PRIVATE), getBaseContext(), mRenderer, false);
    }


    public static Renderer getmRenderer() {
        return mRenderer;
    }

    public void setmRenderer(Renderer pRenderer) {
        mRenderer = pRenderer;
    }
}
