// Stand-in for Firebase components' LazySet: providers wait in a until b (the resolved values) exists.
package com.google.firebase.components;

import java.util.Set;

public class LazySet {
    public Set a = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap());
    public Set b;
}
