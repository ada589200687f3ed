/*
 * Runs the service's engine through the lifecycle calls in the order the wallpaper system makes
 * them (create, surface created, surface changed, shown), then reads the scene back through
 * Service's static renderer getter and prints it. The context field, set from the service at the
 * very start, is shared with names, which fills the drawables map on its first call so each
 * texture can be named by its bitmap's top-left pixel. The second half uses the same context's
 * package manager to resolve the wallpaper service and its settings activity. Both names and those
 * lookups need context already set.
 */
package lorvirix.ford_full;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rajawali.BaseObject3D;
import rajawali.materials.TextureInfo;

/**
 * The start example: plays the wallpaper system's part under Robolectric (bind, engine, surface,
 * shown, a few seconds of frames, one drag), prints what the renderer holds, then opens the
 * settings screen as the picker's Settings button does and prints its keys and values.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Assigned from the service at the top of start. names decodes drawables with it, so names
     * must not run before that assignment.
     */
    private Context context;
    /**
     * Key is the top-left pixel of each drawable, value its R.drawable field name. Two drawables
     * with the same first pixel collide, and the field put last wins.
     */
    private final Map<Integer, String> drawables = new HashMap<Integer, String>();

    @Test
    public void start() throws Exception {
        // Robolectric creates the service and runs its onCreate, so the engine below belongs to a
        // started service.
        Service service = Robolectric.setupService(Service.class);
        context = service;
        WallpaperService.Engine engine = service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        // The surface is sized 1080 by 1920 before the engine is shown, as the system does.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
        engine.onVisibilityChanged(true);
        // Advances the main looper's simulated clock by three seconds and runs whatever is posted
        // to it in that time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // One timestamp serves as both down time and event time for every event of the gesture.
        long t = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 1000, 0));
        // Moves at x = 700, 500, 300 and 100, then the loop stops at -100, so the drag runs
        // leftward from 900 to 100 in 200 px steps at y = 1000.
        for (int x = 700; x >= 100; x -= 200) {
            engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 1000, 0));
        }
        engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The renderer is reached through Service's static getter rather than through the engine.
        Renderer renderer = Service.getmRenderer();
        System.out.printf("renderer: %d fps, camera z %.3f, background colour #%08x, %d textures%n",
                renderer.getFrameRate(), renderer.getCamera().getZ(), renderer.getBackgroundColor(),
                renderer.getTextureManager().getTextureInfoList().size());
        // Position 0 is taken as the background plane and position 1 as the group of parts. With
        // fewer than two children this throws IndexOutOfBoundsException.
        BaseObject3D plane = renderer.getChildren().get(0), group = renderer.getChildren().get(1);
        System.out.printf("plane: x %.3f z %.1f, picture %s%n", plane.getX(), plane.getZ(), names(plane));
        System.out.printf("group: scale %.2f at (%.1f, %.1f), rotX %.1f rotY %.1f, %d light(s)%n", group.getScale(),
                group.getX(), group.getY(), group.getRotX(), group.getRotY(), group.getLights().size());
        for (BaseObject3D part : group.getChildren()) {
            // Vertices are a flat x, y, z array, so the vertex count is the length divided by 3.
            System.out.printf("  part: %d vertices, colour #%08x, rotY %.0f, pictures %s%n",
                    part.getVertices().length / 3, part.getColor(), part.getRotY(), names(part));
        }
        // The engine is hidden before the settings screen is opened, as it is while the picker
        // shows settings.
        engine.onVisibilityChanged(false);

        // The picker finds the settings activity in the wallpaper's description.
        ResolveInfo found = context.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
        // get(0) above throws if no service answers the wallpaper intent. WallpaperInfo then reads
        // that service's meta-data to find the settings activity.
        WallpaperInfo info = new WallpaperInfo(context, found);
        System.out.printf("%s: %s%n", info.loadLabel(context.getPackageManager()),
                info.loadDescription(context.getPackageManager()));
        // The intent names the activity by package and class name, as the picker's Settings button
        // does.
        Intent settings = new Intent().setClassName(info.getPackageName(), info.getSettingsActivity());
        // setup drives the activity through create, start and resume, so its preference screen is
        // built before it is read.
        Settings activity = Robolectric.buildActivity(Settings.class, settings).setup().get();
        System.out.println("settings: " + activity.getTitle());
        // A snapshot of what is stored. Keys never persisted are absent and print as "(default)".
        Map<String, ?> stored = activity.getPreferenceManager().getSharedPreferences().getAll();
        PreferenceScreen screen = activity.getPreferenceScreen();
        // Walks only the screen's top-level entries. Entries nested in a category would not be
        // listed one by one.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference preference = screen.getPreference(i);
            System.out.printf("  %-12s %-24s %s%n", preference.getKey(), preference.getTitle(),
                    stored.containsKey(preference.getKey()) ? stored.get(preference.getKey()) : "(default)");
        }
        // The surface is destroyed before the engine, matching the system's teardown order.
        engine.onSurfaceDestroyed(holder);
        engine.onDestroy();
    }

    /** The drawables whose placeholder colour each of the object's textures shows. */
    private String names(BaseObject3D object) throws Exception {
        // The map is filled only on the first call and reused afterwards.
        if (drawables.isEmpty()) {
            // R.drawable's fields are static ints, so getInt(null) reads each resource id without
            // an instance.
            for (Field field : R.drawable.class.getFields()) {
                drawables.put(BitmapFactory.decodeResource(context.getResources(), field.getInt(null)).getPixel(0, 0),
                        field.getName());
            }
        }
        StringBuilder names = new StringBuilder();
        for (TextureInfo texture : object.getTextures()) {
            // Entries are joined with ", ". A texture whose first pixel matches no drawable gets a
            // null from the map, which StringBuilder appends as "null".
            names.append(names.length() > 0 ? ", " : "").append(drawables.get(texture.getBitmap().getPixel(0, 0)));
        }
        return names.toString();
    }
}
