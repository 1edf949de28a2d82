/**
 * The normal of one face (or the centre, index 0), read by MTurn to build the turn matrix.
 */
class MianXZ {
	Point3d Pt = new Point3d();
}
