/*
 * Kotlin serialization serializer for a ProcessData record with two elements: pid as an int at
 * index 0 and uuid as a string at index 1. The static block builds the shared descriptor once.
 * deserialize and serialize both walk that descriptor by index, and childSerializers lists the
 * element serializers in the same order.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;

public final class ProcessDataSerializer implements GeneratedSerializer {
    private static final SerialDescriptor descriptor;
    public static final ProcessDataSerializer INSTANCE = new ProcessDataSerializer();

    static {
        GeneratedClassDescriptor generatedDescriptor = new GeneratedClassDescriptor("com.google.firebase.sessions.ProcessData", INSTANCE, 2);
        generatedDescriptor.addElement("pid", false);
        generatedDescriptor.addElement("uuid", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final Object deserialize(Decoder input) {
        SerialDescriptor desc = ProcessDataSerializer.descriptor;
        CompositeDecoder decoder = input.beginStructure(desc);
        boolean reading = true;
        String uuid = null;
        int pid = 0;
        // seen collects the elements that were read as bits: 1 for pid and 2 for uuid. Both present
        // gives 3. The mask goes to the ProcessData constructor together with the values.
        int seen = 0;
        while(reading) {
            // Elements may arrive in any order, and -1 ends the structure.
            int index = decoder.decodeElementIndex(desc);
            if(index == -1) {
                reading = false;
            }
            else if(index == 0) {
                pid = decoder.decodeIntElement(desc, 0);
                seen |= 1;
            }
            else if(index == 1) {
                uuid = decoder.decodeStringElement(desc, 1);
                seen |= 2;
            }
            else {
                // Any index other than 0, 1 or -1 aborts decoding.
                throw new UnknownFieldException(index);
            }
        }
        decoder.endStructure(desc);
        // A missing element keeps its default of 0 or null, and its bit stays clear in seen. The
        // constructor takes the mask first, then uuid, then pid.
        return new ProcessData(seen, uuid, pid);
    }

    @Override
    public final void serialize(Encoder output, Object value) {
        ProcessData processData = (ProcessData)value;
        // Forces a NullPointerException on a null value before anything is encoded.
        processData.getClass();
        SerialDescriptor desc = ProcessDataSerializer.descriptor;
        CompositeEncoder encoder = output.beginStructure(desc);
        // Elements are written in index order, pid first and then uuid.
        encoder.encodeIntElement(desc, 0, processData.pid);
        String uuid = processData.uuid;
        // Forces a NullPointerException on a null uuid before element 1 is written.
        uuid.getClass();
        encoder.encodeStringElement(desc, 1, uuid);
        encoder.endStructure(desc);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order matches the element indices: int for pid, then string for uuid.
        return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return ProcessDataSerializer.descriptor;
    }
}
