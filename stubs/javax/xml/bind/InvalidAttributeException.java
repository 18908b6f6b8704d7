/*
 * Stand-in for the early-access XML binding runtime that QUESTION, SHAPE, POINT and EDGE were
 * generated for (not served by any registry); only the members those classes call.
 */
package javax.xml.bind;

public class InvalidAttributeException extends UnmarshalException
{
    public InvalidAttributeException(String name) {
        super("attribute not allowed: " + name);
    }
}
