package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.AbstractMap;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseFunctionTest {
    static Object apply(int kind, Object in) {
        return new ParseFunction<Object, Object>(kind).apply(in);
    }

    @Test
    public void logLinesWriteAndReadBack() {
        String text = (String) apply(1, new LogLine("main", "warn", "a,b", 8));
        assertEquals("main,8,warn,a,b", text);
        LogLine line = ((Optional<LogLine>) apply(2, text)).get();
        assertEquals("main", line.name);
        assertEquals(8, line.id);
        assertEquals("warn", line.kind);
        assertEquals("a,b", line.message);

        LogLine noKind = ((Optional<LogLine>) apply(2, apply(1, new LogLine("bg", 7, "m")))).get();
        assertNull(noKind.kind);
        assertEquals(7, noKind.id);
    }

    @Test
    public void unknownVersionsAndShortLinesAreDropped() {
        assertFalse(((Optional<?>) apply(2, "main,9,null,m")).isPresent());
        assertFalse(((Optional<?>) apply(2, "main, 8,null,m")).isPresent());
        assertFalse(((Optional<?>) apply(2, "main,8,null")).isPresent());
    }

    @Test
    public void profilingFilesParseOrGiveEmpty() throws Exception {
        File file = File.createTempFile("profiling", ".json");
        Files.write(file.toPath(), "{\"tag\":\"trace\",\"size\":12}".getBytes("UTF-8"));
        ProfilingData data = ((Optional<ProfilingData>) apply(0, file)).get();
        assertEquals("trace", data.values.get("tag"));
        assertEquals("12", data.values.get("size"));

        Files.write(file.toPath(), "{\"tag\":{}}".getBytes("UTF-8"));
        assertFalse(((Optional<?>) apply(0, file)).isPresent());
        assertFalse(((Optional<?>) apply(0, new File(file.getPath() + ".missing"))).isPresent());
        assertEquals(file.getName(), apply(5, file));
        file.delete();
    }

    @Test
    public void entriesAndOptionalsConvert() {
        assertEquals("a=1", apply(4, new AbstractMap.SimpleEntry<>("a", 1)));
        assertEquals("[x]", ((Stream<?>) apply(3, Optional.of("x"))).collect(Collectors.toList()).toString());
        assertEquals(0, ((Stream<?>) apply(3, Optional.empty())).count());
    }
}
