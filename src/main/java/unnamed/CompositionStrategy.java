/*
 * Implementations attach disposal to some trigger and return a function that removes it again.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** When a host view disposes its composition; install returns what undoes it. */
public interface CompositionStrategy {
    Function0<Unit> install(ComposeHostView view);
}
