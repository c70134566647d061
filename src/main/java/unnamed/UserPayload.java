package unnamed;

import java.util.HashMap;

/** The fields of a getUser or editUser request, sent as they are. */
public class UserPayload extends HashMap<String, Object> {
}
