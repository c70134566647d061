/*
 * An immutable bundle of the four audio choices, all fixed in the constructor, so one instance can
 * be reused across activations unchanged.
 */
package unnamed;

/**
 * What AudioSessionController.activate applies: the focus to ask for (NONE asks for none), the
 * audio mode (MODE_NORMAL leaves it alone), whether to mute and later restore the stream volumes,
 * and whether to turn the speakerphone on.
 */
public final class AudioSettings {
    public final FocusGainType focusGain;
    /**
     * Holds an AudioManager MODE_* value.
     */
    public final int mode;
    public final boolean saveVolumes;
    public final boolean speakerphone;

    public AudioSettings(FocusGainType focusGain, int mode, boolean saveVolumes, boolean speakerphone) {
        this.focusGain = focusGain;
        this.mode = mode;
        this.saveVolumes = saveVolumes;
        this.speakerphone = speakerphone;
    }
}
