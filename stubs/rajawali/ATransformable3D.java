/*
 * Stand-in for the 3D library (package rajawali), written from this project's callers; it renders
 * nothing. The base of everything placed in the scene: it keeps position, rotation and scale.
 */
package rajawali;

public abstract class ATransformable3D {
    protected float mX, mY, mZ, mRotX, mRotY, mScale = 1;

    public void setPosition(float x, float y, float z) {
        mX = x;
        mY = y;
        mZ = z;
    }

    public void setX(float x) { mX = x; }
    public void setY(float y) { mY = y; }
    public void setZ(float z) { mZ = z; }
    public void setRotX(float rotX) { mRotX = rotX; }
    public void setRotY(float rotY) { mRotY = rotY; }
    public void setScale(float scale) { mScale = scale; }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public float getZ() { return mZ; }
    public float getRotX() { return mRotX; }
    public float getRotY() { return mRotY; }
    public float getScale() { return mScale; }
}
