/*
 * Computes an MPEG audio frame's byte length from its 32-bit header. Sync, version, layer, bitrate
 * and sample-rate fields are read by shifts and masks, and reserved or invalid values give -1.
 */
package unnamed;

/** MPEG audio frame headers. */
public final class FrameHeaders {
    private static final int[] SAMPLE_RATES_V1 = {44100, 48000, 32000};
    private static final int[] BITRATES_V1_L1 = {32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448};
    private static final int[] BITRATES_V2_L1 = {32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256};
    private static final int[] BITRATES_V1_L2 = {32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384};
    private static final int[] BITRATES_V1_L3 = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_V2 = {8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

    /** The size in bytes of the frame this header starts, or -1 if it is not a valid header. */
    public static int frameSize(int header) {
        // The top 11 bits must all be set, which is the frame sync.
        if ((header & 0xFFE00000) != 0xFFE00000) {
            return -1;
        }
        int version = (header >>> 19) & 3;
        int layer = (header >>> 17) & 3;
        int bitrateIndex = (header >>> 12) & 15;
        int sampleRateIndex = (header >>> 10) & 3;
        // Rejects version 1, layer 0, bitrate index 0 or 15, and sample-rate index 3. Bitrate
        // indices 1 to 14 then map to table slots 0 to 13.
        if (version == 1 || layer == 0 || bitrateIndex == 0 || bitrateIndex == 15 || sampleRateIndex == 3) {
            return -1;
        }
        // version 3 is MPEG-1, 2 MPEG-2, 0 MPEG-2.5; layer 3 is Layer I, 2 Layer II, 1 Layer III
        int sampleRate = SAMPLE_RATES_V1[sampleRateIndex] / (version == 3 ? 1 : version == 2 ? 2 : 4);
        int padding = (header >>> 9) & 1;
        if (layer == 3) {
            int bitrate = 1000 * (version == 3 ? BITRATES_V1_L1 : BITRATES_V2_L1)[bitrateIndex - 1];
            return (12 * bitrate / sampleRate + padding) * 4;
        }
        int bitrate = 1000 * (version == 3 ? (layer == 2 ? BITRATES_V1_L2 : BITRATES_V1_L3) : BITRATES_V2)[bitrateIndex - 1];
        // MPEG-2 and MPEG-2.5 Layer III use 72, and every other case uses 144.
        int factor = version != 3 && layer == 1 ? 72 : 144;
        // Example: 0xFFFB9000 is MPEG-1 Layer III, 128 kbps, 44100 Hz, no padding. It gives 144 *
        // 128000 / 44100 = 417 bytes after integer division.
        return factor * bitrate / sampleRate + padding;
    }
}
