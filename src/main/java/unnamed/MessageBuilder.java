/*
 * Builds requests with no input, and responses from an input and options.
 */
package unnamed;

/** Builds request and response messages. */
public interface MessageBuilder {
    BuiltMessage buildRequest();

    BuiltMessage buildResponse(BuildInput input, BuildOptions options);
}
