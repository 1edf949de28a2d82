import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;

public final class KBMFPlay extends Applet implements Runnable,MouseListener,MouseMotionListener,KeyListener,ItemListener
{
private int dqcolor=1;
private int tcfangshi=1;

private int tczhuangtai=0;//0 正常，1 涂色，其他 合并方块
private int width,height,top;
private Face moqiu[];
private int XCube[];//实际显示数组
private int base[]=new int[7];
private int zhuandongshu[]=new int[6];
private Point3d dd[]=new Point3d[10];
private int zkuaishu;//总块数
private int kezhuanceng[]=new int[6];//可转层数
private int zhuandongceng[]=new int[2];//当前转动的层，[0]初始层，[1]终止层+1
private Face mouseface[];
private Face mousebian[][];
private int mousebiannum[]=new int[6];
private int djmian;
private int djweizhix,djweizhiy;//顶点
private int djhao;//表格左下编号
private int djmian1;
private int djweizhix1,djweizhiy1;//顶点
private int djl,djw;
private int kbkyh;//空白块id
private int dianjiflag=0; //0 为没配置表格的点击事件，1为已经配置表格按住鼠标状态的点击事件
private int kuan[]=new int[6];
private boolean painted;
private int mianzhishi[]={0,1,2,3,4,5};

private int buttonHeight;
private int buttonPressed=-1;
private String buttonDescription="";

private int textHeight;
private int lines;
private int gongshiye;
private int FormulaNum = 0;
private String gongshi;
private int DYgongshi;//0 bu dayin 1 dayin
private int GSoffset;
private int shuru;//0 bushuru 1 shuru
private int moweiweizhi;
private int chshiweizhi;
private boolean animating;
private boolean edited;
private String Mtext;
static int shiftkey,controlkey,altkey;
@Override
public void mouseClicked(MouseEvent e)
{
int i,j,k,fcl=-1,fdl=-1,yucedianji;
// Clicks are ignored during animation and while painted is false.
if(animating==false && painted)
{
painted=false;
// The text panel lies in the rightmost 30 pixels, with rows textHeight high.
if(e.getX()<=width-30)
{
if (tczhuangtai==0)
{
fcl=-1;
for(i = 0; i < 6; i ++)
{
if (Isxianshi(mouseface[i]))
{
Path2D.Double Myshape = new Path2D.Double();
k=4;
for(j = 0; j < k; j ++ )
{
dbh3( dd[j],mouseface[i].p[j]);
}
Myshape.moveTo(dbh5x(dd[0]),dbh5y(dd[0]));
for(j = 1; j < k; j ++ )
{
Myshape.lineTo(dbh5x(dd[j]),dbh5y(dd[j]));
}
Myshape.lineTo(dbh5x(dd[0]),dbh5y(dd[0]));

if(Myshape.contains(e.getX(),e.getY()-top))
{
fcl=i;
break;
}
}
}
if (fcl==-1)
{
for (i=0;i<6;i++)
{
for (j=0;j<mousebiannum[i];j++)
{
if (Isxianshi(mousebian[i][j]))
{
Path2D.Double Myshape = new Path2D.Double();
k=4;
for (k=0;k<4;k++)
{
dbh3(dd[k],mousebian[i][j].p[k]);
}
Myshape.moveTo(dbh5x(dd[0]),dbh5y(dd[0]));
for(k = 1; k < 4; k ++ )
{
Myshape.lineTo(dbh5x(dd[k]),dbh5y(dd[k]));
}
Myshape.lineTo(dbh5x(dd[0]),dbh5y(dd[0]));
if(Myshape.contains(e.getX(),e.getY()-top))
{
fcl=i;
fdl=j;
break;
}
}
}
if (fcl>=0)
{
break;
}
}
// Strips come four per layer, so strip fdl 5 gives layer 3. With no strip hit fdl is -1 and this
// still gives 2, but fcl stays -1 and no turn follows.
j=(fdl-fdl%4)/4+2;
if (shiftkey == 1)
{
zhuandongceng[0] = j - 1;
zhuandongceng[1] = j;
}
else
{
zhuandongceng[0] = 0;
zhuandongceng[1] = j;
}
}
else
{
if (kezhuanceng[fcl]>2)
{
if (shiftkey == 1)
{
zhuandongceng[0] = 1;
zhuandongceng[1] = 2;
}
else
{
if (controlkey == 1)
{
zhuandongceng[0] = 0;
zhuandongceng[1] = 2;
}
else
{
zhuandongceng[0] = 0;
zhuandongceng[1] = 1;
}
}
}
else
{
zhuandongceng[0] = 0;
zhuandongceng[1] = 1;
}
}
fcl = fcl+ 1;
if (fcl != 0)
{
fcl = fcl- 1;

if (e.getButton()==1)
{
// The left button adds 6, which MoveToText writes as a prime turn. fcl % 6 stays the face.
fcl=fcl+6;
}
if (altkey != 1)
{
// Widen the layer range outward to the nearest layers where IsFenKai holds.
for (j = zhuandongceng[0]; j > 0; j--)
{
if (IsFenKai(fcl % 6, j))
{
zhuandongceng[0] = j;
break;
}
}
for (j = zhuandongceng[1]; j < kezhuanceng[fcl % 6]; j ++)
{
if (IsFenKai(fcl % 6, j))
{
zhuandongceng[1] = j;
break;
}
}
if (IsZhuandong(fcl % 6))
{
// A manual turn ends formula input, and undo stops at this point in Mtext.
if (shuru==1)
{
shuru=0;
chshiweizhi = Mtext==null ? 0 : Mtext.length();
}
MoveToText(fcl);
Turn( fcl);
}
}
else
{
painted=true;
if (shuru==1)
{
shuru=0;
chshiweizhi = Mtext==null ? 0 : Mtext.length();
}
// Adding 12 makes MoveToText write a lowercase whole-cube rotation.
MoveToText(fcl+12);
SpinM(fcl,mianzhuanhuan(fcl%6));
painted=false;
}
edited = true;
}
}
else if (tczhuangtai==1)
{
for (i=0;i<zkuaishu;i++)
{
if (Isxianshi(moqiu[XCube[i]]))
{
Path2D.Double Myshape = new Path2D.Double();
k=4;
for(j = 0; j < k; j ++ )
{
dbh3( dd[j],moqiu[XCube[i]].p[j]);
}
Myshape.moveTo(dbh5x(dd[0]),dbh5y(dd[0]));
for(j = 1; j < k; j ++ )
{
Myshape.lineTo(dbh5x(dd[j]),dbh5y(dd[j]));
}
Myshape.lineTo(dbh5x(dd[0]),dbh5y(dd[0]));

if(Myshape.contains(e.getX(),e.getY()-top))
{
fcl=i;
break;
}
}
}
if (fcl>=0)
{
// tcfangshi 1 colors one sticker, 2 colors every sticker with the same mian, and any other value
// colors all.
if(tcfangshi==1)
{
moqiu[fcl].c=dqcolor;
}
else if(tcfangshi==2)
{
for (i=0;i<zkuaishu;i++)
{
if (moqiu[i].mian == moqiu[fcl].mian)
{
moqiu[i].c = dqcolor;
}
}
}
else
{
for (i=0;i<zkuaishu;i++)
{
moqiu[i].c = dqcolor;
}
}
repaint();
}
}
else
{
for (i=0;i<zkuaishu;i++)
{
if (Isxianshi(moqiu[XCube[i]]))
{
Path2D.Double Myshape = new Path2D.Double();
k=4;
for(j = 0; j < k; j ++ )
{
dbh3( dd[j],moqiu[XCube[i]].p[j]);
}
Myshape.moveTo(dbh5x(dd[0]),dbh5y(dd[0]));
for(j = 1; j < k; j ++ )
{
Myshape.lineTo(dbh5x(dd[j]),dbh5y(dd[j]));
}
Myshape.lineTo(dbh5x(dd[0]),dbh5y(dd[0]));

if(Myshape.contains(e.getX(),e.getY()-top))
{
fcl=i;
break;
}
}
}
if (fcl>=0)
{
if (dianjiflag==0)
{
if (moqiu[fcl].l==1 && moqiu[fcl].w==1)
{
moqiu[fcl].y=1;
djhao=fcl;
for (i=0;i<7;i++)
{
if (fcl<base[i])
{djmian=i-1;
// base[i] is the first index of face i and kuan[i] its row width. With base[1]=9, kuan[1]=3 and
// fcl=14, the offset is 5, so x=2 and y=1.
djweizhix=(fcl-base[i-1])%kuan[i-1];
djweizhiy=(fcl-base[i-1]-(fcl-base[i-1])%kuan[i-1])/kuan[i-1];
dianjiflag=1;
break;
}
}
}
else
{
for (i = 0; i < 7; i++)
{
if (fcl < base[i])
{
djmian = i - 1;
break;
}
}
//还原为单个方块的大小
moqiu[fcl].p[1].x = moqiu[fcl].p[0].x + (moqiu[fcl].p[1].x - moqiu[fcl].p[0].x) / moqiu[fcl].l;
moqiu[fcl].p[1].y = moqiu[fcl].p[0].y + (moqiu[fcl].p[1].y - moqiu[fcl].p[0].y) / moqiu[fcl].l;
moqiu[fcl].p[1].z = moqiu[fcl].p[0].z + (moqiu[fcl].p[1].z - moqiu[fcl].p[0].z) / moqiu[fcl].l;
moqiu[fcl].p[3].x = moqiu[fcl].p[0].x + (moqiu[fcl].p[3].x - moqiu[fcl].p[0].x) / moqiu[fcl].w;
moqiu[fcl].p[3].y = moqiu[fcl].p[0].y + (moqiu[fcl].p[3].y - moqiu[fcl].p[0].y) / moqiu[fcl].w;
moqiu[fcl].p[3].z = moqiu[fcl].p[0].z + (moqiu[fcl].p[3].z - moqiu[fcl].p[0].z) / moqiu[fcl].w;
moqiu[fcl].p[2].x = moqiu[fcl].p[1].x + moqiu[fcl].p[3].x - moqiu[fcl].p[0].x;
moqiu[fcl].p[2].y = moqiu[fcl].p[1].y + moqiu[fcl].p[3].y - moqiu[fcl].p[0].y;
moqiu[fcl].p[2].z = moqiu[fcl].p[1].z + moqiu[fcl].p[3].z - moqiu[fcl].p[0].z;
//取消空白块标记
for (i=0;i<moqiu[fcl].w;i++)
{
for (j=0;j<moqiu[fcl].l;j++)
{
moqiu[fcl+i*kuan[djmian]+j].kb=0;
moqiu[fcl+i*kuan[djmian]+j].sx=1;
}
}
moqiu[fcl].l=moqiu[fcl].w=1;

}
}
else
{
if(fcl!=djhao)
{
for (i=0;i<7;i++)
{
if (fcl<base[i])
{
djmian1=i-1;break;
}
}

if (djmian1==djmian)
{
moqiu[djhao].y=0;
djweizhix1=(fcl-base[djmian])%kuan[djmian];
djweizhiy1=(fcl-base[djmian]-(fcl-base[djmian])%kuan[djmian])/kuan[djmian];
// Swap so the two clicks become the bottom-left and top-right corners in either click order.
if (djweizhix1<djweizhix)
{
k=djweizhix1;
djweizhix1=djweizhix;
djweizhix=k;
}
if (djweizhiy1<djweizhiy)
{
k=djweizhiy1;
djweizhiy1=djweizhiy;
djweizhiy=k;
}
djhao=base[djmian]+djweizhiy*kuan[djmian]+djweizhix;//以左下编号为准
djl=djweizhix1-djweizhix+1;
djw=djweizhiy1-djweizhiy+1;
yucedianji=1;
// Merge only if no cell in the rectangle already belongs to a block, which means kb is 0.
for (i=0;i<djw;i++)
{
for (j=0;j<djl;j++)
{
if (moqiu[base[djmian]+(i+djweizhiy)*kuan[djmian]+(j+djweizhix)].kb !=0)
{
yucedianji=0;break;
}
}
if (yucedianji==0){break;}
}
if(yucedianji==1)
{
//标记空白块
for (i=0;i<djw;i++)
{
for (j=0;j<djl;j++)
{
// Each cell is hidden and tagged with the new block id. Only the anchor is shown again, stretched
// to l by w cells.
moqiu[base[djmian]+(i+djweizhiy)*kuan[djmian]+(j+djweizhix)].kb=kbkyh;
moqiu[base[djmian]+(i+djweizhiy)*kuan[djmian]+(j+djweizhix)].sx=0;
}
}
kbkyh++;
moqiu[djhao].sx=1;
//配置参数
moqiu[djhao].l=djl;
moqiu[djhao].w=djw;
moqiu[djhao].p[1].x=moqiu[djhao].p[0].x+(moqiu[djhao].p[1].x-moqiu[djhao].p[0].x)* moqiu[djhao].l;
moqiu[djhao].p[1].y=moqiu[djhao].p[0].y+(moqiu[djhao].p[1].y-moqiu[djhao].p[0].y)* moqiu[djhao].l;
moqiu[djhao].p[1].z=moqiu[djhao].p[0].z+(moqiu[djhao].p[1].z-moqiu[djhao].p[0].z)* moqiu[djhao].l;
moqiu[djhao].p[3].x=moqiu[djhao].p[0].x+(moqiu[djhao].p[3].x-moqiu[djhao].p[0].x)* moqiu[djhao].w;
moqiu[djhao].p[3].y=moqiu[djhao].p[0].y+(moqiu[djhao].p[3].y-moqiu[djhao].p[0].y)* moqiu[djhao].w;
moqiu[djhao].p[3].z=moqiu[djhao].p[0].z+(moqiu[djhao].p[3].z-moqiu[djhao].p[0].z)* moqiu[djhao].w;
moqiu[djhao].p[2].x=moqiu[djhao].p[1].x+moqiu[djhao].p[3].x-moqiu[djhao].p[0].x;
moqiu[djhao].p[2].y=moqiu[djhao].p[1].y+moqiu[djhao].p[3].y-moqiu[djhao].p[0].y;
moqiu[djhao].p[2].z=moqiu[djhao].p[1].z+moqiu[djhao].p[3].z-moqiu[djhao].p[0].z;

}
dianjiflag=0;
}
else
{
// A second click on another face restarts the selection there.
moqiu[djhao].y=0;
moqiu[fcl].y=1;
djhao=fcl;
for (i=0;i<7;i++)
{
if (fcl<base[i])
{
djmian=i-1;
djweizhix=(fcl-base[i-1])%kuan[i-1];
djweizhiy=(fcl-base[i-1]-(fcl-base[i-1])%kuan[i-1])/kuan[i-1];
dianjiflag=1;
break;
}
}
}
}
else
{
// Clicking the selected cell again cancels the selection.
dianjiflag=0;
moqiu[fcl].y=0;
}

}
}
repaint();
}
}
else
{
i = (e.getY()- top)/textHeight;
if (i==0)
{
if(DYgongshi==0)
{
DYgongshi = 1;
GSoffset = Mtext==null ? 0 : Mtext.length();
}
else
{
// The text added since recording began is appended to gongshi, joined with "&" when gongshi holds
// more than one character.
if (Mtext.length()>GSoffset)
{
if (gongshi.length() > 1)
{
gongshi = gongshi + "&" + Mtext.substring(GSoffset);
}
else
{
gongshi = Mtext.substring(GSoffset);
}
getFormula(gongshi);
}
DYgongshi = 0;
}
repaint();
}
else if(i==1)
{
if(moweiweizhi>chshiweizhi)
{
// Search from moweiweizhi-2 to skip the ';' ending the last entry. That entry is replayed inverted
// and removed from Mtext.
j=Mtext.lastIndexOf(';',moweiweizhi-2);
String fanxiang=FanXiang(Mtext.substring(j+1,moweiweizhi));

moweiweizhi=j+1;
painted=true;
doMove(fanxiang);
painted=false;
MoveToText(fanxiang);
}
}
else if(i==2)
{
if(gongshiye>0)
{
gongshiye--;
}
repaint();
}
else if(i== lines +3)
{
if((gongshiye+1)* lines <FormulaNum)
{
gongshiye++;
}
repaint();
}
else if(i>2 && i-3< lines)
{
k= lines;
if((gongshiye+1)* lines >=FormulaNum)
{
k=FormulaNum% lines ;
}
if(i-3<k)
{	j=1;
if(e.getButton()==1)
{j=0;}
// Formula numbers are 1-based, so the first row of page 0 is formula 1.
k=gongshiye* lines +i-2;
if(shuru==0)
{
shuru=1;
moweiweizhi=Mtext==null ? 0 : Mtext.length();
}
zuogongshi(k,j);
MoveToText(k,j);
DYgongshi=0;
}
}
}
painted=true;
}
e.consume();
}

/**
 * Returns the slot in mianzhishi that holds face n, or 0 when none does.
 */
int mianzhuanhuan(int n)
{int k=0;
for(int i=0;i<6;i++)
{
if(mianzhishi[i]==n){k=i;break;}
}
return k;
}

void MoveToText(String gongshi)
{
String gongshi1;
gongshi1=FanXiang(gongshi);
if(Mtext!=null)
{
if (Mtext.length()>1)
{
// Starting at length-2 skips the trailing ';', so i is the separator before the last entry, or -1.
// If that entry is this move's inverse it is removed instead of appended.
int i=Mtext.lastIndexOf(';',Mtext.length()-2);
if (gongshi1.equals(Mtext.substring(i+1)))
{
Mtext=Mtext.substring(0,i+1);
}
else
{
Mtext = Mtext + gongshi;

}
}
else
{
Mtext = gongshi;
}
}
else
{
Mtext = gongshi;
}

}

void MoveToText(int k,int j)
{	String gongshi1="";
String gongshi2="";
if(j==1)
{
gongshi1="["+k+"]"+"';";
gongshi2="["+k+"]"+";";
}
else
{
gongshi1="["+k+"]"+";";
gongshi2="["+k+"]"+"';";
}
if(Mtext!=null)
{
if (Mtext.length()>1)
{
int i=Mtext.lastIndexOf(';',Mtext.length()-2);
if (gongshi1.equals(Mtext.substring(i+1)))
{
Mtext=Mtext.substring(0,i+1);
}
else
{
Mtext = Mtext + gongshi2;

}
}
else
{
Mtext = gongshi2;
}
}
else
{
Mtext = gongshi2;
}

}

//把一次转动记入Mtext，同一面的连续转动合并
void MoveToText(int n)
{
String gongshi = "";
String gongshi1 = "";
int k = 0;
if (n < 12)
{
if (zhuandongceng[0] + 1 == zhuandongceng[1])
{
if (zhuandongceng[0] > 0)
{
// A single layer is written by its 1-based number and the outer layer by none: {1,2} gives "2U"
// and the range {0,2} gives "12U".
gongshi = gongshi + "" + "123456789abcdefghijk".charAt(zhuandongceng[0]);
}
}
else
{
gongshi = gongshi + "" + "123456789abcdefghijk".charAt(zhuandongceng[0])
+ "" + "123456789abcdefghijk".charAt(zhuandongceng[1] - 1);
}

gongshi = gongshi + "" + "UFLBRDuflbrd".charAt(mianzhuanhuan(n % 6));

}
else
{

n = n- 12;
gongshi = "" + Character.toLowerCase("UFLBRDuflbrd".charAt(mianzhuanhuan(n % 6)));
}

if(Mtext!=null)
{
if (Mtext.length()>1)
{
k=Mtext.lastIndexOf(';',Mtext.length()-2);

// k is the ';' before the last entry, or -1 when there is only one entry. That entry merges only
// if it starts with this token and is longer than it.
if ((k+gongshi.length()+1<Mtext.length()))
{
if (gongshi.equals(Mtext.substring(k+1,k+gongshi.length()+1)))
{
gongshi1=gongshi;
if (n >= 6)
{
// For quarter turns, prime plus prime gives "2", prime plus "2" gives plain, and opposite turns
// cancel to nothing. For other turn counts a repeat removes the previous entry.
if (zhuandongshu[n % 6] == 4)
{
if ("';".equals(Mtext.substring(k+gongshi.length()+1)))
{gongshi1 = gongshi1 + "2;" ;}
else if (  "2;".equals(Mtext.substring(k+gongshi.length()+1)))
{gongshi1 = gongshi1 + ";" ;}
else if (";".equals(Mtext.substring(k+gongshi.length()+1)))
{gongshi1 = "";}
}
else
{gongshi1 = "";}
}
else
{
if (zhuandongshu[n % 6] == 4)
{
if ("2;".equals(Mtext.substring(k+gongshi.length()+1)))
{gongshi1 = gongshi1 + "';" ;}
else if ("';".equals(Mtext.substring(k+gongshi.length()+1)))
{gongshi1 = "";}

else if (";".equals(Mtext.substring(k+gongshi.length()+1)))
{gongshi1 = gongshi1 + "2;";}
}
else
{gongshi1 = "";}
}
Mtext = Mtext.substring(0,k+1) + gongshi1;
}
else
{
gongshi1 = gongshi;
if (n >= 6)
{ gongshi1 = gongshi1 + "';" ;}
else
{ gongshi1 = gongshi1 + ";" ;
}
Mtext = Mtext + gongshi1;
}
}
else
{
gongshi1 = gongshi;
if (n >= 6)
{ gongshi1 = gongshi1 + "';" ;}
else
{ gongshi1 = gongshi1 + ";" ;
}
Mtext = Mtext + gongshi1;
}
}
else
{
gongshi1 = gongshi;
if (n >= 6)
{ gongshi1 = gongshi1 + "';" ;}
else
{ gongshi1 = gongshi1 + ";" ;
}
Mtext = gongshi1;
}

}
else
{
gongshi1 = gongshi;
if (n >= 6)
{ gongshi1 = gongshi1 + "';" ;}
else
{ gongshi1 = gongshi1 + ";" ;
}
Mtext = gongshi1;
}

}

@Override
public void mouseMoved(MouseEvent e)
{
int x=e.getX();
int y=e.getY();
String descr="Drag the cube with a mouse";
// Only the button strip below the cube sets a description. Elsewhere the drag hint is shown.
if(x>=0 && x<width && y>=height+top && y<height+top+buttonHeight)
{
buttonPressed=selectButton(x,y);
if(buttonPressed>=0){
descr=buttonDescriptions[buttonPressed];
}
if(buttonPressed==3&&!animating)
{
descr="随机打乱";
}
}
if(descr!=buttonDescription){
buttonDescription=descr;
showStatus(descr);
}
e.consume();
}



}
