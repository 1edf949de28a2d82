import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Applet that builds the sticker, cut-plane and picking geometry for a box of MFlength × MFwidth ×
 * MFheight cells. The box is centred on the origin.
 */
public final class KBMFPlay extends Applet implements Runnable,
        MouseListener, MouseMotionListener, KeyListener, ItemListener {
    /**
     * Cell counts along x, y and z. makemian spans x with MFlength, y with MFwidth and z with
     * MFheight.
     */
    private int MFlength;
    private int MFwidth;
    private int MFheight;
    /**
     * Each face's row in mousebian has 4 * maxlwh slots, and makemian fills 4 * (dimension - 2) of
     * them. So maxlwh must be at least the largest dimension minus 2.
     */
    private int maxlwh;
    private Face[] moqiu; // the stickers of all six faces
    private int[] XCube; // the cube sequence in space

    /**
     * Start index in moqiu of each face's stickers. Face f owns rows * columns consecutive entries
     * from base[f], laid out row by row as makemian and madekbxx both index them.
     */
    private int base[] = new int[7];
    /**
     * Start index in jiemian of the six blocks of cut planes. Entry 6 equals the total count.
     */
    private int jiemianbase[] = new int[7];

    private int LineW; // the wideness of line
    private int zkuaishu; // the number of all stickers

    /**
     * Two copies of every cut between neighbouring layers, one for each direction the cut can
     * face.
     */
    private Face[] jiemian;
    /**
     * One rectangle per face lying exactly on the box surface. It covers the face minus a border
     * one cell wide, or a reduced area when a side has fewer than three cells.
     */
    private Face[] mouseface;
    /**
     * Border strips on the four faces around each face's axis, one ring of four per interior
     * layer. They are indexed [face][layer * 4 + side].
     */
    private Face[][] mousebian;
    /**
     * 4 * (dimension - 2) per face. It is 0 for a dimension of 2 and negative for a dimension of
     * 1; in both cases makemian builds no strips for that face.
     */
    private int[] mousebiannum = new int[6];
    /**
     * Column count of each face. It serves as the row stride when madekbxx turns a bind group's
     * column and row into a moqiu index. It must equal the inner loop bound makemian uses for the
     * same face: MFlength for faces 0, 1, 3 and 5, MFwidth for faces 2 and 4.
     */
    private int[] kuan = new int[6];
    /**
     * Row count of each face, checked by madekbxx against the bottom edge of each bind group.
     */
    private int[] gao = new int[6];

    /**
     * Rebuilds moqiu, XCube, jiemian, mouseface and mousebian from scratch, replacing any earlier
     * arrays. It reads zkuaishu, base, kuan, gao, maxlwh and LineW but sets none of them, so those
     * must be filled before the call.
     */
    void makemian() {
        int i, j, k;
        int faceFlag = 0;
        double left1, right1, up1, down1, front1, back1;
        double hat;
        double lengthS, widthS, heightS;
        double limitL;

        moqiu = new Face[zkuaishu];
        for (i = 0; i < zkuaishu; i++) {
            moqiu[i] = new Face();
        }
        // XCube starts as the identity order 0..zkuaishu-1.
        XCube = new int[zkuaishu];
        for (i = 0; i < zkuaishu; i++) {
            XCube[i] = i;
        }

        // Scales the box so its full diagonal is 2, which keeps every corner within distance 1 of
        // the origin. lengthS ends up as one cell's edge, 2 / diagonal. Example for 3×3×3:
        // diagonal sqrt(27) ≈ 5.196, half-extent 3 / 5.196 ≈ 0.577, and cell 2 / 5.196 ≈ 0.385.
        // Three cells, 3 × 0.385 ≈ 1.155, span exactly twice the half-extent.
        lengthS = Math.sqrt(((MFlength) * (MFlength) + (MFwidth) * (MFwidth) + (MFheight)
                * (MFheight)));
        widthS = (MFlength) / lengthS;
        heightS = (MFwidth) / lengthS;
        hat = (MFheight) / lengthS;
        lengthS = 2.0 / lengthS;
        // Every sticker is pushed outward off the box surface by this distance, 0.002 per unit of
        // LineW. With LineW 0 the stickers lie exactly on the surface.
        limitL = 0.001 * 2.0 * (double) (LineW);

        left1 = -widthS;
        right1 = widthS;
        down1 = -heightS;
        up1 = heightS;
        front1 = -hat;
        back1 = hat;

        // Must run before the face loops, because each sticker takes its flag, spans and group
        // from this table at the sticker's own moqiu index.
        int maget[][] = madekbxx();

        // Each face is filled row j by column k at index base[f] + j * columns + k. The corners go
        // p0, p1 along the row, then p2, p3 one span down the column. As a result, (p1 - p0) × (p2
        // - p1) points out of the box on all six faces. Reordering the corners of any case flips
        // that direction for that face.
        for (faceFlag = 0; faceFlag < 6; faceFlag++) {
            switch (faceFlag) {
                case 0: {
                    // Face 0 lies at the front (negative z). Rows run down from up1 over MFwidth
                    // and columns run right from left1 over MFlength, so the stride is MFlength.
                    for (j = 0; j < MFwidth; j++)
                        for (k = 0; k < MFlength; k++) {
                            moqiu[base[faceFlag] + j * MFlength + k].sx = maget[base[faceFlag] + j
                                    * MFlength + k][0];
                            moqiu[base[faceFlag] + j * MFlength + k].kb = maget[base[faceFlag] + j
                                    * MFlength + k][3];
                            moqiu[base[faceFlag] + j * MFlength + k].c = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFlength + k].mian = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFlength + k].l = maget[base[faceFlag] + j
                                    * MFlength + k][1];
                            moqiu[base[faceFlag] + j * MFlength + k].w = maget[base[faceFlag] + j
                                    * MFlength + k][2];
                            moqiu[base[faceFlag] + j * MFlength + k].y = 0;
                            moqiu[base[faceFlag] + j * MFlength + k].p = new Point3d[4];
                            for (i = 0; i < 4; i++) {
                                moqiu[base[faceFlag] + j * MFlength + k].p[i] = new Point3d();
                            }

                            // The corners reach maget[..][1] cells along the row and maget[..][2]
                            // cells along the column. A bound group's first sticker therefore
                            // covers the whole group. The other stickers of the group keep a span
                            // of 1, but madekbxx marks them as not drawn.
                            moqiu[base[faceFlag] + j * MFlength + k].p[0].x = left1 + k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[0].y = up1 - j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[0].z = front1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].x = left1
                                    + (k + maget[base[faceFlag] + j * MFlength + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].y = up1 - j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].z = front1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].x = left1
                                    + (k + maget[base[faceFlag] + j * MFlength + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].y = up1
                                    - (j + maget[base[faceFlag] + j * MFlength + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].z = front1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].x = left1 + k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].y = up1
                                    - (j + maget[base[faceFlag] + j * MFlength + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].z = front1
                                    - limitL;
                        }
                    break;
                }
                // Face 1 lies on the bottom (y = down1). Rows advance in z from front1 over
                // MFheight and columns run in x over MFlength, so the stride is MFlength.
                case 1: {
                    for (j = 0; j < MFheight; j++)
                        for (k = 0; k < MFlength; k++) {
                            moqiu[base[faceFlag] + j * MFlength + k].sx = maget[base[faceFlag] + j
                                    * MFlength + k][0];
                            moqiu[base[faceFlag] + j * MFlength + k].kb = maget[base[faceFlag] + j
                                    * MFlength + k][3];
                            moqiu[base[faceFlag] + j * MFlength + k].c = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFlength + k].mian = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFlength + k].l = maget[base[faceFlag] + j
                                    * MFlength + k][1];
                            moqiu[base[faceFlag] + j * MFlength + k].w = maget[base[faceFlag] + j
                                    * MFlength + k][2];
                            moqiu[base[faceFlag] + j * MFlength + k].y = 0;
                            moqiu[base[faceFlag] + j * MFlength + k].p = new Point3d[4];
                            for (i = 0; i < 4; i++) {
                                moqiu[base[faceFlag] + j * MFlength + k].p[i] = new Point3d();
                            }

                            moqiu[base[faceFlag] + j * MFlength + k].p[0].x = left1 + k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[0].y = down1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[0].z = front1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].x = left1
                                    + (k + maget[base[faceFlag] + j * MFlength + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].y = down1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].z = front1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].x = left1
                                    + (k + maget[base[faceFlag] + j * MFlength + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].y = down1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].z = front1
                                    + (j + maget[base[faceFlag] + j * MFlength + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].x = left1 + k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].y = down1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].z = front1
                                    + (j + maget[base[faceFlag] + j * MFlength + k][2])
                                    * lengthS;
                        }
                    break;
                }
                // Face 2 lies on the left (x = left1). Rows advance in z over MFheight and columns
                // run down in y from up1 over MFwidth, so the stride here is MFwidth, not
                // MFlength.
                case 2: {
                    for (j = 0; j < MFheight; j++)
                        for (k = 0; k < MFwidth; k++) {
                            moqiu[base[faceFlag] + j * MFwidth + k].sx = maget[base[faceFlag] + j
                                    * MFwidth + k][0];
                            moqiu[base[faceFlag] + j * MFwidth + k].kb = maget[base[faceFlag] + j
                                    * MFwidth + k][3];
                            moqiu[base[faceFlag] + j * MFwidth + k].c = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFwidth + k].mian = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFwidth + k].l = maget[base[faceFlag] + j
                                    * MFwidth + k][1];
                            moqiu[base[faceFlag] + j * MFwidth + k].w = maget[base[faceFlag] + j
                                    * MFwidth + k][2];
                            moqiu[base[faceFlag] + j * MFwidth + k].y = 0;
                            moqiu[base[faceFlag] + j * MFwidth + k].p = new Point3d[4];
                            for (i = 0; i < 4; i++) {
                                moqiu[base[faceFlag] + j * MFwidth + k].p[i] = new Point3d();
                            }

                            moqiu[base[faceFlag] + j * MFwidth + k].p[0].y = up1 - k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[0].z = front1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[0].x = left1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[1].y = up1
                                    - (k + maget[base[faceFlag] + j * MFwidth + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[1].z = front1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[1].x = left1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[2].y = up1
                                    - (k + maget[base[faceFlag] + j * MFwidth + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[2].z = front1
                                    + (j + maget[base[faceFlag] + j * MFwidth + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[2].x = left1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[3].y = up1 - k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[3].z = front1
                                    + (j + maget[base[faceFlag] + j * MFwidth + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[3].x = left1
                                    - limitL;
                        }
                    break;
                }
                // Face 3 lies on the top (y = up1). Columns run in x from right1 toward left1, the
                // opposite direction to faces 0, 1 and 5, so the outward corner order still holds.
                case 3: {
                    for (j = 0; j < MFheight; j++)
                        for (k = 0; k < MFlength; k++) {
                            moqiu[base[faceFlag] + j * MFlength + k].sx = maget[base[faceFlag] + j
                                    * MFlength + k][0];
                            moqiu[base[faceFlag] + j * MFlength + k].kb = maget[base[faceFlag] + j
                                    * MFlength + k][3];
                            moqiu[base[faceFlag] + j * MFlength + k].c = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFlength + k].mian = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFlength + k].l = maget[base[faceFlag] + j
                                    * MFlength + k][1];
                            moqiu[base[faceFlag] + j * MFlength + k].w = maget[base[faceFlag] + j
                                    * MFlength + k][2];
                            moqiu[base[faceFlag] + j * MFlength + k].y = 0;
                            moqiu[base[faceFlag] + j * MFlength + k].p = new Point3d[4];
                            for (i = 0; i < 4; i++) {
                                moqiu[base[faceFlag] + j * MFlength + k].p[i] = new Point3d();
                            }

                            moqiu[base[faceFlag] + j * MFlength + k].p[0].x = right1 - k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[0].z = front1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[0].y = up1
                                    + limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].x = right1
                                    - (k + maget[base[faceFlag] + j * MFlength + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].z = front1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].y = up1
                                    + limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].x = right1
                                    - (k + maget[base[faceFlag] + j * MFlength + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].z = front1
                                    + (j + maget[base[faceFlag] + j * MFlength + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].y = up1
                                    + limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].x = right1 - k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].z = front1
                                    + (j + maget[base[faceFlag] + j * MFlength + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].y = up1
                                    + limitL;
                        }
                    break;
                }
                // Face 4 lies on the right (x = right1). Columns run up in y from down1 over
                // MFwidth, so the stride is MFwidth.
                case 4: {
                    for (j = 0; j < MFheight; j++)
                        for (k = 0; k < MFwidth; k++) {
                            moqiu[base[faceFlag] + j * MFwidth + k].sx = maget[base[faceFlag] + j
                                    * MFwidth + k][0];
                            moqiu[base[faceFlag] + j * MFwidth + k].kb = maget[base[faceFlag] + j
                                    * MFwidth + k][3];
                            moqiu[base[faceFlag] + j * MFwidth + k].c = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFwidth + k].mian = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFwidth + k].l = maget[base[faceFlag] + j
                                    * MFwidth + k][1];
                            moqiu[base[faceFlag] + j * MFwidth + k].w = maget[base[faceFlag] + j
                                    * MFwidth + k][2];
                            moqiu[base[faceFlag] + j * MFwidth + k].y = 0;
                            moqiu[base[faceFlag] + j * MFwidth + k].p = new Point3d[4];
                            for (i = 0; i < 4; i++) {
                                moqiu[base[faceFlag] + j * MFwidth + k].p[i] = new Point3d();
                            }

                            moqiu[base[faceFlag] + j * MFwidth + k].p[0].y = down1 + k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[0].z = front1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[0].x = right1
                                    + limitL;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[1].y = down1
                                    + (k + maget[base[faceFlag] + j * MFwidth + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[1].z = front1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[1].x = right1
                                    + limitL;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[2].y = down1
                                    + (k + maget[base[faceFlag] + j * MFwidth + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[2].z = front1
                                    + (j + maget[base[faceFlag] + j * MFwidth + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[2].x = right1
                                    + limitL;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[3].y = down1 + k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[3].z = front1
                                    + (j + maget[base[faceFlag] + j * MFwidth + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[3].x = right1
                                    + limitL;
                        }
                    break;
                }
                // Face 5 lies at the back (z = back1). Rows run up in y from down1 over MFwidth,
                // mirroring face 0, so its corners wind outward toward +z.
                case 5: {
                    for (j = 0; j < MFwidth; j++)
                        for (k = 0; k < MFlength; k++) {
                            moqiu[base[faceFlag] + j * MFlength + k].sx = maget[base[faceFlag] + j
                                    * MFlength + k][0];
                            moqiu[base[faceFlag] + j * MFlength + k].kb = maget[base[faceFlag] + j
                                    * MFlength + k][3];
                            moqiu[base[faceFlag] + j * MFlength + k].c = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFlength + k].mian = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFlength + k].l = maget[base[faceFlag] + j
                                    * MFlength + k][1];
                            moqiu[base[faceFlag] + j * MFlength + k].w = maget[base[faceFlag] + j
                                    * MFlength + k][2];
                            moqiu[base[faceFlag] + j * MFlength + k].y = 0;
                            moqiu[base[faceFlag] + j * MFlength + k].p = new Point3d[4];
                            for (i = 0; i < 4; i++) {
                                moqiu[base[faceFlag] + j * MFlength + k].p[i] = new Point3d();
                            }

                            moqiu[base[faceFlag] + j * MFlength + k].p[0].x = left1 + k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[0].y = down1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[0].z = back1
                                    + limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].x = left1
                                    + (k + maget[base[faceFlag] + j * MFlength + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].y = down1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].z = back1
                                    + limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].x = left1
                                    + (k + maget[base[faceFlag] + j * MFlength + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].y = down1
                                    + (j + maget[base[faceFlag] + j * MFlength + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].z = back1
                                    + limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].x = left1 + k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].y = down1
                                    + (j + maget[base[faceFlag] + j * MFlength + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].z = back1
                                    + limitL;
                        }
                    break;
                }
                default:
                    break;
            }
        }

        // planes between neighbouring layers
        int jiemianset;
        // Each axis with n cells has n - 1 cuts, and every cut is stored twice. For 3×3×3 that is
        // 2 × (2 + 2 + 2) = 12 planes. An axis with a single cell contributes no planes.
        jiemianset = 2 * (MFwidth + MFlength + MFheight - 3);
        jiemian = new Face[jiemianset];
        for (i = 0; i < jiemianset; i++) {
            jiemian[i] = new Face();
            jiemian[i].sx = 1;
            jiemian[i].kb = 0;
            jiemian[i].c = 0;
            jiemian[i].mian = 0;
            jiemian[i].l = 1;
            jiemian[i].w = 1;
            jiemian[i].y = 0;
            jiemian[i].p = new Point3d[4];
            for (j = 0; j < 4; j++) {
                jiemian[i].p[j] = new Point3d();
            }
        }
        // The block order is: z cuts from the front, y cuts from the bottom, x cuts from the left,
        // y cuts from the top, x cuts from the right, z cuts from the back. Each later block
        // repeats an earlier axis with its corners in reverse order. The first three blocks face
        // the negative axis and the last three face the positive axis.
        jiemianbase[0] = 0;
        jiemianbase[1] = jiemianbase[0] + MFheight - 1;
        jiemianbase[2] = jiemianbase[1] + MFwidth - 1;
        jiemianbase[3] = jiemianbase[2] + MFlength - 1;
        jiemianbase[4] = jiemianbase[3] + MFwidth - 1;
        jiemianbase[5] = jiemianbase[4] + MFlength - 1;
        jiemianbase[6] = jiemianbase[5] + MFheight - 1;
        // The cut between z-layers i and i + 1, counted from the front. (p1 - p0) × (p2 - p1)
        // points toward -z.
        for (i = 0; i < MFheight - 1; i++) {
            jiemian[jiemianbase[0] + i].p[0].x = left1;
            jiemian[jiemianbase[0] + i].p[0].y = up1;
            jiemian[jiemianbase[0] + i].p[0].z = front1 + (i + 1) * lengthS;
            jiemian[jiemianbase[0] + i].p[1].x = right1;
            jiemian[jiemianbase[0] + i].p[1].y = up1;
            jiemian[jiemianbase[0] + i].p[1].z = front1 + (i + 1) * lengthS;
            jiemian[jiemianbase[0] + i].p[2].x = right1;
            jiemian[jiemianbase[0] + i].p[2].y = down1;
            jiemian[jiemianbase[0] + i].p[2].z = front1 + (i + 1) * lengthS;
            jiemian[jiemianbase[0] + i].p[3].x = left1;
            jiemian[jiemianbase[0] + i].p[3].y = down1;
            jiemian[jiemianbase[0] + i].p[3].z = front1 + (i + 1) * lengthS;
        }
        for (i = 0; i < MFwidth - 1; i++) {
            jiemian[jiemianbase[1] + i].p[0].x = left1;
            jiemian[jiemianbase[1] + i].p[0].y = down1 + (i + 1) * lengthS;
            jiemian[jiemianbase[1] + i].p[0].z = front1;
            jiemian[jiemianbase[1] + i].p[1].x = right1;
            jiemian[jiemianbase[1] + i].p[1].y = down1 + (i + 1) * lengthS;
            jiemian[jiemianbase[1] + i].p[1].z = front1;
            jiemian[jiemianbase[1] + i].p[2].x = right1;
            jiemian[jiemianbase[1] + i].p[2].y = down1 + (i + 1) * lengthS;
            jiemian[jiemianbase[1] + i].p[2].z = back1;
            jiemian[jiemianbase[1] + i].p[3].x = left1;
            jiemian[jiemianbase[1] + i].p[3].y = down1 + (i + 1) * lengthS;
            jiemian[jiemianbase[1] + i].p[3].z = back1;
        }
        for (i = 0; i < MFlength - 1; i++) {
            jiemian[jiemianbase[2] + i].p[0].x = left1 + (i + 1) * lengthS;
            jiemian[jiemianbase[2] + i].p[0].y = up1;
            jiemian[jiemianbase[2] + i].p[0].z = front1;
            jiemian[jiemianbase[2] + i].p[1].x = left1 + (i + 1) * lengthS;
            jiemian[jiemianbase[2] + i].p[1].y = down1;
            jiemian[jiemianbase[2] + i].p[1].z = front1;
            jiemian[jiemianbase[2] + i].p[2].x = left1 + (i + 1) * lengthS;
            jiemian[jiemianbase[2] + i].p[2].y = down1;
            jiemian[jiemianbase[2] + i].p[2].z = back1;
            jiemian[jiemianbase[2] + i].p[3].x = left1 + (i + 1) * lengthS;
            jiemian[jiemianbase[2] + i].p[3].y = up1;
            jiemian[jiemianbase[2] + i].p[3].z = back1;
        }
        // The same y cuts as the second block, but counted down from up1. Entry jiemianbase[3] + i
        // matches jiemianbase[1] + (MFwidth - 2 - i).
        for (i = 0; i < MFwidth - 1; i++) {
            jiemian[jiemianbase[3] + i].p[0].x = right1;
            jiemian[jiemianbase[3] + i].p[0].y = up1 - (i + 1) * lengthS;
            jiemian[jiemianbase[3] + i].p[0].z = front1;
            jiemian[jiemianbase[3] + i].p[1].x = left1;
            jiemian[jiemianbase[3] + i].p[1].y = up1 - (i + 1) * lengthS;
            jiemian[jiemianbase[3] + i].p[1].z = front1;
            jiemian[jiemianbase[3] + i].p[2].x = left1;
            jiemian[jiemianbase[3] + i].p[2].y = up1 - (i + 1) * lengthS;
            jiemian[jiemianbase[3] + i].p[2].z = back1;
            jiemian[jiemianbase[3] + i].p[3].x = right1;
            jiemian[jiemianbase[3] + i].p[3].y = up1 - (i + 1) * lengthS;
            jiemian[jiemianbase[3] + i].p[3].z = back1;
        }
        for (i = 0; i < MFlength - 1; i++) {
            jiemian[jiemianbase[4] + i].p[0].x = right1 - (i + 1) * lengthS;
            jiemian[jiemianbase[4] + i].p[0].y = down1;
            jiemian[jiemianbase[4] + i].p[0].z = front1;
            jiemian[jiemianbase[4] + i].p[1].x = right1 - (i + 1) * lengthS;
            jiemian[jiemianbase[4] + i].p[1].y = up1;
            jiemian[jiemianbase[4] + i].p[1].z = front1;
            jiemian[jiemianbase[4] + i].p[2].x = right1 - (i + 1) * lengthS;
            jiemian[jiemianbase[4] + i].p[2].y = up1;
            jiemian[jiemianbase[4] + i].p[2].z = back1;
            jiemian[jiemianbase[4] + i].p[3].x = right1 - (i + 1) * lengthS;
            jiemian[jiemianbase[4] + i].p[3].y = down1;
            jiemian[jiemianbase[4] + i].p[3].z = back1;
        }
        // The same z cuts as the first block, counted back from back1 with the corner order
        // reversed. Entry jiemianbase[5] + i matches jiemianbase[0] + (MFheight - 2 - i).
        for (i = 0; i < MFheight - 1; i++) {
            jiemian[jiemianbase[5] + i].p[0].x = left1;
            jiemian[jiemianbase[5] + i].p[0].y = down1;
            jiemian[jiemianbase[5] + i].p[0].z = back1 - (i + 1) * lengthS;
            jiemian[jiemianbase[5] + i].p[1].x = right1;
            jiemian[jiemianbase[5] + i].p[1].y = down1;
            jiemian[jiemianbase[5] + i].p[1].z = back1 - (i + 1) * lengthS;
            jiemian[jiemianbase[5] + i].p[2].x = right1;
            jiemian[jiemianbase[5] + i].p[2].y = up1;
            jiemian[jiemianbase[5] + i].p[2].z = back1 - (i + 1) * lengthS;
            jiemian[jiemianbase[5] + i].p[3].x = left1;
            jiemian[jiemianbase[5] + i].p[3].y = up1;
            jiemian[jiemianbase[5] + i].p[3].z = back1 - (i + 1) * lengthS;
        }

        // inner rectangle of each face and the strips around it, used for mouse picking
        double l1, w1, g1;
        // These are the half-extents of the inner picking rectangle: one cell in from each edge
        // when a side has three or more cells, otherwise half the half-extent. For 3×3×3, l1 =
        // 0.577 - 0.385 ≈ 0.192, which is exactly the centre cell's half-width. For 2 cells, l1 is
        // half a cell, so the rectangle covers the inner half of both cells.
        if (MFlength < 3) l1 = right1 / 2;
        else l1 = right1 - lengthS;
        if (MFwidth < 3) w1 = up1 / 2;
        else w1 = up1 - lengthS;
        if (MFheight < 3) g1 = back1 / 2;
        else g1 = back1 - lengthS;

        // These rectangles sit on the unshifted surface without limitL, and use the same outward
        // corner order as the stickers.
        mouseface = new Face[6];
        for (faceFlag = 0; faceFlag < 6; faceFlag++) {
            mouseface[faceFlag] = new Face();
            mouseface[faceFlag].sx = 1;
            mouseface[faceFlag].kb = 0;
            mouseface[faceFlag].c = faceFlag + 1;
            mouseface[faceFlag].mian = faceFlag + 1;
            mouseface[faceFlag].l = 1;
            mouseface[faceFlag].w = 1;
            mouseface[faceFlag].y = 0;
            mouseface[faceFlag].p = new Point3d[4];
            for (i = 0; i < 4; i++) {
                mouseface[faceFlag].p[i] = new Point3d();
            }
            switch (faceFlag) {
                case 0: {
                    mouseface[faceFlag].p[0].x = -l1;
                    mouseface[faceFlag].p[0].y = w1;
                    mouseface[faceFlag].p[0].z = front1;
                    mouseface[faceFlag].p[1].x = l1;
                    mouseface[faceFlag].p[1].y = w1;
                    mouseface[faceFlag].p[1].z = front1;
                    mouseface[faceFlag].p[2].x = l1;
                    mouseface[faceFlag].p[2].y = -w1;
                    mouseface[faceFlag].p[2].z = front1;
                    mouseface[faceFlag].p[3].x = -l1;
                    mouseface[faceFlag].p[3].y = -w1;
                    mouseface[faceFlag].p[3].z = front1;
                }
                break;
                case 1: {
                    mouseface[faceFlag].p[0].x = -l1;
                    mouseface[faceFlag].p[0].y = down1;
                    mouseface[faceFlag].p[0].z = -g1;
                    mouseface[faceFlag].p[1].x = l1;
                    mouseface[faceFlag].p[1].y = down1;
                    mouseface[faceFlag].p[1].z = -g1;
                    mouseface[faceFlag].p[2].x = l1;
                    mouseface[faceFlag].p[2].y = down1;
                    mouseface[faceFlag].p[2].z = g1;
                    mouseface[faceFlag].p[3].x = -l1;
                    mouseface[faceFlag].p[3].y = down1;
                    mouseface[faceFlag].p[3].z = g1;
                }
                break;
                case 2: {
                    mouseface[faceFlag].p[0].x = left1;
                    mouseface[faceFlag].p[0].y = w1;
                    mouseface[faceFlag].p[0].z = -g1;
                    mouseface[faceFlag].p[1].x = left1;
                    mouseface[faceFlag].p[1].y = -w1;
                    mouseface[faceFlag].p[1].z = -g1;
                    mouseface[faceFlag].p[2].x = left1;
                    mouseface[faceFlag].p[2].y = -w1;
                    mouseface[faceFlag].p[2].z = g1;
                    mouseface[faceFlag].p[3].x = left1;
                    mouseface[faceFlag].p[3].y = w1;
                    mouseface[faceFlag].p[3].z = g1;
                }
                break;
                case 3: {
                    mouseface[faceFlag].p[0].x = l1;
                    mouseface[faceFlag].p[0].y = up1;
                    mouseface[faceFlag].p[0].z = -g1;
                    mouseface[faceFlag].p[1].x = -l1;
                    mouseface[faceFlag].p[1].y = up1;
                    mouseface[faceFlag].p[1].z = -g1;
                    mouseface[faceFlag].p[2].x = -l1;
                    mouseface[faceFlag].p[2].y = up1;
                    mouseface[faceFlag].p[2].z = g1;
                    mouseface[faceFlag].p[3].x = l1;
                    mouseface[faceFlag].p[3].y = up1;
                    mouseface[faceFlag].p[3].z = g1;
                }
                break;
                case 4: {
                    mouseface[faceFlag].p[0].x = right1;
                    mouseface[faceFlag].p[0].y = -w1;
                    mouseface[faceFlag].p[0].z = -g1;
                    mouseface[faceFlag].p[1].x = right1;
                    mouseface[faceFlag].p[1].y = w1;
                    mouseface[faceFlag].p[1].z = -g1;
                    mouseface[faceFlag].p[2].x = right1;
                    mouseface[faceFlag].p[2].y = w1;
                    mouseface[faceFlag].p[2].z = g1;
                    mouseface[faceFlag].p[3].x = right1;
                    mouseface[faceFlag].p[3].y = -w1;
                    mouseface[faceFlag].p[3].z = g1;
                }
                break;
                case 5: {
                    mouseface[faceFlag].p[0].x = -l1;
                    mouseface[faceFlag].p[0].y = -w1;
                    mouseface[faceFlag].p[0].z = back1;
                    mouseface[faceFlag].p[1].x = l1;
                    mouseface[faceFlag].p[1].y = -w1;
                    mouseface[faceFlag].p[1].z = back1;
                    mouseface[faceFlag].p[2].x = l1;
                    mouseface[faceFlag].p[2].y = w1;
                    mouseface[faceFlag].p[2].z = back1;
                    mouseface[faceFlag].p[3].x = -l1;
                    mouseface[faceFlag].p[3].y = w1;
                    mouseface[faceFlag].p[3].z = back1;
                }
                break;
                default:
                    break;
            }
        }

        // Only the first mousebiannum[f] slots of each row are created. The rest stay null.
        mousebian = new Face[6][4 * maxlwh];
        for (faceFlag = 0; faceFlag < 6; faceFlag++) {
            // Each face counts the interior layers along its own axis: z for faces 0 and 5, y for
            // faces 1 and 3, x for faces 2 and 4. The first and last layers are left out.
            if (faceFlag == 0 || faceFlag == 5)
                mousebiannum[faceFlag] = MFheight - 2;
            if (faceFlag == 1 || faceFlag == 3)
                mousebiannum[faceFlag] = MFwidth - 2;
            if (faceFlag == 2 || faceFlag == 4)
                mousebiannum[faceFlag] = MFlength - 2;
            mousebiannum[faceFlag] *= 4;
            for (i = 0; i < mousebiannum[faceFlag] / 4; i++) {
                for (j = 0; j < 4; j++) {
                    mousebian[faceFlag][i * 4 + j] = new Face();
                    mousebian[faceFlag][i * 4 + j].sx = 1;
                    mousebian[faceFlag][i * 4 + j].kb = 0;
                    mousebian[faceFlag][i * 4 + j].c = faceFlag + 1;
                    mousebian[faceFlag][i * 4 + j].mian = faceFlag + 1;
                    mousebian[faceFlag][i * 4 + j].l = 1;
                    mousebian[faceFlag][i * 4 + j].w = 1;
                    mousebian[faceFlag][i * 4 + j].y = 0;
                    mousebian[faceFlag][i * 4 + j].p = new Point3d[4];
                    for (k = 0; k < 4; k++) {
                        mousebian[faceFlag][i * 4 + j].p[k] = new Point3d();
                    }
                }
            }
            // For face 0, ring i covers z-layer i + 1 from the front. Its four strips lie, in
            // order, on the bottom face's left border, the left face's top border, the top face's
            // right border and the right face's bottom border. Each strip runs from the box edge
            // to the inner rectangle's edge.
            switch (faceFlag) {
                case 0:
                    for (i = 0; i < mousebiannum[faceFlag] / 4; i++) {
                        for (j = 0; j < 4; j++) {
                            // Every strip spans exactly one cell along the axis. p0 and p3 are on
                            // the far side of the layer and p1 and p2 on the near side, so each
                            // strip still winds outward on its face.
                            mousebian[faceFlag][i * 4 + j].p[0].z = front1
                                    + (i + 2) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[1].z = front1
                                    + (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[2].z = front1
                                    + (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[3].z = front1
                                    + (i + 2) * lengthS;
                            switch (j) {
                                case 0:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = -l1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = -l1;
                                    mousebian[faceFlag][i * 4 + j].p[0].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = down1;
                                    break;
                                case 1:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[0].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = w1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = w1;
                                    break;
                                case 2:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = l1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = l1;
                                    mousebian[faceFlag][i * 4 + j].p[0].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = up1;
                                    break;
                                case 3:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[0].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = -w1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = -w1;
                                    break;
                            }
                        }
                    }
                    break;
                // Rings around the y axis, counted up from the bottom. The four strips lie on the
                // front, right, back and left faces.
                case 1:
                    for (i = 0; i < mousebiannum[faceFlag] / 4; i++) {
                        for (j = 0; j < 4; j++) {
                            mousebian[faceFlag][i * 4 + j].p[0].y = down1
                                    + (i + 2) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[1].y = down1
                                    + (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[2].y = down1
                                    + (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[3].y = down1
                                    + (i + 2) * lengthS;
                            switch (j) {
                                case 0:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = l1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = l1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = front1;
                                    break;
                                case 1:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = g1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = g1;
                                    break;
                                case 2:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = -l1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = -l1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = back1;
                                    break;
                                case 3:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = -g1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = -g1;
                                    break;
                            }
                        }
                    }
                    break;
                // Rings around the x axis, counted from the left.
                case 2:
                    for (i = 0; i < mousebiannum[faceFlag] / 4; i++) {
                        for (j = 0; j < 4; j++) {
                            mousebian[faceFlag][i * 4 + j].p[0].x = left1
                                    + (i + 2) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[1].x = left1
                                    + (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[2].x = left1
                                    + (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[3].x = left1
                                    + (i + 2) * lengthS;
                            switch (j) {
                                case 0:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = -w1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = -w1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = front1;
                                    break;
                                case 1:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = g1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = g1;
                                    break;
                                case 2:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = w1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = w1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = back1;
                                    break;
                                case 3:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = -g1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = -g1;
                                    break;
                            }
                        }
                    }
                    break;
                // Rings around the y axis counted down from the top, so ring i here is the same
                // layer as face 1's ring MFwidth - 3 - i.
                case 3:
                    for (i = 0; i < mousebiannum[faceFlag] / 4; i++) {
                        for (j = 0; j < 4; j++) {
                            mousebian[faceFlag][i * 4 + j].p[0].y = up1
                                    - (i + 2) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[1].y = up1
                                    - (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[2].y = up1
                                    - (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[3].y = up1
                                    - (i + 2) * lengthS;
                            switch (j) {
                                case 0:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = -l1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = -l1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = front1;
                                    break;
                                case 1:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = g1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = g1;
                                    break;
                                case 2:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = l1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = l1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = back1;
                                    break;
                                case 3:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = -g1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = -g1;
                                    break;
                            }
                        }
                    }
                    break;
                // Rings around the x axis counted in from the right.
                case 4:
                    for (i = 0; i < mousebiannum[faceFlag] / 4; i++) {
                        for (j = 0; j < 4; j++) {
                            mousebian[faceFlag][i * 4 + j].p[0].x = right1
                                    - (i + 2) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[1].x = right1
                                    - (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[2].x = right1
                                    - (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[3].x = right1
                                    - (i + 2) * lengthS;
                            switch (j) {
                                case 0:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = w1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = w1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = front1;
                                    break;
                                case 1:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = g1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = g1;
                                    break;
                                case 2:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = -w1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = -w1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = back1;
                                    break;
                                case 3:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = -g1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = -g1;
                                    break;
                            }
                        }
                    }
                    break;
                // Rings around the z axis counted in from the back, so ring i is face 0's ring
                // MFheight - 3 - i.
                case 5:
                    for (i = 0; i < mousebiannum[faceFlag] / 4; i++) {
                        for (j = 0; j < 4; j++) {
                            mousebian[faceFlag][i * 4 + j].p[0].z = back1
                                    - (i + 2) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[1].z = back1
                                    - (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[2].z = back1
                                    - (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[3].z = back1
                                    - (i + 2) * lengthS;
                            switch (j) {
                                case 0:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[0].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = l1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = l1;
                                    break;
                                case 1:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = w1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = w1;
                                    mousebian[faceFlag][i * 4 + j].p[0].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = right1;
                                    break;
                                case 2:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[0].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = -l1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = -l1;
                                    break;
                                case 3:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = -w1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = -w1;
                                    mousebian[faceFlag][i * 4 + j].p[0].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = left1;
                                    break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Builds the per-sticker table from the "bind" applet parameter. Every sticker starts as its
     * own drawn 1×1 piece. Each accepted group marks a rectangle of stickers on one face as one
     * piece.
     */
    int[][] madekbxx() {
        /* mget[n][0]: 1 if the sticker is drawn (the first sticker of a bound group),
         * mget[n][1]: length, mget[n][2]: width, mget[n][3]: group number, 0 when not bound.
         * The "bind" parameter holds a face letter followed by groups of four digits:
         * column, row, extra length, extra width.
         */
        int[][] mget = new int[zkuaishu][4];
        int i;

        int[] kb = new int[4];
        int j;
        // These defaults are the result for every sticker when the parameter is absent or holds no
        // valid group.
        for (i = 0; i < zkuaishu; i++) {
            mget[i][0] = 1;
            mget[i][1] = 1;
            mget[i][2] = 1;
            mget[i][3] = 0;
        }
        // A missing parameter leaves the defaults untouched.
        String s = getParameter("bind");
        int gno = 0;
        j = 0;
        int S1, S2;
        int chauA;
        if (!(s == null)) {
            chauA = 0;
            // Any character that is neither a face letter, a digit from the table below nor ';' is
            // skipped without effect. A face letter does not reset a partly read group, so a
            // letter in the middle of four digits moves that group to the new face.
            for (int h = 0; h < s.length(); h++) {
                // U, F, L, B, R and D select faces 0 to 5 in that order. The choice holds until
                // the next letter, and digits before any letter go to face 0.
                S1 = "UFLBRD".indexOf(s.charAt(h));
                if (S1 >= 0) chauA = S1;

                // '1'..'9' stand for 0..8 and 'a'..'k' for 9..19. '0' is not in the table and is
                // skipped. The match is case-sensitive: 'b' is the value 10, while 'B' selects
                // face 3.
                S2 = "123456789abcdefghijk".indexOf(s.charAt(h));
                if (S2 >= 0) {
                    kb[j] = S2;
                    // Every fourth digit completes a group of column, row, extra length and extra
                    // width, and the count restarts.
                    if (++j == 4) {
                        j = 0;
                        S1 = 1;
                        // A group is dropped without effect unless its first and last column are
                        // below kuan and its first and last row are below gao. Example: on a
                        // 3-column face, column 1 with extra length 1 ends at column 2 and is
                        // kept, but extra length 2 would end at column 3 and is dropped.
                        if (kb[0] >= kuan[chauA])
                            S1 = 0;
                        if (kb[1] >= gao[chauA])
                            S1 = 0;
                        if ((kb[0] + kb[2]) >= kuan[chauA])
                            S1 = 0;
                        if ((kb[1] + kb[3]) >= gao[chauA])
                            S1 = 0;
                        if (S1 == 1) {
                            // The first sticker's index within moqiu. Example: "F2311" on a face
                            // with kuan 3 gives column 1, row 2, and index base[1] + 1 + 2 × 3 =
                            // base[1] + 7, covering a single sticker.
                            S1 = base[chauA] + kb[0] + kb[1] * kuan[chauA];
                            mget[S1][1] = kb[2] + 1;
                            mget[S1][2] = kb[3] + 1;
                            // Hides every sticker of the (extra length + 1) × (extra width + 1)
                            // block and tags it with the group number. A later group that overlaps
                            // an earlier one overwrites the flags and group number of the shared
                            // stickers.
                            for (int h1 = 0; h1 < kb[3] + 1; h1++)
                                for (int h2 = 0; h2 < kb[2] + 1; h2++) {
                                    mget[S1 + h1 * kuan[chauA] + h2][0] = 0;
                                    mget[S1 + h1 * kuan[chauA] + h2][3] = gno + 1;
                                }
                            // Only the first sticker of the block stays drawn, carrying the whole
                            // block's span in columns 1 and 2.
                            mget[S1][0] = 1;
                            // Group numbers start at 1 and advance only for accepted groups, so
                            // they stay consecutive even when some groups are dropped.
                            gno++;
                        }
                    }
                }
                // ';' throws away any digits read so far, so a short group cannot absorb the
                // digits of the next one.
                if (s.charAt(h) == ';')
                    j = 0;
            }
        }
        return (mget);
    }

}
