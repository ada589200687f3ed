/*
 * Stand-in for the 3D library's renderer base, written from this project's callers; it draws
 * nothing. It keeps the scene (children, camera, textures, background colour, frame rate) and runs
 * initScene() at the first surface creation.
 */
package rajawali.renderer;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.BaseObject3D;
import rajawali.Camera;
import rajawali.materials.TextureManager;

public abstract class RajawaliRenderer implements GLSurfaceView.Renderer {
    protected Context mContext;
    protected TextureManager mTextureManager = new TextureManager();
    protected Camera mCamera = new Camera();
    protected SharedPreferences preferences;
    protected GLSurfaceView mSurfaceView;

    private final ArrayList<BaseObject3D> mChildren = new ArrayList<BaseObject3D>();
    private int mBackgroundColor;
    private int mFrameRate = 60;
    private boolean mSceneInitialized;

    public RajawaliRenderer(Context context) {
        mContext = context;
    }

    protected abstract void initScene();

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (!mSceneInitialized) {
            mSceneInitialized = true;
            initScene();
        }
    }

    /**
     * The size is ignored here, where the library's renderer sets the viewport and the camera
     * projection from it.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
            int xPixelOffset, int yPixelOffset) {
    }

    public void onTouchEvent(MotionEvent event) {
    }

    public void setSharedPreferences(SharedPreferences preferences) { this.preferences = preferences; }

    public void setSurfaceView(GLSurfaceView surfaceView) { mSurfaceView = surfaceView; }

    public void setFrameRate(int frameRate) { mFrameRate = frameRate; }
    public int getFrameRate() { return mFrameRate; }

    public Camera getCamera() { return mCamera; }

    public void setBackgroundColor(int color) { mBackgroundColor = color; }
    public int getBackgroundColor() { return mBackgroundColor; }

    public TextureManager getTextureManager() { return mTextureManager; }

    public void addChild(BaseObject3D child) { mChildren.add(child); }
    public boolean removeChild(BaseObject3D child) { return mChildren.remove(child); }
    public void clearChildren() { mChildren.clear(); }
    public List<BaseObject3D> getChildren() { return mChildren; }
}
