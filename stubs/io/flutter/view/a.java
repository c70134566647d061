// Stand-in for the Flutter embedding's accessibility channel handler (obfuscated io.flutter.view.a); a is the bridge it acts on.
package io.flutter.view;

public class a {
    public final b a;

    public a(b bridge) {
        this.a = bridge;
    }
}
