package base.lib.services.core.internal.messages;

public interface Message extends MessageBase {
    Bytes toBytes();

    int getSerializedSize();
}
