/*
 * Checks that the crash-report encoder writes a files payload as JSON with the files array before
 * orgId, in that key order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class CrashReportEncoderTest {
    @Test
    public void encodesFilesThenOrgId() throws Exception {
        EncoderContext context = new EncoderContext();
        CrashReportEncoder.instance.encode(new FilesPayloadData(Arrays.asList("a.log", "b.log"), "org-1"), context);
        assertEquals("{\"files\":[\"a.log\",\"b.log\"],\"orgId\":\"org-1\"}", context.json.toString());
    }
}
