/*
 * Stand-in for the 3D library's texture handle, written from this project's callers: the bitmap
 * and its use; nothing is uploaded.
 */
package rajawali.materials;

import android.graphics.Bitmap;

public class TextureInfo {
    private final Bitmap mBitmap;
    private final TextureManager.TextureType mTextureType;

    TextureInfo(Bitmap bitmap, TextureManager.TextureType textureType) {
        mBitmap = bitmap;
        mTextureType = textureType;
    }

    public Bitmap getBitmap() { return mBitmap; }
}
