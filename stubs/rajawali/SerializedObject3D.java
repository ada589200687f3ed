/*
 * Stand-in for the 3D library's serialized model, written from this project's callers: the form
 * in which the models in res/raw are stored, read back with an ObjectInputStream.
 */
package rajawali;

import java.io.Serializable;

public class SerializedObject3D implements Serializable {
    private static final long serialVersionUID = 1L;

    private final float[] mVertices, mNormals, mTextureCoords;
    private final int[] mIndices;

    public SerializedObject3D(float[] vertices, float[] normals, float[] textureCoords, int[] indices) {
        mVertices = vertices;
        mNormals = normals;
        mTextureCoords = textureCoords;
        mIndices = indices;
    }

    public float[] getVertices() { return mVertices; }
    public float[] getNormals() { return mNormals; }
    public float[] getTextureCoords() { return mTextureCoords; }
    public int[] getIndices() { return mIndices; }
}
