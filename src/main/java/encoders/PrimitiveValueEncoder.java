/*
 * Writes one primitive value into a Firebase encoder context. Variant 0 casts the object to String
 * and adds it, and any other variant casts it to Boolean. A value of the wrong type fails with
 * ClassCastException, and the context must be a ValueEncoderContext.
 */
package encoders;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class PrimitiveValueEncoder implements ValueEncoder {
    public final int variant;

    public PrimitiveValueEncoder(int variant) {
        this.variant = variant;
    }

    @Override // com.google.firebase.encoders.ValueEncoder
    public final void encode(Object obj, Object context) throws IOException {
        ValueEncoderContext valueEncoderContext;
        switch (this.variant) {
            case 0:
                valueEncoderContext = (ValueEncoderContext) context;
                UnsupportedTypeEncoder stringFallback = JsonDataEncoderBuilder.e;
                valueEncoderContext.add((String) obj);
                break;
            default:
                valueEncoderContext = (ValueEncoderContext) context;
                UnsupportedTypeEncoder booleanFallback = JsonDataEncoderBuilder.e;
                valueEncoderContext.add((Boolean) obj);
                break;
        }
    }
}
