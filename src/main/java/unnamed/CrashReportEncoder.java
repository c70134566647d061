/*
 * Encodes a files payload as two named fields, the file list under files and the orgId string
 * under orgId, through one shared instance and two static keys.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class CrashReportEncoder implements ObjectEncoder {
    public static final CrashReportEncoder instance = new CrashReportEncoder();
    public static final FieldKey filesKey = FieldKey.of("files");
    public static final FieldKey orgIdKey = FieldKey.of("orgId");

    @Override
    public final void encode(Object payload, Object context) throws IOException {
        // Any other payload or context type fails these casts with ClassCastException before
        // anything is written.
        FilesPayload filesPayload = (FilesPayload) payload;
        EncoderContext encoderContext = (EncoderContext) context;
        List files = ((FilesPayloadData) filesPayload).files;
        encoderContext.add(CrashReportEncoder.filesKey, files);
        String orgId = ((FilesPayloadData) filesPayload).orgId;
        encoderContext.add(CrashReportEncoder.orgIdKey, orgId);
    }
}
