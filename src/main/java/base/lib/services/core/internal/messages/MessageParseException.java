package base.lib.services.core.internal.messages;

public class MessageParseException extends Exception {
}
