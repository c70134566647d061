// Stand-in for Media3's audio-manager initializer: c opens its condition once the AudioManager is held.
package unnamed;

import android.os.ConditionVariable;

public class Initializer extends ConditionVariable {
    public void c() {
        open();
    }
}
