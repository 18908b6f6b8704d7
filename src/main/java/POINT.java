/*
 * Holds one POINT element of the question XML, a name and two coordinates kept as text, and
 * converts it to and from XML. The static unmarshal overloads open a scanner and take the shared
 * dispatcher from EDGE.newDispatcher. The dispatcher then builds the object, which reads PNAME, X
 * and Y in that order. Driver keys points by PNAME and parses X and Y with Integer.parseInt, so
 * coordinates that are not decimal integers fail there rather than here.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.ConversionException;
import javax.xml.bind.Dispatcher;
import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.LocalValidationException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.Marshaller;
import javax.xml.bind.MissingContentException;
import javax.xml.bind.StructureValidationException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.Validator;
import javax.xml.marshal.XMLScanner;
import javax.xml.marshal.XMLWriter;

/**
 * Equality and hashing use all three fields.
 */
public class POINT
    extends MarshallableObject
    implements Element
{

    /**
     * Lookup key for edges: Driver stores each point under this name in one table for all shapes,
     * so a later point with the same name, even in another shape, replaces the earlier one.
     */
    private String _PNAME;
    /**
     * Coordinates are kept as raw element text; no numeric check is made here, and an empty
     * element gives "".
     */
    private String _X;
    private String _Y;
    /**
     * Cached Class for POINT, separate from EDGE.pointClass although both resolve the same class.
     */
    static Class pointClass;

    public String getPNAME() {
        return _PNAME;
    }

    /**
     * Null is stored, but it calls invalidate() and the field will then fail validateThis.
     */
    public void setPNAME(String pPNAME) {
        _PNAME = pPNAME;
        if (pPNAME == null) {
            invalidate();
        }
    }

    public String getX() {
        return _X;
    }

    public void setX(String pX) {
        _X = pX;
        if (pX == null) {
            invalidate();
        }
    }

    public String getY() {
        return _Y;
    }

    public void setY(String pY) {
        _Y = pY;
        if (pY == null) {
            invalidate();
        }
    }

    /**
     * Reports only the first missing field, in the order PNAME, X, Y.
     */
    public void validateThis()
        throws LocalValidationException
    {
        if (_PNAME == null) {
            throw new MissingContentException("PNAME");
        }
        if (_X == null) {
            throw new MissingContentException("X");
        }
        if (_Y == null) {
            throw new MissingContentException("Y");
        }
    }

    public void validate(Validator pValidator)
        throws StructureValidationException
    {
    }

    /**
     * Needs all three fields non-null; toString on a null field throws NullPointerException.
     */
    public void marshal(Marshaller pMarshaller)
        throws IOException
    {
        XMLWriter lXMLWriter = pMarshaller.writer();
        lXMLWriter.start("POINT");
        lXMLWriter.leaf("PNAME", _PNAME.toString());
        lXMLWriter.leaf("X", _X.toString());
        lXMLWriter.leaf("Y", _Y.toString());
        lXMLWriter.end("POINT");
    }

    /**
     * Reads the start tag and rejects any attribute. It then takes PNAME, X and Y in that order if
     * they are present; an absent child leaves its field unchanged.
     */
    public void unmarshal(Unmarshaller pUnmarshaller)
        throws UnmarshalException
    {
        XMLScanner lXMLScanner = pUnmarshaller.scanner();
        Validator lValidator = pUnmarshaller.validator();
        lXMLScanner.takeStart("POINT");
        if (lXMLScanner.atAttribute()) {
            String lAttributeName = lXMLScanner.takeAttributeName();
            throw new InvalidAttributeException(lAttributeName);
        }
        if (lXMLScanner.atStart("PNAME")) {
            lXMLScanner.takeStart("PNAME");
            // Stays "" when the element has no character data.
            String lPNAME_content = "";
            if (lXMLScanner.atChars(0)) {
                lPNAME_content = lXMLScanner.takeChars(0);
            }
            try {
                _PNAME = String.valueOf(lPNAME_content);
            } catch (Exception ex) {
                throw new ConversionException("PNAME", ex);
            }
            lXMLScanner.takeEnd("PNAME");
        }
        if (lXMLScanner.atStart("X")) {
            lXMLScanner.takeStart("X");
            String lX_content = "";
            if (lXMLScanner.atChars(0)) {
                lX_content = lXMLScanner.takeChars(0);
            }
            try {
                _X = String.valueOf(lX_content);
            } catch (Exception ex) {
                throw new ConversionException("X", ex);
            }
            lXMLScanner.takeEnd("X");
        }
        if (lXMLScanner.atStart("Y")) {
            lXMLScanner.takeStart("Y");
            String lY_content = "";
            if (lXMLScanner.atChars(0)) {
                lY_content = lXMLScanner.takeChars(0);
            }
            try {
                _Y = String.valueOf(lY_content);
            } catch (Exception ex) {
                throw new ConversionException("Y", ex);
            }
            lXMLScanner.takeEnd("Y");
        }
        // A child that is out of order is not consumed above and is still at the scanner's
        // position here.
        lXMLScanner.takeEnd("POINT");
    }

    /**
     * Each call opens a new scanner and builds a new dispatcher.
     */
    public static POINT unmarshal(InputStream pInputStream)
        throws UnmarshalException
    {
        return unmarshal(XMLScanner.open(pInputStream));
    }

    public static POINT unmarshal(XMLScanner pXMLScanner)
        throws UnmarshalException
    {
        return unmarshal(pXMLScanner, newDispatcher());
    }

    public static POINT unmarshal(XMLScanner pXMLScanner, Dispatcher pDispatcher)
        throws UnmarshalException
    {
        Class lTargetClass = pointClass;
        if (lTargetClass == null) {
            pointClass = lTargetClass = classForName("POINT");
        }
        return ((POINT) pDispatcher.unmarshal(pXMLScanner, lTargetClass));
    }

    public boolean equals(Object pObject) {
        if (this == pObject) {
            return true;
        }
        if (!(pObject instanceof POINT)) {
            return false;
        }
        POINT lComparison = ((POINT) pObject);
        if (_PNAME != null) {
            if (lComparison._PNAME == null) {
                return false;
            }
            if (!_PNAME.equals(lComparison._PNAME)) {
                return false;
            }
        } else {
            if (lComparison._PNAME != null) {
                return false;
            }
        }
        if (_X != null) {
            if (lComparison._X == null) {
                return false;
            }
            if (!_X.equals(lComparison._X)) {
                return false;
            }
        } else {
            if (lComparison._X != null) {
                return false;
            }
        }
        if (_Y!= null) {
            if (lComparison._Y == null) {
                return false;
            }
            if (!_Y.equals(lComparison._Y)) {
                return false;
            }
        } else {
            if (lComparison._Y != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Base-127 combination with null counted as 0; with PNAME null, X "1" (hash 49) and Y "2"
     * (hash 50), the result goes 0, then 49, then 49*127+50 = 6273.
     */
    public int hashCode() {
        int result = 0;
        result = (127 * result)+(((_PNAME!= null)?_PNAME.hashCode(): 0));
        result = (127 * result)+(((_X!= null)?_X.hashCode(): 0));
        result = (127 * result)+(((_Y!= null)?_Y.hashCode(): 0));
        return result;
    }

    /**
     * Omits null fields; for example, with only X "3" set the result is <<POINT X=3>>.
     */
    public String toString() {
        StringBuffer lBuffer = new StringBuffer("<<POINT");
        if (_PNAME != null) {
            lBuffer.append(" PNAME=");
            lBuffer.append(_PNAME.toString());
        }
        if (_X != null) {
            lBuffer.append(" X=");
            lBuffer.append(_X.toString());
        }
        if (_Y != null) {
            lBuffer.append(" Y=");
            lBuffer.append(_Y.toString());
        }
        lBuffer.append(">>");
        return lBuffer.toString();
    }

    /**
     * Reuses EDGE's mapping, so a POINT unmarshal recognises the same four element names.
     */
    public static Dispatcher newDispatcher() {
        return EDGE.newDispatcher();
    }

    /**
     * Same conversion as in EDGE: a missing class surfaces as NoClassDefFoundError.
     */
    static Class classForName(String pName) {
        try {
            return Class.forName(pName);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
