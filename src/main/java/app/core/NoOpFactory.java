package app.core;

public final class NoOpFactory implements ComponentFactory {
    /**
     * The tag is ignored, and both constructors build the same empty object.
     */
    public NoOpFactory(ConstructorTag tag) {
        this();
    }

    private NoOpFactory() {
    }
}
