package unnamed;

import java.util.Objects;

public final class DecoderCandidate extends TrackCandidate {
    public final boolean allowUnsupported;
    public final int bitrate;
    public final int bitrateScore;
    public final SelectionConfig config;
    public final int labelScore;
    public final boolean matchesLanguage;
    public final boolean meetsLimits;
    public final boolean meetsMinLimits;
    public final int pixelCount;
    public final int roleScore;
    public final int selectionIndex;
    public final int supportLevel;
    public final int languageIndex;
    public final int languageScore;
    public final int codecScore;
    public final boolean isHdr;
    public final boolean isDolbyVision;
    public final boolean highFrameRate;
    public final boolean isHardwareSupported;

    /**
     * Scores one format against the config. i3 is a capability bit set read for support, HDR and
     * Dolby Vision. z gates both limit checks.
     */
    public DecoderCandidate(int i, TrackGroupEntry group, int i2, SelectionConfig selectionConfig, int i3, String str, int i4, boolean z) {
        super(i, group, i2);
        this.config = selectionConfig;
        FrozenList preferredMimeTypes = selectionConfig.preferredMimeTypes;
        FrozenList preferredTags = selectionConfig.preferredTags;
        // This mask is widened when extendedSupport is set. The top support level needs i3 to
        // share a bit with it.
        int i6 = selectionConfig.extendedSupport ? 24 : 16;
        int unsupportedLevel = 0;
        this.allowUnsupported = false;
        TrackFormat trackFormat = this.format;
        // A value of -1, or -1.0f for frame rate, means unknown and passes each limit.
        this.meetsLimits = z
                && (trackFormat.width == -1 || trackFormat.width <= selectionConfig.maxWidth)
                && (trackFormat.height == -1 || trackFormat.height <= selectionConfig.maxHeight)
                && (trackFormat.frameRate == -1.0f || trackFormat.frameRate <= selectionConfig.maxFrameRate)
                && (trackFormat.bitrate == -1 || trackFormat.bitrate <= selectionConfig.maxBitrate);
        this.meetsMinLimits = z
                && (trackFormat.width == -1 || trackFormat.width >= 0)
                && (trackFormat.height == -1 || trackFormat.height >= 0)
                && (trackFormat.frameRate == -1.0f || trackFormat.frameRate >= 0.0f)
                && (trackFormat.bitrate == -1 || trackFormat.bitrate >= 0);
        this.matchesLanguage = Capabilities.isSupported(i3, false);
        // An unknown rate never counts as high. The threshold is 10.
        this.highFrameRate = trackFormat.frameRate != -1.0f && trackFormat.frameRate >= 10.0f;
        this.bitrate = trackFormat.bitrate;
        // The result is -1 when either dimension is unknown. For example, 1920x1080 gives 2073600.
        this.pixelCount = (trackFormat.width == -1 || trackFormat.height == -1) ? -1 : trackFormat.width * trackFormat.height;
        int tagIndex = Integer.MAX_VALUE;
        int tagScore = 0;
        // The first matching tag wins. With no match or an empty list, the index stays
        // Integer.MAX_VALUE and the score stays 0.
        for (int i7 = 0; i7 < preferredTags.size(); i7++) {
            int score = TrackSelection.matchScore(trackFormat, (String) preferredTags.get(i7), false);
            if (score > 0) {
                tagIndex = i7;
                tagScore = score;
                break;
            }
        }
        this.languageIndex = tagIndex;
        this.languageScore = tagScore;
        int flags = trackFormat.flags;
        // Reading the shared ordering keeps the selector class initialized.
        FormatOrdering ordering = TrackSelection.ORDERING;
        this.roleScore = flags != 0 && flags == selectionConfig.preferredRoleFlags ? Integer.MAX_VALUE : Integer.bitCount(flags & selectionConfig.preferredRoleFlags);
        this.isHardwareSupported = trackFormat.flags == 0 || (trackFormat.flags & 1) != 0;
        this.labelScore = TrackSelection.matchScore(trackFormat, str, TrackSelection.normalizeTag(str) == null);
        int i10 = Integer.MAX_VALUE;
        int i11 = 0;
        // This holds the index of the first exact mime match. It is Integer.MAX_VALUE when none
        // matches or the format's mimeType is null.
        while (true) {
            if (i11 >= preferredMimeTypes.size()) {
                break;
            } else if (trackFormat.mimeType != null && trackFormat.mimeType.equals(preferredMimeTypes.get(i11))) {
                i10 = i11;
                break;
            } else {
                i11++;
            }
        }
        this.selectionIndex = i10;
        this.bitrateScore = TrackSelection.scoreFormat(trackFormat, selectionConfig.targetBitrate);
        // Of the two bits in 384, only the 128 bit may be set.
        this.isHdr = (i3 & 384) == 128;
        this.isDolbyVision = (i3 & 64) == 64;
        String mimeType = trackFormat.mimeType;
        int codec;
        if (mimeType != null) {
            // Codec rank for the final tiebreak. A null or unlisted mime type ranks 0.
            switch (mimeType) {
                case "video/dolby-vision":
                    codec = 5;
                    break;
                case "video/av01":
                    codec = 4;
                    break;
                case "video/hevc":
                    codec = 3;
                    break;
                case "video/avc":
                    codec = 1;
                    break;
                case "video/x-vnd.on2.vp9":
                    codec = 2;
                    break;
                default:
                    codec = 0;
                    break;
            }
        } else {
            codec = 0;
        }
        this.codecScore = codec;
        // 0 means the 16384 flag is set, the capability check fails, or limits are exceeded and
        // not ignored. 2 also needs strict support, both limit checks, a known bitrate and overlap
        // with i6. Anything else is 1.
        this.supportLevel = ((trackFormat.flags & 16384) == 0 && Capabilities.isSupported(i3, selectionConfig.allowExceeding) && (this.meetsLimits || selectionConfig.ignoreLimits)) ? (Capabilities.isSupported(i3, false) && this.meetsMinLimits && this.meetsLimits && trackFormat.bitrate != -1 && (i6 & i3) != 0) ? 2 : 1 : unsupportedLevel;
    }

    /**
     * Earlier keys dominate. Codec score is compared only when the first argument is both HDR and
     * Dolby Vision.
     */
    public static int compareCandidates(DecoderCandidate decoderCandidate, DecoderCandidate decoderCandidate2) {
        CompareChain c = CompareChain.START.compareBooleans(decoderCandidate.matchesLanguage, decoderCandidate2.matchesLanguage);
        DefaultOrdering ordering = DefaultOrdering.INSTANCE;
        CompareChain c2 = c.compareWith(decoderCandidate.languageIndex, decoderCandidate2.languageIndex, ordering).compareInts(decoderCandidate.languageScore, decoderCandidate2.languageScore).compareInts(decoderCandidate.roleScore, decoderCandidate2.roleScore).compareWith(decoderCandidate.bitrateScore, decoderCandidate2.bitrateScore, ordering).compareBooleans(decoderCandidate.isHardwareSupported, decoderCandidate2.isHardwareSupported).compareInts(decoderCandidate.labelScore, decoderCandidate2.labelScore).compareBooleans(decoderCandidate.highFrameRate, decoderCandidate2.highFrameRate).compareBooleans(decoderCandidate.meetsLimits, decoderCandidate2.meetsLimits).compareBooleans(decoderCandidate.meetsMinLimits, decoderCandidate2.meetsMinLimits).compareWith(decoderCandidate.selectionIndex, decoderCandidate2.selectionIndex, ordering);
        boolean z = decoderCandidate.isHdr;
        CompareChain c3 = c2.compareBooleans(z, decoderCandidate2.isHdr);
        boolean z2 = decoderCandidate.isDolbyVision;
        CompareChain c4 = c3.compareBooleans(z2, decoderCandidate2.isDolbyVision);
        if (z && z2) {
            c4 = c4.compareInts(decoderCandidate.codecScore, decoderCandidate2.codecScore);
        }
        return c4.result();
    }

    @Override
    public final int getSupportLevel() {
        return this.supportLevel;
    }

    @Override
    public final boolean isSameAs(TrackCandidate trackCandidate) {
        DecoderCandidate decoderCandidate = (DecoderCandidate) trackCandidate;
        // allowUnsupported is always false here, so mime types must match. Objects.equals treats
        // two nulls as equal.
        return (this.allowUnsupported || Objects.equals(this.format.mimeType, decoderCandidate.format.mimeType)) && this.isHdr == decoderCandidate.isHdr && this.isDolbyVision == decoderCandidate.isDolbyVision;
    }
}
