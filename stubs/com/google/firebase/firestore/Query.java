// Stand-in for Cloud Firestore's Query (not served here): filters, ordering, cursor and limit run
// over the documents of the in-memory store when get() is called.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The real Query also has startAt, endAt, endBefore and addSnapshotListener; none exist here.
 */
public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    private enum Op { EQUAL, ARRAY_CONTAINS, GREATER, GREATER_OR_EQUAL, LESS, LESS_OR_EQUAL }

    private static final class Filter {
        final String field;
        final Op op;
        final Object value;

        Filter(String field, Op op, Object value) {
            this.field = field;
            this.op = op;
            this.value = Values.normalize(value);
        }

        boolean matches(Map<String, Object> data) {
            if (!Values.has(data, field)) {
                return false;
            }
            Object v = Values.get(data, field);
            switch (op) {
                case EQUAL:
                    return Values.equal(v, value);
                case ARRAY_CONTAINS:
                    if (v instanceof List) {
                        for (Object e : (List<?>) v) {
                            if (Values.equal(e, value)) {
                                return true;
                            }
                        }
                    }
                    return false;
                default:
                    // Range filters only match values of the same kind (numbers with numbers, ...).
                    if (!sameKind(v, value)) {
                        return false;
                    }
                    int c = Values.compare(v, value);
                    return op == Op.GREATER ? c > 0 : op == Op.GREATER_OR_EQUAL ? c >= 0 : op == Op.LESS ? c < 0 : c <= 0;
            }
        }

        private static boolean sameKind(Object a, Object b) {
            return a != null && b != null && (a.getClass() == b.getClass()
                    || (a instanceof Number && b instanceof Number));
        }
    }

    private static final class Order {
        final String field;
        final Direction direction;

        Order(String field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final long limit;
    private final DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, Collections.<Filter>emptyList(), Collections.<Order>emptyList(), -1, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters, List<Order> orders,
                  long limit, DocumentSnapshot startAfter) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    private Query with(Filter filter) {
        List<Filter> f = new ArrayList<>(filters);
        f.add(filter);
        return new Query(firestore, collectionPath, f, orders, limit, startAfter);
    }

    public Query whereEqualTo(String field, Object value) {
        return with(new Filter(field, Op.EQUAL, value));
    }

    public Query whereArrayContains(String field, Object value) {
        return with(new Filter(field, Op.ARRAY_CONTAINS, value));
    }

    public Query whereGreaterThan(String field, Object value) {
        return with(new Filter(field, Op.GREATER, value));
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return with(new Filter(field, Op.GREATER_OR_EQUAL, value));
    }

    public Query whereLessThan(String field, Object value) {
        return with(new Filter(field, Op.LESS, value));
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return with(new Filter(field, Op.LESS_OR_EQUAL, value));
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Order> o = new ArrayList<>(orders);
        o.add(new Order(field, direction));
        return new Query(firestore, collectionPath, filters, o, limit, startAfter);
    }

    /**
     * A negative limit means no limit, and zero gives no documents; the real limit throws
     * IllegalArgumentException for any value not above zero.
     */
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, filters, orders, limit, startAfter);
    }

    /**
     * Any snapshot is taken as given; the real startAfter throws IllegalArgumentException for one
     * whose document does not exist.
     */
    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, collectionPath, filters, orders, limit, snapshot);
    }

    /**
     * The Task is already complete when returned and holds the store as it is now; the real get()
     * may wait on the server.
     */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(run());
    }

    QuerySnapshot run() {
        final List<Order> order = effectiveOrder();
        List<QueryDocumentSnapshot> matches = new ArrayList<>();
        CollectionReference collection = new CollectionReference(firestore, collectionPath);
        for (Map.Entry<String, Map<String, Object>> doc : firestore.documents(collectionPath)) {
            boolean ok = true;
            for (Filter f : filters) {
                ok &= f.matches(doc.getValue());
            }
            // Ordering by a field leaves out the documents that lack it.
            for (Order o : order) {
                ok &= Values.has(doc.getValue(), o.field);
            }
            if (ok) {
                matches.add(new QueryDocumentSnapshot(collection.document(doc.getKey()), doc.getValue()));
            }
        }
        Collections.sort(matches, (a, b) -> compare(order, a, b));
        List<DocumentSnapshot> result = new ArrayList<>();
        for (QueryDocumentSnapshot s : matches) {
            if (startAfter != null && compare(order, s, startAfter) <= 0) {
                continue;
            }
            if (limit >= 0 && result.size() >= limit) {
                break;
            }
            result.add(s);
        }
        return new QuerySnapshot(result);
    }

    /** Explicit orderBy clauses, or the first range-filtered field when there are none. */
    private List<Order> effectiveOrder() {
        if (!orders.isEmpty()) {
            return orders;
        }
        for (Filter f : filters) {
            if (f.op != Op.EQUAL && f.op != Op.ARRAY_CONTAINS) {
                return Collections.singletonList(new Order(f.field, Direction.ASCENDING));
            }
        }
        return orders;
    }

    /** Compares by the ordered fields, then by document id in the direction of the last order. */
    private static int compare(List<Order> order, DocumentSnapshot a, DocumentSnapshot b) {
        Direction last = Direction.ASCENDING;
        for (Order o : order) {
            int c = Values.compare(a.get(o.field), b.get(o.field));
            if (c != 0) {
                return o.direction == Direction.ASCENDING ? c : -c;
            }
            last = o.direction;
        }
        int c = a.getId().compareTo(b.getId());
        return last == Direction.ASCENDING ? c : -c;
    }
}
