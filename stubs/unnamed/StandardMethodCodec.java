package unnamed;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flutter embedding's standard method codec: method calls and reply envelopes
 * in the standard binary message format (little-endian, typed values, aligned arrays).
 */
public final class StandardMethodCodec implements MethodCodec {
    /**
     * Unlike Flutter, whose StandardMethodCodec wraps a StandardMessageCodec that subclasses
     * extend with custom types, this codec knows only the fixed types below, and any other value
     * throws.
     */
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    private static final int NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, BIGINT = 5, DOUBLE = 6,
            STRING = 7, BYTES = 8, INTS = 9, LONGS = 10, DOUBLES = 11, LIST = 12, MAP = 13, FLOATS = 14;

    @Override
    public ByteBuffer encodeMethodCall(MethodCall call) {
        Out out = new Out();
        writeValue(out, call.method);
        writeValue(out, call.arguments);
        return out.buffer();
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer message) {
        // Flutter reads and writes messages in the platform's native byte order; this stub always
        // uses little-endian, both here and in Out.putLong.
        ByteBuffer in = message.order(ByteOrder.LITTLE_ENDIAN);
        Object method = readValue(in);
        Object arguments = readValue(in);
        if (!(method instanceof String) || in.hasRemaining()) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        return new MethodCall((String) method, arguments);
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        Out out = new Out();
        out.write(0);
        writeValue(out, result);
        return out.buffer();
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        Out out = new Out();
        out.write(1);
        writeValue(out, code);
        writeValue(out, message);
        // Unlike Flutter, which sends a Throwable given as details as its stack-trace string, such
        // details reach writeValue here and throw IllegalArgumentException.
        writeValue(out, details);
        return out.buffer();
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        ByteBuffer in = envelope.order(ByteOrder.LITTLE_ENDIAN);
        int flag = in.get();
        if (flag == 0) {
            Object result = readValue(in);
            if (!in.hasRemaining()) {
                return result;
            }
        } else if (flag == 1) {
            Object code = readValue(in), message = readValue(in), details = readValue(in);
            if (code instanceof String && (message == null || message instanceof String) && !in.hasRemaining()) {
                throw new FlutterException((String) code, (String) message, details);
            }
        }
        throw new IllegalArgumentException("Envelope corrupted");
    }

    /** Writes one value of the standard message format. */
    public static void writeValue(Out out, Object value) {
        if (value == null) {
            out.write(NULL);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.write(INT);
            out.putLong(((Number) value).intValue(), 4);
        } else if (value instanceof Long) {
            out.write(LONG);
            out.putLong((Long) value, 8);
        } else if (value instanceof Float || value instanceof Double) {
            out.write(DOUBLE);
            out.align(8);
            out.putLong(Double.doubleToLongBits(((Number) value).doubleValue()), 8);
        } else if (value instanceof BigInteger) {
            out.write(BIGINT);
            out.bytes(((BigInteger) value).toString(16).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof CharSequence) {
            out.write(STRING);
            out.bytes(value.toString().getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            out.write(BYTES);
            out.bytes((byte[]) value);
        } else if (value instanceof int[]) {
            int[] a = (int[]) value;
            out.write(INTS);
            out.size(a.length);
            out.align(4);
            for (int v : a) out.putLong(v, 4);
        } else if (value instanceof long[]) {
            long[] a = (long[]) value;
            out.write(LONGS);
            out.size(a.length);
            out.align(8);
            for (long v : a) out.putLong(v, 8);
        } else if (value instanceof double[]) {
            double[] a = (double[]) value;
            out.write(DOUBLES);
            out.size(a.length);
            out.align(8);
            for (double v : a) out.putLong(Double.doubleToLongBits(v), 8);
        } else if (value instanceof float[]) {
            float[] a = (float[]) value;
            out.write(FLOATS);
            out.size(a.length);
            out.align(4);
            for (float v : a) out.putLong(Float.floatToIntBits(v), 4);
        } else if (value instanceof List) {
            List list = (List) value;
            out.write(LIST);
            out.size(list.size());
            for (Object item : list) writeValue(out, item);
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            out.write(MAP);
            out.size(map.size());
            for (Map.Entry<?, ?> e : map.entrySet()) {
                writeValue(out, e.getKey());
                writeValue(out, e.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    /** Reads one value of the standard message format from a little-endian buffer. */
    public static Object readValue(ByteBuffer in) {
        if (!in.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        int type = in.get();
        switch (type) {
            case NULL: return null;
            case TRUE: return true;
            case FALSE: return false;
            case INT: return in.getInt();
            case LONG: return in.getLong();
            case BIGINT: return new BigInteger(new String(readBytes(in), StandardCharsets.UTF_8), 16);
            case DOUBLE: align(in, 8); return in.getDouble();
            case STRING: return new String(readBytes(in), StandardCharsets.UTF_8);
            case BYTES: return readBytes(in);
            case INTS: {
                int[] a = new int[readSize(in)];
                align(in, 4);
                for (int i = 0; i < a.length; i++) a[i] = in.getInt();
                return a;
            }
            case LONGS: {
                long[] a = new long[readSize(in)];
                align(in, 8);
                for (int i = 0; i < a.length; i++) a[i] = in.getLong();
                return a;
            }
            case DOUBLES: {
                double[] a = new double[readSize(in)];
                align(in, 8);
                for (int i = 0; i < a.length; i++) a[i] = in.getDouble();
                return a;
            }
            case FLOATS: {
                float[] a = new float[readSize(in)];
                align(in, 4);
                for (int i = 0; i < a.length; i++) a[i] = in.getFloat();
                return a;
            }
            case LIST: {
                int n = readSize(in);
                List<Object> list = new ArrayList<>(n);
                for (int i = 0; i < n; i++) list.add(readValue(in));
                return list;
            }
            case MAP: {
                int n = readSize(in);
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < n; i++) map.put(readValue(in), readValue(in));
                return map;
            }
            default:
                throw new IllegalArgumentException("Message corrupted");
        }
    }

    private static int readSize(ByteBuffer in) {
        int b = in.get() & 0xff;
        if (b < 254) return b;
        return b == 254 ? in.getShort() & 0xffff : in.getInt();
    }

    private static byte[] readBytes(ByteBuffer in) {
        byte[] bytes = new byte[readSize(in)];
        in.get(bytes);
        return bytes;
    }

    private static void align(ByteBuffer in, int alignment) {
        int mod = in.position() % alignment;
        if (mod != 0) in.position(in.position() + alignment - mod);
    }

    /** The growing output of one encoded message. */
    public static final class Out extends ByteArrayOutputStream {
        void putLong(long v, int bytes) {
            for (int i = 0; i < bytes; i++) write((int) (v >>> (8 * i)));
        }

        void size(int n) {
            if (n < 254) {
                write(n);
            } else if (n <= 0xffff) {
                write(254);
                putLong(n, 2);
            } else {
                write(255);
                putLong(n, 4);
            }
        }

        void bytes(byte[] b) {
            size(b.length);
            write(b, 0, b.length);
        }

        void align(int alignment) {
            while (count % alignment != 0) write(0);
        }

        /** A direct buffer, as the engine hands messages over. */
        public ByteBuffer buffer() {
            ByteBuffer b = ByteBuffer.allocateDirect(count);
            b.put(buf, 0, count);
            b.flip();
            return b;
        }
    }
}
