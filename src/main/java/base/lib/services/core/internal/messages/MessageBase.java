package base.lib.services.core.internal.messages;

public interface MessageBase {
    Message getDefaultInstance();
}
