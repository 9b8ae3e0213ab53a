/*
 * Declares an empty class with only the default constructor.
 */
package velvinor.core.cics;

public class CICSTradeParam {

}
