/*
 * Opens Settings fresh for each test and drives its dialogs as a user does. openDialog clicks a
 * row of the activity's list and takes the latest AlertDialog, dialogView reaches the view the
 * preference placed in it, and close presses a button. Each of these steps idles the main looper
 * so posted work runs before the next. Assertions read the activity's own SharedPreferences, and
 * the first test also starts Service's engine so that a background picked in the list can be
 * checked on the renderer's plane. The row constants must follow the XML order.
 */
package lorvirix.ford_full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperInfo;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The settings screen as the wallpaper picker opens it, with its list, colour and number dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    // Positions of the entries in res/xml/wallpaper_settings.xml.
    private static final int BACKGROUND = 0, COLOR = 1, ROT_SPEED = 5;

    private Settings activity;
    private SharedPreferences prefs;

    @Before
    public void open() {
        // Runs before every test, so each starts with a newly built and resumed activity.
        activity = Robolectric.buildActivity(Settings.class).setup().get();
        // The manager already holds the rajawalisharedprefs name here, so these are the file the
        // wallpaper reads.
        prefs = activity.getPreferenceManager().getSharedPreferences();
    }

    private AlertDialog openDialog(int position) {
        // Clicking a row opens that preference's dialog. Idling lets the show complete before the
        // dialog is fetched.
        shadowOf(activity.getListView()).performItemClick(position);
        ShadowLooper.idleMainLooper();
        // If the click opened nothing, this returns an earlier dialog or null, and the following
        // steps would act on that.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private View dialogView(AlertDialog dialog) {
        // The custom frame's first child is the view the preference built, such as the SeekBar of
        // IntDialogPreference.
        return ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    }

    private void close(AlertDialog dialog, int button) {
        // The click reaches the preference's close handling, and idling runs the dismissal before
        // anything is asserted.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsScreenEditsTheWallpapersPreferences() throws Exception {
        ResolveInfo wallpaper = activity.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
        // The settings activity named in the wallpaper's meta-data must be this class, or the
        // picker would open something else.
        assertEquals("the picker's Settings button", Settings.class.getName(),
                new WallpaperInfo(activity, wallpaper).getSettingsActivity());
        assertEquals("rajawalisharedprefs", activity.getPreferenceManager().getSharedPreferencesName());
        // Every key the wallpaper reads must exist on the screen.
        for (String key : new String[] { "background", "color", "reflection", "object", "animation", "rot_speed",
                "scale_obj", "slope_obj", "scale_object", "hor_object", "ver_object" }) {
            assertNotNull(key, activity.findPreference(key));
        }

        // The engine is shown and hidden once so a scene exists. Showing it again later is
        // expected to apply the new background.
        WallpaperService.Engine engine = Robolectric.setupService(Service.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);

        AlertDialog list = openDialog(BACKGROUND);
        // Clicking the list's first entry selects and closes it, and the test expects "plane_1" to
        // be stored.
        shadowOf(list.getListView()).performItemClick(0);
        ShadowLooper.idleMainLooper();
        assertEquals("plane_1", prefs.getString("background", null));

        engine.onVisibilityChanged(true);
        // Texture and drawable are compared by their top-left pixel. The test expects plane_1 to
        // put bck_road on the plane.
        int road = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bck_road).getPixel(0, 0);
        assertEquals(road, Service.getmRenderer().getChildren().get(0).getTextures().get(0).getBitmap().getPixel(0, 0));
    }

    /** Touches the ring (radius 184 around its centre) at the given fraction of a turn. */
    private void touchRing(View ring, double turn) {
        // The centre is taken as half the root view's width across and 220 down. At turn 0 the
        // touch lands 184 px right of it; at -0.25, sin gives -1, so y = 36, straight above. At
        // 3.25/8 the angle is 146.25°, so x is about centre - 153 and y about 322.
        float x = ring.getRootView().getWidth() / 2 + (float) (184 * Math.cos(turn * 2 * Math.PI));
        float y = 220 + (float) (184 * Math.sin(turn * 2 * Math.PI));
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point with no move between them.
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void colorPickerStoresTheTouchedColourOnOk() {
        AlertDialog dialog = openDialog(COLOR);
        touchRing(dialogView(dialog), 0); // the first ring colour
        close(dialog, DialogInterface.BUTTON_POSITIVE);
        // The first touch confirmed with OK is expected to store this value.
        assertEquals(0xff890505, prefs.getInt("color", 0));

        dialog = openDialog(COLOR);
        touchRing(dialogView(dialog), -0.25); // a quarter turn back is 3/4 round the ring
        // Cancel after a touch must leave the stored colour as it was.
        close(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0xff890505, prefs.getInt("color", 0));

        close(openDialog(COLOR), DialogInterface.BUTTON_POSITIVE); // OK untouched keeps the shown colour
        assertEquals(0xff890505, prefs.getInt("color", 0));

        dialog = openDialog(COLOR);
        touchRing(dialogView(dialog), -0.25);
        close(dialog, DialogInterface.BUTTON_POSITIVE);
        // The same touch as the cancelled one, now confirmed, is expected to store a different
        // colour.
        assertEquals(0xff008400, prefs.getInt("color", 0));

        dialog = openDialog(COLOR);
        touchRing(dialogView(dialog), 3.25 / 8); // a quarter of the way from white to black
        close(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0xffbfbfbf, prefs.getInt("color", 0));
    }

    @Test
    public void intPickerStoresTheBarsPositionOnOk() {
        // Nothing is stored yet, so the bar's starting position comes from the XML default.
        assertFalse(prefs.contains("rot_speed"));
        AlertDialog dialog = openDialog(ROT_SPEED);
        SeekBar bar = (SeekBar) dialogView(dialog);
        // The test expects 60 from android:max and 20 from the XML default.
        assertEquals(60, bar.getMax());
        assertEquals(20, bar.getProgress());
        bar.setProgress(33);
        close(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(33, prefs.getInt("rot_speed", 0));

        dialog = openDialog(ROT_SPEED);
        bar = (SeekBar) dialogView(dialog);
        // Reopening shows 33 because the preference kept it in its field and built the new bar
        // from it.
        assertEquals(33, bar.getProgress());
        bar.setProgress(50);
        close(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Cancel leaves the stored 33 in place.
        assertEquals(33, prefs.getInt("rot_speed", 0));
    }
}
