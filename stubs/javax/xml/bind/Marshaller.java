/*
 * Stand-in for the early-access XML binding runtime that QUESTION, SHAPE, POINT and EDGE were
 * generated for (not served by any registry); only the members those classes call.
 */
package javax.xml.bind;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.marshal.XMLWriter;

public class Marshaller
{
    private final XMLWriter writer;

    public Marshaller(OutputStream out) throws IOException {
        writer = new XMLWriter(out);
    }

    public XMLWriter writer() {
        return writer;
    }

    public void marshal(MarshallableObject o) throws IOException {
        o.marshal(this);
    }
}
