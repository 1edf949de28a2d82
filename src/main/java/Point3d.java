/**
 * A point, or a direction, in the puzzle's model space.
 */
class Point3d {
	double x, y, z;
}
