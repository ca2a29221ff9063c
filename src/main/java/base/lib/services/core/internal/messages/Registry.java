package base.lib.services.core.internal.messages;

public final class Registry {
    private static final Registry EMPTY = new Registry();

    private Registry() {
    }

    public static Registry getEmptyRegistry() {
        return EMPTY;
    }
}
