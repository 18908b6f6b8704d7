/*
 * Stand-in for the early-access XML binding runtime that QUESTION, SHAPE, POINT and EDGE were
 * generated for (not served by any registry); only the members those classes call.
 */
package javax.xml.bind;

public class StructureValidationException extends Exception
{
    public StructureValidationException(String message) {
        super(message);
    }
}
