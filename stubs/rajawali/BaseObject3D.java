/*
 * Stand-in for the 3D library's scene object, written from this project's callers; it renders
 * nothing. It keeps its geometry, children, lights, material, textures and colour.
 */
package rajawali;

import java.util.ArrayList;
import java.util.List;

import rajawali.lights.PointLight;
import rajawali.materials.AMaterial;
import rajawali.materials.TextureInfo;

/**
 * Geometry arrives only through setData, which the SerializedObject3D constructor and subclasses
 * call with the arrays themselves rather than copies; the list getters hand back the object's own
 * lists, so changes made through them change the object.
 */
public class BaseObject3D extends ATransformable3D implements Cloneable {
    protected float[] mVertices, mNormals, mTextureCoords;
    protected int[] mIndices;
    protected AMaterial mMaterial;
    protected int mColor;
    protected ArrayList<BaseObject3D> mChildren = new ArrayList<BaseObject3D>();
    protected ArrayList<PointLight> mLights = new ArrayList<PointLight>();
    protected ArrayList<TextureInfo> mTextures = new ArrayList<TextureInfo>();

    public BaseObject3D() {
    }

    public BaseObject3D(SerializedObject3D ser) {
        setData(ser.getVertices(), ser.getNormals(), ser.getTextureCoords(), ser.getIndices());
    }

    protected void setData(float[] vertices, float[] normals, float[] textureCoords, int[] indices) {
        mVertices = vertices;
        mNormals = normals;
        mTextureCoords = textureCoords;
        mIndices = indices;
    }

    public float[] getVertices() { return mVertices; }

    public void addChild(BaseObject3D child) { mChildren.add(child); }
    public List<BaseObject3D> getChildren() { return mChildren; }

    public void addLight(PointLight light) { mLights.add(light); }
    public List<PointLight> getLights() { return mLights; }

    public void setMaterial(AMaterial material) { mMaterial = material; }
    public AMaterial getMaterial() { return mMaterial; }

    public void addTexture(TextureInfo texture) { mTextures.add(texture); }
    public void removeTexture(TextureInfo texture) { mTextures.remove(texture); }
    public List<TextureInfo> getTextures() { return mTextures; }

    public void setColor(int color) { mColor = color; }
    public int getColor() { return mColor; }

    /** A copy with its own lists of children, lights and textures; geometry and material are shared. */
    @Override
    public BaseObject3D clone() {
        try {
            BaseObject3D copy = (BaseObject3D) super.clone();
            copy.mChildren = new ArrayList<BaseObject3D>(mChildren);
            copy.mLights = new ArrayList<PointLight>(mLights);
            copy.mTextures = new ArrayList<TextureInfo>(mTextures);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
