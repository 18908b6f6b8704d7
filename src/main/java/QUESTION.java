/*
 * Binds a QUESTION XML element to an object that holds one QNAME string and a list of SHAPE
 * children. unmarshal(Unmarshaller) takes the start tag and rejects any attribute. It then reads
 * an optional QNAME, then every consecutive SHAPE child through the unmarshaller, and finally the
 * end tag. marshal writes the same order. validateThis only checks that both fields are set, while
 * validate passes each SHAPE on to the validator. The static unmarshal overloads chain from stream
 * to scanner to a dispatcher from EDGE.newDispatcher.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.ConversionException;
import javax.xml.bind.Dispatcher;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.LocalValidationException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.MarshallableRootElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.MissingContentException;
import javax.xml.bind.PredicatedLists;
import javax.xml.bind.RootElement;
import javax.xml.bind.StructureValidationException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidatableObject;
import javax.xml.bind.Validator;
import javax.xml.marshal.XMLScanner;
import javax.xml.marshal.XMLWriter;

public class QUESTION extends MarshallableRootElement
    implements RootElement
{

    public String getQNAME() {
        return _QNAME;
    }

    /**
     * Only a null value calls invalidate; validateThis would then throw MissingContentException
     * for QNAME.
     */
    public void setQNAME(String qname) {
        _QNAME = qname;
        if (qname == null)
            invalidate();
    }

    /**
     * Returns the field itself, so callers edit the live list, whose predicate rejects anything
     * that is not a SHAPE.
     */
    public List getSHAPE() {
        return _SHAPE;
    }

    /**
     * The list becomes null, so validateThis fails on SHAPE until emptySHAPE runs. validate and
     * marshal need a non-null list here.
     */
    public void deleteSHAPE() {
        _SHAPE = null;
        invalidate();
    }

    /**
     * Unlike deleteSHAPE this does not call invalidate, and the empty list passes validateThis.
     */
    public void emptySHAPE() {
        _SHAPE = PredicatedLists.createInvalidating(this, pred_SHAPE, new ArrayList());
    }

    public void validateThis()
        throws LocalValidationException
    {
        if (_QNAME == null)
            throw new MissingContentException("QNAME");
        if (_SHAPE == null)
            throw new MissingContentException("SHAPE");
        else
            return;
    }

    public void validate(Validator $v)
        throws StructureValidationException
    {
        ValidatableObject vo;
        // The update step validates each element after the body casts it, so the SHAPEs reach the
        // validator in list order.
        for (Iterator iter = _SHAPE.iterator(); iter.hasNext(); $v.validate(vo))
            vo = (ValidatableObject)iter.next();

    }

    public void marshal(Marshaller $m)
        throws IOException
    {
        XMLWriter $out = $m.writer();
        $out.start("QUESTION");
        // QNAME must be non-null because toString is called on it. Running validateThis first
        // reports that case instead.
        $out.leaf("QNAME", _QNAME.toString());
        MarshallableObject o;
        for (Iterator iter = _SHAPE.iterator(); iter.hasNext(); $m.marshal(o))
            o = (MarshallableObject)iter.next();

        $out.end("QUESTION");
    }

    public void unmarshal(Unmarshaller $u)
        throws UnmarshalException
    {
        XMLScanner $in = $u.scanner();
        Validator $v = $u.validator();
        $in.takeStart("QUESTION");
        if ($in.atAttribute()) {
            String eltName = $in.takeAttributeName();
            throw new InvalidAttributeException(eltName);
        }
        // QNAME is optional on input. If it is absent the field keeps its current value, and an
        // empty element gives an empty string rather than null.
        if ($in.atStart("QNAME")) {
            $in.takeStart("QNAME");
            String tmp1;
            if ($in.atChars(0))
                tmp1 = $in.takeChars(0);
            else
                tmp1 = "";
            try {
                _QNAME = String.valueOf(tmp1);
            }
            catch (Exception $ex) {
                throw new ConversionException("QNAME", $ex);
            }
            $in.takeEnd("QNAME");
        }
        // The list is filled as a plain predicated list and then wrapped as invalidating once it is
        // complete. Later edits by callers invalidate the object, but the reads here do not.
        List _tmp2 = PredicatedLists.create(this, pred_SHAPE, new ArrayList());
        // Stops at the first element that is not SHAPE, after which takeEnd expects the closing
        // QUESTION tag.
        while ($in.atStart("SHAPE")) 
            _tmp2.add((SHAPE)$u.unmarshal());
        _SHAPE = PredicatedLists.createInvalidating(this, pred_SHAPE, _tmp2);
        $in.takeEnd("QUESTION");
    }

    public static QUESTION unmarshal(InputStream in)
        throws UnmarshalException
    {
        return unmarshal(XMLScanner.open(in));
    }

    public static QUESTION unmarshal(XMLScanner $in)
        throws UnmarshalException
    {
        return unmarshal($in, newDispatcher());
    }

    public static QUESTION unmarshal(XMLScanner $in, Dispatcher $dis)
        throws UnmarshalException
    {
        // class$QUESTION caches the Class on first use, loaded by name through classForName.
        return (QUESTION)$dis.unmarshal($in, class$QUESTION != null ? class$QUESTION : (class$QUESTION = classForName("QUESTION")));
    }

    public boolean equals(Object _cmp) {
        if (this == _cmp)
            return true;
        if (!(_cmp instanceof QUESTION))
            return false;
        QUESTION _inst = (QUESTION)_cmp;
        if (_QNAME != null) {
            if (_inst._QNAME == null)
                return false;
            if (!_QNAME.equals(_inst._QNAME))
                return false;
        } else
        if (_inst._QNAME != null)
            return false;
        if (_SHAPE != null) {
            if (_inst._SHAPE == null)
                return false;
            if (!_SHAPE.equals(_inst._SHAPE))
                return false;
        } else
        if (_inst._SHAPE != null)
            return false;
        return true;
    }

    public int hashCode() {
        int _hash = 0;
        // Gives 127*h(QNAME)+h(SHAPE), with 0 for a null field, so a fully null instance hashes to
        // 0. Overflow wraps as int arithmetic.
        _hash = 127 * _hash + (_QNAME == null ? 0 : _QNAME.hashCode());
        _hash = 127 * _hash + (_SHAPE == null ? 0 : _SHAPE.hashCode());
        return _hash;
    }

    public String toString() {
        // Produces text such as <<QUESTION QNAME=q SHAPE=[...]>>, leaving out null fields.
        StringBuffer b = new StringBuffer("<<QUESTION");
        if (_QNAME != null) {
            b.append(" QNAME=");
            b.append(_QNAME.toString());
        }
        if (_SHAPE != null) {
            b.append(" SHAPE=");
            b.append(_SHAPE.toString());
        }
        b.append(">>");
        return b.toString();
    }

    public static Dispatcher newDispatcher() {
        return EDGE.newDispatcher();
    }

    static Class classForName(String clsName) {
        try {
            // Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers
            // need no throws clause.
            return Class.forName(clsName);
        }
        catch (ClassNotFoundException $ex) {
            throw new NoClassDefFoundError($ex.getMessage());
        }
    }

    private String _QNAME;
    /**
     * Builds its own SHAPEPredicate because pred_SHAPE, declared below, is still null while this
     * initializer runs. A new instance therefore starts with an empty list.
     */
    private List _SHAPE = PredicatedLists.createInvalidating(this, new SHAPEPredicate(), new ArrayList());
    /**
     * Used by emptySHAPE and unmarshal whenever they rebuild the list.
     */
    private javax.xml.bind.PredicatedLists.Predicate pred_SHAPE = new SHAPEPredicate();
    static Class class$QUESTION;

    private static class SHAPEPredicate
        implements javax.xml.bind.PredicatedLists.Predicate
    {

        /**
         * Throws InvalidContentObjectException naming the expected SHAPE class for any other
         * object, including null, which fails instanceof.
         */
        public void check(Object o) {
            if (!(o instanceof SHAPE))
                throw new InvalidContentObjectException(o, class$SHAPE != null ? class$SHAPE : (class$SHAPE = classForName("SHAPE")));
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

        static Class class$SHAPE;

        private SHAPEPredicate() {
        }

    }

}

class QUESTION$1
{
}
