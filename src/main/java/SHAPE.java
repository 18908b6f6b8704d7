/*
 * Binds a SHAPE XML element to an object with one SNAME string, a list of POINT children and a
 * list of EDGE children. unmarshal takes the start tag and rejects attributes. It then reads an
 * optional SNAME, all consecutive POINT elements and then all consecutive EDGE elements, so on
 * input every POINT must come before any EDGE. marshal writes the same order. validateThis
 * requires all three fields to be set, and validate passes every POINT and then every EDGE to the
 * validator. QUESTION casts the children it reads to this type, and the static overloads here read
 * a SHAPE on its own.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.ConversionException;
import javax.xml.bind.Dispatcher;
import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.LocalValidationException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.Marshaller;
import javax.xml.bind.MissingContentException;
import javax.xml.bind.PredicatedLists;
import javax.xml.bind.StructureValidationException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidatableObject;
import javax.xml.bind.Validator;
import javax.xml.marshal.XMLScanner;
import javax.xml.marshal.XMLWriter;

public class SHAPE extends MarshallableObject
    implements Element
{

    public String getSNAME() {
        return _SNAME;
    }

    /**
     * Only null calls invalidate; validateThis then reports SNAME as missing.
     */
    public void setSNAME(String sname) {
        _SNAME = sname;
        if (sname == null)
            invalidate();
    }

    /**
     * Returns the live list; its predicate accepts only POINT objects.
     */
    public List getPOINT() {
        return _POINT;
    }

    /**
     * Leaves the POINT list null, so validateThis throws MissingContentException("POINT") until
     * emptyPOINT runs. validate and marshal iterate the list and need it non-null.
     */
    public void deletePOINT() {
        _POINT = null;
        invalidate();
    }

    /**
     * Gives a fresh empty list without calling invalidate; an empty list passes validateThis.
     */
    public void emptyPOINT() {
        _POINT = PredicatedLists.createInvalidating(this, pred_POINT, new ArrayList());
    }

    public List getEDGE() {
        return _EDGE;
    }

    /**
     * Same rule as deletePOINT, for the EDGE list and emptyEDGE.
     */
    public void deleteEDGE() {
        _EDGE = null;
        invalidate();
    }

    public void emptyEDGE() {
        _EDGE = PredicatedLists.createInvalidating(this, pred_EDGE, new ArrayList());
    }

    /**
     * Checks presence only, in the order SNAME, POINT, EDGE, so the first missing field is the one
     * reported. Empty lists pass.
     */
    public void validateThis()
        throws LocalValidationException
    {
        if (_SNAME == null)
            throw new MissingContentException("SNAME");
        if (_POINT == null)
            throw new MissingContentException("POINT");
        if (_EDGE == null)
            throw new MissingContentException("EDGE");
        else
            return;
    }

    public void validate(Validator $v)
        throws StructureValidationException
    {
        ValidatableObject vo;
        // The validate call sits in the loop's update step, so it runs after the cast of each
        // element. All POINTs are validated before any EDGE.
        for (Iterator iter = _POINT.iterator(); iter.hasNext(); $v.validate(vo))
            vo = (ValidatableObject)iter.next();

        // Reuses vo from the POINT loop.
        for (Iterator iter = _EDGE.iterator(); iter.hasNext(); $v.validate(vo))
            vo = (ValidatableObject)iter.next();

    }

    public void marshal(Marshaller $m)
        throws IOException
    {
        XMLWriter $out = $m.writer();
        $out.start("SHAPE");
        // SNAME is dereferenced here, so it must be set before marshalling.
        $out.leaf("SNAME", _SNAME.toString());
        MarshallableObject o;
        // POINTs go out before EDGEs, matching the order unmarshal reads them in.
        for (Iterator iter = _POINT.iterator(); iter.hasNext(); $m.marshal(o))
            o = (MarshallableObject)iter.next();

        for (Iterator iter = _EDGE.iterator(); iter.hasNext(); $m.marshal(o))
            o = (MarshallableObject)iter.next();

        $out.end("SHAPE");
    }

    public void unmarshal(Unmarshaller $u)
        throws UnmarshalException
    {
        XMLScanner $in = $u.scanner();
        Validator $v = $u.validator();
        $in.takeStart("SHAPE");
        if ($in.atAttribute()) {
            String eltName = $in.takeAttributeName();
            throw new InvalidAttributeException(eltName);
        }
        // SNAME is optional on input. If it is absent the field keeps its value, and empty content
        // gives "" rather than null.
        if ($in.atStart("SNAME")) {
            $in.takeStart("SNAME");
            String tmp1;
            if ($in.atChars(0))
                tmp1 = $in.takeChars(0);
            else
                tmp1 = "";
            try {
                _SNAME = String.valueOf(tmp1);
            }
            catch (Exception $ex) {
                throw new ConversionException("SNAME", $ex);
            }
            $in.takeEnd("SNAME");
        }
        // The lists are filled through plain predicated lists, then wrapped as invalidating once
        // complete, so these adds do not invalidate the object.
        List _tmp2 = PredicatedLists.create(this, pred_POINT, new ArrayList());
        // Reads only consecutive POINT elements. A POINT after the first EDGE is not read here,
        // and takeEnd then meets it instead of the closing tag.
        while ($in.atStart("POINT")) 
            _tmp2.add((POINT)$u.unmarshal());
        _POINT = PredicatedLists.createInvalidating(this, pred_POINT, _tmp2);
        List _tmp3 = PredicatedLists.create(this, pred_EDGE, new ArrayList());
        while ($in.atStart("EDGE")) 
            _tmp3.add((EDGE)$u.unmarshal());
        // Replaces any previous EDGE list, so unmarshalling into an existing instance drops its
        // old edges.
        _EDGE = PredicatedLists.createInvalidating(this, pred_EDGE, _tmp3);
        $in.takeEnd("SHAPE");
    }

    public static SHAPE unmarshal(InputStream in)
        throws UnmarshalException
    {
        return unmarshal(XMLScanner.open(in));
    }

    public static SHAPE unmarshal(XMLScanner $in)
        throws UnmarshalException
    {
        return unmarshal($in, newDispatcher());
    }

    public static SHAPE unmarshal(XMLScanner $in, Dispatcher $dis)
        throws UnmarshalException
    {
        // class$SHAPE caches the Class after the first name lookup.
        return (SHAPE)$dis.unmarshal($in, class$SHAPE != null ? class$SHAPE : (class$SHAPE = classForName("SHAPE")));
    }

    /**
     * Equal when each of the three fields is equal or null on both sides; lists are compared with
     * their own equals.
     */
    public boolean equals(Object _cmp) {
        if (this == _cmp)
            return true;
        if (!(_cmp instanceof SHAPE))
            return false;
        SHAPE _inst = (SHAPE)_cmp;
        if (_SNAME != null) {
            if (_inst._SNAME == null)
                return false;
            if (!_SNAME.equals(_inst._SNAME))
                return false;
        } else
        if (_inst._SNAME != null)
            return false;
        if (_POINT != null) {
            if (_inst._POINT == null)
                return false;
            if (!_POINT.equals(_inst._POINT))
                return false;
        } else
        if (_inst._POINT != null)
            return false;
        if (_EDGE != null) {
            if (_inst._EDGE == null)
                return false;
            if (!_EDGE.equals(_inst._EDGE))
                return false;
        } else
        if (_inst._EDGE != null)
            return false;
        return true;
    }

    public int hashCode() {
        int _hash = 0;
        // Folds the fields in order, e.g. with hashes a, b, c the result is 127*127*a + 127*b + c,
        // using 0 for null.
        _hash = 127 * _hash + (_SNAME == null ? 0 : _SNAME.hashCode());
        _hash = 127 * _hash + (_POINT == null ? 0 : _POINT.hashCode());
        _hash = 127 * _hash + (_EDGE == null ? 0 : _EDGE.hashCode());
        return _hash;
    }

    public String toString() {
        // Prints only non-null fields, for example <<SHAPE SNAME=s POINT=[...] EDGE=[...]>>.
        StringBuffer b = new StringBuffer("<<SHAPE");
        if (_SNAME != null) {
            b.append(" SNAME=");
            b.append(_SNAME.toString());
        }
        if (_POINT != null) {
            b.append(" POINT=");
            b.append(_POINT.toString());
        }
        if (_EDGE != null) {
            b.append(" EDGE=");
            b.append(_EDGE.toString());
        }
        b.append(">>");
        return b.toString();
    }

    public static Dispatcher newDispatcher() {
        return EDGE.newDispatcher();
    }

    static Class classForName(String clsName) {
        try {
            return Class.forName(clsName);
        }
        catch (ClassNotFoundException $ex) {
            throw new NoClassDefFoundError($ex.getMessage());
        }
    }

    private String _SNAME;
    /**
     * Uses its own predicate instance because pred_POINT is still null during field
     * initialisation.
     */
    private List _POINT = PredicatedLists.createInvalidating(this, new POINTPredicate(), new ArrayList());
    private javax.xml.bind.PredicatedLists.Predicate pred_POINT = new POINTPredicate();
    /**
     * The same ordering constraint applies here with pred_EDGE.
     */
    private List _EDGE = PredicatedLists.createInvalidating(this, new EDGEPredicate(), new ArrayList());
    private javax.xml.bind.PredicatedLists.Predicate pred_EDGE = new EDGEPredicate();
    static Class class$SHAPE;

    private static class EDGEPredicate
        implements javax.xml.bind.PredicatedLists.Predicate
    {

        public void check(Object o) {
            // Rejects any object, null included, that is not an EDGE, naming the EDGE class in the
            // exception.
            if (!(o instanceof EDGE))
                throw new InvalidContentObjectException(o, class$EDGE != null ? class$EDGE : (class$EDGE = classForName("EDGE")));
            else
                return;
        }

        static Class classForName(String clsName) {
            try {
                return Class.forName(clsName);
            }
            catch (ClassNotFoundException $ex) {
                throw new NoClassDefFoundError($ex.getMessage());
            }
        }

        static Class class$EDGE;

        private EDGEPredicate() {
        }

    }


    private static class POINTPredicate
        implements javax.xml.bind.PredicatedLists.Predicate
    {

        public void check(Object o) {
            // Rejects any object, null included, that is not a POINT.
            if (!(o instanceof POINT))
                throw new InvalidContentObjectException(o, class$POINT != null ? class$POINT : (class$POINT = classForName("POINT")));
            else
                return;
        }

        static Class classForName(String clsName) {
            try {
                return Class.forName(clsName);
            }
            catch (ClassNotFoundException $ex) {
                throw new NoClassDefFoundError($ex.getMessage());
            }
        }

        static Class class$POINT;

        private POINTPredicate() {
        }

    }

}

class SHAPE$1
{
}
