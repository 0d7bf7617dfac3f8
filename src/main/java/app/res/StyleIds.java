package app.res;

/**
 * Style ids are shared and mutable like the other id classes, and they must match the packaged
 * style entries.
 */
public final class StyleIds {
    public static int styleLowerA = 2132017451;
    public static int styleLowerB = 2132017575;
    public static int styleLowerC = 2132017584;
    public static int styleLowerD = 2132017590;
}
