// Stand-in for the Media3 analytics lock a task waits on before reporting.
package unnamed;

public class Lock2 {
}
