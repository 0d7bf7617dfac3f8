package app.res;

/**
 * Any code may reassign these fields. Callers inflating a layout receive whatever value is current
 * at the time of the call.
 */
public final class LayoutIds {
    public static int layoutA = 2131559007;
    public static int layoutB = 2131559015;
    public static int layoutC = 2131559016;
    public static int layoutD = 2131559017;
    public static int layoutE = 2131559018;
    public static int layoutF = 2131559021;
    public static int layoutG = 2131559022;
    public static int layoutH = 2131559030;
    public static int layoutI = 2131559032;
    public static int layoutJ = 2131559046;
    public static int layoutK = 2131559049;
    public static int layoutL = 2131559051;
    public static int layoutM = 2131559052;
    public static int layoutN = 2131559053;
    public static int layoutO = 2131559054;
    public static int layoutP = 2131559059;
    public static int layoutQ = 2131559060;
    public static int layoutR = 2131559061;
    public static int layoutS = 2131559062;
    public static int layoutT = 2131559063;
    public static int layoutU = 2131559064;
    public static int layoutV = 2131559065;
    public static int layoutW = 2131559128;
    public static int layoutX = 2131559129;
    /**
     * The lower-case layouts have smaller ids than layoutA; for example, layoutLowerA is
     * 2131558452 and layoutA is 2131559007. Field order is not id order.
     */
    public static int layoutLowerA = 2131558452;
    public static int layoutLowerB = 2131558453;
    public static int layoutLowerC = 2131558551;
    public static int layoutLowerD = 2131558562;
    public static int layoutLowerE = 2131558567;
    public static int layoutLowerF = 2131558588;
    public static int layoutLowerG = 2131558615;
    public static int layoutLowerH = 2131558617;
    public static int layoutLowerI = 2131558675;
    public static int layoutLowerJ = 2131558921;
    public static int layoutLowerK = 2131558922;
    public static int layoutLowerL = 2131558934;
    public static int layoutLowerM = 2131558956;
    public static int layoutLowerN = 2131558957;
    public static int layoutLowerO = 2131558961;
    public static int layoutLowerP = 2131558962;
    public static int layoutLowerQ = 2131558963;
    public static int layoutLowerR = 2131558966;
    public static int layoutLowerS = 2131558968;
    public static int layoutLowerT = 2131558972;
    public static int layoutLowerU = 2131558974;
    public static int layoutLowerV = 2131558985;
    public static int layoutLowerW = 2131558986;
    public static int layoutLowerX = 2131558997;
    public static int layoutLowerY = 2131559001;
    public static int layoutLowerZ = 2131559006;
}
