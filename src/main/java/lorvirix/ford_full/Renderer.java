/*
 * Draws a live 3D scene: a textured backdrop plane plus a group of reflective, tinted meshes lit
 * by one point light, animated every frame and nudged by horizontal drags. initScene builds a
 * default scene and registers SettingsUpdater, whose only effect on a preference change is to
 * raise mAddObject. The next onSurfaceCreated that sees the flag tears down every object,
 * material, bitmap and texture and rebuilds them from the "background", "reflection", "object",
 * "color" and placement preferences, then hands off to the base class. onDrawFrame reads animation
 * preferences each frame to set camera distance and group rotation. onTouchEvent turns drag
 * distance into an impulse in angle, which onDrawFrame decays and sums into delta (backdrop X
 * shift) and delta2 (extra spin in "rotate_touch" mode).
 */
package lorvirix.ford_full;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import java.io.ObjectInputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.BaseObject3D;
import rajawali.SerializedObject3D;
import rajawali.lights.PointLight;
import rajawali.materials.SimpleMaterial;
import rajawali.materials.SphereMapMaterial;
import rajawali.materials.TextureInfo;
import rajawali.materials.TextureManager;
import rajawali.primitives.Plane;
import rajawali.renderer.RajawaliRenderer;

/**
 * Relies on the inherited preferences, mTextureManager, mContext and mCamera fields; preferences
 * must be set before initScene runs, because initScene registers a listener on it straight away.
 */
public class Renderer extends RajawaliRenderer {
	/**
	 * Shared by every mesh load: each load opens a raw resource, reads one SerializedObject3D and
	 * closes the stream before the field is reassigned for the next load.
	 */
	private ObjectInputStream objectInputStream;

	/**
	 * Scene handles kept as fields so onSurfaceCreated can detach their textures, unload their
	 * materials and remove them before a rebuild; the rebuild then reassigns every one of them.
	 */
	private BaseObject3D planeObject;
	private BaseObject3D objectGroup;
	private BaseObject3D ringObject;
	private BaseObject3D outerObjectA;
	private BaseObject3D outerObjectB;
	private BaseObject3D outerObjectC;
	private BaseObject3D centerObject;
	private BaseObject3D ringObjectMirror;
	private BaseObject3D centerObjectMirror;
	private PointLight mLight;
	private SphereMapMaterial centerMaterial;
	/**
	 * Three reflection strengths shared between meshes: High uses 2, Medium 1 and Low 0.2. Several
	 * meshes point at one material instance, so unloading one instance affects all meshes using
	 * it.
	 */
	private SphereMapMaterial sphereMatHigh, sphereMatMedium, sphereMatLow;
	private TextureInfo sphereMap;
	private TextureInfo mapMap;
	private Bitmap mSphereBitmap, mMapBitmap, mPlaneBitmap;
    /**
     * Animation clock, advanced by 0.04 each frame; the camera bob, "turning" swing and tilt are
     * all sine or cosine functions of it.
     */
    private float mTime;
    private SimpleMaterial simpleMaterial;
    private TextureInfo planeMap;
    /**
     * Kept in a field so the listener registered with preferences stays reachable from this
     * renderer.
     */
    private SettingsUpdater settingsUpdater;
    
    /**
     * Set by SettingsUpdater on every preference change and cleared at the end of a rebuild in
     * onSurfaceCreated; while false, onSurfaceCreated leaves the scene as it is.
     */
    private boolean mAddObject;
    
    /**
     * Divisor that scales drag pixels into an impulse: a 90 px move gives offset 90 / 45000 =
     * 0.002.
     */
    int touch = 45000;
    /**
     * Last X seen by onTouchEvent; each ACTION_MOVE measures its step from xpos, not from
     * xStartPos.
     */
    float xStartPos, xpos;
    float offset = 0;
    /**
     * angle is the decaying drag impulse; delta (clamped to ±1) drives the backdrop's X shift and
     * delta2 (clamped to ±0.1) alters spin speed in "rotate_touch" mode. These are written by
     * onTouchEvent and onDrawFrame and read back in onDrawFrame.
     */
    float angle, delta, delta2;
    /**
     * Only read during a rebuild, from the "color" preference, and applied as the background
     * colour just for the "plane_2" backdrop.
     */
    int color;

	public Renderer(Context context) {
		super(context);
		// Requests 45 frames per second; the per-frame increments in onDrawFrame (time, decay,
		// drift) are tied to frames, so a change here changes animation speed.
		setFrameRate(45);
	}
	
	@Override
	protected void initScene() {
		// The listener holds this renderer and only sets mAddObject; the actual rebuild waits for
		// onSurfaceCreated.
		settingsUpdater = new SettingsUpdater(this);
		preferences.registerOnSharedPreferenceChangeListener(settingsUpdater);
		
		// Invoked by hand with a null key so mAddObject becomes true during setup, causing the
		// next onSurfaceCreated to rebuild the scene from stored preferences instead of showing
		// these defaults.
		settingsUpdater.onSharedPreferenceChanged(preferences, null);
		
		// Starting distance; onDrawFrame overwrites Z on every frame, either with the bobbing
		// value or a fixed 4.
		getCamera().setZ(4f);
		
		// One light, placed below (Y -2) and in front (Z 6); the same instance is attached to each
		// rebuilt group.
		mLight = new PointLight();
        mLight.setPosition(0, -2f, 6f);
        mLight.setPower(2);
        
        // The two map bitmaps are decoded separately from the same drawable, so each can be
        // recycled on its own during teardown.
        mPlaneBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bck_loading);
		mMapBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.h_map);
        mSphereBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.h_map);
        
		// The same picture is registered twice, once as a sphere reflection map and once as a
		// diffuse texture; the centre mesh uses both.
		sphereMap = mTextureManager.addTexture(mSphereBitmap, TextureManager.TextureType.SPHERE_MAP);
		mapMap = mTextureManager.addTexture(mMapBitmap, TextureManager.TextureType.DIFFUSE);
		planeMap = mTextureManager.addTexture(mPlaneBitmap);
		
		// These four materials are configured identically in onSurfaceCreated; only the strength
		// differs, and setUseColor makes each mesh's setColor tint show through.
		sphereMatHigh = new SphereMapMaterial();
		sphereMatHigh.setSphereMapStrength(2);
		sphereMatHigh.setUseColor(true);
		
		sphereMatMedium = new SphereMapMaterial();
		sphereMatMedium.setSphereMapStrength(1);
		sphereMatMedium.setUseColor(true);
		
		sphereMatLow = new SphereMapMaterial();
		sphereMatLow.setSphereMapStrength(0.2f);
		sphereMatLow.setUseColor(true);
		
		centerMaterial = new SphereMapMaterial();
		centerMaterial.setSphereMapStrength(0.2f);
		centerMaterial.setUseColor(true);
		
		simpleMaterial = new SimpleMaterial();
		
		// A 17 x 17 plane, 4.4 behind the origin, used as the backdrop; with the camera at Z 4 it
		// sits 8.4 units away.
		planeObject = new Plane(17, 17, 1, 1);
		planeObject.setZ(-4.4f);
		planeObject.setMaterial(simpleMaterial);
		planeObject.addTexture(planeMap);
		
		addChild(planeObject);
		
		// Any read or cast failure in this block is only printed; objectGroup may then be left
		// partly filled and never added to the scene, while the plane stays.
		try {		
			objectGroup = new BaseObject3D();
			
			// Six meshes are loaded from raw resources, each given a material, the reflection map
			// and a tint before being added to the group.
			objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.h_blue));
			ringObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
			ringObject.setMaterial(sphereMatMedium);
			ringObject.addTexture(sphereMap);     
			ringObject.setColor(0xff2646d3); 
			objectGroup.addChild(ringObject);
			objectInputStream.close();		
			
			objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.h_orange));
			ringObjectMirror = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
			ringObjectMirror.setMaterial(sphereMatMedium);
			ringObjectMirror.addTexture(sphereMap);     
			ringObjectMirror.setColor(0xffd38226); 
			objectGroup.addChild(ringObjectMirror);
			objectInputStream.close();
      
	        objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.h_green));
			outerObjectA = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
			outerObjectA.setMaterial(sphereMatMedium);
			outerObjectA.addTexture(sphereMap);
			outerObjectA.setColor(0xff23a81e);
			objectGroup.addChild(outerObjectA);
			objectInputStream.close();
			
			objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.h_hemi));
			outerObjectB = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
			outerObjectB.setMaterial(sphereMatMedium);
			outerObjectB.addTexture(sphereMap);
			outerObjectB.setColor(0xffffffff);
			objectGroup.addChild(outerObjectB);
			objectInputStream.close();
			
			objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.h_digital));
			outerObjectC = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
			outerObjectC.setMaterial(sphereMatHigh);
			outerObjectC.addTexture(sphereMap);
			outerObjectC.setColor(0xff999999);
			objectGroup.addChild(outerObjectC);
			objectInputStream.close();
	        
			objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
			centerObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
			centerObject.setMaterial(centerMaterial);
			centerObject.addTexture(sphereMap);
			centerObject.addTexture(mapMap);
			objectGroup.addChild(centerObject);
			objectInputStream.close();
			
			// The mirror copy of the centre mesh is added to the group without a rotation here,
			// unlike the rebuilt variants, which turn it 180.
			centerObjectMirror = centerObject.clone();
			centerObjectMirror.addTexture(sphereMap);
			objectGroup.addChild(centerObjectMirror);
			
			objectGroup.addLight(mLight);

			// Shrinks the whole group to 70%; after a rebuild the scale comes from the
			// "scale_object" preference instead.
			objectGroup.setScale(.7f);
			addChild(objectGroup);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {	
		// Rebuild path: runs only after a preference change (or the forced call in initScene), and
		// always ends by clearing the flag, so the work happens once per change.
		if (mAddObject) {
			// Detaches every top-level child first; the removeChild calls below are then applied
			// to a scene already emptied.
			clearChildren();
			
			// Textures are detached from each mesh before materials are unloaded and before the
			// texture manager is reset, so no mesh keeps a handle to a texture that is about to be
			// released.
			centerObjectMirror.removeTexture(sphereMap);
			centerObjectMirror.removeTexture(mapMap);
			
			centerObject.removeTexture(sphereMap);
			centerObject.removeTexture(mapMap);
			
			outerObjectC.removeTexture(sphereMap);
			outerObjectB.removeTexture(sphereMap);
			outerObjectA.removeTexture(sphereMap);
			ringObjectMirror.removeTexture(sphereMap);
			ringObject.removeTexture(sphereMap);
			planeObject.removeTexture(planeMap);
			
			// Each material is unloaded here and replaced by a new instance further down; the old
			// instances are not reused.
			centerMaterial.unload();
			sphereMatHigh.unload();
			sphereMatMedium.unload();
			sphereMatLow.unload();
			simpleMaterial.unload();
			
			// Recycling frees the pixel memory of all three bitmaps; each field is reassigned to a
			// freshly decoded bitmap later in this block before it is used again.
			mMapBitmap.recycle();
			mSphereBitmap.recycle();
			mPlaneBitmap.recycle();
			
			// Drops every registered texture; every texture the new scene uses is added again
			// below.
			mTextureManager.reset();
			
			// The meshes were children of objectGroup, not of the renderer, so after clearChildren
			// these calls mostly repeat the removal at top level.
			removeChild(centerObjectMirror);
			removeChild(centerObject);
			removeChild(outerObjectC);
			removeChild(outerObjectB);
			removeChild(outerObjectA);
			removeChild(ringObjectMirror);
			removeChild(ringObject);
			removeChild(objectGroup);
			removeChild(planeObject);
			
			// Read up front with a default of 0xff515151, but used only when the "plane_2"
			// backdrop is chosen.
			color = preferences.getInt("color", 0xff515151);
			simpleMaterial = new SimpleMaterial();
			planeObject = new Plane(17, 17, 1, 1);
			planeObject.setZ(-4.4f);
			planeObject.setMaterial(simpleMaterial);
		
			// Default "plane_13"; any value not matched below falls to the final else, which loads
			// the same image as "plane_1".
			final String backgroundName = preferences.getString("background", "plane_13");
	
			if (backgroundName.equals("plane_1")) {
				mPlaneBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bck_road);
			} else if (backgroundName.equals("plane_2")) {
				// The one backdrop case that also moves the plane from Z -4.4 to +4.4 and sets the
				// renderer background colour from the "color" preference.
				mPlaneBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bck_loading);
				planeObject.setZ(+4.4f);
				setBackgroundColor(color);
			} else if (backgroundName.equals("plane_3")) {
				mPlaneBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bck_nature_panorama);
			} else if (backgroundName.equals("plane_4")) {
				mPlaneBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bck_gt500);
			} else if (backgroundName.equals("plane_5")) {
				mPlaneBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bck_road2);
			} else if (backgroundName.equals("plane_6")) {
				mPlaneBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bck_mountain_sunset);
			} else if (backgroundName.equals("plane_7")) {
				mPlaneBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bck_atlas);
			} else if (backgroundName.equals("plane_8")) {
				mPlaneBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bck_mountain);
			} else if (backgroundName.equals("plane_9")) {
				mPlaneBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bck_carbon_fiber);
			} else if (backgroundName.equals("plane_10")) {
				mPlaneBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bck_brushed_aluminum_dark);
			} else if (backgroundName.equals("plane_11")) {
				mPlaneBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bck_f150);
			} else if (backgroundName.equals("plane_12")) {
				mPlaneBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bck_mustang);
			} else if (backgroundName.equals("plane_13")) {
				mPlaneBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bck_raptor);
			} else if (backgroundName.equals("plane_14")) {
				mPlaneBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bck_gt);
			} else {
				// Fallback for unrecognised background values.
				mPlaneBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bck_road);
			}
			// The newly decoded bitmap is registered as a fresh texture and the plane is re-added,
			// so the backdrop is the first child of the renderer again.
			planeMap = mTextureManager.addTexture(mPlaneBitmap);
			planeObject.addTexture(planeMap);
			addChild(planeObject);

			// Default "refl_3"; unmatched values fall to the same image as "refl_1". The bitmap
			// chosen becomes the sphere map shared by every mesh built below.
			final String reflectionName = preferences.getString("reflection", "refl_3");
		    
			if (reflectionName.equals("refl_1")) {
				mSphereBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sm_room);
			} else if (reflectionName.equals("refl_2")){
				mSphereBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sm_clouds);
			} else if (reflectionName.equals("refl_3")) {
				mSphereBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sm_terasz);
			} else if (reflectionName.equals("refl_4")){
				mSphereBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sm_manila);
			} else if (reflectionName.equals("refl_5")){
				mSphereBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sm_hdr);
			} else if (reflectionName.equals("refl_6")){
				mSphereBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sm_sea);
			} else if (reflectionName.equals("refl_7")){
				mSphereBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sm_fun);
			} else if (reflectionName.equals("refl_8")){
				mSphereBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sm_badsky);
			} else if (reflectionName.equals("refl_9")){
				mSphereBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sm_desert);
			} else if (reflectionName.equals("refl_10")){
				mSphereBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sm_lake);
			} else if (reflectionName.equals("refl_11")){
				mSphereBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sm_sunny);
			} else if (reflectionName.equals("refl_12")){
				mSphereBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sm_skyhdr);
			} else {
				mSphereBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sm_room);
			}
			// Registered as SPHERE_MAP so materials sample it as an environment reflection rather
			// than as a plain surface texture.
			sphereMap = mTextureManager.addTexture(mSphereBitmap, TextureManager.TextureType.SPHERE_MAP);
			
			// Recreated after the unload above with the same strengths as in initScene: High 2,
			// Medium 1, Low 0.2, centre 0.2.
			sphereMatHigh = new SphereMapMaterial();
			sphereMatHigh.setSphereMapStrength(2f);
			sphereMatHigh.setUseColor(true);
			
			sphereMatMedium = new SphereMapMaterial();
			sphereMatMedium.setSphereMapStrength(1f);
			sphereMatMedium.setUseColor(true);
			
			sphereMatLow = new SphereMapMaterial();
			sphereMatLow.setSphereMapStrength(0.2f);
			sphereMatLow.setUseColor(true);
			
			centerMaterial = new SphereMapMaterial();
			centerMaterial.setSphereMapStrength(0.2f);
			centerMaterial.setUseColor(true);
			
			// Default "object_1"; unmatched values go to the final else, which builds exactly the
			// "object_1" arrangement.
			final String objectName = preferences.getString("object", "object_1");
		
			// Variants 1 to 4 share one layout: a ring mesh plus a clone turned 180 about Y, three
			// outer meshes from the same raw resource (Medium, Low, Low) and a centre mesh with a
			// clone turned 180. They differ only in which ring and centre resources and which
			// diffuse map are used.
			if (objectName.equals("object_1")) {
				try {
					objectGroup = new BaseObject3D();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.old_ring));
					ringObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					ringObject.setMaterial(sphereMatHigh);
					ringObject.addTexture(sphereMap);     
					ringObject.setColor(0xff000000);
					objectGroup.addChild(ringObject);
					objectInputStream.close();
					
					// The mirror is a clone of the ring, so it shares the ring's geometry; the 180
					// Y turn shows it from the opposite side.
					ringObjectMirror = ringObject.clone();
					ringObjectMirror.setRotY(180);
					objectGroup.addChild(ringObjectMirror);
			      
			        objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectA = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectA.setMaterial(sphereMatMedium);
					outerObjectA.addTexture(sphereMap);
					outerObjectA.setColor(0xff000000);
					objectGroup.addChild(outerObjectA);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectB = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectB.setMaterial(sphereMatLow);
					outerObjectB.addTexture(sphereMap);
					outerObjectB.setColor(0xff000000);
					objectGroup.addChild(outerObjectB);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectC = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectC.setMaterial(sphereMatLow);
					outerObjectC.addTexture(sphereMap);
					outerObjectC.setColor(0xff000000);
					objectGroup.addChild(outerObjectC);
					objectInputStream.close();
			        
					// Decoded and registered inside the branch because variants pick different
					// diffuse maps for the centre mesh.
					mMapBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fordtxtr);
					mapMap = mTextureManager.addTexture(mMapBitmap, TextureManager.TextureType.DIFFUSE);
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.old_cent));
					centerObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					centerObject.setMaterial(centerMaterial);
					centerObject.addTexture(sphereMap);
					centerObject.addTexture(mapMap);
					objectGroup.addChild(centerObject);
					objectInputStream.close();
					
					// Clone of the centre mesh, turned 180 about Y so the back face matches the
					// front; the sphere map is added to it again after cloning.
					centerObjectMirror = centerObject.clone();
					centerObjectMirror.addTexture(sphereMap);
					centerObjectMirror.setRotY(180);
					objectGroup.addChild(centerObjectMirror);
					
					objectGroup.addLight(mLight);

					addChild(objectGroup);
				} catch (Exception e) {
					e.printStackTrace();
				}
            } else if (objectName.equals("object_2")) {
				try {
					objectGroup = new BaseObject3D();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.old_ring));
					ringObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					ringObject.setMaterial(sphereMatHigh);
					ringObject.addTexture(sphereMap);     
					ringObject.setColor(0xff000000);
					objectGroup.addChild(ringObject);
					objectInputStream.close();
					
					ringObjectMirror = ringObject.clone();
					ringObjectMirror.setRotY(180);
					objectGroup.addChild(ringObjectMirror);
			      
			        objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectA = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectA.setMaterial(sphereMatMedium);
					outerObjectA.addTexture(sphereMap);
					outerObjectA.setColor(0xff000000);
					objectGroup.addChild(outerObjectA);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectB = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectB.setMaterial(sphereMatLow);
					outerObjectB.addTexture(sphereMap);
					outerObjectB.setColor(0xff000000);
					objectGroup.addChild(outerObjectB);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectC = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectC.setMaterial(sphereMatLow);
					outerObjectC.addTexture(sphereMap);
					outerObjectC.setColor(0xff000000);
					objectGroup.addChild(outerObjectC);
					objectInputStream.close();
			        
					mMapBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.blacktxtr);
					mapMap = mTextureManager.addTexture(mMapBitmap, TextureManager.TextureType.DIFFUSE);
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.old_cent));
					centerObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					centerObject.setMaterial(centerMaterial);
					centerObject.addTexture(sphereMap);
					centerObject.addTexture(mapMap);
					objectGroup.addChild(centerObject);
					objectInputStream.close();
					
					centerObjectMirror = centerObject.clone();
					centerObjectMirror.addTexture(sphereMap);
					centerObjectMirror.setRotY(180);
					objectGroup.addChild(centerObjectMirror);
					
					objectGroup.addLight(mLight);

					addChild(objectGroup);
				} catch (Exception e) {
					e.printStackTrace();
				}	    
            } else if (objectName.equals("object_3")) {
				try {
					objectGroup = new BaseObject3D();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.new_ring));
					ringObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					ringObject.setMaterial(sphereMatHigh);
					ringObject.addTexture(sphereMap);     
					ringObject.setColor(0xff000000);
					objectGroup.addChild(ringObject);
					objectInputStream.close();
					
					ringObjectMirror = ringObject.clone();
					ringObjectMirror.setRotY(180);
					objectGroup.addChild(ringObjectMirror);
			      
			        objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectA = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectA.setMaterial(sphereMatMedium);
					outerObjectA.addTexture(sphereMap);
					outerObjectA.setColor(0xff000000);
					objectGroup.addChild(outerObjectA);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectB = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectB.setMaterial(sphereMatLow);
					outerObjectB.addTexture(sphereMap);
					outerObjectB.setColor(0xff000000);
					objectGroup.addChild(outerObjectB);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectC = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectC.setMaterial(sphereMatLow);
					outerObjectC.addTexture(sphereMap);
					outerObjectC.setColor(0xff000000);
					objectGroup.addChild(outerObjectC);
					objectInputStream.close();
			        
					mMapBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fordtxtr);
					mapMap = mTextureManager.addTexture(mMapBitmap, TextureManager.TextureType.DIFFUSE);
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.new_cent));
					centerObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					centerObject.setMaterial(centerMaterial);
					centerObject.addTexture(sphereMap);
					centerObject.addTexture(mapMap);
					objectGroup.addChild(centerObject);
					objectInputStream.close();
					
					centerObjectMirror = centerObject.clone();
					centerObjectMirror.addTexture(sphereMap);
					centerObjectMirror.setRotY(180);
					objectGroup.addChild(centerObjectMirror);
					
					objectGroup.addLight(mLight);

					addChild(objectGroup);
				} catch (Exception e) {
					e.printStackTrace();
				}		    
            } else if (objectName.equals("object_4")) {
				try {
					objectGroup = new BaseObject3D();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.new_ring));
					ringObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					ringObject.setMaterial(sphereMatHigh);
					ringObject.addTexture(sphereMap);     
					ringObject.setColor(0xff000000);
					objectGroup.addChild(ringObject);
					objectInputStream.close();
					
					ringObjectMirror = ringObject.clone();
					ringObjectMirror.setRotY(180);
					objectGroup.addChild(ringObjectMirror);
			      
			        objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectA = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectA.setMaterial(sphereMatMedium);
					outerObjectA.addTexture(sphereMap);
					outerObjectA.setColor(0xff000000);
					objectGroup.addChild(outerObjectA);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectB = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectB.setMaterial(sphereMatLow);
					outerObjectB.addTexture(sphereMap);
					outerObjectB.setColor(0xff000000);
					objectGroup.addChild(outerObjectB);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectC = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectC.setMaterial(sphereMatLow);
					outerObjectC.addTexture(sphereMap);
					outerObjectC.setColor(0xff000000);
					objectGroup.addChild(outerObjectC);
					objectInputStream.close();
			        
					mMapBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.blacktxtr);
					mapMap = mTextureManager.addTexture(mMapBitmap, TextureManager.TextureType.DIFFUSE);
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.new_cent));
					centerObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					centerObject.setMaterial(centerMaterial);
					centerObject.addTexture(sphereMap);
					centerObject.addTexture(mapMap);
					objectGroup.addChild(centerObject);
					objectInputStream.close();
					
					centerObjectMirror = centerObject.clone();
					centerObjectMirror.addTexture(sphereMap);
					centerObjectMirror.setRotY(180);
					objectGroup.addChild(centerObjectMirror);
					
					objectGroup.addLight(mLight);

					addChild(objectGroup);
				} catch (Exception e) {
					e.printStackTrace();
				}		    
			} else if (objectName.equals("object_5")) { // blue silv1
				try {
					objectGroup = new BaseObject3D();
					
					// Tinted with a coloured ARGB value on Medium strength, while the second ring
					// stays black on High strength.
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.rs_blue));
					ringObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					ringObject.setMaterial(sphereMatMedium);
					ringObject.addTexture(sphereMap);     
					ringObject.setColor(0xff005ff9);
					ringObject.setRotY(180);
					objectGroup.addChild(ringObject);
					objectInputStream.close();
					
					// Loaded from its own resource rather than cloned, so the two rings may differ
					// in shape as well as colour.
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.rs_silv));
					ringObjectMirror = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					ringObjectMirror.setMaterial(sphereMatHigh);
					ringObjectMirror.addTexture(sphereMap);     
					ringObjectMirror.setColor(0xff000000);
					ringObjectMirror.setRotY(180);
					objectGroup.addChild(ringObjectMirror);
					objectInputStream.close();
			      
			        objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectA = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectA.setMaterial(sphereMatMedium);
					outerObjectA.addTexture(sphereMap);
					outerObjectA.setColor(0xff000000);
					objectGroup.addChild(outerObjectA);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectB = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectB.setMaterial(sphereMatHigh);
					outerObjectB.addTexture(sphereMap);
					outerObjectB.setColor(0xff000000);
					objectGroup.addChild(outerObjectB);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectC = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectC.setMaterial(sphereMatLow);
					outerObjectC.addTexture(sphereMap);
					outerObjectC.setColor(0xff000000);
					objectGroup.addChild(outerObjectC);
					objectInputStream.close();
			        
					mMapBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.h_map);
					mapMap = mTextureManager.addTexture(mMapBitmap, TextureManager.TextureType.DIFFUSE);
					
					// The centre is built from the same raw resource as the outer meshes and
					// combines the reflection map with the diffuse map decoded just above.
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					centerObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					centerObject.setMaterial(centerMaterial);
					centerObject.addTexture(sphereMap);
					centerObject.addTexture(mapMap);
					objectGroup.addChild(centerObject);
					objectInputStream.close();
					
					centerObjectMirror = centerObject.clone();
					centerObjectMirror.addTexture(sphereMap);
					centerObjectMirror.setRotY(180);
					objectGroup.addChild(centerObjectMirror);
					
					objectGroup.addLight(mLight);

					addChild(objectGroup);
				} catch (Exception e) {
					e.printStackTrace();
				}			    
			} else if (objectName.equals("object_6")) { // blue silv2
				try {
					objectGroup = new BaseObject3D();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.rs_blue));
					ringObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					ringObject.setMaterial(sphereMatLow);
					ringObject.addTexture(sphereMap);     
					ringObject.setColor(0xff005ff9);
					ringObject.setRotY(180);
					objectGroup.addChild(ringObject);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.rs_silv));
					ringObjectMirror = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					ringObjectMirror.setMaterial(sphereMatMedium);
					ringObjectMirror.addTexture(sphereMap);     
					ringObjectMirror.setColor(0xff000000);
					ringObjectMirror.setRotY(180);
					objectGroup.addChild(ringObjectMirror);
					objectInputStream.close();
			      
			        objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectA = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectA.setMaterial(sphereMatMedium);
					outerObjectA.addTexture(sphereMap);
					outerObjectA.setColor(0xff000000);
					objectGroup.addChild(outerObjectA);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectB = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectB.setMaterial(sphereMatHigh);
					outerObjectB.addTexture(sphereMap);
					outerObjectB.setColor(0xff000000);
					objectGroup.addChild(outerObjectB);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectC = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectC.setMaterial(sphereMatLow);
					outerObjectC.addTexture(sphereMap);
					outerObjectC.setColor(0xff000000);
					objectGroup.addChild(outerObjectC);
					objectInputStream.close();
			        
					mMapBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.h_map);
					mapMap = mTextureManager.addTexture(mMapBitmap, TextureManager.TextureType.DIFFUSE);
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					centerObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					centerObject.setMaterial(centerMaterial);
					centerObject.addTexture(sphereMap);
					centerObject.addTexture(mapMap);
					objectGroup.addChild(centerObject);
					objectInputStream.close();
					
					centerObjectMirror = centerObject.clone();
					centerObjectMirror.addTexture(sphereMap);
					centerObjectMirror.setRotY(180);
					objectGroup.addChild(centerObjectMirror);
					
					objectGroup.addLight(mLight);

					addChild(objectGroup);
				} catch (Exception e) {
					e.printStackTrace();
				}			    
			} else if (objectName.equals("object_7")) { // red silv1
				try {
					objectGroup = new BaseObject3D();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.st_red));
					ringObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					ringObject.setMaterial(sphereMatMedium);
					ringObject.addTexture(sphereMap);     
					ringObject.setColor(0xfff90000);
					ringObject.setRotY(180);
					objectGroup.addChild(ringObject);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.st_silv));
					ringObjectMirror = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					ringObjectMirror.setMaterial(sphereMatHigh);
					ringObjectMirror.addTexture(sphereMap);     
					ringObjectMirror.setColor(0xff000000);
					ringObjectMirror.setRotY(180);
					objectGroup.addChild(ringObjectMirror);
					objectInputStream.close();
			      
			        objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectA = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectA.setMaterial(sphereMatMedium);
					outerObjectA.addTexture(sphereMap);
					outerObjectA.setColor(0xff000000);
					objectGroup.addChild(outerObjectA);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectB = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectB.setMaterial(sphereMatHigh);
					outerObjectB.addTexture(sphereMap);
					outerObjectB.setColor(0xff000000);
					objectGroup.addChild(outerObjectB);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectC = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectC.setMaterial(sphereMatLow);
					outerObjectC.addTexture(sphereMap);
					outerObjectC.setColor(0xff000000);
					objectGroup.addChild(outerObjectC);
					objectInputStream.close();
			        
					mMapBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.h_map);
					mapMap = mTextureManager.addTexture(mMapBitmap, TextureManager.TextureType.DIFFUSE);
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					centerObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					centerObject.setMaterial(centerMaterial);
					centerObject.addTexture(sphereMap);
					centerObject.addTexture(mapMap);
					objectGroup.addChild(centerObject);
					objectInputStream.close();
					
					centerObjectMirror = centerObject.clone();
					centerObjectMirror.addTexture(sphereMap);
					centerObjectMirror.setRotY(180);
					objectGroup.addChild(centerObjectMirror);
					
					objectGroup.addLight(mLight);

					addChild(objectGroup);
				} catch (Exception e) {
					e.printStackTrace();
				}			    
			} else if (objectName.equals("object_8")) { // red silv2
				try {
					objectGroup = new BaseObject3D();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.st_red));
					ringObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					ringObject.setMaterial(sphereMatLow);
					ringObject.addTexture(sphereMap);     
					ringObject.setColor(0xfff90000);
					ringObject.setRotY(180);
					objectGroup.addChild(ringObject);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.st_silv));
					ringObjectMirror = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					ringObjectMirror.setMaterial(sphereMatMedium);
					ringObjectMirror.addTexture(sphereMap);     
					ringObjectMirror.setColor(0xff000000);
					ringObjectMirror.setRotY(180);
					objectGroup.addChild(ringObjectMirror);
					objectInputStream.close();
			      
			        objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectA = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectA.setMaterial(sphereMatMedium);
					outerObjectA.addTexture(sphereMap);
					outerObjectA.setColor(0xff000000);
					objectGroup.addChild(outerObjectA);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectB = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectB.setMaterial(sphereMatHigh);
					outerObjectB.addTexture(sphereMap);
					outerObjectB.setColor(0xff000000);
					objectGroup.addChild(outerObjectB);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectC = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectC.setMaterial(sphereMatLow);
					outerObjectC.addTexture(sphereMap);
					outerObjectC.setColor(0xff000000);
					objectGroup.addChild(outerObjectC);
					objectInputStream.close();
			        
					mMapBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.h_map);
					mapMap = mTextureManager.addTexture(mMapBitmap, TextureManager.TextureType.DIFFUSE);
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					centerObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					centerObject.setMaterial(centerMaterial);
					centerObject.addTexture(sphereMap);
					centerObject.addTexture(mapMap);
					objectGroup.addChild(centerObject);
					objectInputStream.close();
					
					centerObjectMirror = centerObject.clone();
					centerObjectMirror.addTexture(sphereMap);
					centerObjectMirror.setRotY(180);
					objectGroup.addChild(centerObjectMirror);
					
					objectGroup.addLight(mLight);

					addChild(objectGroup);
				} catch (Exception e) {
					e.printStackTrace();
				}	    
            } else {
				// Fallback for unrecognised "object" values; builds the same scene as "object_1".
				try {
					objectGroup = new BaseObject3D();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.old_ring));
					ringObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					ringObject.setMaterial(sphereMatHigh);
					ringObject.addTexture(sphereMap);     
					ringObject.setColor(0xff000000);
					objectGroup.addChild(ringObject);
					objectInputStream.close();
					
					ringObjectMirror = ringObject.clone();
					ringObjectMirror.setRotY(180);
					objectGroup.addChild(ringObjectMirror);
										
			        objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectA = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectA.setMaterial(sphereMatMedium);
					outerObjectA.addTexture(sphereMap);
					outerObjectA.setColor(0xff000000);
					objectGroup.addChild(outerObjectA);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectB = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectB.setMaterial(sphereMatLow);
					outerObjectB.addTexture(sphereMap);
					outerObjectB.setColor(0xff000000);
					objectGroup.addChild(outerObjectB);
					objectInputStream.close();
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.blank));
					outerObjectC = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					outerObjectC.setMaterial(sphereMatLow);
					outerObjectC.addTexture(sphereMap);
					outerObjectC.setColor(0xff000000);
					objectGroup.addChild(outerObjectC);
					objectInputStream.close();
			        
					mMapBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fordtxtr);
					mapMap = mTextureManager.addTexture(mMapBitmap, TextureManager.TextureType.DIFFUSE);
					
					objectInputStream = new ObjectInputStream(mContext.getResources().openRawResource(R.raw.old_cent));
					centerObject = new BaseObject3D((SerializedObject3D) objectInputStream.readObject());
					centerObject.setMaterial(centerMaterial);
					centerObject.addTexture(sphereMap);
					centerObject.addTexture(mapMap);
					objectGroup.addChild(centerObject);
					objectInputStream.close();
					
					centerObjectMirror = centerObject.clone();
					centerObjectMirror.addTexture(sphereMap);
					centerObjectMirror.setRotY(180);
					objectGroup.addChild(centerObjectMirror);
 
					objectGroup.addLight(mLight);

					addChild(objectGroup);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				
			
			// Scale is 0.3 plus 0.01 per preference step: the default 35 gives 0.3 + 0.35 = 0.65.
			objectGroup.setScale(0.3f + preferences.getInt("scale_object", 35) * 0.01f);
			// Each step moves the group 0.1 in X starting from -2: the default 20 gives -2 + 2.0 =
			// 0, centred.
			objectGroup.setX(-2f + preferences.getInt("hor_object", 20) * 0.1f);
			// Same scheme in Y from -0.9: the default 9 gives -0.9 + 0.9 = 0.
			objectGroup.setY(-0.9f + preferences.getInt("ver_object", 9) * 0.1f);
			
			// Cleared only after the whole rebuild, so a preference change made during the rebuild
			// sets the flag again and is picked up next time.
			mAddObject = false;
		}
		// Called after the optional rebuild, on every path, so the base class always gets its
		// surface setup.
		super.onSurfaceCreated(gl, config);
	}
    
	@Override
	public void onDrawFrame(GL10 glUnused) {
		super.onDrawFrame(glUnused);
	  
        // Advances by a fixed step per frame, not by elapsed time; at 45 fps that is 1.8 units per
        // second.
        mTime += 0.04f;

        // When enabled, the camera bobs between 3.0 and 4.0 (3.5 ± 0.5); cos(mTime * 0.1) moves
        // 0.004 radians per frame, so one cycle is about 1571 frames, roughly 35 s at 45 fps.
        if (preferences.getBoolean("scale_obj", true)) {	
			mCamera.setZ((float) (3.5 + 0.5 * Math.cos(mTime * 0.1f)));
		} else {
			mCamera.setZ(4.0f);
		}
		
		// Read on every frame, so an animation change takes effect at once without a rebuild; the
		// default is "rotate_touch".
		final String animationName = preferences.getString("animation", "rotate_touch");
		
		// Swings the group back and forth between -60 and 60: with rot_speed 20 the phase is mTime
		// * 0.1.
		if (animationName.equals("turning")) {
			objectGroup.setRotY((float) (Math.sin(mTime * (preferences.getInt("rot_speed", 20) * 0.005f)) * 60.0));
		} else if (animationName.equals("rotate")) {
			// Steady spin of rot_speed * 0.025 per frame: the default 20 gives 0.5 per frame.
			objectGroup.setRotY(objectGroup.getRotY() + (preferences.getInt("rot_speed", 20) * 0.025f));
		} else if (animationName.equals("rotate_touch")) {
			// Steady spin bent by drags: with rot_speed 20 and delta2 near its ±0.1 limits the
			// step ranges from 20 * (0.025 - 0.1) = -1.5 (reversed) to 20 * (0.025 + 0.1) = 2.5;
			// with delta2 at 0 it equals the "rotate" speed.
			objectGroup.setRotY(objectGroup.getRotY() + (preferences.getInt("rot_speed", 20) * (0.025f + delta2 * -1)));
		} else {
			// Unrecognised animation values fall back to the "turning" swing.
			objectGroup.setRotY((float) (Math.sin(mTime * (preferences.getInt("rot_speed", 20) * 0.005f)) * 60.0));
		}
		
		// Optional tilt between -20 and 20 about X, on the same slow phase as the camera bob.
		if (preferences.getBoolean("slope_obj", true)) {
			objectGroup.setRotX((float) (20.0 * Math.sin(mTime * 0.1f)));
		} else {
			objectGroup.setRotX(0.0f);
		}
		
		
		// Decay factor is 0.96 plus the last drag's |offset|; it stays below 1 only while |offset|
		// < 0.04, which is one move event of under 1800 px. offset is not reset between moves, so
		// the last value keeps affecting the decay.
		angle = (float) (angle * (0.96 + Math.abs(offset)));
		// Snaps tiny remnants to zero so the subtractions below stop once an impulse has died out.
		if (Math.abs(angle) < 0.000001) {
			angle = 0;
		}
		// The same impulse feeds both accumulators: a leftward finger move gives positive dx, a
		// positive angle, and so pushes delta and delta2 downward.
		delta -= angle;
		delta2 -= angle;
		// delta is held to ±1, so the backdrop shift below is limited to ±2.
		if (delta > 1) {
			delta = 1;
		}

		if (delta < -1) {
			delta = -1;
		}
		// Parallax: the backdrop slides in X by twice delta, for example delta -0.5 puts it at X
		// -1.
		planeObject.setX(delta * 2);
		// Drifts delta back toward zero by 0.0003 per frame; with a fixed step it ends up hovering
		// within one step of zero rather than landing on it.
		if (delta > 0) {
			delta -= 0.0003f;
		}
		if (delta < 0) {
			delta += 0.0003f;
		}
		
		
		// delta2 is held to ±0.1, which bounds the "rotate_touch" speed change worked out above.
		if (delta2 > 0.1f) {
			delta2 = 0.1f;
		}

		if (delta2 < -0.1f) {
			delta2 = -0.1f;
		}
		// delta2 drifts toward zero faster than delta, 0.002 per frame, so the extra spin from a
		// drag fades in about 50 frames from the 0.1 limit.
		if (delta2 > 0) {
			delta2 -= 0.002f;
		}
		if (delta2 < 0) {
			delta2 += 0.002f;
		}
	  
	}

	@Override
	public void onOffsetsChanged(float x, float y, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		// Only forwards to the base class; home-screen page offsets do not move anything in this
		// scene.
		super.onOffsetsChanged(x, y, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
	}
	/**
	 * Turns one move step into an impulse. For dx = 90 px, offset = 0.002 and angle grows by 0.002
	 * - 0.000001; steps of one pixel or less still update offset but add nothing to angle.
	 */
	private void addDragImpulse(float dx)
	{
		// Integer touch makes this float division; a step of 45000 px would give an offset of 1.
		offset = dx / touch;
		// The tiny constant is added on each side with the sign that points against the step
		// direction, slightly shrinking the impulse.
		if (dx < -1){
			angle += 0.000001f + offset;
		}
		if (dx > 1){
			angle += -0.000001f + offset;
		}
	}

	/**
	 * Only ACTION_DOWN and ACTION_MOVE change state; every event, including ACTION_UP, then pauses
	 * the calling thread and is passed on to the base class.
	 */
	@Override public void onTouchEvent(MotionEvent ev) {

		// Resets xpos at the start of each gesture so the first move step is measured from the
		// touch-down point instead of the end of the previous gesture.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			xStartPos = ev.getX();
			xpos = xStartPos;
		}
		// dx is previous X minus current X, so dragging left gives positive values; xpos is
		// updated after the impulse so each event counts only its own step.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {		
			addDragImpulse(xpos - ev.getX());
			xpos = ev.getX();
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
		}

		// Blocks the thread delivering touch events for 15 ms per event; an interruption is
		// silently ignored.
		try {
			Thread.sleep(15);
		}
		catch (Exception e) {
		}

		// The base class still receives every event after the local handling above.
		super.onTouchEvent(ev);
	}
	
	/**
	 * Listener registered in initScene; it does no scene work itself, it only hands the
	 * preferences to the renderer and marks a rebuild as pending.
	 */
	private class SettingsUpdater implements
			SharedPreferences.OnSharedPreferenceChangeListener {
		private Renderer renderer;

		public SettingsUpdater(Renderer renderer) {
			this.renderer = renderer;
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
				String key) {
			// Passes the renderer's own preferences field, not the sharedPreferences argument, and
			// the key is never looked at, so every change, including the forced null-key call, is
			// handled the same way.
			renderer.setSharedPreferences(preferences);
			// Sets the outer renderer's flag; the next onSurfaceCreated performs the full teardown
			// and rebuild.
			mAddObject = true;
		}
	}
}
