/*
 * Mutable call settings; each field is 0 or null until it is assigned.
 */
package unnamed;

/** The client's call settings: the call mode (2 tells the audio side after call messages) and the H.264 preference. */
public class Config {
    public int callMode;
    public Object h264Preference;
    /** How long a call's ICE may take to connect, in ms (the calling plugin's calling_ice_timeout setting). */
    public int iceTimeout;
}
