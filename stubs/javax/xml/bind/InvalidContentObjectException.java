/*
 * Stand-in for the early-access XML binding runtime that QUESTION, SHAPE, POINT and EDGE were
 * generated for (not served by any registry); only the members those classes call.
 */
package javax.xml.bind;

public class InvalidContentObjectException extends RuntimeException
{
    public InvalidContentObjectException(Object content, Class expected) {
        super(content + " is not a " + expected.getName());
    }
}
