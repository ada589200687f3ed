/*
 * Stand-in for the 3D library's plain textured material, written from this project's callers.
 */
package rajawali.materials;

public class SimpleMaterial extends AMaterial {
}
