// Stand-in for AndroidX lifecycle's ViewModelStore: the view models of one owner by key.
package unnamed;

import java.util.HashMap;

public class ViewModelStore {
    public final HashMap<String, Object> map = new HashMap<>();
}
