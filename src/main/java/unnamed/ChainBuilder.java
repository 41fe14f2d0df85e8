package unnamed;

public final class ChainBuilder extends ChainBase {

    public ChainBuilder() {
        // Starts in mode 1, then adds steps in order: mode 2, plain, back to mode 1.
        setMode(1);
        add(new ModeStep(2)).add(new PlainStep()).add(new ModeStep(1));
    }
}
