/*
 * Stand-in for the 3D library's texture manager, written from this project's callers: it keeps
 * the registered textures; nothing is uploaded.
 */
package rajawali.materials;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class TextureManager {
    public enum TextureType {
        DIFFUSE, SPHERE_MAP
    }

    private final ArrayList<TextureInfo> mTextureInfoList = new ArrayList<TextureInfo>();

    public TextureInfo addTexture(Bitmap texture) {
        return addTexture(texture, TextureType.DIFFUSE);
    }

    public TextureInfo addTexture(Bitmap texture, TextureType textureType) {
        TextureInfo textureInfo = new TextureInfo(texture, textureType);
        mTextureInfoList.add(textureInfo);
        return textureInfo;
    }

    /**
     * Rajawali's reset also deletes the GL textures. This stub only empties the list.
     */
    public void reset() {
        mTextureInfoList.clear();
    }

    public List<TextureInfo> getTextureInfoList() { return mTextureInfoList; }
}
