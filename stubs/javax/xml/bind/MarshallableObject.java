/*
 * Stand-in for the early-access XML binding runtime that QUESTION, SHAPE, POINT and EDGE were
 * generated for (not served by any registry); only the members those classes call.
 */
package javax.xml.bind;

import java.io.IOException;

public abstract class MarshallableObject extends ValidatableObject
{
    /**
     * Called when the content changes, so the next validation checks it again.
     */
    protected void invalidate() {
        valid = false;
    }

    public abstract void marshal(Marshaller m) throws IOException;

    public abstract void unmarshal(Unmarshaller u) throws UnmarshalException;
}
