// Stand-in for Media3's DecoderCounters: the lock a task waits on before reporting.
package unnamed;

public class DecoderCounters {
}
