// Stand-in for the Flutter engine's texture registry (FlutterRenderer, obfuscated io.flutter.embedding.engine.renderer.e).
package io.flutter.embedding.engine.renderer;

public class e {
}
