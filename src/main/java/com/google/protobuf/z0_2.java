/*
 * LinkedHashMap with a mutable flag. i() freezes it, and after that clear, put, putAll, remove and
 * j throw UnsupportedOperationException. d() returns one shared empty instance that is frozen in
 * the static block. put and putAll pass every key and value through n0_2.a. Equality compares
 * byte[] values by content, and hashing is order-independent.
 */
package com.google.protobuf;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

// A map that can be frozen; once frozen, every mutating call throws.
public final class z0_2 extends LinkedHashMap {
    /**
     * Frozen right after creation, so callers of d() cannot add entries to the shared empty map.
     */
    private static final z0_2 Y = new z0_2();
    /**
     * true means mutable; every instance starts mutable until i() is called.
     */
    private boolean X = true;

    static {
        Y.i();
    }

    private z0_2() {
    }

    private z0_2(Map map) {
        super(map);
    }

    static int a(Map map) {
        int i = 0;
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Sums key-hash XOR value-hash over all entries, so entry order does not matter. For
            // example, key hash 3 and value hash 5 add 3^5 = 6.
            i += b(entry.getKey()) ^ b(entry.getValue());
        }
        return i;
    }

    private static int b(Object obj) {
        if (obj instanceof byte[]) {
            // byte[] is hashed through n0_2.d instead of the identity-based array hashCode, which
            // keeps hashing consistent with the content comparison in f.
            return n0_2.d((byte[]) obj);
        } else if (obj instanceof n0_2.c_2) {
            // Values of type n0_2.c_2 cannot be hashed here, so hashCode on a map holding one
            // throws.
            throw new UnsupportedOperationException();
        } else {
            return obj.hashCode();
        }
    }

    private static void c(Map map) {
        for (Object next : map.keySet()) {
            n0_2.a(next);
            n0_2.a(map.get(next));
        }
    }

    public static z0_2 d() {
        return Y;
    }

    private void e() {
        if (!h()) {
            throw new UnsupportedOperationException();
        }
    }

    private static boolean f(Object obj, Object obj2) {
        return ((obj instanceof byte[]) && (obj2 instanceof byte[])) ? Arrays.equals((byte[]) obj, (byte[]) obj2) : obj.equals(obj2);
    }

    static boolean g(Map map, Map map2) {
        if (map == map2) {
            return true;
        }
        if (map.size() != map2.size()) {
            return false;
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // A key must be present in map2 and its value must match under f; since the sizes are
            // equal, this check covers every entry of both maps.
            if (!map2.containsKey(entry.getKey()) || !f(entry.getValue(), map2.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void clear() {
        e();
        super.clear();
    }

    @Override
    public Set entrySet() {
        // An empty map returns the immutable Collections.emptySet.
        return isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Map ? g(this, (Map) obj) : false;
    }

    public boolean h() {
        return this.X;
    }

    @Override
    public int hashCode() {
        return a(this);
    }

    public void i() {
        this.X = false;
    }

    public void j(z0_2 other) {
        // The frozen check comes first, so a frozen target throws even when other is empty.
        e();
        if (!other.isEmpty()) {
            putAll(other);
        }
    }

    public z0_2 k() {
        // The copy starts mutable even when this map is frozen; an empty source yields a new empty
        // map.
        return isEmpty() ? new z0_2() : new z0_2(this);
    }

    @Override
    public Object put(Object obj, Object obj2) {
        e();
        n0_2.a(obj);
        n0_2.a(obj2);
        return super.put(obj, obj2);
    }

    @Override
    public void putAll(Map map) {
        e();
        c(map);
        super.putAll(map);
    }

    @Override
    public Object remove(Object obj) {
        e();
        return super.remove(obj);
    }
}
