/*
 * Stand-in for the early-access XML binding runtime that QUESTION, SHAPE, POINT and EDGE were
 * generated for (not served by any registry); only the members those classes call.
 */
package javax.xml.bind;

/**
 * An object that checks its own content (validateThis) and hands its children to the Validator
 * (validate). It stays valid, so its own content is not checked again, until it is invalidated.
 */
public abstract class ValidatableObject
{
    boolean valid = false;

    public abstract void validateThis() throws LocalValidationException;

    public abstract void validate(Validator v) throws StructureValidationException;
}
