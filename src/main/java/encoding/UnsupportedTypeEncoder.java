/*
 * Object encoder that accepts no type: encode always throws an EncodingException naming the
 * value's canonical class.
 */
package encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

public final class UnsupportedTypeEncoder implements ObjectEncoder {
    @Override
    public final void encode(Object obj, Object objectEncoderContext) {
        // getCanonicalName is null for anonymous and local classes, which then appears as the text
        // null in the message.
        throw new EncodingException(
                "Couldn't find encoder for type "
                        + obj.getClass().getCanonicalName());
    }
}
