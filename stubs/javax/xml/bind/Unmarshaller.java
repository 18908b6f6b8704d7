/*
 * Stand-in for the early-access XML binding runtime that QUESTION, SHAPE, POINT and EDGE were
 * generated for (not served by any registry); only the members those classes call.
 */
package javax.xml.bind;

import javax.xml.marshal.XMLScanner;

public class Unmarshaller
{
    private final XMLScanner scanner;
    private final Dispatcher dispatcher;
    private final Validator validator = new Validator();

    Unmarshaller(XMLScanner scanner, Dispatcher dispatcher) {
        this.scanner = scanner;
        this.dispatcher = dispatcher;
    }

    public XMLScanner scanner() {
        return scanner;
    }

    public Validator validator() {
        return validator;
    }

    /**
     * Creates the class registered for the element at hand and lets it read that element.
     */
    public MarshallableObject unmarshal() throws UnmarshalException {
        MarshallableObject o;
        try {
            o = (MarshallableObject)dispatcher.classAt(scanner).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException ex) {
            throw new UnmarshalException("cannot create the element's class", ex);
        }
        o.unmarshal(this);
        return o;
    }
}
