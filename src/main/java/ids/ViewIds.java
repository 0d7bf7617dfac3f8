/*
 * Holds one public, non-final static view id that any code may read or reassign.
 */
package ids;

public final class ViewIds {

    public static int viewId = 2131363308;
}
