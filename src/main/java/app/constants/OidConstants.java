/*
 * Exposes one shared constant constructed from a dotted numeric string.
 */
package app.constants;

import sp0.o_2;

public interface OidConstants {

	public static final o_2 IDENTIFIER = new o_2("1.2.250.1.223.101.256.1");
}
