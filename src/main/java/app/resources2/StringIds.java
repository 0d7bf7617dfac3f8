/*
 * A flat table of public static int string identifiers. Callers look each one up by field name,
 * and nothing here computes or checks a value. The fields are not final, so their values are not
 * compile-time constants. Every read goes to the field, which any code may reassign.
 */
package app.resources2;

public final class StringIds {
    /**
     * The first run of literals is not in numeric order relative to the later ones. Nothing here
     * depends on order, because each field stands alone and is read by its name.
     */
    public static int string_7f13054d = 2131952973;
    public static int string_7f13054e = 2131952974;
    public static int string_7f13054f = 2131952975;
    public static int string_7f13055a = 2131952986;
    public static int string_7f13055b = 2131952987;
    public static int string_7f13055f = 2131952991;
    public static int string_7f130561 = 2131952993;
    public static int string_7f130567 = 2131952999;
    public static int string_7f130568 = 2131953000;
    public static int string_7f130573 = 2131953011;
    public static int string_7f130578 = 2131953016;
    public static int string_7f130579 = 2131953017;
    public static int string_7f13057f = 2131953023;
    public static int string_7f130583 = 2131953027;
    public static int string_7f130584 = 2131953028;
    public static int string_7f130585 = 2131953029;
    public static int string_7f130586 = 2131953030;
    public static int string_7f130587 = 2131953031;
    public static int string_7f130588 = 2131953032;
    public static int string_7f130589 = 2131953033;
    public static int string_7f130624 = 2131953188;
    public static int string_7f13062b = 2131953195;
    public static int string_7f13068a = 2131953290;
    public static int string_7f130724 = 2131953444;
    /**
     * Values declared from here on are lower than several declared above. Adding or moving an
     * entry has no effect on the others, since there is no index or array built from declaration
     * order.
     */
    public static int string_7f130075 = 2131951733;
    public static int string_7f1300a2 = 2131951778;
    public static int string_7f1300a3 = 2131951779;
    public static int string_7f13015b = 2131951963;
    public static int string_7f1301b4 = 2131952052;
    public static int string_7f1302ae = 2131952302;
    public static int string_7f1302af = 2131952303;
    public static int string_7f1302b0 = 2131952304;
    public static int string_7f1302b1 = 2131952305;
    public static int string_7f1302b2 = 2131952306;
    public static int string_7f130474 = 2131952756;
    public static int string_7f130475 = 2131952757;
    public static int string_7f130510 = 2131952912;
    public static int string_7f130511 = 2131952913;
    public static int string_7f13053c = 2131952956;
    public static int string_7f13053e = 2131952958;
    public static int string_7f130542 = 2131952962;
    public static int string_7f130543 = 2131952963;
    public static int string_7f130544 = 2131952964;
    public static int string_7f130545 = 2131952965;
    public static int string_7f130546 = 2131952966;
    public static int string_7f130547 = 2131952967;
    public static int string_7f130548 = 2131952968;
    public static int string_7f130549 = 2131952969;
    public static int string_7f13054a = 2131952970;
    public static int string_7f13054b = 2131952971;
}
