package base.lib.services.core.internal.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class LazyFieldTest {

    /** The caller's own message, equal by identity, counting its serializations and size queries. */
    static final class Text implements Message {
        static final Text DEFAULT = new Text("");
        final String text;
        int serializations;
        int sizeQueries;

        Text(String text) {
            this.text = text;
        }

        @Override
        public Bytes toBytes() {
            serializations++;
            return Bytes.copyFrom(text.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public int getSerializedSize() {
            sizeQueries++;
            return text.length();
        }

        @Override
        public Message getDefaultInstance() {
            return DEFAULT;
        }
    }

    private static LazyField fieldOf(Message value) {
        LazyField field = new LazyField();
        field.setValue(value);
        return field;
    }

    @Test
    public void getBytesSerializesOnceAndCaches() {
        Text hello = new Text("hello");
        LazyField field = fieldOf(hello);
        Bytes bytes = field.getBytes();
        assertEquals(Bytes.copyFrom("hello".getBytes(StandardCharsets.UTF_8)), bytes);
        assertSame(bytes, field.getBytes());
        assertEquals(1, hello.serializations);
        assertEquals(Bytes.EMPTY, new LazyField().getBytes());
    }

    @Test
    public void setValueReturnsTheOldValueAndDropsTheCache() {
        Text first = new Text("first");
        LazyField field = new LazyField();
        assertNull(field.setValue(first));
        field.getBytes();
        assertSame(first, field.setValue(new Text("second")));
        assertEquals(Bytes.copyFrom("second".getBytes(StandardCharsets.UTF_8)), field.getBytes());
    }

    @Test
    public void getSerializedSizePrefersTheCachedBytes() {
        assertEquals(0, new LazyField().getSerializedSize());
        Text four = new Text("four");
        LazyField field = fieldOf(four);
        assertEquals(4, field.getSerializedSize());
        field.getBytes();
        assertEquals(4, field.getSerializedSize());
        assertEquals(1, four.sizeQueries);
    }

    @Test
    public void equalsComparesValuesAndFillsAnEmptySideWithTheDefault() {
        Text a = new Text("a");
        assertEquals(fieldOf(a), fieldOf(a));
        assertNotEquals(fieldOf(a), fieldOf(new Text("a")));
        assertEquals(fieldOf(Text.DEFAULT), new LazyField());
        assertEquals(new LazyField(), fieldOf(Text.DEFAULT));
        assertNotEquals(new LazyField(), fieldOf(a));
        assertEquals(new LazyField(), new LazyField());
    }
}
