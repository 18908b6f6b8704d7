/*
 * Stand-in for the early-access XML binding runtime that QUESTION, SHAPE, POINT and EDGE were
 * generated for (not served by any registry); only the members those classes call.
 */
package javax.xml.bind;

public class Validator
{
    /**
     * Checks the object's own content unless it is still valid from an earlier check, then its
     * children, which may have changed on their own.
     */
    public void validate(ValidatableObject o) throws StructureValidationException {
        if (!o.valid) {
            o.validateThis();
            o.valid = true;
        }
        o.validate(this);
    }
}
