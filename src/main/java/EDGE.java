/*
 * Holds one EDGE element of the question XML as six string fields and converts it to and from XML
 * through the library's scanner, writer and dispatcher. The static unmarshal overloads open a
 * scanner on a stream and build a dispatcher that maps the EDGE, POINT, QUESTION and SHAPE element
 * names to classes. The dispatcher then builds the object, and the instance unmarshal reads its
 * children in a fixed order. Driver treats E1 and E2 as PNAME values of points, ANSWER as a
 * case-insensitive "TRUE" flag and TYPE as a "DOTTED" flag. validateThis requires every field to
 * be set, and marshal relies on that.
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
 * Value equality and hashing cover all six fields, so two edges with the same text match as map
 * keys.
 */
public class EDGE extends MarshallableObject implements Element {

    /**
     * Element text of ENAME; null until set or read, and an empty element gives "" rather than
     * null.
     */
    private String _ENAME;

    /**
     * Names of the two end points; Driver resolves each against a table keyed by POINT PNAME, so a
     * name with no matching point yields no point there.
     */
    private String _E1;

    private String _E2;

    private String _COLOR;

    /**
     * Line style text; Driver marks the line dotted only when this equals "DOTTED", ignoring case.
     */
    private String _TYPE;

    /**
     * Driver sets the part-of-answer flag only when this equals "TRUE", ignoring case; any other
     * text, including "", leaves it unset.
     */
    private String _ANSWER;

    /**
     * Class objects resolved lazily by classForName and kept for later calls; they are shared by
     * all instances and by newDispatcher.
     */
    static Class edgeClass;

    static Class pointClass;

    static Class questionClass;

    static Class shapeClass;

    public String getENAME() {
        return _ENAME;
    }

    /**
     * Storing null is allowed, but it calls invalidate() and the field will then fail
     * validateThis.
     */
    public void setENAME(String pENAME) {
        _ENAME = pENAME;
        if (pENAME == null) {
            invalidate();
        }
    }

    public String getE1() {
        return _E1;
    }

    public void setE1(String pE1) {
        _E1 = pE1;
        if (pE1 == null) {
            invalidate();
        }
    }

    public String getE2() {
        return _E2;
    }

    public void setE2(String pE2) {
        _E2 = pE2;
        if (pE2 == null) {
            invalidate();
        }
    }

    public String getCOLOR() {
        return _COLOR;
    }

    public void setCOLOR(String pCOLOR) {
        _COLOR = pCOLOR;
        if (pCOLOR == null) {
            invalidate();
        }
    }

    public String getTYPE() {
        return _TYPE;
    }

    public void setTYPE(String pTYPE) {
        _TYPE = pTYPE;
        if (pTYPE == null) {
            invalidate();
        }
    }

    public String getANSWER() {
        return _ANSWER;
    }

    public void setANSWER(String pANSWER) {
        _ANSWER = pANSWER;
        if (pANSWER == null) {
            invalidate();
        }
    }

    /**
     * Checks fields in declaration order and reports only the first missing one; for example, with
     * ENAME and TYPE both null the exception names ENAME.
     */
    public void validateThis()
        throws LocalValidationException
    {
        if (_ENAME == null) {
            throw new MissingContentException("ENAME");
        }
        if (_E1 == null) {
            throw new MissingContentException("E1");
        }
        if (_E2 == null) {
            throw new MissingContentException("E2");
        }
        if (_COLOR == null) {
            throw new MissingContentException("COLOR");
        }
        if (_TYPE == null) {
            throw new MissingContentException("TYPE");
        }
        if (_ANSWER == null) {
            throw new MissingContentException("ANSWER");
        }
    }

    /**
     * Performs no structure checks; field presence is enforced only by validateThis.
     */
    public void validate(Validator pValidator)
        throws StructureValidationException
    {
    }

    /**
     * Writes the children in the same order unmarshal expects them; each field must be non-null,
     * since toString on a null field throws NullPointerException.
     */
    public void marshal(Marshaller pMarshaller)
        throws IOException
    {
        XMLWriter lXMLWriter = pMarshaller.writer();
        lXMLWriter.start("EDGE");
        lXMLWriter.leaf("ENAME", _ENAME.toString());
        lXMLWriter.leaf("E1", _E1.toString());
        lXMLWriter.leaf("E2", _E2.toString());
        lXMLWriter.leaf("COLOR", _COLOR.toString());
        lXMLWriter.leaf("TYPE", _TYPE.toString());
        lXMLWriter.leaf("ANSWER", _ANSWER.toString());
        lXMLWriter.end("EDGE");
    }

    /**
     * Reads one EDGE element at the scanner's position: the start tag, then each child in the
     * fixed order ENAME, E1, E2, COLOR, TYPE, ANSWER, then the end tag.
     */
    public void unmarshal(Unmarshaller pUnmarshaller)
        throws UnmarshalException
    {
        XMLScanner lXMLScanner = pUnmarshaller.scanner();
        Validator lValidator = pUnmarshaller.validator();
        lXMLScanner.takeStart("EDGE");
        // Any attribute on the EDGE start tag is rejected, and the exception carries its name.
        if (lXMLScanner.atAttribute()) {
            String lAttributeName = lXMLScanner.takeAttributeName();
            throw new InvalidAttributeException(lAttributeName);
        }
        // Each child is optional; when it is absent, its field keeps its current value, which is
        // null on a new object.
        if (lXMLScanner.atStart("ENAME")) {
            lXMLScanner.takeStart("ENAME");
            // An empty element such as <ENAME/> has no character data, so the field becomes "" and
            // still passes validateThis.
            String lENAME_content = "";
            if (lXMLScanner.atChars(0)) {
                lENAME_content = lXMLScanner.takeChars(0);
            }
            try {
                _ENAME = String.valueOf(lENAME_content);
            } catch (Exception ex) {
                throw new ConversionException("ENAME", ex);
            }
            lXMLScanner.takeEnd("ENAME");
        }
        if (lXMLScanner.atStart("E1")) {
            lXMLScanner.takeStart("E1");
            String lE1_content = "";
            if (lXMLScanner.atChars(0)) {
                lE1_content = lXMLScanner.takeChars(0);
            }
            try {
                _E1 = String.valueOf(lE1_content);
            } catch (Exception ex) {
                throw new ConversionException("E1", ex);
            }
            lXMLScanner.takeEnd("E1");
        }
        if (lXMLScanner.atStart("E2")) {
            lXMLScanner.takeStart("E2");
            String lE2_content = "";
            if (lXMLScanner.atChars(0)) {
                lE2_content = lXMLScanner.takeChars(0);
            }
            try {
                _E2 = String.valueOf(lE2_content);
            } catch (Exception ex) {
                throw new ConversionException("E2", ex);
            }
            lXMLScanner.takeEnd("E2");
        }
        if (lXMLScanner.atStart("COLOR")) {
            lXMLScanner.takeStart("COLOR");
            String lCOLOR_content = "";
            if (lXMLScanner.atChars(0)) {
                lCOLOR_content = lXMLScanner.takeChars(0);
            }
            try {
                _COLOR = String.valueOf(lCOLOR_content);
            } catch (Exception ex) {
                throw new ConversionException("COLOR", ex);
            }
            lXMLScanner.takeEnd("COLOR");
        }
        if (lXMLScanner.atStart("TYPE")) {
            lXMLScanner.takeStart("TYPE");
            String lTYPE_content = "";
            if (lXMLScanner.atChars(0)) {
                lTYPE_content = lXMLScanner.takeChars(0);
            }
            try {
                _TYPE = String.valueOf(lTYPE_content);
            } catch (Exception ex) {
                throw new ConversionException("TYPE", ex);
            }
            lXMLScanner.takeEnd("TYPE");
        }
        if (lXMLScanner.atStart("ANSWER")) {
            lXMLScanner.takeStart("ANSWER");
            String lANSWER_content = "";
            if (lXMLScanner.atChars(0)) {
                lANSWER_content = lXMLScanner.takeChars(0);
            }
            try {
                _ANSWER = String.valueOf(lANSWER_content);
            } catch (Exception ex) {
                throw new ConversionException("ANSWER", ex);
            }
            lXMLScanner.takeEnd("ANSWER");
        }
        // Takes the closing tag; a child that is out of order or unknown is not consumed above and
        // is still at the scanner's position here.
        lXMLScanner.takeEnd("EDGE");
    }

    /**
     * Entry point for a whole document: it opens a scanner on the stream and uses a fresh
     * dispatcher for each call.
     */
    public static EDGE unmarshal(InputStream pInputStream)
        throws UnmarshalException
    {
        return unmarshal(XMLScanner.open(pInputStream));
    }

    public static EDGE unmarshal(XMLScanner pXMLScanner)
        throws UnmarshalException
    {
        return unmarshal(pXMLScanner, newDispatcher());
    }

    /**
     * Lets the dispatcher build the object for the EDGE class; edgeClass is resolved once and then
     * reused.
     */
    public static EDGE unmarshal(XMLScanner pXMLScanner, Dispatcher pDispatcher)
        throws UnmarshalException
    {
        Class lTargetClass = edgeClass;
        if (lTargetClass == null) {
            edgeClass = lTargetClass = classForName("EDGE");
        }
        return ((EDGE) pDispatcher.unmarshal(pXMLScanner, lTargetClass));
    }

    /**
     * Compares all six fields in turn, treating two nulls as equal and a null against a value as
     * different.
     */
    public boolean equals(Object pObject) {
        if (this == pObject) {
            return true;
        }
        if (!(pObject instanceof EDGE)) {
            return false;
        }
        EDGE lComparison = ((EDGE) pObject);
        if (_ENAME != null) {
            if (lComparison._ENAME == null) {
                return false;
            }
            if (!_ENAME.equals(lComparison._ENAME)) {
                return false;
            }
        } else {
            if (lComparison._ENAME != null) {
                return false;
            }
        }
        if (_E1 != null) {
            if (lComparison._E1 == null) {
                return false;
            }
            if (!_E1.equals(lComparison._E1)) {
                return false;
            }
        } else {
            if (lComparison._E1 != null) {
                return false;
            }
        }
        if (_E2 != null) {
            if (lComparison._E2 == null) {
                return false;
            }
            if (!_E2.equals(lComparison._E2)) {
                return false;
            }
        } else {
            if (lComparison._E2 != null) {
                return false;
            }
        }
        if (_COLOR != null) {
            if (lComparison._COLOR == null) {
                return false;
            }
            if (!_COLOR.equals(lComparison._COLOR)) {
                return false;
            }
        } else {
            if (lComparison._COLOR != null) {
                return false;
            }
        }
        if (_TYPE != null) {
            if (lComparison._TYPE == null) {
                return false;
            }
            if (!_TYPE.equals(lComparison._TYPE)) {
                return false;
            }
        } else {
            if (lComparison._TYPE != null) {
                return false;
            }
        }
        if (_ANSWER != null) {
            if (lComparison._ANSWER == null) {
                return false;
            }
            if (!_ANSWER.equals(lComparison._ANSWER)) {
                return false;
            }
        } else {
            if (lComparison._ANSWER != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Combines the field hashes as a base-127 polynomial with null counted as 0, so it agrees with
     * equals; int overflow wraps silently. With only ANSWER set to "1" (hash 49), the result is
     * 49, since every earlier term is 0.
     */
    public int hashCode() {
        int result = 0;
        result = (127 * result)+(((_ENAME!= null)?_ENAME.hashCode(): 0));
        result = (127 * result)+(((_E1!= null)?_E1.hashCode(): 0));
        result = (127 * result)+(((_E2!= null)?_E2.hashCode(): 0));
        result = (127 * result)+(((_COLOR!= null)?_COLOR.hashCode(): 0));
        result = (127 * result)+(((_TYPE!= null)?_TYPE.hashCode(): 0));
        result = (127 * result)+(((_ANSWER!= null)?_ANSWER.hashCode(): 0));
        return result;
    }

    /**
     * Lists only non-null fields; for example, ENAME "e" and E1 "a" give <<EDGE ENAME=e E1=a>>.
     */
    public String toString() {
        StringBuffer lBuffer = new StringBuffer("<<EDGE");
        if (_ENAME!= null) {
            lBuffer.append(" ENAME=");
            lBuffer.append(_ENAME.toString());
        }
        if (_E1!= null) {
            lBuffer.append(" E1=");
            lBuffer.append(_E1.toString());
        }
        if (_E2!= null) {
            lBuffer.append(" E2=");
            lBuffer.append(_E2.toString());
        }
        if (_COLOR!= null) {
            lBuffer.append(" COLOR=");
            lBuffer.append(_COLOR.toString());
        }
        if (_TYPE!= null) {
            lBuffer.append(" TYPE=");
            lBuffer.append(_TYPE.toString());
        }
        if (_ANSWER!= null) {
            lBuffer.append(" ANSWER=");
            lBuffer.append(_ANSWER.toString());
        }
        lBuffer.append(">>");
        return lBuffer.toString();
    }

    /**
     * Registers the four element names against their classes, filling each cached Class field on
     * first use, then freezes the name map; POINT.newDispatcher returns this same mapping.
     */
    public static Dispatcher newDispatcher() {
        Dispatcher lDispatcher = new Dispatcher();
        Class lTargetClass = edgeClass;
        if (lTargetClass == null) {
            edgeClass = lTargetClass = classForName("EDGE");
        }
        lDispatcher.register("EDGE", lTargetClass);
        lTargetClass = pointClass;
        if (lTargetClass == null) {
            pointClass = lTargetClass = classForName("POINT");
        }
        lDispatcher.register("POINT", lTargetClass);
        lTargetClass = questionClass;
        if (lTargetClass == null) {
            questionClass = lTargetClass = classForName("QUESTION");
        }
        lDispatcher.register("QUESTION", lTargetClass);
        lTargetClass = shapeClass;
        if (lTargetClass == null) {
            shapeClass = lTargetClass = classForName("SHAPE");
        }
        lDispatcher.register("SHAPE", lTargetClass);
        lDispatcher.freezeElementNameMap();
        return lDispatcher;
    }

    /**
     * Resolves a class by its unqualified name and turns ClassNotFoundException into
     * NoClassDefFoundError, an unchecked Error, so callers declare nothing.
     */
    static Class classForName(String pName) {
        try {
            return Class.forName(pName);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
