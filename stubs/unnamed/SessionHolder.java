// Stand-in for Media3's ExoPlayerImpl component listener: a the player (G its audio listeners, t its analytics collector).
package unnamed;

import java.util.ArrayList;

public class SessionHolder {
    public Player a = new Player();

    public static class Player {
        public Listeners G = new Listeners();
        public Timeline t = new Timeline();
    }

    public static class Listeners {
        public final ArrayList<AudioTrackConfig> events = new ArrayList<>();

        public void u(AudioTrackConfig request) {
            events.add(request);
        }
    }
}
