/*
 * Stand-in for the early-access XML binding runtime that QUESTION, SHAPE, POINT and EDGE were
 * generated for (not served by any registry); only the members those classes call.
 */
package javax.xml.bind;

import java.util.AbstractList;
import java.util.List;

/**
 * Lists whose Predicate checks every element put in; an invalidating list also invalidates its
 * owner whenever it changes.
 */
public class PredicatedLists
{
    public interface Predicate
    {
        void check(Object o);
    }

    public static List create(MarshallableObject owner, Predicate predicate, List list) {
        return new PredicatedList(null, predicate, list);
    }

    public static List createInvalidating(MarshallableObject owner, Predicate predicate, List list) {
        return new PredicatedList(owner, predicate, list);
    }

    private static class PredicatedList extends AbstractList
    {
        private final MarshallableObject owner;
        private final Predicate predicate;
        private final List list;

        PredicatedList(MarshallableObject owner, Predicate predicate, List list) {
            this.owner = owner;
            this.predicate = predicate;
            this.list = list;
        }

        public Object get(int index) {
            return list.get(index);
        }

        public int size() {
            return list.size();
        }

        public Object set(int index, Object o) {
            predicate.check(o);
            Object old = list.set(index, o);
            changed();
            return old;
        }

        public void add(int index, Object o) {
            predicate.check(o);
            list.add(index, o);
            changed();
        }

        public Object remove(int index) {
            Object old = list.remove(index);
            changed();
            return old;
        }

        private void changed() {
            modCount++;
            if (owner != null)
                owner.invalidate();
        }
    }
}
