/*
 * Holds a protobuf message either as a value or as serialized bytes, filling in the missing form
 * on demand under double-checked locking. setValue replaces the value and clears the byte cache,
 * and getBytes serializes the current value once and caches it. equals compares values when both
 * sides have one and bytes when neither does. Otherwise it fills the missing side through
 * ensureValue with the type's default instance.
 */
package base.lib.services.core.internal.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public class LazyField {
    private static final ExtensionRegistryLite registry = ExtensionRegistryLite.getEmptyRegistry();
    private ByteString cache;
    /**
     * Volatile so the unlocked first checks in ensureValue and getBytes see writes that other
     * threads made inside the lock.
     */
    private volatile MessageLite value;
    private volatile ByteString bytes;

    /**
     * With no value present, installs the given default instance and sets bytes to EMPTY,
     * discarding any stored bytes; the second check inside the lock stops two threads from both
     * doing this.
     */
    private final MessageLite ensureValue(MessageLite defaultInstance) {
        if(this.value == null) {
            synchronized(this) {
                if(this.value == null) {
                    try {
                        // Keeps the catch clause reachable for the checked parse exception.
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        this.value = defaultInstance;
                        this.bytes = ByteString.EMPTY;
                    }
                    catch(InvalidProtocolBufferException e) {
                        this.value = defaultInstance;
                        this.bytes = ByteString.EMPTY;
                    }
                }
            }
        }

        return this.value;
    }

    public final ByteString getBytes() {
        if(this.bytes != null) {
            return this.bytes;
        }

        synchronized(this) {
            if(this.bytes != null) {
                return this.bytes;
            }

            // With neither form set, bytes become EMPTY, so getSerializedSize also reports 0 from
            // then on.
            this.bytes = this.value == null ? ByteString.EMPTY : this.value.toByteString();

            return this.bytes;
        }
    }

    public final MessageLite setValue(MessageLite value) {
        MessageLite oldValue = this.value;
        this.cache = null;
        // Clearing bytes makes the next getBytes serialize the new value instead of returning
        // bytes of the old one.
        this.bytes = null;
        this.value = value;
        return oldValue;
    }

    /**
     * Reads the size without creating either form: cached bytes win, then the value's own size,
     * then 0 when neither is set.
     */
    public final int getSerializedSize() {
        if(this.bytes != null) {
            return this.bytes.size();
        }

        if(this.value != null) {
            return this.value.getSerializedSize();
        }

        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof LazyField)) {
            return false;
        }

        LazyField that = (LazyField)other;
        MessageLiteOrBuilder thisValue = this.value;
        MessageLiteOrBuilder thatValue = that.value;
        if(thisValue == null && thatValue == null) {
            return this.getBytes().equals(that.getBytes());
        }

        if(thisValue != null && thatValue != null) {
            return thisValue.equals(thatValue);
        }

        // Only this side has a value, so the other side gets this type's default instance and
        // matches only if this value equals that default.
        if(thisValue != null) {
            return thisValue.equals(that.ensureValue(thisValue.getDefaultInstanceForType()));
        }

        return this.ensureValue(thatValue.getDefaultInstanceForType()).equals(thatValue);
    }

    @Override
    public int hashCode() {
        // A constant hash keeps equal fields hashing alike, whichever form each one holds.
        return 1;
    }
}
