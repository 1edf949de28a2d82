import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class KBMFPlay extends Applet
		implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener {

	private int width, height, top;

	// 当前视角矩阵
	private double da11, da12, da13, da21, da22, da23, da31, da32, da33;
	// 初始视角矩阵
	private double m_a11, m_a12, m_a13, m_a21, m_a22, m_a23, m_a31, m_a32, m_a33;

	private Thread animThread = null;

	private boolean hlflag;

	private String Mtext;

	private int MoveIndex, MoveDNum = 0, MoveNum = 0, MkuohaoNum = 0, Mtop,
				FormulaIndex, FormulaNum = 0, FkuohaoNum = 0, Ftop,
				Mkhindex,Fkhindex, Mhao, Fhao;

	private boolean endflag;   //动画运行完flag
	private boolean doFormula;
	private boolean FormulaDir;
	private boolean Formulaend;
	private boolean animating;
	private boolean interrupted;
	private boolean restarted;
	private boolean moveOne;
	private boolean moveAnimated;

	private Face[] moqiu;
	private Face[] moqiubf;
	private int[] XCube;
	private int[] XCubebf;
	private int zkuaishu;
	private int olddir;

	private int[][] MoveBS;
	private String[] Mshuoming;
	/**
	 * Stack of MoveKH indices of open groups, with Mtop at its top and -1 when empty; it holds at
	 * most 15.
	 */
	private int[] Mkuohaozhan = new int[15];
	private int[][] MoveKH;
	private String[] Moves;

	private int[][] FormulaBS;
	private String[] Fshuoming;
	private int[] Fkuohaozhan = new int[15];
	private int[][] FormulaKH;
	private String[] Formula;

	private boolean edited;

	private boolean outlined = false;
	private Color bgColor2;
	private Color hlColor;
	private Color textColor;
	private int moveFlag = 0;

    private int moveDir;
	private int[] m_mianzhishi = new int[6]; //保存原始各面的面值

	private void clear() {
		MoveIndex = 0;
		Mkhindex = 0;
		Mhao = 0;
		Mtop = -1;
		moveDir = 1;     //动画方向 1 右（向前）   -1 左
		Formulaend = false;
		FormulaDir = true;  //公式方向：true 正向，false 反向
		endflag = false;  //动画完flag，初始化置0
		doFormula = false;  //公式播放flag ，初始化置0
		Ftop = -1;
		edited = false;   //公式定义区编辑过标记，如果edit则按当前界面重新开始动画
		olddir = 1;
		Mtext = null;
		int i;
		for (i = 0; i < zkuaishu; i++) {   //恢复成初始状态
			moqiu[i] = CopyFace(moqiubf[i]);
			XCube[i] = XCubebf[i];
		}
		// Count 0 marks every group inactive, which the push logic relies on.
		for (i = 0; i < FkuohaoNum; i++) FormulaKH[i][3] = 0;
		for (i = 0; i < MkuohaoNum; i++) MoveKH[i][3] = 0;
		for (i = 0; i < 6; i++) mianzhishi[i] = m_mianzhishi[i];  //把初始的面值置回去
		da11 = m_a11; //恢复初始视角
		da12 = m_a12;
		da13 = m_a13;
		da21 = m_a21;
		da22 = m_a22;
		da23 = m_a23;
		da31 = m_a31;
		da32 = m_a32;
		da33 = m_a33;
	    	
	}

	private int[] mianzhishi = {0, 1, 2, 3, 4, 5};
	
	/**
	 * Runs on a switch to forward: each open move group's count goes up by one. Formula group
	 * counts move by the current moveDir, which the caller has already negated.
	 */
	private void ZXtiaozhengzhan() {  //转为正向时调整括号栈中的计数
		for (int i = Mtop; i >= 0; i--) {
			MoveKH[Mkuohaozhan[i]][3]++;
		}
		if (doFormula) {
    		if (moveDir == 1) {
    			for (int i = Ftop; i >= 0; i--) {
    				FormulaKH[Fkuohaozhan[i]][3]++;
    			}
    		} else {
    			for (int i = Ftop; i >= 0; i--) {
    				FormulaKH[Fkuohaozhan[i]][3]--;
    			}
			}
		}
	}
	
	/**
	 * Runs on a switch to backward: each open move group's count goes down by one.
	 */
	private void FXtiaozhengzhan() {  //转为反向时调整括号栈中的计数
		for (int i = Mtop; i >= 0; i--) {
			MoveKH[Mkuohaozhan[i]][3]--;
		}
		if (doFormula) {
    		if (moveDir == 1) {
    			for (int i = Ftop; i >= 0; i--) {
    				FormulaKH[Fkuohaozhan[i]][3]++;
    			}
    		} else {
    			for (int i = Ftop; i >= 0; i--) {
    				FormulaKH[Fkuohaozhan[i]][3]--;
    			}
			}
		}
	}

	
	private int xianshi;

	/**
	 * cmd values: 0 plays forward, 1 plays backward, 2 steps forward, 3 steps back, 4 runs forward
	 * with moveFlag 1. olddir keeps the last direction asked for, so moveDir is negated and the
	 * counts adjusted only on a real change. Early returns never reach notify, so the thread
	 * stopped just before stays waiting.
	 */
	private void startAnimation(int cmd) {   
		synchronized (animThread) {   //线程同步
			stopAnimation(); //先把可能正在运行的线程停掉
			moveOne = false;   //动画一步执行的标记。如果true正执行一步
			moveAnimated = true;   //动画标记
			moveFlag = 0;   //动画运行标记，为0运行动画，1为正常绘图
			// An edited formula area restarts from the initial state before the command runs.
			if (edited) {   //如果公式定义区编辑过则按当前界面重新开始动画，这里是界面重新初始化
				clear();
				edited = false;
			}
			switch (cmd) {
				case 0:
					if (MoveIndex >= MoveNum ) { //若已演完，按演示模式重来
						clear();//清数据
						olddir = 1;   // 清除动画方向
					}   
					
					if (olddir == -1) {     // -1向左
						moveDir = -moveDir;      //动画方向改变
						ZXtiaozhengzhan();
					}
					olddir = 1;
					
					hlflag = true;   //高亮文字串flag
					break;
				case 1:  
					
					if (olddir == 1) {
						moveDir = -moveDir;   	//动画方向改变
						FXtiaozhengzhan();
					}
					olddir = -1;
					
					// At step 0 there is nothing to undo, so no animation starts.
					if (MoveIndex == 0) {  //如果第一步，告示结果，无动画
						xianshi = 1;
						moveAnimated = false;
						return;
					}
					hlflag = true;   //高亮文字串标记，为true则高亮
					break;   
				case 2: //向前一步
					
					if (olddir == -1){
						moveDir = -moveDir;   //动画方向改变
						ZXtiaozhengzhan();                              //恢复正方向正确的括号值
					}
					olddir = 1;
					
					if (endflag && MoveIndex >= MoveNum) { // 如果动画完了，再按下一步就不动且不高亮
						xianshi = 1;
						moveAnimated = false;
						return;
					}
					hlflag = true;
					moveOne = true;   //动画标记，true则下一步
					break;
				case 3:  //向后一步
					
					if (olddir == 1){
						moveDir = -moveDir;                //动画方向改变
						FXtiaozhengzhan();
					}
					olddir = -1;
					
					if (endflag && MoveIndex <= 0) {
						xianshi = 1;    //动画到头
						return;
					}
					hlflag = true;
					moveOne = true;
					break;
				case 4:  //向前，连续
					
					if (olddir == -1){
						moveDir = -moveDir;                //动画方向改变
						ZXtiaozhengzhan();                              //恢复正方向正确的括号值
					}
					olddir = 1;
					if (endflag && MoveIndex >= MoveNum) { // 如果动画完了，再按向前就不动且不高亮
						xianshi = 1;
						moveAnimated = false;
						return;
					}
					moveFlag = 1;
					xianshi = 1;
					break;
				default:
					break;
			}
			animThread.notify();   //wait()方法释放对象上的锁，notify()方法在被调用之后，并不立即放弃对象锁定。 
		}
	}

	/**
	 * Wakes the animation thread with restarted set, then waits until it notifies back; wait
	 * releases the monitor so that thread can run. An interrupt ends the wait early and is
	 * recorded in interrupted.
	 */
	public void stopAnimation() {

	    
			synchronized (animThread) {
				restarted = true;
				moveAnimated = false;
				animThread.notify();
				try {
					animThread.wait();
				} catch (InterruptedException e) {
					interrupted = true;
				}
				restarted = false;
			}
	 
	 }

	private static final int
			B_BEGIN = 0,
			B_LEFT = 1,
			B_LEFT_MORE = 2,
			B_PAUSE_PLAY = 3,
			B_RIGHT_MORE = 4,
			B_RIGHT = 5,
			B_END = 6,
			B_ROTATE = 7;

	void drawButton(Graphics g, int button, int x, int y) {
		g.setColor(Color.white);
		switch (button) {
			case B_BEGIN:
				drawRect(g, x - 4, y - 3, 3, 7);
				drawArrow(g, x + 3, y, -1);
				break;   // |<
			case B_LEFT:
				drawRect(g, x + 2, y - 3, 3, 7);
				drawArrow(g, x, y, -1);
				break;   // <|
			case B_LEFT_MORE:
				drawArrow(g, x + 2, y, -1);
				break;   // <
			case B_PAUSE_PLAY:
				if (animating) drawRect(g, x - 3, y - 3, 7, 7);
				else {
					drawRect(g, x - 3, y - 2, 7, 5);
					drawRect(g, x - 1, y - 4, 3, 9);
				}
				break;   // 动画中画方块，否则画十字
			case B_RIGHT_MORE:
				drawArrow(g, x - 2, y, 1);
				break;   // >
			case B_RIGHT:
				drawRect(g, x - 4, y - 3, 3, 7);
				drawArrow(g, x, y, 1);
				break;   // |>
			case B_END:
				drawRect(g, x + 1, y - 3, 3, 7);
				drawArrow(g, x - 4, y, 1);
				break;   // >|
			case B_ROTATE:
				drawArrow(g, x - 2, y, 1);
				break;   // >
		}
	}

	void drawArrow(Graphics g, int x, int y, int direction) {
		g.setColor(Color.black);
		g.drawLine(x, y - 3, x, y + 3);
		x += direction;
		// Columns of half-height 3, 2, 1 and 0 step away from the base line in the given
		// direction; the white pass repeats 1 and 0 inside.
		for (int dx = 0; dx >= -3 && dx <= 3; dx += direction) {
			int dy = 3 - dx * direction;
			g.drawLine(x + dx, y + dy, x + dx, y - dy);
		}
		g.setColor(Color.white);
		for (int dx = 0; dx >= -1 && dx <= 1; dx += direction) {
			int dy = 1 - dx * direction;
			g.drawLine(x + dx, y + dy, x + dx, y - dy);
		}
	}

	private static void drawRect(Graphics g, int x, int y, int w, int h) {
		g.setColor(Color.black);
		// The outline covers w by h pixels, and the fill keeps a one-pixel border.
		g.drawRect(x, y, w - 1, h - 1);
		g.setColor(Color.white);
		g.fillRect(x + 1, y + 1, w - 2, h - 2);
	}
	
	/**
	 * These are (dx, dy) pairs, read two at a time, giving eight black copies around the text.
	 */
	private static final int[] textOffset = {1, 1, -1, -1, -1, 1, 1, -1 ,-1, 0,
			1, 0, 0, 1, 0, -1};

	private void drawString(Graphics g, String str, int x, int y) {
		if (outlined) { // Draw outline of text
			g.setColor(Color.black);
			for (int i = 0; i < textOffset.length; i += 2)
				g.drawString(str, x + textOffset[i], y + textOffset[i + 1]);
			g.setColor(Color.white);
		} else
			g.setColor(textColor);
		g.drawString(str, x, y - 6);
	}

	private String zuoKH(int[][] kh, int q, int kuohaoNum) {   // 第q步前的左括号
		String s = "";
		for (int i = 0; i < kuohaoNum; i++)
			if (kh[i][0] == q)
				s += "(";
		return s;
	}

	/**
	 * Closing brackets after step q, for groups whose end is q + 1. An active group shows its
	 * remaining count, otherwise its full repeat; a repeat of 3 with 2 left gives ")2;". Scanning
	 * downward closes inner groups that end at the same step first.
	 */
	private String youKH(int[][] kh, int q, int kuohaoNum) {
	String s = "";
	for (int i = kuohaoNum; i >= 0; i--)
		if (kh[i][1] == q + 1){
			if(kh[i][3]==0)
		       s += ")" + kh[i][2] + ";";
			else  s += ")" + kh[i][3] + ";";
		}
	return s;
	}
	
	private String moveText(String[] moves, int[][] kh,
			                int start, int end, int kuohaoNum) {		                
		if (start >= moves.length) return "";

		String line = "";
		for (int i = start; i < end; i++)
				line += zuoKH(kh, i, kuohaoNum) + moves[i] + youKH(kh, i, kuohaoNum);

		return line;
	};

	// 正向显示转动串：已做部分、当前一步（高亮）和未做部分

		private void drawMoveText(String[] moves, int [][]kh, int index, int start, int end,
								  int kuohaoNum, Graphics g, int baseline) {




			g.setClip(0, baseline, width, textHeight * 2);
			g.setColor(bgColor2);
			g.fillRect(0, baseline, width,textHeight * 2);

			String leftText = moveText(moves, kh, start,index,kuohaoNum);
			String middleText = "";
			String rightText = "";

			if (index >= end) middleText = "";
			else {
				middleText = moves[index];
				leftText+=zuoKH(kh, index, kuohaoNum);
			}
			if (index+1<end)
				rightText += youKH( kh,index,  kuohaoNum )+ moveText(moves,kh,index + 1, end,kuohaoNum);
			else
                if (index+1==end) rightText += youKH( kh,index,  kuohaoNum );

			int left=leftText.length()==0?0:g.getFontMetrics().stringWidth( leftText);
			int middle=middleText.length()==0?0:g.getFontMetrics().stringWidth( middleText );
			int right=rightText.length()==0?0:g.getFontMetrics().stringWidth( rightText);

			// The line starts at 1 when it fits. Otherwise the highlighted move is centred, but
			// the line never starts right of 1 and never leaves space after its end. Example:
			// width 200 and widths 300, 20 and 100 give x = max(min(1, -210), -222) = -210, so the
			// move spans 90..110.
			int x=1;
			if(x+left+middle+right>width)
				x=Math.max(Math.min( 1,width/2-left-middle/2),width-left-middle-right-2);

			if (hlflag && middle>0) {
				g.setColor(hlColor);
				g.fillRect(x+left-1, baseline, 2+middle, textHeight);
			}
			g.setColor(Color.black);
			if(left>0)drawString(g, leftText, x,  baseline + textHeight);
            if(middle>0)drawString(g, middleText, x+left,  baseline + textHeight);
            if(right>0)drawString(g, rightText, x+left+middle,  baseline + textHeight);


		}
		
		private String FzuoKH(int[][] kh, int q, int kuohaoNum) { // 反向时第q步前的左括号
			String s = "";
			for (int i = 0; i < kuohaoNum; i++)
				if (kh[i][1] == q+1)
					s += "(";
			return s;
		}

		/**
		 * In reverse a group closes at its start step and shows repeat minus passes done; a repeat
		 * of 3 with 1 done gives ")2;".
		 */
		private String FyouKH(int[][] kh, int q, int kuohaoNum) {
			String s = "";
			for (int i = kuohaoNum; i >= 0; i--)
				if (kh[i][0] == q) {
					if(kh[i][3]==0)
				       s += ")" + kh[i][2] + ";";
					else  s += ")" + (kh[i][2]-kh[i][3]) + ";";  
				}
		return s;
		} 

		/**
		 * Inverse of move q, built by searching back to the last face letter, or index 0 at the
		 * least. A following prime is dropped and a following 2 is kept, since a half turn is its
		 * own inverse. Anything else gets a prime after the letter, and the tail is kept. Example:
		 * "R'" gives "R", and "U2" stays "U2".
		 */
		private String Fmove(String[] moves, int q) {
			String s;
			String ss = "";
			int loop = -1;
			loop = moves[q].length() - 1;
			while ((loop > 0) &&
			("UFLBRDuflbrd".indexOf(moves[q].charAt(loop)) < 0)) loop--;
			if(moves[q].charAt(loop+1)=='\''){
				ss  = moves[q].substring(0, loop + 1);
				loop++;
			}else
				if (moves[q].charAt(loop+1)=='2') ss  = moves[q].substring(0, loop + 1);
			    	else ss   = moves[q].substring(0, loop + 1) + "'";
			s = ss + moves[q].substring(loop + 1);
			return s;
		} // 第q步的逆转动

		private String moveFText(String[] moves, int [][]kh,
				int start, int end, int kuohaoNum) {

			if (start >= moves.length) return "";

			String line = "";

			// Built from the last move back to the first, each one inverted, which gives the undo
			// order.
			for (int i = end - 1; i >= start; i--)
				line += FzuoKH(kh, i, kuohaoNum) + Fmove(moves, i) + FyouKH(kh,i,kuohaoNum);
			
			return line;
		};
		
		private void drawMoveFText(String[] moves, int [][]kh, int index, int start, int end,
				int kuohaoNum, Graphics g, int baseline) {


			g.setClip(0, baseline, width, textHeight * 2);
			g.setColor(bgColor2);
			g.fillRect(0, baseline, width,textHeight * 2);

			String leftText = "";
			String middleText = "";
			String rightText = "";

			// With index at or past end nothing is highlighted and the whole reversed line goes on
			// the right. Otherwise left holds moves after index, middle the inverse of move index,
			// and right the moves before it.
			if (index >= end) rightText = moveFText(moves, kh, start,end, kuohaoNum);
			else {
				middleText = Fmove(moves, index);  //反向是从end到start
				if(index+1<end)
					leftText += moveFText( moves, kh,index + 1, end, kuohaoNum) + FzuoKH(kh,index,kuohaoNum);
				else
					leftText = FzuoKH(kh,index,kuohaoNum) ;
				if (index>start)
					rightText = FyouKH(kh,index,kuohaoNum) + moveFText(moves, kh,start, index,kuohaoNum);
				else
					rightText = FyouKH(kh,index,kuohaoNum);
			}
			int left=leftText.length()==0?0:g.getFontMetrics().stringWidth( leftText);
			int middle=middleText.length()==0?0:g.getFontMetrics().stringWidth( middleText );
			int right=rightText.length()==0?0:g.getFontMetrics().stringWidth( rightText);

			int x=1;
			if(x+left+middle+right>width)
				x=Math.max(Math.min(1,width/2-left-middle/2),width-left-middle-right-2);

			if (hlflag && middle>0) {
				g.setColor(hlColor);
				g.fillRect(x+left-1, baseline, 2+middle, textHeight);
			} 
			g.setColor(Color.black);
			if(left>0)drawString(g, leftText, x,  baseline + textHeight);
            if(middle>0)drawString(g, middleText, x+left,  baseline + textHeight);
            if(right>0)drawString(g, rightText, x+left+middle,  baseline + textHeight);

		}


	
	private void drawMove() {  //画出转动串，MoveIndex为正在进行的转动序号
		Graphics g = getGraphics();
		//找到当前段号 Mhao
		Mhao = 0;
		boolean from=false;
		// MoveBS has MoveDNum + 1 rows, and row i + 1 starts where segment i ends. An index in no
		// segment, such as one past the last move, falls to the last segment.
		for (int i=0;i<MoveDNum;i++)
			if (MoveBS[i][0] <= MoveIndex && MoveIndex<MoveBS[i+1][0]) {
				Mhao = i;
				from = true;
				break;
			}
			if (!from) Mhao = MoveDNum - 1;
			drawMoveText(Moves, MoveKH, MoveIndex,
					MoveBS[Mhao][0], MoveBS[Mhao + 1][0],
					MkuohaoNum, g,  top +height + textHeight - 5);
	}

	private void drawFormula() {    //按公式方向画出公式串
		Graphics g = getGraphics();
		if (FormulaDir)
			drawMoveText(Formula, FormulaKH, FormulaIndex,
					FormulaBS[Fhao][0], FormulaBS[Fhao + 1][0],
					FkuohaoNum, g,  top +height + textHeight * 2 - 5);
		else drawMoveFText(Formula, FormulaKH, FormulaIndex,
				FormulaBS[Fhao][0], FormulaBS[Fhao + 1][0],
				FkuohaoNum, g,  top +height + textHeight * 2 - 5);
	}
	private void drawShuoming() {		
		Graphics g = getGraphics();
		g.setClip(0, textHeight * 2, width, textHeight * 2);
		g.setColor(bgColor2);
		g.fillRect(0, textHeight * 2, width, textHeight);
		g.setColor(hlColor);
		String line;
		Mhao = 0;
		// Here an index in no segment falls back to segment 0.
		for (int i=0;i<MoveDNum;i++)
		if (MoveBS[i][0] <= MoveIndex && MoveIndex<MoveBS[i+1][0]){
			Mhao = i;        
			break;
		}
        line = Mshuoming[Mhao];
        // A non-empty formula description replaces the move description while a formula plays.
        if (doFormula && Fshuoming[Fhao].length()>0)
        	line = Fshuoming[Fhao];
		if (line != null) {
			int xxx = (width - g.getFontMetrics().stringWidth(line)) / 2;
			if (xxx < 0) xxx = 0;
			drawString(g, line, xxx, textHeight * 3);
		}
	}

	private int buttonBar, buttonHeight, textHeight;
	
	private int selectButton(int x, int y) {
		if (buttonBar == 0) return -1;
		// buttonBar 2 has a single square button at the left of the bar.
		if (buttonBar == 2) {
			if (x >= 0 && x < buttonHeight && y >= top + height && y < top + height + buttonHeight) return 0;
			else        return -1;
		}
		if      (y < top + height) return -1;
		int buttonX = 0;
		for (int i = 0; i < 7; i++) {   // 7个按钮平分宽度
			// Each button takes the remaining width divided by the buttons left, so leftover
			// pixels go to the last ones; width 100 gives 14, 14, 14, 14, 14, 15, 15.
			int buttonWidth = (width - buttonX) / (7 - i);
			if (x >= buttonX && x < buttonX + buttonWidth && y >= top + height && y < top + height + buttonHeight)
				return i;
			buttonX += buttonWidth;
		}
		return -1;
	}
	
	/**
	 * Same inversion as Fmove, applied to one string.
	 */
	String FanXiang(String oldmove) {
		String newmove;
		String str = "";
		int loop = oldmove.length() - 1;;

		while ((loop > 0) &&
				("UFLBRDuflbrd".indexOf(oldmove.charAt(loop)) < 0)) loop--;
		if(oldmove.charAt(loop+1)=='\''){
			str = oldmove.substring(0, loop + 1);
			loop++;
		}else
			if (oldmove.charAt(loop+1)=='2') str  =oldmove.substring(0, loop + 1);
		    	else str  = oldmove.substring(0, loop + 1) + "'";

		newmove = str + oldmove.substring(loop + 1);
		return newmove;
	} //生成逆转动

	/**
	 * Applies formula number gongshihao in one go; it is 1-based, so Fhao is gongshihao - 1.
	 * zhishi 0 plays the formula inverted, from its last move back to its first. A number outside
	 * 1..FormulaNum changes only the direction flags. moveFlag stays 1 throughout, which skips the
	 * drawing and the sleep(33), so only the final repaint shows the result.
	 */
	void zuogongshi(int gongshihao, int zhishi) {

		moveDir = 1;
		moveFlag = 1;
		FormulaDir=true;
		if(zhishi==0)FormulaDir=false;
		
		if (gongshihao > 0 && gongshihao <= FormulaNum) {
			
		Fhao = gongshihao-1;        //公式序号 Fhao = 公式号 - 1

		Ftop = -1;
		if (FormulaDir) {
			Fkhindex=FormulaBS[Fhao][1];
			FormulaIndex = FormulaBS[Fhao][0];
		} else {
			moveDir = -moveDir;
			// A reversed formula starts at its end, which is taken from the next row of FormulaBS.
			Fkhindex=FormulaBS[Fhao + 1][1];
			FormulaIndex = FormulaBS[Fhao + 1][0];
		}
		//括号数初始化清零
		for (int i = 0; i < FkuohaoNum; i++) FormulaKH[i][3] = 0;
			
		
		boolean credo=true;
		
		while (credo) {
		if (moveDir == 1) {

				// Pushes every group that opens at this move, which relies on FormulaKH being
				// ordered by start index. A group with a non-zero count is already on the stack
				// after a jump back to its start, so only its inner groups are pushed again.
				while (FormulaIndex == FormulaKH[Fkhindex][0]) {    // 括号前
					if (FormulaKH[Fkhindex][3] == 0) {
						FormulaKH[Fkhindex][3] = FormulaKH[Fkhindex][2];
						Ftop++;
						Fkuohaozhan[Ftop] = Fkhindex;
					}
					Fkhindex++;
				}
				
				if (moveFlag == 0) {
					drawShuoming();
					drawFormula();
				}
				doMove(Formula[FormulaIndex]);
				if (moveFlag == 0) sleep(33);
				FormulaIndex++;

				// Each pass through a group uses up one count at the group's end. Example: a
				// repeat of 2 is pushed with count 2. After the first pass the count is 1 and the
				// index jumps back to the group start. After the second pass it is 0, the group is
				// popped, and an enclosing group that ends here is checked next.
				while (Ftop>=0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][1]) {  // 括号后

					FormulaKH[Fkuohaozhan[Ftop]][3]--;
					if (FormulaKH[Fkuohaozhan[Ftop]][3] > 0) {
						FormulaIndex=FormulaKH[Fkuohaozhan[Ftop]][0];
						Fkhindex = Fkuohaozhan[Ftop];
						break;
					} else {
						Ftop--;
					}
				}
				// Formula finished; this restores moveDir, which was negated for a reversed
				// formula.
				if (FormulaIndex >= FormulaBS[Fhao + 1][0]) {
					credo=false; 
					if(!FormulaDir) moveDir = -moveDir;
				}

			} else {
				//moveDir == -1的情况
             	while (Ftop >= 0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][0]) {  // 括号前
				// Going backwards, the count climbs from 0 and each arrival at the group start
				// ends one pass. Example: a repeat of 3 jumps back to the group end at counts 1
				// and 2. At 3 the count is reset to 0 and the group is popped, so the body runs
				// three times.
				FormulaKH[Fkuohaozhan[Ftop]][3]++;
				if (FormulaKH[Fkuohaozhan[Ftop]][3] < FormulaKH[Fkuohaozhan[Ftop]][2]) {
					Fkhindex = Fkuohaozhan[Ftop];
					FormulaIndex=FormulaKH[Fkuohaozhan[Ftop]][1];
					break; 
				} else {
					FormulaKH[Fkuohaozhan[Ftop]][3] = 0;
					Fkhindex =Fkuohaozhan[Ftop];
					Ftop--;
				}
			}
			if (FormulaIndex <= FormulaBS[Fhao][0]) {
				credo=false;
				if(!FormulaDir) moveDir = -moveDir;						
			}
			if(credo){
				int Ftopt;
				if (Ftop < 0)
					Ftopt = FormulaBS[Fhao][1];
				else
					Ftopt = Fkuohaozhan[Ftop];
				// A group that closes at the current index and is inactive is entered from its
				// end, so it is pushed with count 0. The scan stops at the first group of the next
				// formula.
				while (Ftopt < FormulaBS[Fhao + 1][1]) {
					if ((FormulaIndex == FormulaKH[Ftopt][1]) && (FormulaKH[Ftopt][3] == 0)) {   //如果圆括号，补充新括号
						Ftop++;
						Fkuohaozhan[Ftop] = Ftopt;
					}
					Ftopt++;
				}
				FormulaIndex--;   //反着走第一步
				if(FormulaIndex>=0){
					if (moveFlag == 0){
						drawShuoming();
						drawFormula();
					}
					doMove(Formula[FormulaIndex]);
					if (moveFlag == 0)	sleep(33);
				}
			}
		}

		}

		}

		moveFlag = 0;
		repaint();

	}

}
