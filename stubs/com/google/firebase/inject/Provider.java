// Stand-in for Firebase components' Provider: get gives the value.
package com.google.firebase.inject;

public class Provider {
    public final Object value;

    public Provider(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
