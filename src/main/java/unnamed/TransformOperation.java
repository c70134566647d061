/*
 * One step of a left fold over Transform elements.
 */
package unnamed;

/** One fold step: the accumulated value and the next element give the new value. */
public interface TransformOperation {
    Object apply(Object acc, Transform element);
}
