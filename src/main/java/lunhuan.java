/**
 * The cell-number cycles that a turn of one face permutes: num entries in lunh, the face's own
 * cells first, then one ring per layer of depth starting at base[layer].
 */
class lunhuan {
	int num;
	int[] lunh;
	int[] base;
}
