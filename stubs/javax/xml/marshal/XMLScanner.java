/*
 * Stand-in for the early-access XML binding runtime that QUESTION, SHAPE, POINT and EDGE were
 * generated for (not served by any registry); only the members those classes call.
 */
package javax.xml.marshal;

import java.io.InputStream;

import javax.xml.bind.UnmarshalException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Reads XML one piece at a time through the JDK's StAX reader. Whitespace between elements,
 * comments and processing instructions are passed over.
 */
public class XMLScanner
{
    private final XMLStreamReader reader;
    // true once the start tag at hand has been taken, while its attributes can still be read
    private boolean taken = false;
    private int attribute = 0;

    private XMLScanner(XMLStreamReader reader) {
        this.reader = reader;
    }

    public static XMLScanner open(InputStream in) throws UnmarshalException {
        try {
            XMLInputFactory factory = XMLInputFactory.newInstance();
            factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
            return new XMLScanner(factory.createXMLStreamReader(in));
        }
        catch (XMLStreamException ex) {
            throw new UnmarshalException("cannot read the XML", ex);
        }
    }

    private int at() throws UnmarshalException {
        try {
            if (taken) {
                taken = false;
                reader.next();
            }
            for (int e = reader.getEventType(); e != XMLStreamReader.END_DOCUMENT; e = reader.next()) {
                if (e == XMLStreamReader.START_ELEMENT || e == XMLStreamReader.END_ELEMENT
                        || ((e == XMLStreamReader.CHARACTERS || e == XMLStreamReader.CDATA) && !reader.isWhiteSpace()))
                    return e;
            }
            return XMLStreamReader.END_DOCUMENT;
        }
        catch (XMLStreamException ex) {
            throw new UnmarshalException("cannot read the XML", ex);
        }
    }

    private String found() {
        return reader.hasName() ? reader.getLocalName() : "event " + reader.getEventType();
    }

    public boolean atStart(String name) throws UnmarshalException {
        return at() == XMLStreamReader.START_ELEMENT && reader.getLocalName().equals(name);
    }

    public void takeStart(String name) throws UnmarshalException {
        if (!atStart(name))
            throw new UnmarshalException("expected <" + name + ">, found " + found());
        taken = true;
        attribute = 0;
    }

    /**
     * Whether the start tag just taken has an attribute not yet taken.
     */
    public boolean atAttribute() {
        return taken && attribute < reader.getAttributeCount();
    }

    public String takeAttributeName() {
        return reader.getAttributeLocalName(attribute++);
    }

    /**
     * ws names the whitespace handling; 0, the only one used, keeps the text as it stands.
     */
    public boolean atChars(int ws) throws UnmarshalException {
        int e = at();
        return e == XMLStreamReader.CHARACTERS || e == XMLStreamReader.CDATA;
    }

    public String takeChars(int ws) throws UnmarshalException {
        if (!atChars(ws))
            throw new UnmarshalException("expected text, found " + found());
        String text = reader.getText();
        try {
            reader.next();
        }
        catch (XMLStreamException ex) {
            throw new UnmarshalException("cannot read the XML", ex);
        }
        return text;
    }

    public void takeEnd(String name) throws UnmarshalException {
        if (at() != XMLStreamReader.END_ELEMENT || !reader.getLocalName().equals(name))
            throw new UnmarshalException("expected </" + name + ">, found " + found());
        try {
            reader.next();
        }
        catch (XMLStreamException ex) {
            throw new UnmarshalException("cannot read the XML", ex);
        }
    }
}
