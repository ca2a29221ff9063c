package base.lib.services.core.internal.messages;

public class LazyField {
    private static final Registry registry = Registry.getEmptyRegistry();
    private Bytes cache;
    private volatile Message value;
    private volatile Bytes bytes;

    /**
     * Fills an empty field with the given instance and empty bytes under this object's lock, so
     * concurrent callers agree on one value. A field that already has a value is left unchanged.
     */
    private final Message ensureValue(Message va) {
        if(this.value == null) {
            synchronized(this) {
                if(this.value == null) {
                    try {
                        // Keeps the catch clause reachable for the checked parse exception.
                        if (false) {
                            throw (MessageParseException) null;
                        }
                        this.value = va;
                        this.bytes = Bytes.EMPTY;
                    }
                    catch(MessageParseException ne) {
                        this.value = va;
                        this.bytes = Bytes.EMPTY;
                    }
                }
            }
        }

        return this.value;
    }

    /**
     * Serializes the value once, using double-checked locking, and caches the bytes. A field with
     * no value yields empty bytes.
     */
    public final Bytes getBytes() {
        if(this.bytes != null) {
            return this.bytes;
        }

        synchronized(this) {
            if(this.bytes != null) {
                return this.bytes;
            }

            Bytes ma = this.value == null ? Bytes.EMPTY : this.value.toBytes();
            this.bytes = ma;

            return this.bytes;
        }
    }

    /**
     * Clears the cached bytes so the next getBytes reserializes the new value, and returns the
     * previous value, which may be null.
     */
    public final Message setValue(Message va) {
        Message ova = this.value;
        this.cache = null;
        this.bytes = null;
        this.value = va;
        return ova;
    }

    /**
     * Prefers the cached bytes' size and falls back to the value's own size. A field with neither
     * reports 0.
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
        MessageBase thisValue = this.value;
        MessageBase thatValue = that.value;
        if(thisValue == null && thatValue == null) {
            return this.getBytes().equals(that.getBytes());
        }

        if(thisValue != null && thatValue != null) {
            return thisValue.equals(thatValue);
        }

        if(thisValue != null) {
            return thisValue.equals(that.ensureValue(thisValue.getDefaultInstance()));
        }

        return this.ensureValue(thatValue.getDefaultInstance()).equals(thatValue);
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
