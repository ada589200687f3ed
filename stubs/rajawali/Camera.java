/*
 * Stand-in for the 3D library's camera, written from this project's callers: it only keeps its
 * place; nothing is projected.
 */
package rajawali;

public class Camera extends ATransformable3D {
}
