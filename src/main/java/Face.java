/**
 * One quadrilateral of the puzzle: a sticker, a cut plane or a picking area, with its four corners
 * in p. makemian fills sx, kb, l and w from the bind table (madekbxx); c is its colour number and
 * mian the face it started on.
 */
class Face {
	int sx, kb, c, mian, l, w, y;
	Point3d[] p;
}
