/*
 * Stand-in for Oracle's XML SQL utility, which no registry serves; only the members that
 * SBXslOutput calls.
 */
package oracle.xml.sql.query;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Turns the rows of a result set into XML: a ROWSET holding one ROW a row, and in each ROW one
 * element a column, named by the column, holding its value as text. A null value has no element.
 */
public class OracleXMLQuery
{
    private final ResultSet rs;

    public OracleXMLQuery(Connection conn, ResultSet rs) {
        this.rs = rs;
    }

    public String getXMLString() throws SQLException {
        StringWriter out = new StringWriter();
        try {
            XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out);
            ResultSetMetaData md = rs.getMetaData();
            xml.writeStartDocument();
            xml.writeStartElement("ROWSET");
            for (int row = 1; rs.next(); row++) {
                xml.writeStartElement("ROW");
                xml.writeAttribute("num", String.valueOf(row));
                for (int col = 1; col <= md.getColumnCount(); col++) {
                    String value = rs.getString(col);
                    if (value != null) {
                        xml.writeStartElement(md.getColumnLabel(col));
                        xml.writeCharacters(value);
                        xml.writeEndElement();
                    }
                }
                xml.writeEndElement();
            }
            xml.writeEndElement();
            xml.writeEndDocument();
            xml.close();
        }
        catch (XMLStreamException ex) {
            throw new SQLException("cannot write the rows as XML", ex);
        }
        return out.toString();
    }
}
