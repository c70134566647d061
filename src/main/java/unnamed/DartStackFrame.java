/*
 * A plain mutable record of one frame's class, method, file and line, all kept as strings.
 */
package unnamed;

/** One Dart stack frame; lineNumber is text. */
public class DartStackFrame {
    public String className;
    public String methodName;
    public String fileName;
    public String lineNumber;
}
