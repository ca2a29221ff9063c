/*
 * Tests LazyField, which holds a message and its serialized bytes. Bytes are built on first
 * request and then reused, and setting a new value discards them. Size answers come from the bytes
 * once they are cached. Equality compares values, with an empty field treated as the message's
 * default instance.
 */
package base.lib.services.core.internal.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.StringValue;

import org.junit.Test;

import java.lang.reflect.Proxy;

public class LazyFieldTest {

    private static LazyField fieldOf(MessageLite value) {
        LazyField field = new LazyField();
        field.setValue(value);
        return field;
    }

    @Test
    public void getBytesSerializesOnceAndCaches() {
        StringValue hello = StringValue.of("hello");
        LazyField field = fieldOf(hello);
        ByteString bytes = field.getBytes();
        assertEquals(hello.toByteString(), bytes);
        // The check is for the same instance, not just equal content, so the second call must
        // reuse the cached ByteString.
        assertSame(bytes, field.getBytes());
        assertEquals(ByteString.EMPTY, new LazyField().getBytes());
    }

    @Test
    public void setValueReturnsTheOldValueAndDropsTheCache() {
        StringValue first = StringValue.of("first");
        LazyField field = new LazyField();
        assertNull(field.setValue(first));
        // Fills the cache with first's bytes, so the next checks show that setValue discards them.
        field.getBytes();
        StringValue second = StringValue.of("second");
        assertSame(first, field.setValue(second));
        assertEquals(second.toByteString(), field.getBytes());
    }

    @Test
    public void getSerializedSizePrefersTheCachedBytes() {
        assertEquals(0, new LazyField().getSerializedSize());
        // A caller's message whose own size answer (99) differs from its 4 serialized bytes.
        MessageLite four = (MessageLite) Proxy.newProxyInstance(MessageLite.class.getClassLoader(),
                new Class<?>[] {MessageLite.class},
                (proxy, method, args) -> method.getName().equals("getSerializedSize") ? 99 : ByteString.copyFromUtf8("four"));
        // Every proxied method other than getSerializedSize returns the bytes of "four". The field
        // therefore sees 99 as the reported size and 4 as the real byte count.
        LazyField field = fieldOf(four);
        assertEquals(99, field.getSerializedSize());
        field.getBytes();
        assertEquals(4, field.getSerializedSize());
    }

    @Test
    public void equalsComparesValuesAndFillsAnEmptySideWithTheDefault() {
        assertEquals(fieldOf(StringValue.of("a")), fieldOf(StringValue.of("a")));
        assertNotEquals(fieldOf(StringValue.of("a")), fieldOf(StringValue.of("b")));
        // Checked in both directions, since an empty field on either side of equals must compare
        // as the default instance.
        assertEquals(fieldOf(StringValue.getDefaultInstance()), new LazyField());
        assertEquals(new LazyField(), fieldOf(StringValue.getDefaultInstance()));
        assertNotEquals(new LazyField(), fieldOf(StringValue.of("a")));
        assertEquals(new LazyField(), new LazyField());
    }
}
