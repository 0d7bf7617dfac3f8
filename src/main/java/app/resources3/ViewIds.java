package app.resources3;

public final class ViewIds {

  /** @generated */
  public static int id_7f0a01dc = 0x7f0a01dc;

  /** @generated */
  public static int id_7f0a04f4 = 0x7f0a04f4;

  /** @generated */
  public static int id_7f0a0739 = 0x7f0a0739;

  /** @generated */
  public static int id_7f0a095a = 0x7f0a095a;

  /** @generated */
  public static int id_7f0a01e0 = 0x7f0a01e0;

  /** @generated */
  public static int id_7f0a04f5 = 0x7f0a04f5;

  /** @generated */
  public static int id_7f0a073e = 0x7f0a073e;

  /** @generated */
  public static int id_7f0a095b = 0x7f0a095b;

  /** @generated */
  public static int id_7f0a01e1 = 0x7f0a01e1;

  /** @generated */
  public static int id_7f0a04f8 = 0x7f0a04f8;

  /** @generated */
  public static int id_7f0a073f = 0x7f0a073f;

  /** @generated */
  public static int id_7f0a095d = 0x7f0a095d;

  /** @generated */
  public static int id_7f0a01e2 = 0x7f0a01e2;

  /** @generated */
  public static int id_7f0a04fa = 0x7f0a04fa;

  /** @generated */
  public static int id_7f0a0750 = 0x7f0a0750;

  /** @generated */
  public static int id_7f0a095f = 0x7f0a095f;

  /** @generated */
  public static int id_7f0a020f = 0x7f0a020f;

  /** @generated */
  public static int id_7f0a04fb = 0x7f0a04fb;

  /** @generated */
  public static int id_7f0a0753 = 0x7f0a0753;

  /** @generated */
  public static int id_7f0a0960 = 0x7f0a0960;

  /** @generated */
  public static int id_7f0a0223 = 0x7f0a0223;

  /** @generated */
  public static int id_7f0a04ff = 0x7f0a04ff;

  /** @generated */
  public static int id_7f0a075b = 0x7f0a075b;

  /** @generated */
  public static int id_7f0a0966 = 0x7f0a0966;

  /** @generated */
  public static int id_7f0a023b = 0x7f0a023b;

  /** @generated */
  public static int id_7f0a0500 = 0x7f0a0500;

  /** @generated */
  public static int id_7f0a0775 = 0x7f0a0775;

  /** @generated */
  public static int id_7f0a0967 = 0x7f0a0967;

  /** @generated */
  public static int id_7f0a0252 = 0x7f0a0252;

  /** @generated */
  public static int id_7f0a0501 = 0x7f0a0501;

  /** @generated */
  public static int id_7f0a0796 = 0x7f0a0796;

  /** @generated */
  public static int id_7f0a0968 = 0x7f0a0968;

  /** @generated */
  public static int id_7f0a0257 = 0x7f0a0257;

  /** @generated */
  public static int id_7f0a0502 = 0x7f0a0502;

  /** @generated */
  public static int id_7f0a07a7 = 0x7f0a07a7;

  /** @generated */
  public static int id_7f0a096b = 0x7f0a096b;

  /** @generated */
  public static int id_7f0a0258 = 0x7f0a0258;

  /** @generated */
  public static int id_7f0a050b = 0x7f0a050b;

  /** @generated */
  public static int id_7f0a07ad = 0x7f0a07ad;

  /** @generated */
  public static int id_7f0a096d = 0x7f0a096d;

  /** @generated */
  public static int id_7f0a0280 = 0x7f0a0280;

  /** @generated */
  public static int id_7f0a0525 = 0x7f0a0525;

  /** @generated */
  public static int id_7f0a07cf = 0x7f0a07cf;

  /** @generated */
  public static int id_7f0a096e = 0x7f0a096e;

  /** @generated */
  public static int id_7f0a0293 = 0x7f0a0293;

  /** @generated */
  public static int id_7f0a0549 = 0x7f0a0549;

  /** @generated */
  public static int id_7f0a07d0 = 0x7f0a07d0;

  /** @generated */
  public static int id_7f0a096f = 0x7f0a096f;

  /** @generated */
  public static int id_7f0a02d3 = 0x7f0a02d3;

  /** @generated */
  public static int id_7f0a054b = 0x7f0a054b;

  /** @generated */
  public static int id_7f0a07d1 = 0x7f0a07d1;

  /** @generated */
  public static int id_7f0a0970 = 0x7f0a0970;

  /** @generated */
  public static int id_7f0a02ff = 0x7f0a02ff;

  /** @generated */
  public static int id_7f0a054c = 0x7f0a054c;

  /** @generated */
  public static int id_7f0a07d2 = 0x7f0a07d2;

  /** @generated */
  public static int id_7f0a0975 = 0x7f0a0975;

  /** @generated */
  public static int id_7f0a030a = 0x7f0a030a;

  /** @generated */
  public static int id_7f0a054d = 0x7f0a054d;

  /** @generated */
  public static int id_7f0a07d3 = 0x7f0a07d3;

  /** @generated */
  public static int id_7f0a0979 = 0x7f0a0979;

  /** @generated */
  public static int id_7f0a030c = 0x7f0a030c;

  /** @generated */
  public static int id_7f0a054e = 0x7f0a054e;

  /** @generated */
  public static int id_7f0a07d4 = 0x7f0a07d4;

  /** @generated */
  public static int id_7f0a097a = 0x7f0a097a;

  /** @generated */
  public static int id_7f0a0312 = 0x7f0a0312;

  /** @generated */
  public static int id_7f0a054f = 0x7f0a054f;

  /** @generated */
  public static int id_7f0a07d5 = 0x7f0a07d5;

  /** @generated */
  public static int id_7f0a0997 = 0x7f0a0997;

  /** @generated */
  public static int id_7f0a0317 = 0x7f0a0317;

  /** @generated */
  public static int id_7f0a0550 = 0x7f0a0550;

  /** @generated */
  public static int id_7f0a07d6 = 0x7f0a07d6;

  /** @generated */
  public static int id_7f0a099d = 0x7f0a099d;

  /** @generated */
  public static int id_7f0a0318 = 0x7f0a0318;

  /** @generated */
  public static int id_7f0a0551 = 0x7f0a0551;

  /** @generated */
  public static int id_7f0a07d7 = 0x7f0a07d7;

  /** @generated */
  public static int id_7f0a09a4 = 0x7f0a09a4;

  /** @generated */
  public static int id_7f0a0324 = 0x7f0a0324;

  /** @generated */
  public static int id_7f0a0552 = 0x7f0a0552;

  /** @generated */
  public static int id_7f0a07d8 = 0x7f0a07d8;

  /** @generated */
  public static int id_7f0a09b0 = 0x7f0a09b0;

  /** @generated */
  public static int id_7f0a032d = 0x7f0a032d;

  /** @generated */
  public static int id_7f0a0553 = 0x7f0a0553;

  /** @generated */
  public static int id_7f0a0829 = 0x7f0a0829;

  /** @generated */
  public static int id_7f0a09b1 = 0x7f0a09b1;

  /** @generated */
  public static int id_7f0a032e = 0x7f0a032e;

  /** @generated */
  public static int id_7f0a0554 = 0x7f0a0554;

  /** @generated */
  public static int id_7f0a082a = 0x7f0a082a;

  /** @generated */
  public static int id_7f0a09c8 = 0x7f0a09c8;

  /** @generated */
  public static int id_7f0a036c = 0x7f0a036c;

  /** @generated */
  public static int id_7f0a0555 = 0x7f0a0555;

  /** @generated */
  public static int id_7f0a084a = 0x7f0a084a;

  /** @generated */
  public static int id_7f0a09c9 = 0x7f0a09c9;

  /** @generated */
  public static int id_7f0a038a = 0x7f0a038a;

  /** @generated */
  public static int id_7f0a0556 = 0x7f0a0556;

  /** @generated */
  public static int id_7f0a084b = 0x7f0a084b;

  /** @generated */
  public static int id_7f0a09cf = 0x7f0a09cf;

  /** @generated */
  public static int id_7f0a0391 = 0x7f0a0391;

  /** @generated */
  public static int id_7f0a0559 = 0x7f0a0559;

  /** @generated */
  public static int id_7f0a084c = 0x7f0a084c;

  /** @generated */
  public static int id_7f0a09de = 0x7f0a09de;

  /** @generated */
  public static int id_7f0a0392 = 0x7f0a0392;

  /** @generated */
  public static int id_7f0a055e = 0x7f0a055e;

  /** @generated */
  public static int id_7f0a0851 = 0x7f0a0851;

  /** @generated */
  public static int id_7f0a09df = 0x7f0a09df;

  /** @generated */
  public static int id_7f0a005a = 0x7f0a005a;

  /** @generated */
  public static int id_7f0a0393 = 0x7f0a0393;

  /** @generated */
  public static int id_7f0a055f = 0x7f0a055f;

  /** @generated */
  public static int id_7f0a0856 = 0x7f0a0856;

  /** @generated */
  public static int id_7f0a09e0 = 0x7f0a09e0;

  /** @generated */
  public static int id_7f0a0083 = 0x7f0a0083;

  /** @generated */
  public static int id_7f0a0398 = 0x7f0a0398;

  /** @generated */
  public static int id_7f0a0561 = 0x7f0a0561;

  /** @generated */
  public static int id_7f0a0870 = 0x7f0a0870;

  /** @generated */
  public static int id_7f0a09e9 = 0x7f0a09e9;

  /** @generated */
  public static int id_7f0a0087 = 0x7f0a0087;

  /** @generated */
  public static int id_7f0a03e1 = 0x7f0a03e1;

  /** @generated */
  public static int id_7f0a0564 = 0x7f0a0564;

  /** @generated */
  public static int id_7f0a0871 = 0x7f0a0871;

  /** @generated */
  public static int id_7f0a0a17 = 0x7f0a0a17;

  /** @generated */
  public static int id_7f0a0088 = 0x7f0a0088;

  /** @generated */
  public static int id_7f0a03e2 = 0x7f0a03e2;

  /** @generated */
  public static int id_7f0a056a = 0x7f0a056a;

  /** @generated */
  public static int id_7f0a0872 = 0x7f0a0872;

  /** @generated */
  public static int id_7f0a0a2a = 0x7f0a0a2a;

  /** @generated */
  public static int id_7f0a0099 = 0x7f0a0099;

  /** @generated */
  public static int id_7f0a03e6 = 0x7f0a03e6;

  /** @generated */
  public static int id_7f0a059a = 0x7f0a059a;

  /** @generated */
  public static int id_7f0a0873 = 0x7f0a0873;

  /** @generated */
  public static int id_7f0a0a2b = 0x7f0a0a2b;

  /** @generated */
  public static int id_7f0a00bc = 0x7f0a00bc;

  /** @generated */
  public static int id_7f0a041f = 0x7f0a041f;

  /** @generated */
  public static int id_7f0a059c = 0x7f0a059c;

  /** @generated */
  public static int id_7f0a0874 = 0x7f0a0874;

  /** @generated */
  public static int id_7f0a0a67 = 0x7f0a0a67;

  /** @generated */
  public static int id_7f0a00c6 = 0x7f0a00c6;

  /** @generated */
  public static int id_7f0a0421 = 0x7f0a0421;

  /** @generated */
  public static int id_7f0a05a0 = 0x7f0a05a0;

  /** @generated */
  public static int id_7f0a08aa = 0x7f0a08aa;

  /** @generated */
  public static int id_7f0a0a69 = 0x7f0a0a69;

  /** @generated */
  public static int id_7f0a00c7 = 0x7f0a00c7;

  /** @generated */
  public static int id_7f0a0429 = 0x7f0a0429;

  /** @generated */
  public static int id_7f0a05a1 = 0x7f0a05a1;

  /** @generated */
  public static int id_7f0a08ae = 0x7f0a08ae;

  /** @generated */
  public static int id_7f0a0a6e = 0x7f0a0a6e;

  /** @generated */
  public static int id_7f0a00c8 = 0x7f0a00c8;

  /** @generated */
  public static int id_7f0a0457 = 0x7f0a0457;

  /** @generated */
  public static int id_7f0a05ab = 0x7f0a05ab;

  /** @generated */
  public static int id_7f0a08bf = 0x7f0a08bf;

  /** @generated */
  public static int id_7f0a0a70 = 0x7f0a0a70;

  /** @generated */
  public static int id_7f0a00c9 = 0x7f0a00c9;

  /** @generated */
  public static int id_7f0a0484 = 0x7f0a0484;

  /** @generated */
  public static int id_7f0a05eb = 0x7f0a05eb;

  /** @generated */
  public static int id_7f0a08c4 = 0x7f0a08c4;

  /** @generated */
  public static int id_7f0a0a72 = 0x7f0a0a72;

  /** @generated */
  public static int id_7f0a00cd = 0x7f0a00cd;

  /** @generated */
  public static int id_7f0a0491 = 0x7f0a0491;

  /** @generated */
  public static int id_7f0a05f9 = 0x7f0a05f9;

  /** @generated */
  public static int id_7f0a08c5 = 0x7f0a08c5;

  /** @generated */
  public static int id_7f0a0a76 = 0x7f0a0a76;

  /** @generated */
  public static int id_7f0a00e5 = 0x7f0a00e5;

  /** @generated */
  public static int id_7f0a0498 = 0x7f0a0498;

  /** @generated */
  public static int id_7f0a0605 = 0x7f0a0605;

  /** @generated */
  public static int id_7f0a08cc = 0x7f0a08cc;

  /** @generated */
  public static int id_7f0a012a = 0x7f0a012a;

  /** @generated */
  public static int id_7f0a04c1 = 0x7f0a04c1;

  /** @generated */
  public static int id_7f0a068b = 0x7f0a068b;

  /** @generated */
  public static int id_7f0a08ce = 0x7f0a08ce;

  /** @generated */
  public static int id_7f0a0140 = 0x7f0a0140;

  /** @generated */
  public static int id_7f0a04c4 = 0x7f0a04c4;

  /** @generated */
  public static int id_7f0a069c = 0x7f0a069c;

  /** @generated */
  public static int id_7f0a08e5 = 0x7f0a08e5;

  /** @generated */
  public static int id_7f0a0149 = 0x7f0a0149;

  /** @generated */
  public static int id_7f0a04c5 = 0x7f0a04c5;

  /** @generated */
  public static int id_7f0a06ae = 0x7f0a06ae;

  /** @generated */
  public static int id_7f0a08f5 = 0x7f0a08f5;

  /** @generated */
  public static int id_7f0a015d = 0x7f0a015d;

  /** @generated */
  public static int id_7f0a04cc = 0x7f0a04cc;

  /** @generated */
  public static int id_7f0a06f2 = 0x7f0a06f2;

  /** @generated */
  public static int id_7f0a08fb = 0x7f0a08fb;

  /** @generated */
  public static int id_7f0a0194 = 0x7f0a0194;

  /** @generated */
  public static int id_7f0a04cd = 0x7f0a04cd;

  /** @generated */
  public static int id_7f0a06fa = 0x7f0a06fa;

  /** @generated */
  public static int id_7f0a0901 = 0x7f0a0901;

  /** @generated */
  public static int id_7f0a01a7 = 0x7f0a01a7;

  /** @generated */
  public static int id_7f0a04de = 0x7f0a04de;

  /** @generated */
  public static int id_7f0a06fb = 0x7f0a06fb;

  /** @generated */
  public static int id_7f0a0909 = 0x7f0a0909;

  /** @generated */
  public static int id_7f0a01b1 = 0x7f0a01b1;

  /** @generated */
  public static int id_7f0a04df = 0x7f0a04df;

  /** @generated */
  public static int id_7f0a070a = 0x7f0a070a;

  /** @generated */
  public static int id_7f0a0913 = 0x7f0a0913;

  /** @generated */
  public static int id_7f0a01b3 = 0x7f0a01b3;

  /** @generated */
  public static int id_7f0a04e8 = 0x7f0a04e8;

  /** @generated */
  public static int id_7f0a0729 = 0x7f0a0729;

  /** @generated */
  public static int id_7f0a0917 = 0x7f0a0917;

  /** @generated */
  public static int id_7f0a01b4 = 0x7f0a01b4;

  /** @generated */
  public static int id_7f0a04e9 = 0x7f0a04e9;

  /** @generated */
  public static int id_7f0a072c = 0x7f0a072c;

  /** @generated */
  public static int id_7f0a0921 = 0x7f0a0921;

  /** @generated */
  public static int id_7f0a01ba = 0x7f0a01ba;

  /** @generated */
  public static int id_7f0a04ea = 0x7f0a04ea;

  /** @generated */
  public static int id_7f0a0731 = 0x7f0a0731;

  /** @generated */
  public static int id_7f0a092c = 0x7f0a092c;

  /** @generated */
  public static int id_7f0a01bb = 0x7f0a01bb;

  /** @generated */
  public static int id_7f0a04ed = 0x7f0a04ed;

  /** @generated */
  public static int id_7f0a0733 = 0x7f0a0733;

  /** @generated */
  public static int id_7f0a092f = 0x7f0a092f;

  /** @generated */
  public static int id_7f0a01d2 = 0x7f0a01d2;

  /** @generated */
  public static int id_7f0a04ee = 0x7f0a04ee;

  /** @generated */
  public static int id_7f0a0734 = 0x7f0a0734;

  /** @generated */
  public static int id_7f0a094d = 0x7f0a094d;

  /** @generated */
  public static int id_7f0a01d8 = 0x7f0a01d8;

  /** @generated */
  public static int id_7f0a04ef = 0x7f0a04ef;

  /** @generated */
  public static int id_7f0a0735 = 0x7f0a0735;

  /** @generated */
  public static int id_7f0a0952 = 0x7f0a0952;

  /** @generated */
  public static int id_7f0a01d9 = 0x7f0a01d9;

  /** @generated */
  public static int id_7f0a04f3 = 0x7f0a04f3;

  /** @generated */
  public static int id_7f0a0736 = 0x7f0a0736;

  /** @generated */
  public static int id_7f0a0959 = 0x7f0a0959;
    public static int appBar = net.wellavik.launcher.R.id.appBar;
    public static int content = net.wellavik.launcher.R.id.content;
    public static int dropDown = net.wellavik.launcher.R.id.dropDown;
    public static int errorView = net.wellavik.launcher.R.id.errorView;
    public static int loadingIndicator = net.wellavik.launcher.R.id.loadingIndicator;
    public static int headerText = net.wellavik.launcher.R.id.headerText;
    public static int formContainer = net.wellavik.launcher.R.id.formContainer;
    public static int firstInput = net.wellavik.launcher.R.id.firstInput;
    public static int toolbar = net.wellavik.launcher.R.id.toolbar;
    public static int secondInput = net.wellavik.launcher.R.id.secondInput;
    public static int thirdInput = net.wellavik.launcher.R.id.thirdInput;
    public static int connectionErrorView = net.wellavik.launcher.R.id.connectionErrorView;
    public static int chipGroup = net.wellavik.launcher.R.id.chipGroup;
    public static int loadingView = net.wellavik.launcher.R.id.loadingView;
    public static int guidelineButton = net.wellavik.launcher.R.id.guidelineButton;
    public static int searchInput = net.wellavik.launcher.R.id.searchInput;
    public static int searchRow = net.wellavik.launcher.R.id.searchRow;
    public static int listContainer = net.wellavik.launcher.R.id.listContainer;
    public static int recyclerView = net.wellavik.launcher.R.id.recyclerView;
    public static int chipScroll = net.wellavik.launcher.R.id.chipScroll;
    public static int titleText = net.wellavik.launcher.R.id.titleText;
    public static int divider = net.wellavik.launcher.R.id.divider;
    public static int headerSection = net.wellavik.launcher.R.id.headerSection;
    public static int row = net.wellavik.launcher.R.id.row;
    public static int label = net.wellavik.launcher.R.id.label;
    public static int footer = net.wellavik.launcher.R.id.footer;
    public static int firstIcon = net.wellavik.launcher.R.id.firstIcon;
    public static int secondIcon = net.wellavik.launcher.R.id.secondIcon;
    public static int labelText = net.wellavik.launcher.R.id.labelText;
    public static int cardLayout = net.wellavik.launcher.R.id.cardLayout;
    public static int emojiText = net.wellavik.launcher.R.id.emojiText;
    public static int checkContainer = net.wellavik.launcher.R.id.checkContainer;
    public static int check = net.wellavik.launcher.R.id.check;
    public static int checkCard = net.wellavik.launcher.R.id.checkCard;
    public static int checkLabel = net.wellavik.launcher.R.id.checkLabel;
    public static int checkCaption = net.wellavik.launcher.R.id.checkCaption;
    public static int firstSwitch = net.wellavik.launcher.R.id.firstSwitch;
    public static int secondSwitch = net.wellavik.launcher.R.id.secondSwitch;
    public static int switchCards = net.wellavik.launcher.R.id.switchCards;
    public static int connectionError = net.wellavik.launcher.R.id.connectionError;
    public static int loading = net.wellavik.launcher.R.id.loading;
    public static int image = net.wellavik.launcher.R.id.image;
    public static int formSection = net.wellavik.launcher.R.id.formSection;
    public static int container = net.wellavik.launcher.R.id.container;
    public static int nestedScroll = net.wellavik.launcher.R.id.nestedScroll;
    public static int scrollView = net.wellavik.launcher.R.id.scrollView;
    public static int button = net.wellavik.launcher.R.id.button;
    public static int card = net.wellavik.launcher.R.id.card;
    public static int toolbarSection = net.wellavik.launcher.R.id.toolbarSection;
    public static int title = net.wellavik.launcher.R.id.title;
    public static int topDivider = net.wellavik.launcher.R.id.topDivider;
    public static int relatedDivider = net.wellavik.launcher.R.id.relatedDivider;
    public static int addDordeRia = net.wellavik.launcher.R.id.addDordeRia;
    public static int loadingInput = net.wellavik.launcher.R.id.loadingInput;
}
