/*
 * Stand-in for the 3D library's sphere-mapped material, written from this project's callers: it
 * keeps its settings; no shaders.
 */
package rajawali.materials;

public class SphereMapMaterial extends AMaterial {
    private float mSphereMapStrength;
    private boolean mUseColor;

    public void setSphereMapStrength(float strength) { mSphereMapStrength = strength; }
    public float getSphereMapStrength() { return mSphereMapStrength; }

    public void setUseColor(boolean useColor) { mUseColor = useColor; }
}
