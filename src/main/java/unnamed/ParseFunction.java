/*
 * A single Function that chooses one of six conversions by the kind given at construction: reading
 * a profiling JSON file into an Optional, turning a LogLine into text and parsing such
 * comma-separated text back, flattening an Optional into a Stream, formatting a map entry, and
 * taking a file's name. Inputs are cast to the type each kind expects and results are cast to R
 * unchecked. A caller that passes the wrong input type for its kind gets a ClassCastException.
 */
package unnamed;

import android.util.JsonReader;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class ParseFunction<T,R> implements Function<T,R> {
    public final int kind;
    public ParseFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final R apply(T in) {
        switch (kind) {
            case 0 -> {
                File file = (File) in;
                Optional<ProfilingData> result;
                try {
                    String json = FileReader.readFile(file);
                    ProfilingData data;
                    // A parser IllegalStateException is rewrapped as IOException, so the outer
                    // catch handles read and parse failures the same way: it logs a warning and
                    // returns an empty Optional.
                    try (JsonReader reader = new JsonReader(new StringReader(json))) {
                        data = ProfilingParser.parse(reader);
                    } catch (IllegalStateException e) {
                        throw new IOException(e);
                    }
                    result = Optional.of(data);
                } catch (IOException e) {
                    Log.w("FirebaseCrashlytics", "Unable to read the Profiling Manager file ", e);
                    result = Optional.empty();
                }

                return (R)result;
            }
            case 1 -> {
                LogLine line = (LogLine) in;
                // The name, id and kind are joined with commas, and the result goes to
                // MapUtils.concatWith together with a comma separator and the message.
                return (R)MapUtils.concatWith(new StringBuilder().append(line.name).append(",").append(line.id)
                        .append(",").append(line.kind), ",", line.message);
            }
            case 2 -> {
                // split drops trailing empty strings, so "a,8,k," yields only three parts and is
                // rejected by the length check below.
                String[] parts = ((String) in).split(",");
                if (parts.length < 4) {
                    return (R)Optional.empty();
                } else {
                    // supported format versions
                    Object[] versions = {String.valueOf(8), String.valueOf(7)};
                    HashSet<Object> versionSet = new HashSet<>(2);
                    for (int i = 0; i < 2; i++) {
                        Object version = versions[i];
                        Objects.requireNonNull(version);
                        if (!versionSet.add(version)) {
                            ErrorUtils.throwWithValue(version, "duplicate element: ");
                            return null;
                        }
                    }
                    // Only the version strings "8" and "7" are accepted in the second field; any
                    // other value yields an empty Optional.
                    if (!Collections.unmodifiableSet(versionSet).contains(parts[1])) {
                        return (R)Optional.empty();
                    } else {
                        try {
                            int id = Integer.parseInt(parts[1]);
                            // Fields from index 3 onward are rejoined with commas, so commas
                            // inside the message survive. For example, "app,8,null,x,y" gives name
                            // "app", id 8, message "x,y".
                            String message = Arrays.stream(parts).skip(3L).collect(Collectors.joining(","));
                            String lineKind = parts[2];
                            // The literal text "null" in the kind field selects the constructor
                            // that takes no kind.
                            if (lineKind.equals("null")) {
                                return (R)Optional.of(new LogLine(parts[0], id, message));
                            } else {
                                return (R)Optional.of(new LogLine(parts[0], lineKind, message, id));
                            }
                        } catch (NumberFormatException e) {
                            Log.e("FirebaseCrashlytics", "Malformed line; ", e);
                            return (R)Optional.empty();
                        }
                    }
                }
            }
            case 3 -> {
                Optional optional = (Optional) in;
                // Produces a stream of zero or one element, which suits flatMap over Optionals.
                return (R)(optional.isPresent() ? Stream.of(optional.get()) : Stream.empty());
            }
            case 4 -> {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) in;
                return (R)String.format("%s=%s", entry.getKey(), entry.getValue());
            }
            default -> {
                return (R) ((File) in).getName();
            }
        }

    }
}
