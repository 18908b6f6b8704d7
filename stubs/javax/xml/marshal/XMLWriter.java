/*
 * Stand-in for the early-access XML binding runtime that QUESTION, SHAPE, POINT and EDGE were
 * generated for (not served by any registry); only the members those classes call.
 */
package javax.xml.marshal;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes XML through the JDK's StAX writer; the document is flushed when its root element ends.
 */
public class XMLWriter
{
    private final XMLStreamWriter writer;
    private int depth = 0;

    public XMLWriter(OutputStream out) throws IOException {
        try {
            writer = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
            writer.writeStartDocument("UTF-8", "1.0");
        }
        catch (XMLStreamException ex) {
            throw new IOException(ex);
        }
    }

    public void start(String name) throws IOException {
        try {
            writer.writeStartElement(name);
            depth++;
        }
        catch (XMLStreamException ex) {
            throw new IOException(ex);
        }
    }

    public void leaf(String name, String text) throws IOException {
        start(name);
        try {
            writer.writeCharacters(text);
        }
        catch (XMLStreamException ex) {
            throw new IOException(ex);
        }
        end(name);
    }

    public void end(String name) throws IOException {
        try {
            writer.writeEndElement();
            if (--depth == 0) {
                writer.writeEndDocument();
                writer.flush();
            }
        }
        catch (XMLStreamException ex) {
            throw new IOException(ex);
        }
    }
}
