/*
 * Stand-in for the 3D library's point light, written from this project's callers: it keeps its
 * place and power; nothing is lit.
 */
package rajawali.lights;

import rajawali.ATransformable3D;

public class PointLight extends ATransformable3D {
    private float mPower;

    public void setPower(float power) { mPower = power; }
}
