/*
 * Binds Service's engine to a 480 by 800 surface before each test and reaches the Renderer through
 * Service's static getter. The helpers name parts by position (plane first, group second) and
 * identify textures and models by comparing a bitmap's top-left pixel, or a vertex count, with a
 * freshly read resource. Settings are written straight into the rajawalisharedprefs file. Scene
 * choices are expected to apply only when the engine is shown again through showAgain, while
 * animation choices act on the next frames. frames calls onDrawFrame directly, and drag feeds
 * touch events to the engine at a fixed y.
 */
package lorvirix.ford_full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ObjectInputStream;
import java.util.concurrent.TimeUnit;

import rajawali.BaseObject3D;
import rajawali.SerializedObject3D;
import rajawali.materials.AMaterial;
import rajawali.materials.SphereMapMaterial;

/** The wallpaper as the wallpaper system runs it: Service, its engine, and the Renderer they drive. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Tolerance for float comparisons of computed positions, angles and scales.
     */
    private static final float EPS = 1e-4f;

    /**
     * The application context, so the preferences file here is the same one Settings edits.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    private WallpaperService.Engine engine;
    private Renderer renderer;

    @Before
    public void bind() {
        prefs = context.getSharedPreferences("rajawalisharedprefs", Context.MODE_PRIVATE);
        // The engine gets its surface but is not shown, so each test decides when the scene is
        // first built for display.
        engine = Robolectric.setupService(Service.class).onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
        // Read after setup, so it is the renderer this test's engine created.
        renderer = Service.getmRenderer();
    }

    /**
     * Hiding and then showing is the point where pending settings changes are expected to be
     * applied.
     */
    private void showAgain() {
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
    }

    private BaseObject3D plane() { return renderer.getChildren().get(0); }
    private BaseObject3D group() { return renderer.getChildren().get(1); }
    private BaseObject3D part(int i) { return group().getChildren().get(i); }

    /**
     * A texture is named by its bitmap's top-left pixel, decoded the same way drawable decodes
     * resources.
     */
    private int pixel(BaseObject3D object, int texture) {
        return object.getTextures().get(texture).getBitmap().getPixel(0, 0);
    }

    private int drawable(int id) {
        return BitmapFactory.decodeResource(context.getResources(), id).getPixel(0, 0);
    }

    private int model(int id) throws Exception {
        // try-with-resources closes the raw stream even when reading fails. The vertex array
        // length is what part vertex counts are compared against.
        try (ObjectInputStream in = new ObjectInputStream(context.getResources().openRawResource(id))) {
            return ((SerializedObject3D) in.readObject()).getVertices().length;
        }
    }

    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            // Frames are drawn synchronously with a null GL argument, so the frame count is exact
            // and does not depend on looper time.
            renderer.onDrawFrame(null);
        }
    }

    private void drag(float... xs) {
        long t = SystemClock.uptimeMillis();
        // xs must hold at least one value. The first value is the down, the middle ones are moves,
        // and the last is both the final move and the up. For example, drag(100, 101, 102) gives
        // down 100, moves 101 and 102, and up 102.
        engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], 300, 0));
        for (int i = 1; i < xs.length; i++) {
            engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, xs[i], 300, 0));
        }
        engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xs[xs.length - 1], 300, 0));
    }

    @Test
    public void startShowsTheStoredSceneAndDrawsFramesWhileVisible() {
        // The test expects 45 frames a second.
        assertEquals(45, renderer.getFrameRate());
        engine.onVisibilityChanged(true);
        // Shown, the scene is rebuilt from the (default) settings: plane_13 with the group at scale 0.65.
        assertEquals(drawable(R.drawable.bck_raptor), pixel(plane(), 0));
        assertEquals(0.65f, group().getScale(), EPS);

        // At 45 fps and 0.5° a frame at rest, one second gives about 22.5°, hence the 20 to 25
        // window.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        float spun = group().getRotY();
        assertTrue("frames run while visible: " + spun, spun > 20 && spun < 25);
        assertTrue(renderer.getCamera().getZ() < 4f);

        engine.onVisibilityChanged(false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Exact equality: while hidden, no frame may turn the group.
        assertEquals(spun, group().getRotY(), 0f);
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        engine.onDestroy();
    }

    @Test
    public void firstSceneIsTheLoadingPlaneAndSixLitModels() throws Exception {
        // Before the engine is ever shown, the first scene is expected to hold only the loading
        // plane and the group.
        assertEquals(2, renderer.getChildren().size());
        assertEquals(drawable(R.drawable.bck_loading), pixel(plane(), 0));
        assertEquals(-4.4f, plane().getZ(), EPS);
        assertEquals(4f, renderer.getCamera().getZ(), EPS);

        // Seven parts, the last two both using the blank model.
        int[] models = { R.raw.h_blue, R.raw.h_orange, R.raw.h_green, R.raw.h_hemi, R.raw.h_digital, R.raw.blank, R.raw.blank };
        int[] colors = { 0xff2646d3, 0xffd38226, 0xff23a81e, 0xffffffff, 0xff999999 };
        assertEquals(models.length, group().getChildren().size());
        for (int i = 0; i < models.length; i++) {
            assertEquals(model(models[i]), part(i).getVertices().length);
            assertEquals(drawable(R.drawable.h_map), pixel(part(i), 0));
            // Only the first five parts have expected colours, so parts 5 and 6 are not
            // colour-checked.
            if (i < colors.length) assertEquals(colors[i], part(i).getColor());
        }
        assertEquals(2f, ((SphereMapMaterial) part(4).getMaterial()).getSphereMapStrength(), EPS);
        assertEquals(1, group().getLights().size());
        // 0.7 in this first scene, against 0.65 once the default settings are applied on showing.
        assertEquals(0.7f, group().getScale(), EPS);
    }

    @Test
    public void settingsRebuildTheSceneAtTheNextSurfaceCreation() throws Exception {
        engine.onVisibilityChanged(true);
        BaseObject3D defaultGroup = group();
        assertEquals(drawable(R.drawable.sm_terasz), pixel(part(0), 0));
        showAgain();
        // With nothing changed, showing again must keep the very same group object.
        assertSame("no change, no rebuild", defaultGroup, group());
        // The old material is kept so the test can check that the rebuild unloads it.
        AMaterial defaultMaterial = part(0).getMaterial();

        // Second kind of object set: two ring models, both turned; placement from the stored numbers.
        prefs.edit().putString("background", "plane_11").putString("reflection", "refl_12")
                .putString("object", "object_7").putInt("scale_object", 50).putInt("hor_object", 30)
                .putInt("ver_object", 0).commit();
        // A commit alone must not rebuild; only the next showing does.
        assertSame("the rebuild waits for the surface", defaultGroup, group());
        showAgain();
        assertTrue(defaultMaterial.isUnloaded());
        assertEquals(2, renderer.getChildren().size());
        assertEquals(drawable(R.drawable.bck_f150), pixel(plane(), 0));
        assertEquals(-4.4f, plane().getZ(), EPS);
        assertEquals(model(R.raw.st_red), part(0).getVertices().length);
        assertEquals(model(R.raw.st_silv), part(1).getVertices().length);
        assertEquals(0xfff90000, part(0).getColor());
        assertEquals(180f, part(0).getRotY(), 0f);
        assertEquals(180f, part(1).getRotY(), 0f);
        assertEquals(drawable(R.drawable.sm_skyhdr), pixel(part(0), 0));
        assertEquals(drawable(R.drawable.h_map), pixel(part(5), 1));
        // The test expects scale_object 50 to give scale 0.8, hor_object 30 to give X = 1, and
        // ver_object 0 to give Y = -0.9.
        assertEquals(0.8f, group().getScale(), EPS);
        assertEquals(1f, group().getX(), EPS);
        assertEquals(-0.9f, group().getY(), EPS);
        // After the rebuild only three textures remain registered, so the earlier scene's textures
        // are gone.
        assertEquals("old textures are dropped", 3, renderer.getTextureManager().getTextureInfoList().size());

        // plane_2 moves the plane behind the camera and shows the stored colour; object_4 is of the first kind.
        prefs.edit().putString("background", "plane_2").putInt("color", 0xff123456)
                .putString("object", "object_4").commit();
        showAgain();
        assertEquals(4.4f, plane().getZ(), EPS);
        // The background colour is expected to follow the stored "color" value.
        assertEquals(0xff123456, renderer.getBackgroundColor());
        assertEquals(model(R.raw.new_ring), part(1).getVertices().length);
        assertEquals(180f, part(1).getRotY(), 0f);
        assertEquals(0f, part(0).getRotY(), 0f);
        assertEquals(model(R.raw.new_cent), part(5).getVertices().length);
        assertEquals(drawable(R.drawable.blacktxtr), pixel(part(5), 1));

        // Unknown values fall back to plane_1, refl_1 and object_1.
        prefs.edit().putString("background", "none").putString("reflection", "none")
                .putString("object", "none").commit();
        showAgain();
        assertEquals(drawable(R.drawable.bck_road), pixel(plane(), 0));
        assertEquals(-4.4f, plane().getZ(), EPS);
        assertEquals(drawable(R.drawable.sm_room), pixel(part(0), 0));
        assertEquals(model(R.raw.old_ring), part(0).getVertices().length);
        assertEquals(model(R.raw.old_cent), part(5).getVertices().length);
        assertEquals(drawable(R.drawable.fordtxtr), pixel(part(5), 1));
    }

    @Test
    public void animationFollowsTheSpinModeZoomAndTilt() {
        // Ten frames give mTime 0.4, so 0.04 a frame. The camera z then follows 3.5 +
        // 0.5·cos(0.04) and the tilt 20·sin(0.04), and the spin is 10 × 0.5 = 5°.
        frames(10); // mTime = 0.4
        assertEquals(3.5f + 0.5f * (float) Math.cos(0.04), renderer.getCamera().getZ(), EPS);
        assertEquals(20f * (float) Math.sin(0.04), group().getRotX(), EPS);
        assertEquals("rotate_touch at rest: 0.5 degrees a frame", 5f, group().getRotY(), EPS);

        // These are read on the next frames with no showAgain. Ten frames take rotY from 5 to 15,
        // i.e. 1° a frame at rot_speed 40.
        prefs.edit().putString("animation", "rotate").putInt("rot_speed", 40).commit();
        frames(10);
        assertEquals(15f, group().getRotY(), EPS);

        prefs.edit().putString("animation", "turning").putBoolean("scale_obj", false)
                .putBoolean("slope_obj", false).commit();
        frames(10); // mTime = 1.2
        // In turning mode rotY is set rather than added: 60·sin(0.24) ≈ 14.26 at mTime 1.2. With
        // zoom and tilt off, camera z stays exactly 4 and rotX stays 0.
        assertEquals(60f * (float) Math.sin(1.2 * 0.2), group().getRotY(), EPS);
        assertEquals(4f, renderer.getCamera().getZ(), 0f);
        assertEquals(0f, group().getRotX(), 0f);

        prefs.edit().putString("animation", "other").commit();
        frames(10); // mTime = 1.6
        // An unknown mode is expected to act like turning: 60·sin(0.32) ≈ 18.87.
        assertEquals(60f * (float) Math.sin(1.6 * 0.2), group().getRotY(), EPS);
    }

    @Test
    public void dragShiftsThePlaneAndSteersTheSpinThenEasesBack() {
        engine.onVisibilityChanged(true);
        drag(100, 101, 102);
        frames(1);
        // Steps of 1 px, from 100 to 102, must give no impulse.
        assertEquals("moves of 1 px give no impulse", 0f, renderer.angle, 0f);

        // A strong drag to the right: the plane clamps at X = 2 and the spin reverses.
        drag(0, 900, 1800, 2700, 3600, 4500);
        frames(100);
        assertEquals(2f, plane().getX(), 0f);
        assertEquals(0.098f, renderer.delta2, EPS);
        float before = group().getRotY();
        frames(1);
        // The next frame must lower rotY, so the spin has reversed.
        assertTrue(group().getRotY() < before);

        // Touch down elsewhere starts a new gesture: no jump from where the last one ended.
        drag(0, 0);
        assertEquals(0f, renderer.offset, 0f);
        frames(5000);
        assertEquals(0f, renderer.angle, 0f);
        // After 5000 frames everything is expected to have eased back: angle exactly 0, plane
        // within 0.0007 of 0, and about 0.5° a frame of spin.
        assertEquals(0f, plane().getX(), 0.0007f);
        before = group().getRotY();
        frames(1);
        assertEquals(0.5f, group().getRotY() - before, 0.05f);

        // A strong drag to the left clamps the other way.
        drag(4500, 0);
        frames(100);
        assertEquals(-2f, plane().getX(), 0f);
        assertEquals(-0.098f, renderer.delta2, EPS);
    }
}
