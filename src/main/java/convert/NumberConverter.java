/*
 * Rounds a boxed Double to the nearest Long (2.5 gives 3); null stays null.
 */
package convert;

public class NumberConverter {

    public static Long toLong( Object object ) {
        Double doubleNumb = (Double)object;
        return doubleNumb == null ? null : Math.round( doubleNumb );
    }

}
