/*
 * Stand-in for the 3D library's material base, written from this project's callers: no shaders;
 * it records whether it was unloaded.
 */
package rajawali.materials;

public abstract class AMaterial {
    private boolean mUnloaded;

    /**
     * Rajawali's unload deletes the GL shader program. This stub only sets the flag.
     */
    public void unload() { mUnloaded = true; }
    public boolean isUnloaded() { return mUnloaded; }
}
