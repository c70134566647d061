/*
 * Scores one track format for selection. The constructor derives every ranking field once from the
 * format, the selection config and a capability bit set. compareCandidates then orders two
 * candidates by those fields in a fixed priority, so a later field counts only when all earlier
 * ones tie. getSupportLevel returns a level of 0, 1 or 2. isSameAs treats two candidates as alike
 * when their MIME type, HDR flag and Dolby Vision flag agree.
 */
package unnamed;

import java.util.Objects;

public final class DecoderCandidate extends TrackCandidate {
    /**
     * Always false here, so isSameAs always compares MIME types.
     */
    public final boolean allowUnsupported;
    public final int bitrate;
    public final int bitrateScore;
    public final SelectionConfig config;
    public final int labelScore;
    public final boolean isWithinRendererCapabilities;
    public final boolean meetsLimits;
    public final boolean meetsMinLimits;
    public final int pixelCount;
    public final int roleScore;
    public final int selectionIndex;
    public final int supportLevel;
    /**
     * The index of the first preferred tag with a positive match score, or Integer.MAX_VALUE when
     * none matches; languageScore holds that tag's score, or 0.
     */
    public final int languageIndex;
    public final int languageScore;
    public final int codecScore;
    public final boolean isHdr;
    public final boolean isDolbyVision;
    public final boolean highFrameRate;
    public final boolean isHardwareSupported;

    /**
     * Scores one format against the config. formatSupport is a capability bit set read for support,
     * HDR and Dolby Vision. checkLimits gates both limit checks.
     */
    public DecoderCandidate(int rendererIndex, TrackGroupEntry group, int trackIndex, SelectionConfig selectionConfig, int formatSupport, String language, int i4, boolean checkLimits) {
        super(rendererIndex, group, trackIndex);
        this.config = selectionConfig;
        FrozenList preferredMimeTypes = selectionConfig.preferredMimeTypes;
        FrozenList preferredTags = selectionConfig.preferredTags;
        // This mask is widened when extendedSupport is set. The top support level needs
        // formatSupport to share a bit with it.
        int supportMask = selectionConfig.extendedSupport ? 24 : 16;
        int unsupportedLevel = 0;
        this.allowUnsupported = false;
        TrackFormat trackFormat = this.format;
        // A value of -1 skips that bound, and checkLimits false makes the result false. For
        // example, width 1920 against maxWidth 1280 fails.
        this.meetsLimits = checkLimits
                && (trackFormat.width == -1 || trackFormat.width <= selectionConfig.maxWidth)
                && (trackFormat.height == -1 || trackFormat.height <= selectionConfig.maxHeight)
                && (trackFormat.frameRate == -1.0f || trackFormat.frameRate <= selectionConfig.maxFrameRate)
                && (trackFormat.bitrate == -1 || trackFormat.bitrate <= selectionConfig.maxBitrate);
        // The lower bound is 0 for each dimension, with the same -1 skip and checkLimits gate as
        // above.
        this.meetsMinLimits = checkLimits
                && (trackFormat.width == -1 || trackFormat.width >= 0)
                && (trackFormat.height == -1 || trackFormat.height >= 0)
                && (trackFormat.frameRate == -1.0f || trackFormat.frameRate >= 0.0f)
                && (trackFormat.bitrate == -1 || trackFormat.bitrate >= 0);
        this.isWithinRendererCapabilities = Capabilities.isSupported(formatSupport, false);
        // An unknown frame rate (-1) is never high. Otherwise the threshold is 10, so 24 fps gives
        // true and 5 fps gives false.
        this.highFrameRate = trackFormat.frameRate != -1.0f && trackFormat.frameRate >= 10.0f;
        this.bitrate = trackFormat.bitrate;
        // -1 when either side is unknown. For example, 1280x720 gives 921600.
        this.pixelCount = (trackFormat.width == -1 || trackFormat.height == -1) ? -1 : trackFormat.width * trackFormat.height;
        int tagIndex = Integer.MAX_VALUE;
        int tagScore = 0;
        // The loop stops at the first tag that scores above 0, so earlier tags win over better
        // later matches.
        for (int index = 0; index < preferredTags.size(); index++) {
            int score = TrackSelection.matchScore(trackFormat, (String) preferredTags.get(index), false);
            if (score > 0) {
                tagIndex = index;
                tagScore = score;
                break;
            }
        }
        this.languageIndex = tagIndex;
        this.languageScore = tagScore;
        int flags = trackFormat.flags;
        // Reading the shared ordering keeps the selector class initialized.
        FormatOrdering ordering = TrackSelection.ORDERING;
        // An exact match of non-zero flags scores Integer.MAX_VALUE. Otherwise the score is the
        // count of shared bits: flags 0b0110 against preferred 0b0011 gives 1.
        this.roleScore = flags != 0 && flags == selectionConfig.preferredRoleFlags ? Integer.MAX_VALUE : Integer.bitCount(flags & selectionConfig.preferredRoleFlags);
        // True when no flags are set or bit 1 is set.
        this.isHardwareSupported = trackFormat.flags == 0 || (trackFormat.flags & 1) != 0;
        // The third argument is true only when the language does not normalize to a tag.
        this.labelScore = TrackSelection.matchScore(trackFormat, language, TrackSelection.normalizeTag(language) == null);
        int mimeTypeIndex = Integer.MAX_VALUE;
        int j = 0;
        while (true) {
            // Records the first exact MIME match; a null MIME type never matches and keeps
            // Integer.MAX_VALUE.
            if (j >= preferredMimeTypes.size()) {
                break;
            } else if (trackFormat.mimeType != null && trackFormat.mimeType.equals(preferredMimeTypes.get(j))) {
                mimeTypeIndex = j;
                break;
            } else {
                j++;
            }
        }
        this.selectionIndex = mimeTypeIndex;
        this.bitrateScore = TrackSelection.scoreFormat(trackFormat, selectionConfig.targetBitrate);
        // Only the 128 bit may be set within mask 384. For example, 128 gives true and 384 gives
        // false.
        this.isHdr = (formatSupport & 384) == 128;
        this.isDolbyVision = (formatSupport & 64) == 64;
        String mimeType = trackFormat.mimeType;
        int codec;
        if (mimeType != null) {
            // Ranks known codecs from 1 to 5; a null or unlisted MIME type scores 0.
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
        // with supportMask. Anything else is 1.
        this.supportLevel = ((trackFormat.flags & 16384) == 0 && Capabilities.isSupported(formatSupport, selectionConfig.allowExceeding) && (this.meetsLimits || selectionConfig.ignoreLimits)) ? (Capabilities.isSupported(formatSupport, false) && this.meetsMinLimits && this.meetsLimits && trackFormat.bitrate != -1 && (supportMask & formatSupport) != 0) ? 2 : 1 : unsupportedLevel;
    }

    /**
     * Chains the comparisons so the first unequal field decides. Both indices and bitrateScore use
     * the reverse ordering, so their direction is opposite to the plain int and boolean steps.
     */
    public static int compareCandidates(DecoderCandidate decoderCandidate, DecoderCandidate decoderCandidate2) {
        CompareChain c = CompareChain.START.compareBooleans(decoderCandidate.isWithinRendererCapabilities, decoderCandidate2.isWithinRendererCapabilities);
        ReverseNaturalOrdering ordering = ReverseNaturalOrdering.INSTANCE;
        CompareChain c2 = c.compareWith(decoderCandidate.languageIndex, decoderCandidate2.languageIndex, ordering).compareInts(decoderCandidate.languageScore, decoderCandidate2.languageScore).compareInts(decoderCandidate.roleScore, decoderCandidate2.roleScore).compareWith(decoderCandidate.bitrateScore, decoderCandidate2.bitrateScore, ordering).compareBooleans(decoderCandidate.isHardwareSupported, decoderCandidate2.isHardwareSupported).compareInts(decoderCandidate.labelScore, decoderCandidate2.labelScore).compareBooleans(decoderCandidate.highFrameRate, decoderCandidate2.highFrameRate).compareBooleans(decoderCandidate.meetsLimits, decoderCandidate2.meetsLimits).compareBooleans(decoderCandidate.meetsMinLimits, decoderCandidate2.meetsMinLimits).compareWith(decoderCandidate.selectionIndex, decoderCandidate2.selectionIndex, ordering);
        boolean firstHdr = decoderCandidate.isHdr;
        CompareChain c3 = c2.compareBooleans(firstHdr, decoderCandidate2.isHdr);
        boolean firstDolbyVision = decoderCandidate.isDolbyVision;
        CompareChain c4 = c3.compareBooleans(firstDolbyVision, decoderCandidate2.isDolbyVision);
        // Codec score joins the chain only when the first candidate is both HDR and Dolby Vision;
        // otherwise codec never affects the result.
        if (firstHdr && firstDolbyVision) {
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
        // The argument must be a DecoderCandidate or the cast throws. Objects.equals treats two
        // null MIME types as equal.
        DecoderCandidate decoderCandidate = (DecoderCandidate) trackCandidate;
        return (this.allowUnsupported || Objects.equals(this.format.mimeType, decoderCandidate.format.mimeType)) && this.isHdr == decoderCandidate.isHdr && this.isDolbyVision == decoderCandidate.isDolbyVision;
    }
}
