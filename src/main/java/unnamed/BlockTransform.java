package unnamed;

/**
 * One step over a shared CipherState. BitslicedBlockCipher implements processBlock and
 * StateUpdater implements permuteState; the other step is not offered by that class.
 */
interface BlockTransform {
    default void processBlock(byte[] input, byte[] output) {
        throw new UnsupportedOperationException();
    }

    default void permuteState(byte[] roundKey, byte[] matrix) {
        throw new UnsupportedOperationException();
    }
}
