import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Applet for a cuboid puzzle of MFlength x MFwidth x MFheight cells; makelunhuan builds, for each
 * of the six faces, the cell-number cycles that a turn of that face permutes.
 */
public final class KBMFPlay extends Applet	implements Runnable, MouseListener,  
							MouseMotionListener, KeyListener, ItemListener {
	private int MFlength, MFwidth, MFheight;		//大立方体长宽高	
	private lunhuan lh[];//各面转动时格子编号的轮换表。
	/**
	 * base[1] to base[5] must be filled before makelunhuan runs. Faces 0, 5, 1 and 3 are stored as
	 * rows of MFlength cells; faces 2 and 4 as rows of MFwidth cells.
	 */
	private int base[] = new int[7];//各面格子编号的起始偏移

	/**
	 * Each lh[k] has two parts. The first part is the face's own cells. The second part is one
	 * ring per layer of depth, starting at lh[k].base[layer]. Square faces store groups of four (a
	 * quarter turn); other faces store pairs (a half turn).
	 */
	void makelunhuan() {
		int i, j, p;
		lh = new lunhuan[6];
 		for (i=0;i<6;i++) lh[i] = new lunhuan();
 		 // Total entries are the face area plus the four side strips of every layer. For 3x3x3
 		 // this is 9 + 6*2*3 = 45.
 		 p=MFlength*MFwidth+(MFlength+MFwidth)*2*MFheight;
		 // The ring term is always even, so only an odd face area makes p odd. Its centre cell
		 // never moves, so it is dropped; 3x3x3 gives 44 entries.
		 if (p%2 !=0) p--;
		 lh[0].num=p;//环带一共包括几个。
		 lh[0].lunh = new int[p];
		 lh[0].base = new int[MFheight];//行一的基地向量，行二的加一排的格子数。
		 // The face-cycle part fills exactly area minus the centre. For 3x3, base[0] = 8, and
		 // rings start at 8, 20 and 32.
		 lh[0].base[0] = MFlength*MFwidth-MFlength*MFwidth%2;
		 // Each layer ring holds 2*(MFlength+MFwidth) entries, one per side cell of that slice. In
		 // the square case that is MFlength*4.
		 for (i=1;i<MFheight;i++) lh[0].base[i] = lh[0].base[i-1] + 2*(MFlength+MFwidth);
		 // A quarter turn is only possible when the face is square; otherwise only the half-turn
		 // pairs are built.
		 if (MFlength==MFwidth) {
		 	if (MFlength%2 == 1) {
		 		// Cell (i,j) goes to (j,L-1-i), then (L-1-i,L-1-j), then (L-1-j,i). These bounds
		 		// cover one quarter of the non-centre cells exactly once. For L=3: i<1 and j<2
		 		// give 2 groups, which is 8 cells.
		 		for (i=0;i<(MFlength-1)/2;i++) {
		 			for (j=0;j<(MFlength+1)/2;j++) {
		lh[0].lunh[(i*(MFlength+1)/2+j)*4] = i*MFlength+j;//行列的编号。
		lh[0].lunh[(i*(MFlength+1)/2+j)*4+1] = j*MFlength + MFlength -i-1;//前右 
		lh[0].lunh[(i*(MFlength+1)/2+j)*4+2] = (MFlength-i-1)*MFlength+MFlength-j-1;//后右 
		lh[0].lunh[(i*(MFlength+1)/2+j)*4+3] = (MFlength-j-1)*MFlength+i;//后左 
		 			}
		 		}
		 	} else {
		 		// For even L, a quarter block of (L/2)^2 cells seeds all the 4-cycles, filling L*L
		 		// entries.
		 		for (i=0;i<MFlength/2;i++) {
		 			for (j=0;j<MFlength/2;j++) {
		lh[0].lunh[(i*MFlength/2+j)*4] = i*MFlength+j;//行列的编号。
		lh[0].lunh[(i*MFlength/2+j)*4+1] = j*MFlength + MFlength -i-1;//前右 
		lh[0].lunh[(i*MFlength/2+j)*4+2] = (MFlength-i-1)*MFlength+MFlength-j-1;//后右 
		lh[0].lunh[(i*MFlength/2+j)*4+3] = (MFlength-j-1)*MFlength+i;//后左 
		 			}
		 		}
		 	}
		 } else {
		 	// Each cell is paired with its 180-degree opposite. Only the rows before the middle
		 	// are listed, so that no pair appears twice.
		 	if (MFwidth%2==1) {
		 		for (i=0;i<(MFwidth-1)/2;i++) 
		 			for (j=0;j<MFlength;j++) {
		lh[0].lunh[(i*MFlength+j)*2] = i*MFlength+j;//左
		lh[0].lunh[(i*MFlength+j)*2+1] = (MFwidth-i-1)*MFlength+MFlength-j-1; 
		 			}
		 		// The middle row of an odd-height face pairs with itself mirrored. Only its first
		 		// half is taken, and an odd middle cell is left fixed.
		 		for (j=0;j<MFlength/2;j++) {
		lh[0].lunh[((MFwidth-1)/2*MFlength+j)*2] = (MFwidth-1)/2*MFlength+j;
		lh[0].lunh[((MFwidth-1)/2*MFlength+j)*2+1] = (MFwidth-1)/2*MFlength+MFlength-j-1; 
		 		}
		 	} else {
		 		for (i=0;i<MFwidth/2;i++) 
		 			for (j=0;j<MFlength;j++) {
		lh[0].lunh[(i*MFlength+j)*2] = i*MFlength+j;//左
		lh[0].lunh[(i*MFlength+j)*2+1] = (MFwidth-i-1)*MFlength+MFlength-j-1; 
		 			}
		 	}
		 }
		 // Square ring: for position j, the cells of faces 1, 2, 3 and 4 at row i form one
		 // 4-cycle. The row length is MFlength for all four faces because MFlength equals MFwidth
		 // here.
		 if (MFlength==MFwidth) 
		 	for (i=0;i<MFheight;i++) 
		 		for (j=0;j<MFlength;j++) {
		lh[0].lunh[lh[0].base[i]+j*4+0] = base[1]+i*MFlength+j;
		lh[0].lunh[lh[0].base[i]+j*4+1] = base[2]+i*MFlength+j;
		lh[0].lunh[lh[0].base[i]+j*4+2] = base[3]+i*MFlength+j;
		lh[0].lunh[lh[0].base[i]+j*4+3] = base[4]+i*MFlength+j;
		 		} 
		 else for (i=0;i<MFheight;i++) {
		 		// Non-square ring: the first 2*MFlength entries pair face 1 with face 3; the next
		 		// 2*MFwidth pair face 2 with face 4.
		 		for (j=0;j<MFlength;j++) {
		lh[0].lunh[lh[0].base[i]+j*2+0] = base[1]+i*MFlength+j;
		lh[0].lunh[lh[0].base[i]+j*2+1] = base[3]+i*MFlength+j;
		 		} 
		 		for (j=0;j<MFwidth;j++) {
		lh[0].lunh[lh[0].base[i]+MFlength*2+j*2+0] = base[2]+i*MFwidth+j;
		lh[0].lunh[lh[0].base[i]+MFlength*2+j*2+1] = base[4]+i*MFwidth+j;
		 		} 
		 } 
		 // Face 1 turns about the width axis, so it has MFwidth layers, and its own face is
		 // MFlength x MFheight.
		 p=MFlength*MFheight+(MFlength+MFheight)*2*MFwidth;
		 if (p%2 !=0) p--;
		 lh[1].num=p;//环带一共包括几个。
		 lh[1].lunh = new int[p];
		 lh[1].base = new int[MFwidth];//行一的基地向量，行二的加一排的格子数。
		 lh[1].base[0] = MFlength*MFheight-MFlength*MFheight%2;
		 for (i=1;i<MFwidth;i++) lh[1].base[i] = lh[1].base[i-1] + 2*(MFlength+MFheight);
		 if (MFlength==MFheight) {
		 	if (MFlength%2 == 1) {
		 		for (i=0;i<(MFlength-1)/2;i++) 
		 			for (j=0;j<(MFlength+1)/2;j++) {
		lh[1].lunh[(i*(MFlength+1)/2+j)*4] = base[1]+i*MFlength+j;//行列的编号。
		lh[1].lunh[(i*(MFlength+1)/2+j)*4+1] = base[1]+j*MFlength + MFlength -i-1;
		lh[1].lunh[(i*(MFlength+1)/2+j)*4+2] = base[1]+(MFlength-i-1)*MFlength+MFlength-j-1;
		lh[1].lunh[(i*(MFlength+1)/2+j)*4+3] = base[1]+(MFlength-j-1)*MFlength+i;
	  		}
		 	} else {
		 		for (i=0;i<MFlength/2;i++) 
		 			for (j=0;j<MFlength/2;j++) {
		lh[1].lunh[(i*MFlength/2+j)*4] = base[1]+i*MFlength+j;//行列的编号。
		lh[1].lunh[(i*MFlength/2+j)*4+1] = base[1]+j*MFlength + MFlength -i-1;
		lh[1].lunh[(i*MFlength/2+j)*4+2] = base[1]+(MFlength-i-1)*MFlength+MFlength-j-1;
		lh[1].lunh[(i*MFlength/2+j)*4+3] = base[1]+(MFlength-j-1)*MFlength+i;
				}
		 	}
		 } else {
		 	if (MFheight%2==1) {
		 		for (i=0;i<(MFheight-1)/2;i++) 
		 			for (j=0;j<MFlength;j++) {
		lh[1].lunh[(i*MFlength+j)*2] = base[1]+i*MFlength+j;//左
		lh[1].lunh[(i*MFlength+j)*2+1] = base[1]+(MFheight-i-1)*MFlength+MFlength-j-1; 
		 			}
		 		for (j=0;j<MFlength/2;j++) {
		lh[1].lunh[((MFheight-1)/2*MFlength+j)*2] = base[1]+(MFheight-1)/2*MFlength+j;
		lh[1].lunh[((MFheight-1)/2*MFlength+j)*2+1] = base[1]+(MFheight-1)/2*MFlength+MFlength-j-1; 
		 		}
		 	} else {
		 		for (i=0;i<MFheight/2;i++) 
		 			for (j=0;j<MFlength;j++) {
		lh[1].lunh[(i*MFlength+j)*2] = base[1]+i*MFlength+j;//左
		lh[1].lunh[(i*MFlength+j)*2+1] = base[1]+(MFheight-i-1)*MFlength+MFlength-j-1; 
		 		}
		 	}
		 }
		 if (MFlength==MFheight) 
		 	for (i=0;i<MFwidth;i++) 
		 		for (j=0;j<MFlength;j++) {
		// Layer i of face 1 takes row MFwidth-1-i of face 0, while face 3 (line 254) takes row i.
		// The two faces therefore sit on opposite ends of the width axis.
		lh[1].lunh[lh[1].base[i]+j*4+0] = base[0]+(MFwidth-1-i)*MFlength+j;
		lh[1].lunh[lh[1].base[i]+j*4+1] = base[4]+j*MFwidth+i;
		lh[1].lunh[lh[1].base[i]+j*4+2] = base[5]+i*MFlength+MFlength-1-j;
		lh[1].lunh[lh[1].base[i]+j*4+3] = base[2]+(MFheight-1-j)*MFwidth+MFwidth-1-i;
		 		} 
		 else for (i=0;i<MFwidth;i++) {
		 		for (j=0;j<MFlength;j++) {
		lh[1].lunh[lh[1].base[i]+j*2+0] = base[0]+(MFwidth-1-i)*MFlength+j;
		lh[1].lunh[lh[1].base[i]+j*2+1] = base[5]+i*MFlength+MFlength-1-j;
		 		} 
		 		for (j=0;j<MFheight;j++) {
		lh[1].lunh[lh[1].base[i]+MFlength*2+j*2+0] = base[2]+(MFheight-1-j)*MFwidth+MFwidth-1-i;
		lh[1].lunh[lh[1].base[i]+MFlength*2+j*2+1] = base[4]+j*MFwidth+i;
		 		} 
		 } 
		 // Faces 2 and 4 turn about the length axis. They have MFlength layers and a MFwidth x
		 // MFheight face.
		 p=MFwidth*MFheight+(MFwidth+MFheight)*2*MFlength;
		 if (p%2 !=0) p--;
		 lh[2].num=p;//环带一共包括几个。
		 lh[2].lunh = new int[p];
		 lh[2].base = new int[MFlength];//行一的基地向量，行二的加一排的格子数。
		 lh[2].base[0] = MFwidth*MFheight-MFwidth*MFheight%2;
		 for (i=1;i<MFlength;i++) lh[2].base[i] = lh[2].base[i-1] + 2*(MFwidth+MFheight);
		 if (MFwidth==MFheight) {
		 	if (MFwidth%2 == 1) {
		 		for (i=0;i<(MFwidth-1)/2;i++) 
		 			for (j=0;j<(MFwidth+1)/2;j++) {
		lh[2].lunh[(i*(MFwidth+1)/2+j)*4] = base[2]+i*MFwidth+j;//行列的编号。
		lh[2].lunh[(i*(MFwidth+1)/2+j)*4+1] = base[2]+j*MFwidth + MFwidth -i-1;
		lh[2].lunh[(i*(MFwidth+1)/2+j)*4+2] = base[2]+(MFwidth-i-1)*MFwidth+MFwidth-j-1;
		lh[2].lunh[(i*(MFwidth+1)/2+j)*4+3] = base[2]+(MFwidth-j-1)*MFwidth+i;
	  		}
		 	} else {
		 		for (i=0;i<MFwidth/2;i++) 
		 			for (j=0;j<MFwidth/2;j++) {
		lh[2].lunh[(i*MFwidth/2+j)*4] = base[2]+i*MFwidth+j;//行列的编号。
		lh[2].lunh[(i*MFwidth/2+j)*4+1] = base[2]+j*MFwidth + MFwidth -i-1;
		lh[2].lunh[(i*MFwidth/2+j)*4+2] = base[2]+(MFwidth-i-1)*MFwidth+MFwidth-j-1;
		lh[2].lunh[(i*MFwidth/2+j)*4+3] = base[2]+(MFwidth-j-1)*MFwidth+i;
				}
		 	}
		 } else {
		 	if (MFheight%2==1) {
		 		for (i=0;i<(MFheight-1)/2;i++) 
		 			for (j=0;j<MFwidth;j++) {
		lh[2].lunh[(i*MFwidth+j)*2] = base[2]+i*MFwidth+j;//左
		lh[2].lunh[(i*MFwidth+j)*2+1] = base[2]+(MFheight-i-1)*MFwidth+MFwidth-j-1; 
		 			}
		 		for (j=0;j<MFwidth/2;j++) {
		lh[2].lunh[((MFheight-1)/2*MFwidth+j)*2] = base[2]+(MFheight-1)/2*MFwidth+j;
		lh[2].lunh[((MFheight-1)/2*MFwidth+j)*2+1] = base[2]+(MFheight-1)/2*MFwidth+MFwidth-j-1; 
		 		}
		 	} else {
		 		for (i=0;i<MFheight/2;i++) 
		 			for (j=0;j<MFwidth;j++) {
		lh[2].lunh[(i*MFwidth+j)*2] = base[2]+i*MFwidth+j;//左
		lh[2].lunh[(i*MFwidth+j)*2+1] = base[2]+(MFheight-i-1)*MFwidth+MFwidth-j-1; 
		 		}
		 	}
		 }
		 if (MFheight==MFwidth) 
		 	for (i=0;i<MFlength;i++) 
		 		for (j=0;j<MFwidth;j++) {
		// Layer i of face 2 is column i of faces 0, 1 and 5, and reversed column MFlength-1-i of
		// face 3.
		lh[2].lunh[lh[2].base[i]+j*4+0] = base[0]+j*MFlength+i;
		lh[2].lunh[lh[2].base[i]+j*4+1] = base[1]+j*MFlength+i;
		lh[2].lunh[lh[2].base[i]+j*4+2] = base[5]+j*MFlength+i;
		lh[2].lunh[lh[2].base[i]+j*4+3] = base[3]+(MFheight-j-1)*MFlength+MFlength-1-i;
		 		} 
		 else for (i=0;i<MFlength;i++) {
		 		for (j=0;j<MFwidth;j++) {
		lh[2].lunh[lh[2].base[i]+j*2+0] = base[0]+j*MFlength+i;
		lh[2].lunh[lh[2].base[i]+j*2+1] = base[5]+j*MFlength+i;
		 		} 
		 		for (j=0;j<MFheight;j++) {
		lh[2].lunh[lh[2].base[i]+MFwidth*2+j*2+0] = base[1]+j*MFlength+i;
		lh[2].lunh[lh[2].base[i]+MFwidth*2+j*2+1] = base[3]+(MFheight-j-1)*MFlength+MFlength-1-i;
		 		} 
		 } 
		 p=MFlength*MFheight+(MFlength+MFheight)*2*MFwidth;
		 if (p%2 !=0) p--;
		 lh[3].num=p;//环带一共包括几个。
		 lh[3].lunh = new int[p];
		 lh[3].base = new int[MFwidth];//行一的基地向量，行二的加一排的格子数。
		 lh[3].base[0] = MFlength*MFheight-MFlength*MFheight%2;
		 for (i=1;i<MFwidth;i++) lh[3].base[i] = lh[3].base[i-1] + 2*(MFlength+MFheight);
		 if (MFlength==MFheight) {
		 	if (MFlength%2 == 1) {
		 		for (i=0;i<(MFlength-1)/2;i++) 
		 			for (j=0;j<(MFlength+1)/2;j++) {
		lh[3].lunh[(i*(MFlength+1)/2+j)*4] = base[3]+i*MFlength+j;//行列的编号。
		lh[3].lunh[(i*(MFlength+1)/2+j)*4+1] = base[3]+j*MFlength + MFlength -i-1;
		lh[3].lunh[(i*(MFlength+1)/2+j)*4+2] = base[3]+(MFlength-i-1)*MFlength+MFlength-j-1;
		lh[3].lunh[(i*(MFlength+1)/2+j)*4+3] = base[3]+(MFlength-j-1)*MFlength+i;
	  		}
		 	} else {
		 		for (i=0;i<MFlength/2;i++) 
		 			for (j=0;j<MFlength/2;j++) {
		lh[3].lunh[(i*MFlength/2+j)*4] = base[3]+i*MFlength+j;//行列的编号。
		lh[3].lunh[(i*MFlength/2+j)*4+1] = base[3]+j*MFlength + MFlength -i-1;
		lh[3].lunh[(i*MFlength/2+j)*4+2] = base[3]+(MFlength-i-1)*MFlength+MFlength-j-1;
		lh[3].lunh[(i*MFlength/2+j)*4+3] = base[3]+(MFlength-j-1)*MFlength+i;
				}
		 	}
		 } else {
		 	if (MFheight%2==1) {
		 		for (i=0;i<(MFheight-1)/2;i++) 
		 			for (j=0;j<MFlength;j++) {
		lh[3].lunh[(i*MFlength+j)*2] = base[3]+i*MFlength+j;//左
		lh[3].lunh[(i*MFlength+j)*2+1] = base[3]+(MFheight-i-1)*MFlength+MFlength-j-1; 
		 			}
		 		for (j=0;j<MFlength/2;j++) {
		lh[3].lunh[((MFheight-1)/2*MFlength+j)*2] = base[3]+(MFheight-1)/2*MFlength+j;
		lh[3].lunh[((MFheight-1)/2*MFlength+j)*2+1] = base[3]+(MFheight-1)/2*MFlength+MFlength-j-1; 
		 		}
		 	} else {
		 		for (i=0;i<MFheight/2;i++) 
		 			for (j=0;j<MFlength;j++) {
		lh[3].lunh[(i*MFlength+j)*2] = base[3]+i*MFlength+j;//左
		lh[3].lunh[(i*MFlength+j)*2+1] = base[3]+(MFheight-i-1)*MFlength+MFlength-j-1; 
		 		}
		 	}
		 }
		 
		 if (MFlength==MFheight) 
		 	for (i=0;i<MFwidth;i++) 
		 		for (j=0;j<MFlength;j++) {
		lh[3].lunh[lh[3].base[i]+j*4+0] = base[0]+i*MFlength+MFlength-1-j;
		lh[3].lunh[lh[3].base[i]+j*4+1] = base[2]+j*MFwidth+i;
		lh[3].lunh[lh[3].base[i]+j*4+2] = base[5]+(MFwidth-1-i)*MFlength+j;
		lh[3].lunh[lh[3].base[i]+j*4+3] = base[4]+(MFlength-1-j)*MFwidth+MFwidth-1-i;
		 		} 
		 else for (i=0;i<MFwidth;i++) {
		 		for (j=0;j<MFlength;j++) {
		lh[3].lunh[lh[3].base[i]+j*2+0] = base[0]+i*MFlength+MFlength-1-j;
		lh[3].lunh[lh[3].base[i]+j*2+1] = base[5]+(MFwidth-1-i)*MFlength+j;
		 		} 
		 		for (j=0;j<MFheight;j++) {
		lh[3].lunh[lh[3].base[i]+MFlength*2+j*2+0] = base[2]+j*MFwidth+i;
		lh[3].lunh[lh[3].base[i]+MFlength*2+j*2+1] = base[4]+(MFheight-1-j)*MFwidth+MFwidth-1-i;
		 		} 
		 } 
		 p=MFwidth*MFheight+(MFwidth+MFheight)*2*MFlength;
		 if (p%2 !=0) p--;
		 lh[4].num=p;//环带一共包括几个。
		 lh[4].lunh = new int[p];
		 lh[4].base = new int[MFlength];//行一的基地向量，行二的加一排的格子数。
		 lh[4].base[0] = MFwidth*MFheight-MFwidth*MFheight%2;
		 for (i=1;i<MFlength;i++) lh[4].base[i] = lh[4].base[i-1] + 2*(MFwidth+MFheight);
		 if (MFwidth==MFheight) {
		 	if (MFwidth%2 == 1) {
		 		for (i=0;i<(MFwidth-1)/2;i++) 
		 			for (j=0;j<(MFwidth+1)/2;j++) {
		lh[4].lunh[(i*(MFwidth+1)/2+j)*4] = base[4]+i*MFwidth+j;//行列的编号。
		lh[4].lunh[(i*(MFwidth+1)/2+j)*4+1] = base[4]+j*MFwidth + MFwidth -i-1;
		lh[4].lunh[(i*(MFwidth+1)/2+j)*4+2] = base[4]+(MFwidth-i-1)*MFwidth+MFwidth-j-1;
		lh[4].lunh[(i*(MFwidth+1)/2+j)*4+3] = base[4]+(MFwidth-j-1)*MFwidth+i;
	  		}
		 	} else {
		 		for (i=0;i<MFwidth/2;i++) 
		 			for (j=0;j<MFwidth/2;j++) {
		lh[4].lunh[(i*MFwidth/2+j)*4] = base[4]+i*MFwidth+j;//行列的编号。
		lh[4].lunh[(i*MFwidth/2+j)*4+1] = base[4]+j*MFwidth + MFwidth -i-1;
		lh[4].lunh[(i*MFwidth/2+j)*4+2] = base[4]+(MFwidth-i-1)*MFwidth+MFwidth-j-1;
		lh[4].lunh[(i*MFwidth/2+j)*4+3] = base[4]+(MFwidth-j-1)*MFwidth+i;
				}
		 	}
		 } else {
		 	if (MFheight%2==1) {
		 		for (i=0;i<(MFheight-1)/2;i++) 
		 			for (j=0;j<MFwidth;j++) {
		lh[4].lunh[(i*MFwidth+j)*2] = base[4]+i*MFwidth+j;//左
		lh[4].lunh[(i*MFwidth+j)*2+1] = base[4]+(MFheight-i-1)*MFwidth+MFwidth-j-1; 
		 			}
		 		for (j=0;j<MFwidth/2;j++) {
		lh[4].lunh[((MFheight-1)/2*MFwidth+j)*2] = base[4]+(MFheight-1)/2*MFwidth+j;
		lh[4].lunh[((MFheight-1)/2*MFwidth+j)*2+1] = base[4]+(MFheight-1)/2*MFwidth+MFwidth-j-1; 
		 		}
		 	} else {
		 		for (i=0;i<MFheight/2;i++) 
		 			for (j=0;j<MFwidth;j++) {
		lh[4].lunh[(i*MFwidth+j)*2] = base[4]+i*MFwidth+j;//左
		lh[4].lunh[(i*MFwidth+j)*2+1] = base[4]+(MFheight-i-1)*MFwidth+MFwidth-j-1; 
		 		}
		 	}
		 }
		 if (MFheight==MFwidth) 
		 	for (i=0;i<MFlength;i++) 
		 		for (j=0;j<MFwidth;j++) {
		// Face 4 uses column MFlength-1-i, the opposite end of the length axis from face 2.
		lh[4].lunh[lh[4].base[i]+j*4+0] = base[0]+(MFwidth-1-j)*MFlength+MFlength-1-i;
		lh[4].lunh[lh[4].base[i]+j*4+1] = base[3]+j*MFlength+i;
		lh[4].lunh[lh[4].base[i]+j*4+2] = base[5]+(MFwidth-1-j)*MFlength+MFlength-1-i;
		lh[4].lunh[lh[4].base[i]+j*4+3] = base[1]+(MFheight-j-1)*MFlength+MFlength-1-i;
		 		} 
		 else for (i=0;i<MFlength;i++) {
		 		for (j=0;j<MFwidth;j++) {
		lh[4].lunh[lh[4].base[i]+j*2+0] = base[0]+(MFwidth-1-j)*MFlength+MFlength-1-i;
		lh[4].lunh[lh[4].base[i]+j*2+1] = base[5]+(MFwidth-1-j)*MFlength+MFlength-1-i;
		 		} 
		 		for (j=0;j<MFheight;j++) {
		lh[4].lunh[lh[4].base[i]+MFwidth*2+j*2+0] = base[1]+(MFheight-j-1)*MFlength+MFlength-1-i;
		lh[4].lunh[lh[4].base[i]+MFwidth*2+j*2+1] = base[3]+j*MFlength+i;
		 		} 
		 } 
		 // Face 5 has the same sizes as face 0, but its cells are offset by base[5].
		 p=MFlength*MFwidth+(MFlength+MFwidth)*2*MFheight;
		 if (p%2 !=0) p--;
		 lh[5].num=p;//环带一共包括几个。
		 lh[5].lunh = new int[p];
		 lh[5].base = new int[MFheight];//行一的基地向量，行二的加一排的格子数。
		 lh[5].base[0] = MFlength*MFwidth-MFlength*MFwidth%2;
		 for (i=1;i<MFheight;i++) lh[5].base[i] = lh[5].base[i-1] + 2*(MFlength+MFwidth);
		 if (MFlength==MFwidth) {
		 	if (MFlength%2 == 1) {
		 		for (i=0;i<(MFlength-1)/2;i++) {
		 			for (j=0;j<(MFlength+1)/2;j++) {
		lh[5].lunh[(i*(MFlength+1)/2+j)*4] = base[5]+i*MFlength+j;//行列的编号。
		lh[5].lunh[(i*(MFlength+1)/2+j)*4+1] = base[5]+j*MFlength + MFlength -i-1;//前右 
		lh[5].lunh[(i*(MFlength+1)/2+j)*4+2] = base[5]+(MFlength-i-1)*MFlength+MFlength-j-1;//后右 
		lh[5].lunh[(i*(MFlength+1)/2+j)*4+3] = base[5]+(MFlength-j-1)*MFlength+i;//后左 
		 			}
		 		}
		 	} else {
		 		for (i=0;i<MFlength/2;i++) {
		 			for (j=0;j<MFlength/2;j++) {
		lh[5].lunh[(i*MFlength/2+j)*4] = base[5]+i*MFlength+j;//行列的编号。
		lh[5].lunh[(i*MFlength/2+j)*4+1] = base[5]+j*MFlength + MFlength -i-1;//前右 
		lh[5].lunh[(i*MFlength/2+j)*4+2] = base[5]+(MFlength-i-1)*MFlength+MFlength-j-1;//后右 
		lh[5].lunh[(i*MFlength/2+j)*4+3] = base[5]+(MFlength-j-1)*MFlength+i;//后左 
		 			}
		 		}
		 	}
		 } else {
		 	if (MFwidth%2==1) {
		 		for (i=0;i<(MFwidth-1)/2;i++) 
		 			for (j=0;j<MFlength;j++) {
		lh[5].lunh[(i*MFlength+j)*2] = base[5]+i*MFlength+j;//左
		lh[5].lunh[(i*MFlength+j)*2+1] = base[5]+(MFwidth-i-1)*MFlength+MFlength-j-1; 
		 			}
		 		for (j=0;j<MFlength/2;j++) {
		lh[5].lunh[((MFwidth-1)/2*MFlength+j)*2] = base[5]+(MFwidth-1)/2*MFlength+j;
		lh[5].lunh[((MFwidth-1)/2*MFlength+j)*2+1] = base[5]+(MFwidth-1)/2*MFlength+MFlength-j-1; 
		 		}
		 	} else {
		 		for (i=0;i<MFwidth/2;i++) 
		 			for (j=0;j<MFlength;j++) {
		lh[5].lunh[(i*MFlength+j)*2] = base[5]+i*MFlength+j;//左
		lh[5].lunh[(i*MFlength+j)*2+1] = base[5]+(MFwidth-i-1)*MFlength+MFlength-j-1; 
		 		}
		 	}
		 }

		 if (MFlength==MFwidth) 
		 	for (i=0;i<MFheight;i++) 
		 		for (j=0;j<MFlength;j++) {
		// Face 5 sits at the other end of the height axis. Its layer i is row MFheight-1-i of the
		// side faces, so its layer 0 is their last row.
		lh[5].lunh[lh[5].base[i]+j*4+0] = base[1]+(MFheight-1-i)*MFlength+j;
		lh[5].lunh[lh[5].base[i]+j*4+1] = base[4]+(MFheight-1-i)*MFwidth+j;
		lh[5].lunh[lh[5].base[i]+j*4+2] = base[3]+(MFheight-1-i)*MFlength+j;
		lh[5].lunh[lh[5].base[i]+j*4+3] = base[2]+(MFheight-1-i)*MFwidth+j;
		 		} 
		 else for (i=0;i<MFheight;i++) {
		 		for (j=0;j<MFlength;j++) {
		lh[5].lunh[lh[5].base[i]+j*2+0] = base[1]+(MFheight-1-i)*MFlength+j;
		lh[5].lunh[lh[5].base[i]+j*2+1] = base[3]+(MFheight-1-i)*MFlength+j;
		 		} 
		 		for (j=0;j<MFwidth;j++) {
		lh[5].lunh[lh[5].base[i]+MFlength*2+j*2+0] = base[4]+(MFheight-1-i)*MFwidth+j;
		lh[5].lunh[lh[5].base[i]+MFlength*2+j*2+1] = base[2]+(MFheight-1-i)*MFwidth+j;
		 		} 
		 } 
	}
	
	}
