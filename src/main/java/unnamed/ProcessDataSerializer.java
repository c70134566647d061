package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;

/**
 * Writes ProcessData as a two-element structure: element 0 is pid (int), element 1 is uuid
 * (String).
 */
public final class ProcessDataSerializer implements GeneratedSerializer {
    private static final ClassDescriptor descriptor;
    public static final ProcessDataSerializer INSTANCE = new ProcessDataSerializer();

    static {
        GeneratedClassDescriptor generatedDescriptor = new GeneratedClassDescriptor("com.google.firebase.sessions.ProcessData", INSTANCE, 2);
        generatedDescriptor.addElement("pid", false);
        generatedDescriptor.addElement("uuid", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final Object deserialize(Decoder input) {
        ClassDescriptor classDescriptor0 = ProcessDataSerializer.descriptor;
        CompositeDecoder decoder = input.beginStructure(classDescriptor0);
        boolean stop = true;
        String uuid = null;
        int pid = 0;
        // i collects the elements that were read as bits: 1 for pid and 2 for uuid. Both present
        // gives 3. The mask goes to the ProcessData constructor together with the values.
        int i = 0;
        while(stop) {
            int c = decoder.decodeElementIndex(classDescriptor0);
            // -1 marks the end of the structure. Any index other than 0 or 1 throws
            // UnknownFieldException.
            if(c == -1) {
                stop = false;
            }
            else if(c == 0) {
                pid = decoder.decodeIntElement(classDescriptor0, 0);
                i |= 1;
            }
            else if(c == 1) {
                uuid = decoder.decodeStringElement(classDescriptor0, 1);
                i |= 2;
            }
            else {
                throw new UnknownFieldException(c);
            }
        }
        decoder.endStructure(classDescriptor0);
        return new ProcessData(i, uuid, pid);
    }

    @Override
    public final void serialize(Encoder output, Object obj) {
        ProcessData processData = (ProcessData)obj;
        processData.getClass();
        ClassDescriptor classDescriptor0 = ProcessDataSerializer.descriptor;
        CompositeEncoder encoder = output.beginStructure(classDescriptor0);
        int pid = processData.pid;
        encoder.encodeIntElement(classDescriptor0, 0, pid);
        String uuid = processData.uuid;
        // Forces a NullPointerException on a null uuid before element 1 is written.
        uuid.getClass();
        encoder.encodeStringElement(classDescriptor0, 1, uuid);
        encoder.endStructure(classDescriptor0);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public final ClassDescriptor getDescriptor() {
        return ProcessDataSerializer.descriptor;
    }
}
