package app.res;

/**
 * Fields come in sets sharing a letter, such as viewA, viewA0, viewA1 and viewA2. The numbers rise
 * within each set but do not follow the order of the lines; for example, viewLowerA is 2131361842,
 * below viewA at 2131362197. Do not rely on field order or on neighbouring values.
 */
public final class ViewIds {
    /**
     * Because these are not constants, a switch over view ids has to use if/else comparisons
     * against these fields.
     */
    public static int viewA = 2131362197;
    public static int viewA0 = 2131362788;
    public static int viewA1 = 2131363602;
    public static int viewA2 = 2131364423;

    public static int viewB = 2131362198;
    public static int viewB0 = 2131362856;
    public static int viewB1 = 2131363615;
    public static int viewB2 = 2131364454;

    public static int viewC = 2131362201;
    public static int viewC0 = 2131362864;
    public static int viewC1 = 2131363621;
    public static int viewC2 = 2131364459;

    public static int viewD = 2131362202;
    public static int viewD0 = 2131362883;
    public static int viewD1 = 2131363623;
    public static int viewD2 = 2131364460;

    public static int viewE = 2131362220;
    public static int viewE0 = 2131362884;
    public static int viewE1 = 2131363701;
    public static int viewE2 = 2131364461;

    public static int viewF = 2131362221;
    public static int viewF0 = 2131362885;
    public static int viewF1 = 2131363705;
    public static int viewF2 = 2131364462;

    public static int viewG = 2131362245;
    public static int viewG0 = 2131362903;
    public static int viewG1 = 2131363706;
    public static int viewG2 = 2131364463;

    public static int viewH = 2131362246;
    public static int viewH0 = 2131362915;
    public static int viewH1 = 2131363707;
    public static int viewH2 = 2131364465;

    /**
     * From this set through viewZ there are only three members; no field ends in 2.
     */
    public static int viewI = 2131362282;
    public static int viewI0 = 2131362920;
    public static int viewI1 = 2131363727;

    public static int viewJ = 2131362310;
    public static int viewJ0 = 2131362921;
    public static int viewJ1 = 2131363729;

    public static int viewK = 2131362313;
    public static int viewK0 = 2131362922;
    public static int viewK1 = 2131363730;

    public static int viewL = 2131362318;
    public static int viewL0 = 2131362934;
    public static int viewL1 = 2131363731;

    public static int viewM = 2131362341;
    public static int viewM0 = 2131362935;
    public static int viewM1 = 2131363738;

    public static int viewN = 2131362342;
    public static int viewN0 = 2131362947;
    public static int viewN1 = 2131363759;

    public static int viewO = 2131362363;
    public static int viewO0 = 2131362952;
    public static int viewO1 = 2131363762;

    public static int viewP = 2131362367;
    public static int viewP0 = 2131362959;
    public static int viewP1 = 2131363763;

    public static int viewQ = 2131362382;
    public static int viewQ0 = 2131363070;
    public static int viewQ1 = 2131363778;

    public static int viewR = 2131362390;
    public static int viewR0 = 2131363075;
    public static int viewR1 = 2131363801;

    public static int viewS = 2131362402;
    public static int viewS0 = 2131363085;
    public static int viewS1 = 2131363802;

    public static int viewT = 2131362432;
    public static int viewT0 = 2131363086;
    public static int viewT1 = 2131363803;

    public static int viewU = 2131362436;
    public static int viewU0 = 2131363121;
    public static int viewU1 = 2131363815;

    public static int viewV = 2131362437;
    public static int viewV0 = 2131363130;
    public static int viewV1 = 2131363844;

    public static int viewW = 2131362438;
    public static int viewW0 = 2131363131;
    public static int viewW1 = 2131363882;

    public static int viewX = 2131362448;
    public static int viewX0 = 2131363132;
    public static int viewX1 = 2131363884;

    public static int viewY = 2131362452;
    public static int viewY0 = 2131363169;
    public static int viewY1 = 2131363945;

    public static int viewZ = 2131362453;
    public static int viewZ0 = 2131363174;
    public static int viewZ1 = 2131363946;

    /**
     * The lower-case sets hold smaller ids than the upper-case sets, so comparisons between ids
     * say nothing about naming.
     */
    public static int viewLowerA = 2131361842;
    public static int viewLowerA0 = 2131362454;
    public static int viewLowerA1 = 2131363180;
    public static int viewLowerA2 = 2131363950;

    public static int viewLowerB = 2131361882;
    public static int viewLowerB0 = 2131362464;
    public static int viewLowerB1 = 2131363189;
    public static int viewLowerB2 = 2131363951;

    public static int viewLowerC = 2131361885;
    public static int viewLowerC0 = 2131362471;
    public static int viewLowerC1 = 2131363199;
    public static int viewLowerC2 = 2131363960;

    public static int viewLowerD = 2131361886;
    public static int viewLowerD0 = 2131362472;
    public static int viewLowerD1 = 2131363243;
    public static int viewLowerD2 = 2131363963;

    public static int viewLowerE = 2131361890;
    public static int viewLowerE0 = 2131362473;
    public static int viewLowerE1 = 2131363244;
    public static int viewLowerE2 = 2131363999;

    public static int viewLowerF = 2131361913;
    public static int viewLowerF0 = 2131362474;
    public static int viewLowerF1 = 2131363248;
    public static int viewLowerF2 = 2131364001;

    public static int viewLowerG = 2131361929;
    public static int viewLowerG0 = 2131362475;
    public static int viewLowerG1 = 2131363249;
    public static int viewLowerG2 = 2131364010;

    public static int viewLowerH = 2131361957;
    public static int viewLowerH0 = 2131362476;
    public static int viewLowerH1 = 2131363254;
    public static int viewLowerH2 = 2131364011;

    public static int viewLowerI = 2131361958;
    public static int viewLowerI0 = 2131362506;
    public static int viewLowerI1 = 2131363255;
    public static int viewLowerI2 = 2131364015;

    public static int viewLowerJ = 2131361980;
    public static int viewLowerJ0 = 2131362515;
    public static int viewLowerJ1 = 2131363256;
    public static int viewLowerJ2 = 2131364031;

    public static int viewLowerK = 2131361989;
    public static int viewLowerK0 = 2131362517;
    public static int viewLowerK1 = 2131363300;
    public static int viewLowerK2 = 2131364036;

    public static int viewLowerL = 2131361998;
    public static int viewLowerL0 = 2131362537;
    public static int viewLowerL1 = 2131363303;
    public static int viewLowerL2 = 2131364054;

    public static int viewLowerM = 2131361999;
    public static int viewLowerM0 = 2131362538;
    public static int viewLowerM1 = 2131363310;
    public static int viewLowerM2 = 2131364055;

    public static int viewLowerN = 2131362000;
    public static int viewLowerN0 = 2131362555;
    public static int viewLowerN1 = 2131363319;
    public static int viewLowerN2 = 2131364056;

    public static int viewLowerO = 2131362009;
    public static int viewLowerO0 = 2131362556;
    public static int viewLowerO1 = 2131363328;
    public static int viewLowerO2 = 2131364283;

    public static int viewLowerP = 2131362010;
    public static int viewLowerP0 = 2131362557;
    public static int viewLowerP1 = 2131363337;
    public static int viewLowerP2 = 2131364284;

    public static int viewLowerQ = 2131362014;
    public static int viewLowerQ0 = 2131362558;
    public static int viewLowerQ1 = 2131363357;
    public static int viewLowerQ2 = 2131364301;

    /**
     * From here on the blank lines separate single fields rather than sets; the grouping by letter
     * still holds.
     */
    public static int viewLowerR = 2131362026;

    public static int viewLowerR0 = 2131362563;

    public static int viewLowerR1 = 2131363358;

    public static int viewLowerR2 = 2131364304;

    public static int viewLowerS = 2131362033;

    public static int viewLowerS0 = 2131362570;

    public static int viewLowerS1 = 2131363466;

    public static int viewLowerS2 = 2131364305;

    public static int viewLowerT = 2131362034;

    public static int viewLowerT0 = 2131362572;

    public static int viewLowerT1 = 2131363468;

    public static int viewLowerT2 = 2131364329;

    public static int viewLowerU = 2131362053;

    public static int viewLowerU0 = 2131362575;

    public static int viewLowerU1 = 2131363495;

    public static int viewLowerU2 = 2131364346;

    public static int viewLowerV = 2131362061;

    public static int viewLowerV0 = 2131362576;

    public static int viewLowerV1 = 2131363506;

    public static int viewLowerV2 = 2131364369;

    public static int viewLowerW = 2131362103;

    public static int viewLowerW0 = 2131362667;

    public static int viewLowerW1 = 2131363528;

    public static int viewLowerW2 = 2131364379;

    public static int viewLowerX = 2131362158;

    public static int viewLowerX0 = 2131362679;

    public static int viewLowerX1 = 2131363548;

    public static int viewLowerX2 = 2131364388;

    public static int viewLowerY = 2131362176;

    public static int viewLowerY0 = 2131362687;

    public static int viewLowerY1 = 2131363561;

    public static int viewLowerY2 = 2131364390;

    public static int viewLowerZ = 2131362196;

    public static int viewLowerZ0 = 2131362719;

    public static int viewLowerZ1 = 2131363585;

    public static int viewLowerZ2 = 2131364392;
}
