/*
 * Stand-in for the 3D library's plane, written from this project's callers: a flat grid of
 * width × height in the XY plane, centred on the origin, cut into segmentsW × segmentsH cells.
 */
package rajawali.primitives;

import rajawali.BaseObject3D;

public class Plane extends BaseObject3D {
    public Plane(float width, float height, int segmentsW, int segmentsH) {
        int columns = segmentsW + 1, rows = segmentsH + 1;
        float[] vertices = new float[columns * rows * 3];
        float[] normals = new float[columns * rows * 3];
        float[] textureCoords = new float[columns * rows * 2];
        int[] indices = new int[segmentsW * segmentsH * 6];
        for (int row = 0, v = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++, v++) {
                vertices[v * 3] = ((float) col / segmentsW - 0.5f) * width;
                vertices[v * 3 + 1] = ((float) row / segmentsH - 0.5f) * height;
                normals[v * 3 + 2] = 1;
                textureCoords[v * 2] = (float) col / segmentsW;
                textureCoords[v * 2 + 1] = 1 - (float) row / segmentsH;
            }
        }
        for (int row = 0, i = 0; row < segmentsH; row++) {
            for (int col = 0; col < segmentsW; col++) {
                int corner = row * columns + col;
                int[] cell = { corner, corner + 1, corner + columns, corner + 1, corner + columns + 1, corner + columns };
                System.arraycopy(cell, 0, indices, i, 6);
                i += 6;
            }
        }
        setData(vertices, normals, textureCoords, indices);
    }
}
