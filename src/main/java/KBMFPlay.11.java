import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Applet that animates and edits the cube. The function keys switch between the animation, color
 * editing and binding states, and fill the text area with generated code.
 */
public final class KBMFPlay extends Applet implements Runnable, MouseListener,
		MouseMotionListener, KeyListener, ItemListener{
	private TextArea tf;	// 文本框
	private Label lb; //显示文本框的标题
	private Panel pl;
	private Checkbox tcdk = new Checkbox("单块", cbg, true);
	private Checkbox tczm = new Checkbox("整面", cbg, false);
	private Checkbox tcqb = new Checkbox("全部", cbg, false);
	private Panel colorpl;
	private Checkbox[] colorbox = new Checkbox[16];
	private Panel dangqiancolorpl;
	private Canvas dqc = new Canvas();
	private int dqcolor = 1; // 当前颜色
	private int tcfangshi = 1; // 选色方式 1-单块 2-整面 3-全部
	private int tczhuangtai = 0; //0 --表示动画状态 1--表示颜色编辑状态 2--表示捆绑状态
	private int bindedit=1;
	private int tsflag=0; // 0 表示使用参数中的各面颜色，非0 表示使用编辑后的颜色
	private int coloredit = 0;
	private int top;// 文本框的标题的位置
	private int texttop;  //文本框隐藏后的标题的位置

	private Face[] moqiu; //魔方各块的信息
	private Face[] moqiubf; //各块信息的备份
	private int[] XCube;  // 各块的位置顺序
	private int[] XCubebf; //位置顺序的备份
	private int[] base = new int[7]; //各面第一块的序号
	private int zkuaishu; // 魔方块的总个数
	private int kbkyh; //最大捆绑编号+1
	private int[] kuan = new int[6]; //各面每行块的个数
	private String gongshi; //操作公式
	private String Mtext; //操作过程序列文档
	private String initScript; //初始序列
	private String Discuz; //生成Discuz代码
	private String html; //生成html代码
	private String qtcs; //生成其他参数
	private String kunbangxinxi; //捆绑信息
	private static final String[] paramsname = { "MFlength", "MFwidth", "MFheight",
		"Formula", "fonttype", "bgcolor", "butbgcolor", "hlcolor", "bgColor2",
		"locked", "colors", "Speed", "buttonbar", "diraction" };
	static int shiftkey;
	static int controlkey;
	static int altkey;

        @Override
	public void keyPressed(KeyEvent e) {
		int t;
		t = e.getKeyCode();
		// The modifier flags are static and set on press. They are cleared only in keyReleased.
		if (t == KeyEvent.VK_SHIFT) {
			shiftkey = 1;
		} else if (t == KeyEvent.VK_CONTROL) {
			controlkey = 1;
		} else if (t == KeyEvent.VK_ALT) {
			altkey = 1;
		} else if (t == KeyEvent.VK_F3) { //操作过程
			if(tczhuangtai==2)
			{
				lb.setText("捆绑信息参数");
				lb.setLocation(0, top);
				shengchengkunbang();
				tf.setText(kunbangxinxi);
				tf.setLocation(0, top + 20);
			} else
			{	lb.setText("操作过程序列");
				lb.setLocation(0, top);
				tf.setText(Mtext);
				tf.setLocation(0, top + 20);
			}
		} else if (t == KeyEvent.VK_F2) { //动画状态
			// Moving the label and text area to texttop hides them.
			lb.setLocation(0, texttop);
			tf.setLocation(0, texttop);
			dangqiancolorpl.setVisible(false);
			pl.setVisible(false);
			colorpl.setVisible(false);
			// Leaving the binding state stores the current blocks and positions as the new backup.
			if (tczhuangtai==2)
				{for (int n = 0; n < zkuaishu; n++) //备份当前状态信息
					{ moqiubf[n]=CopyFace(moqiu[n]);
					  XCubebf[n] = XCube[n];
					}

	}
			tczhuangtai = 0;
			repaint();
		} else if (t == KeyEvent.VK_F4) { //初始序列
			lb.setText("初始化序列");
			lb.setLocation(0, top);
			tf.setText(initScript);
			tf.setLocation(0, top + 20);
		} else if (t == KeyEvent.VK_F5) { // DISCUZ代码
			shengchengdiscuz();
			lb.setText("魔方吧Discuz代码");
			lb.setLocation(0, top);
			tf.setText(Discuz);
			tf.setLocation(0, top + 20);
		} else if (t == KeyEvent.VK_F6) { // HTML网页代码
			lb.setText("网页html代码");
			lb.setLocation(0, top);
			shengchenghtml();
			tf.setText(html);
			tf.setLocation(0, top + 20);
		} else if (t == KeyEvent.VK_F7) { // 其他参数
			lb.setText("其他参数");
			lb.setLocation(0, top);
			shengchengqtcs();
			tf.setText(qtcs);
			tf.setLocation(0, top + 20);
		} else if (t == KeyEvent.VK_F8) { // 作废你的操作，从头来
			clear();
			lb.setLocation(0, texttop);
			tf.setLocation(0, texttop);
			dangqiancolorpl.setVisible(false);
			pl.setVisible(false);
			colorpl.setVisible(false);
			tczhuangtai = 0;
			repaint();
		} else if (t == KeyEvent.VK_F9) { // 颜色编辑
			// F9 has no effect unless coloredit is 1. Clearing Mtext and initScript keeps old
			// moves out of the exported code, and tsflag=1 makes exports use the edited colors.
			if (coloredit==1){
				// 显示编辑色盘
			lb.setLocation(0, texttop);
			tf.setLocation(0, texttop);
			dangqiancolorpl.setVisible(true);
			pl.setVisible(true);
			colorpl.setVisible(true);
			Mtext=null;
			initScript = null;
			tsflag = 1;
			tczhuangtai = 1;
			}

                } else if (t == KeyEvent.VK_F1) {
			lb.setText("帮助文件");
			lb.setLocation(0, top);
			tf.setText(
			"          捆绑魔方演示  版本 1.2\n"+
			"      示例研究所  张三\n"+
                           "操作方法：\n" +
                           "    将鼠标指到要转动面上，单击鼠标：\n" +
                           "    鼠标左键：逆时针转\n" +
                           "    鼠标右键：顺时针转\n" +
                           "    鼠标拖动整体转 ，不改变各面字母符号\n" +
                           "    Alt+鼠标右键整体顺时针转 改变各面字母符号\n" +
                           "    Alt+鼠标右键整体逆时针转 改变各面字母符号\n\n" +
                           "当魔方不只一层可转时：\n" +
                           "    Shift+鼠标右键第二层顺时针转\n" +
                           "    Shift+鼠标左键第二层逆时针转\n" +
                           "    Ctrl+鼠标右键一二层顺时针转\n" +
                           "    Ctrl+鼠标右键一二层逆时针转\n\n" +
                           "功能键：F1---调出本帮助菜单\n" +
                           "        F2---隐藏文本框，显示魔方,在颜色编辑状态下退回到魔方转动状态。\n" +
                           "        F3---显示文本框，文本框里面输出你此前转动步骤的操作序列。这些转动步骤是经过简化的。\n" +
                           "        F4---显示文本框，文本框里面输出初始化序列。如果是随机生成的，也将生成这个魔方的步骤序列输出，输出的序列没有约简。\n" +
                           "        F5---显示文本框，文本框里面输出魔方吧论坛的Dizus代码，你可以将这个代码复制下来，直接发到魔方吧论坛上，在论坛上直接显示你这次整个操作的java动画过程。\n" +
                           "        F6---显示文本框，文本框里面输出html文件代码，你可以将这个代码复制下来存成扩展名为html的文件，并且把这个文件和软件带的jar文件放到同一目录，双击这个文件，用浏览器打开，就可以看到你整个操作过程的java动画。\n" +
                           "        F7---显示文本框，文本框里面输出其他参数，这个可以复制到工具软件的其他参数栏，来设置魔方初始状态。\n" +
                           "        F8---作废你的操作，从头来。此时魔方回到初始化状态，并且记录的操作清空。\n" +
                           "        F9---进入颜色编辑状态。按这键后系统将把魔方当前状态的颜色作为此后的初始颜色，并清除初始序列和之前的操作序列，此后你可以修改魔方各个块的颜色。这个功能只在工具下才能使用，发到贴子里的java动画没有这个功能。");
			tf.setLocation(0, top + 20);
		}else if (t == KeyEvent.VK_F10 && coloredit == 1) { // 捆绑
				bindedit=1;
				int i;
				// Binding may only start when every block is at its home position (XCube[i]==i);
				// otherwise the current binding info is shown instead.
				for (i=0; i<zkuaishu;i++)//检查各块是否都在原位
				{ if (XCube[i] != i)  {bindedit = 0; break;}}
				if (bindedit == 1) { //如果是在固定状态下
					kbkyh = 0;
					// kbkyh becomes the largest kb plus one, the next free binding number; for
					// example, a largest kb of 4 gives 5.
					for (i = 0; i < zkuaishu; i++) {
						if (kbkyh < moqiu[i].kb)
							kbkyh = moqiu[i].kb;
					}
					kbkyh++; //捆绑块+1
					tczhuangtai = 2;  //0 --表示动画状态 1--表示颜色编辑状态 2--表示捆绑状态
					repaint();
				} else {
					lb.setText("捆绑信息参数");
					lb.setLocation(0, top);
					shengchengkunbang();
					tf.setText(kunbangxinxi);
					tf.setLocation(0, top + 20);
				}
			}
	} //keyPressed

	/**
	 * Builds kunbangxinxi from blocks that span more than one cell. Each face that has any gets
	 * its letter once, then column, row, l and w per block, each as a single character from the
	 * table.
	 */
	void shengchengkunbang() {
		int i, j, temp2, temp3, temp4;
		kunbangxinxi = "";
		for (i = 0; i < 6; i++) {
		  temp3=1;
		  for (j = base[i]; j < base[i + 1]; j++) {
			  if (moqiu[j].l>1 || moqiu[j].w>1 )
			   {
				if (temp3==1) {kunbangxinxi += "UFLBRDuflbrd".charAt(i) + ":"; temp3=0;}
			    // Column and row of the block within its face. Example: kuan[i]=3 and j-base[i]=7
			    // give column 1 and row 2, written as '2' and '3' because the table starts at '1'.
			    temp2 = (j - base[i]) % kuan[i];
				temp4 = ((j - base[i]) - temp2) / kuan[i];
				kunbangxinxi += "123456789abcdefghijk".charAt(temp2) + ""
						+ "123456789abcdefghijk".charAt(temp4) + ""
						+ "123456789abcdefghijk".charAt(moqiu[j].l-1) + ""
						+ "123456789abcdefghijk".charAt(moqiu[j].w-1) + ";";
			}
			}
				}
			

	}

	/**
	 * Builds the forum tag text from the applet parameters, binding info, face colors, formula and
	 * scripts.
	 */
	void shengchengdiscuz() {
		Discuz = "[KBMFjava=450,400]\n";
		String a;
		for (int i = 0; i < 14; i++) {
			// Index 3 is Formula; it is written separately below, and only when gongshi is longer
			// than 2 characters.
			if (i != 3 ) {
				a = getParameter(paramsname[i]);
				if (a != null)
					Discuz += "[param=" + paramsname[i] + "]" + a + "[/param]\n";
			}
		}	
		
             shengchengkunbang();
              // The bind parameter is left out when no block spans more than one cell.
              if(!"".equals(kunbangxinxi)) Discuz += "[param=bind]" + kunbangxinxi + "[/param]\n";
            	for (int i = 0; i < 6; i++) {
		        // With tsflag 0 the face parameter is copied as given; otherwise it is rebuilt as
		        // one hex digit per block of this face, in moqiu order, so c must stay within
		        // 0–15.
		        if (tsflag==0){
			        a = getParameter("Face" + "UFLBRDuflbrd".charAt(i));
		        	if (a != null) Discuz += "[param=Face" + "UFLBRDuflbrd".charAt(i) + "]" + a + "[/param]\n";
		        } else
		        {	Discuz += "[param=Face" + "UFLBRDuflbrd".charAt(i) +"]";
			            for (int j= 0; j < zkuaishu; j++) {
						    if (moqiu[j].mian-1==i)
							Discuz += "0123456789abcdef".charAt(moqiu[j].c);
					}

					Discuz += "[/param]\n";

				}

			}

		
		if (gongshi.length() > 2)
			Discuz += "[param=Formula]" + gongshi + "[/param]\n";

		if (initScript != null)
			Discuz += "[param=initScript]" + initScript + "[/param]\n";
		if (Mtext != null)
			Discuz += "[param=script]" + Mtext + "[/param]\n";
		Discuz += "[/KBMFjava]\n";
	}

	/**
	 * Builds the applet HTML with the same parameters as the Discuz code.
	 */
	void shengchenghtml() {
		int i, j;
		String a;
		html = "<p align=\"center\"><APPLET code=\"KBMFPlay.class\" archive=\"KBMFPlay.jar\" codebase=\".\" height=580 width=500 />";
		for (i = 0; i < 14; i++) {
			if (i != 3) {
				a = getParameter(paramsname[i]);
				if (a != null)
					html += "<param name=\"" + paramsname[i] + "\" VALUE=\""
							+ a + "\" />\n";
			}
		}
               shengchengkunbang();
		if( !"".equals(kunbangxinxi) )html += "<param name=\"bind\" VALUE=\"" + kunbangxinxi + "\" />\n";
			for (i = 0; i < 6; i++) {
			if (tsflag==0) {
			a = getParameter("Face" + "UFLBRDuflbrd".charAt(i));
			if (a != null)
					html += "<param name=\"Face" + "UFLBRDuflbrd".charAt(i)
							+ "\" VALUE=\"" + a + "\" />\n";
			} else {
					html +=  "<param name=\"Face" + "UFLBRDuflbrd".charAt(i)
							+ "\" VALUE=\"";
				 for (j= 0; j < zkuaishu; j++) {
						if (moqiu[j].mian-1==i)
							html +=  "0123456789abcdef".charAt(moqiu[j].c);
					}		
					 html += "\" />\n";
							}
		}
		if (gongshi.length() > 2)
			html += "<param name=\"Formula\" VALUE=\"" + gongshi + "\" />\n";
		if (initScript != null)
			html += "<param name=\"initScript\" VALUE=\"" + initScript
					+ "\" />\n";
		if (Mtext != null)
			html += "<param name=\"script\" VALUE=\"" + Mtext + "\" />\n";
		html += "</APPLET></p>\n";
	}

	/**
	 * Builds the name=value lines for display settings and face colors only.
	 */
	void shengchengqtcs() {
		int i, j;
		qtcs = "";
		String a;
		for (i = 0; i < 11; i++) {
			// Of indices 0–10, only fonttype, bgcolor, butbgcolor, hlcolor, bgColor2 and colors
			// (4–8 and 10) are written.
			if (i != 0 && i != 1 && i != 2 && i != 3 && i != 9 && i != 11) {
				a = getParameter(paramsname[i]);
				if (a != null)
					qtcs += paramsname[i] + "=" + a + ";\n";
			}
		}

        	for (i = 0; i < 6; i++) {
			if (tsflag==0){
			a = getParameter("Face" + "UFLBRDuflbrd".charAt(i));
			if (a != null)
				qtcs += "Face" + "UFLBRDuflbrd".charAt(i)
							+ "=" + a + ";\n";
					}
			else {
			qtcs +=  "Face" + "UFLBRDuflbrd".charAt(i)
							+ "=";
				 for (j= 0; j < zkuaishu; j++) {
					if (moqiu[j].mian-1==i)
						qtcs +=  "0123456789abcdef".charAt(moqiu[j].c);
					}
					qtcs +=  ";\n";

	    }
			}
	}

        @Override
	public void keyReleased(KeyEvent e) {
		int t;
		t = e.getKeyCode();
		if (t == KeyEvent.VK_SHIFT) {
			shiftkey = 0;
		} else if (t == KeyEvent.VK_CONTROL) {
			controlkey = 0;
		} else if (t == KeyEvent.VK_ALT) {
			altkey = 0;
		}
	}

        @Override
	public void keyTyped(KeyEvent e) {
	}

        @Override
	public void itemStateChanged(ItemEvent e) {
		int i, dq=-1;
				
		// dq is the first checked color; after the break, i equals dq.
		for (i=0; i<16; i++)
			if (colorbox[i].getState()) {dq=i; break;} //dq 是选中的颜色序号 0-15
		dqc.setBackground(new Color(colors[i][0], colors[i][1], colors[i][2]));
		dqcolor = dq;

		// The checkboxes share one group, so only one of these matches.
		if (tcdk.getState() )	tcfangshi = 1;
		if (tczm.getState() )	tcfangshi = 2;
		if (tcqb.getState() )	tcfangshi = 3;
	}

}
