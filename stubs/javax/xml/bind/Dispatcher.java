/*
 * Stand-in for the early-access XML binding runtime that QUESTION, SHAPE, POINT and EDGE were
 * generated for (not served by any registry); only the members those classes call.
 */
package javax.xml.bind;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.marshal.XMLScanner;

/**
 * Maps element names to the classes that read them.
 */
public class Dispatcher
{
    private Map elementClasses = new HashMap();

    public void register(String elementName, Class cls) {
        elementClasses.put(elementName, cls);
    }

    /**
     * After this, register throws UnsupportedOperationException.
     */
    public void freezeElementNameMap() {
        elementClasses = Collections.unmodifiableMap(elementClasses);
    }

    /**
     * Reads the element at hand, which must be one of the expected class.
     */
    public Object unmarshal(XMLScanner in, Class expected) throws UnmarshalException {
        Object o = new Unmarshaller(in, this).unmarshal();
        if (!expected.isInstance(o))
            throw new UnmarshalException(o.getClass().getName() + " found where " + expected.getName() + " was expected");
        return o;
    }

    /**
     * The class registered for the element at hand.
     */
    Class classAt(XMLScanner in) throws UnmarshalException {
        for (Iterator i = elementClasses.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry)i.next();
            if (in.atStart((String)e.getKey()))
                return (Class)e.getValue();
        }
        throw new UnmarshalException("no class is registered for the element at hand");
    }
}
