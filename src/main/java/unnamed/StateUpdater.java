/*
 * Updates a shared CipherState in place by running one fixed boolean network over its numbered
 * words. Each statement combines two words with AND, OR, AND-NOT or XOR, so every bit position is
 * computed on its own and the words act as parallel lanes of the same circuit. The pass is
 * straight-line code with no branches or loops. Words are reused again and again as scratch, and
 * many results are folded into a target word with XOR, so the order of statements fixes which
 * value each later read sees. The transform keeps only a reference to the CipherState it is built
 * with, so its changes are visible to every other holder of that object.
 */
package unnamed;

/**
 * Implements BlockTransform by changing the CipherState it was given. Its only field is that
 * reference, so an instance carries nothing between calls except what is stored in the state
 * object.
 */
final class StateUpdater implements BlockTransform {
    /**
     * Set once by the constructor and never reassigned in this class. If it is null, the first
     * statement of permuteState throws NullPointerException before any word is changed.
     */
    private CipherState state;

    /**
     * Keeps the caller's reference rather than a copy, so permuteState writes straight into the
     * caller's CipherState, and two transforms built on one state see each other's updates.
     */
    private StateUpdater(final CipherState state) {
        this.state = state;
    }

    // The byte parameter only gives callers outside this class an accessible constructor.
    StateUpdater(final CipherState state, final byte accessMarker) {
        // Any marker value gives the same result, since only the state is passed on.
        this(state);
    }

    // Evaluates one pass of the bitsliced boolean network over the shared state words;
    // neither byte array is read.
    @Override
    public final void permuteState(final byte[] roundKey, final byte[] matrix) {
        // Every line reads its right-hand words before it overwrites the left-hand one, and one
        // word is often reused several times as scratch. Swapping any two lines can therefore
        // change which version of a word a later line reads. For this line, w29 = 1100 and w45 =
        // 1010 give 1100 & 0101 = 0100.
        this.state.w118 = this.state.w29 & ~this.state.w45;

        // XORing a term into a word flips exactly the bits where the term is 1 and keeps the rest.
        // For example, old w149 = 0110 with term 0100 gives 0010. This compute-then-fold step
        // recurs throughout the pass.
        this.state.w149 = this.state.w118 ^ this.state.w149;

        // w118 briefly holds w53 | w45 and then becomes w103 ^ (w53 | w45). The bare OR is read
        // nowhere else, so the word is overwritten in place.
        this.state.w118 = this.state.w53 | this.state.w45;

        this.state.w118 = this.state.w103 ^ this.state.w118;

        // w88 = w45 ^ w29 is read twice just below and once more much later, when it is ORed with
        // the updated w37. Nothing in between writes w88, so that later read still sees this
        // value.
        this.state.w88 = this.state.w45 ^ this.state.w29;

        this.state.w141 = this.state.w88 ^ this.state.w53;

        this.state.w77 = this.state.w88 & ~this.state.w53;

        this.state.w139 = this.state.w45 & this.state.w29;

        // Together with the next line this yields w140 = w139 & w53, because a ^ (a & ~b) keeps
        // only the bits of a that are also in b. Example: w139 = 1100 and w53 = 1010 give 1100 &
        // 0101 = 0100, and 1100 ^ 0100 = 1000, which is 1100 & 1010.
        this.state.w140 = this.state.w139 & ~this.state.w53;

        this.state.w140 = this.state.w139 ^ this.state.w140;

        // w159 and w112 both start as w53 | w139. w159 is XORed with w103 at once, while w112
        // keeps the plain OR until it is combined with w37 after w37 is updated.
        this.state.w159 = this.state.w53 | this.state.w139;

        this.state.w159 = this.state.w103 ^ this.state.w159;

        this.state.w112 = this.state.w53 | this.state.w139;

        // Because w139 is w45 & w29, this equals w29 & ~w45: removing the shared bits from w29
        // leaves only the bits that w29 alone has. With w29 = 1100 and w45 = 1010, w139 = 1000 and
        // the result is 0100.
        this.state.w104 = this.state.w29 & ~this.state.w139;

        this.state.w67 = this.state.w53 | this.state.w104;

        this.state.w67 = this.state.w103 ^ this.state.w67;

        // The term w139 & ~w53 is computed twice, once for w164 and once for w129, because each
        // copy is XORed in place into a different base word.
        this.state.w164 = this.state.w139 & ~this.state.w53;

        this.state.w164 = this.state.w45 ^ this.state.w164;

        this.state.w129 = this.state.w139 & ~this.state.w53;

        this.state.w129 = this.state.w29 ^ this.state.w129;

        // w82 is updated from its own incoming value, so this line depends on whatever the state
        // held for w82 before the call.
        this.state.w82 = this.state.w82 & ~this.state.w34;

        this.state.w82 = this.state.w99 ^ this.state.w82;

        // Builds w72 = w82 ^ (w50 & ~(w100 ^ (w34 | w72))) over four lines, starting from the
        // incoming w72, and then folds it into w7. The new w7 is read many times later as a mask,
        // so it must be set before any of those lines run.
        this.state.w72 = this.state.w34 | this.state.w72;

        this.state.w72 = this.state.w100 ^ this.state.w72;

        this.state.w72 = this.state.w50 & ~this.state.w72;

        this.state.w72 = this.state.w82 ^ this.state.w72;

        this.state.w7 = this.state.w72 ^ this.state.w7;

        // A cascade of XORs in which each word takes the freshly updated word before it. The new
        // w25 therefore equals its old value XOR the old w85, w73 and w133 and the term w2 ^ (w26
        // & w34). Reordering these folds would change which words end up in w25.
        this.state.w72 = this.state.w26 & this.state.w34;

        this.state.w72 = this.state.w2 ^ this.state.w72;

        this.state.w133 = this.state.w72 ^ this.state.w133;

        this.state.w73 = this.state.w133 ^ this.state.w73;

        this.state.w85 = this.state.w73 ^ this.state.w85;

        this.state.w25 = this.state.w85 ^ this.state.w25;

        // w85 and w73, computed from the new w25, stay untouched for a long stretch. They are read
        // again only after w1 has been updated, when w73 = w25 | w17 is XORed with w17 & w1 and
        // w85 takes w1 ^ w17.
        this.state.w85 = this.state.w17 & ~this.state.w25;

        this.state.w73 = this.state.w25 | this.state.w17;

        // An OR followed by an XOR with one of its inputs leaves only the bits of the other input,
        // so w133 becomes w25 & ~w17. Example: w25 = 1100 and w17 = 1010 give 1110, then 1110 ^
        // 1010 = 0100.
        this.state.w133 = this.state.w25 | this.state.w17;

        this.state.w133 = this.state.w17 ^ this.state.w133;

        // The next two lines turn it into w33 & ~(w25 & ~w17) & ~w9. w133 then waits unchanged
        // until it is XORed with a w33 and w73 term in the w1 section and ORed with w63.
        this.state.w133 = this.state.w33 & ~this.state.w133;

        this.state.w133 = this.state.w133 & ~this.state.w9;

        // w106 = w25 | w106 uses the incoming w106. It is read again only when the w155 term is
        // folded into it.
        this.state.w106 = this.state.w25 | this.state.w106;

        // w117 goes through the same masked update as w82 above, from its own incoming value and
        // w34. The chain then carries it into w132 and from there into w57.
        this.state.w117 = this.state.w117 & ~this.state.w34;

        this.state.w117 = this.state.w155 ^ this.state.w117;

        this.state.w132 = this.state.w117 ^ this.state.w132;

        this.state.w57 = this.state.w132 ^ this.state.w57;

        // w132 = w57 & w41 is the AND term shared by the following lines. w147 becomes w57 ^
        // ((w132 ^ w147) | w3), using the incoming w147.
        this.state.w132 = this.state.w57 & this.state.w41;

        this.state.w147 = this.state.w132 ^ this.state.w147;

        this.state.w147 = this.state.w147 | this.state.w3;

        this.state.w147 = this.state.w57 ^ this.state.w147;

        // These two lines give w117 = w132 & ~w33, because a ^ (b & a) clears from a the bits that
        // b shares with it. Example: w132 = 1100 and w33 = 1010 give 1000, then 1100 ^ 1000 =
        // 0100.
        this.state.w117 = this.state.w33 & this.state.w132;

        this.state.w117 = this.state.w132 ^ this.state.w117;

        this.state.w102 = this.state.w117 ^ this.state.w102;

        this.state.w102 = this.state.w25 | this.state.w102;

        // With w132 = w57 & w41, this is w41 & ~w57. It stays in w117 for the rest of the pass and
        // is read here by w155, w72 and w82, and again by the w81 chain.
        this.state.w117 = this.state.w41 & ~this.state.w132;

        // w155 and w72 both start as w33 & ~w117 and then take different paths: w72 is masked by
        // w3 right away, while w155 waits to be XORed with w66.
        this.state.w155 = this.state.w33 & ~this.state.w117;

        this.state.w72 = this.state.w33 & ~this.state.w117;

        this.state.w72 = this.state.w3 & ~this.state.w72;

        this.state.w82 = this.state.w117 ^ this.state.w33;

        // w100 = w33 & w41 & ~w57. w99 takes w3 & ~w100 and is later XORed with w138 and masked
        // with ~w25 before its final fold.
        this.state.w100 = this.state.w41 & ~this.state.w57;

        this.state.w100 = this.state.w33 & this.state.w100;

        this.state.w99 = this.state.w3 & ~this.state.w100;

        // w119 is updated from its incoming value and w57. w74 is then built from it as w49 |
        // (w119 ^ (w25 | w119 | w3)), after which w119 is reused for w33 & w57.
        this.state.w119 = this.state.w57 ^ this.state.w119;

        this.state.w74 = this.state.w119 | this.state.w3;

        this.state.w74 = this.state.w25 | this.state.w74;

        this.state.w74 = this.state.w119 ^ this.state.w74;

        this.state.w74 = this.state.w49 | this.state.w74;

        this.state.w119 = this.state.w33 & this.state.w57;

        this.state.w56 = this.state.w119 & ~this.state.w3;

        // w124 = w57 & ~w41 is folded into the incoming w154. w154 is not written again in this
        // pass and is read once more when w155 is rebuilt.
        this.state.w124 = this.state.w57 & ~this.state.w41;

        this.state.w154 = this.state.w124 ^ this.state.w154;

        this.state.w124 = this.state.w3 & this.state.w154;

        this.state.w124 = this.state.w25 | this.state.w124;

        // w138 = w57 | w41 feeds w66 here and is read twice more below, once into w99 and once
        // when w124 is rebuilt.
        this.state.w138 = this.state.w57 | this.state.w41;

        this.state.w66 = this.state.w138 ^ this.state.w66;

        this.state.w72 = this.state.w66 ^ this.state.w72;

        this.state.w102 = this.state.w72 ^ this.state.w102;

        this.state.w99 = this.state.w138 ^ this.state.w99;

        this.state.w99 = this.state.w99 & ~this.state.w25;

        this.state.w72 = this.state.w3 & ~this.state.w57;

        // w66 is overwritten with w57 ^ w41 only after its previous value has been folded into w72
        // above. From here on it is a main operand of this section, feeding w81, w143, w155, w124
        // and w144.
        this.state.w66 = this.state.w57 ^ this.state.w41;

        // An eight-step chain that alternately masks and XORs: w81 = w102 ^ (w49 | (w56 ^ ((w119 ^
        // (w3 & ~(w117 ^ (w33 & w66)))) & ~w25))). The result is folded into w105, which later
        // serves as a mask for several terms built on w26.
        this.state.w81 = this.state.w33 & this.state.w66;

        this.state.w81 = this.state.w117 ^ this.state.w81;

        this.state.w81 = this.state.w3 & ~this.state.w81;

        this.state.w81 = this.state.w119 ^ this.state.w81;

        this.state.w81 = this.state.w81 & ~this.state.w25;

        this.state.w81 = this.state.w56 ^ this.state.w81;

        this.state.w81 = this.state.w49 | this.state.w81;

        this.state.w81 = this.state.w102 ^ this.state.w81;

        this.state.w105 = this.state.w81 ^ this.state.w105;

        // w143 is updated from its own value, w66 and w3. It then waits to close the rebuilt w124
        // chain.
        this.state.w143 = this.state.w66 ^ this.state.w143;

        this.state.w143 = this.state.w143 ^ this.state.w3;

        // w155 is used three times in a row: first folded into w106, then into w99, then rebuilt
        // from w33 & w66 to end up in w0. Each rebuild overwrites the previous one, so every use
        // must come before the next rebuild.
        this.state.w155 = this.state.w66 ^ this.state.w155;

        this.state.w155 = this.state.w155 & ~this.state.w3;

        this.state.w155 = this.state.w82 ^ this.state.w155;

        this.state.w106 = this.state.w155 ^ this.state.w106;

        this.state.w155 = this.state.w3 & this.state.w66;

        this.state.w155 = this.state.w82 ^ this.state.w155;

        this.state.w99 = this.state.w155 ^ this.state.w99;

        this.state.w155 = this.state.w33 & this.state.w66;

        this.state.w155 = this.state.w132 ^ this.state.w155;

        this.state.w155 = this.state.w155 | this.state.w3;

        this.state.w155 = this.state.w154 ^ this.state.w155;

        this.state.w124 = this.state.w155 ^ this.state.w124;

        this.state.w124 = this.state.w124 & ~this.state.w49;

        this.state.w124 = this.state.w106 ^ this.state.w124;

        // w0 becomes w0 ^ w106 ^ (w124 & ~w49). The w62, w32 and w24 terms read it later, so they
        // all see this value.
        this.state.w0 = this.state.w124 ^ this.state.w0;

        // w124 can be rebuilt from scratch here because its previous value was just consumed by
        // w0. The chain ends in w74, which then changes w14.
        this.state.w124 = this.state.w33 & ~this.state.w66;

        this.state.w124 = this.state.w138 ^ this.state.w124;

        this.state.w124 = this.state.w124 | this.state.w3;

        this.state.w124 = this.state.w100 ^ this.state.w124;

        this.state.w124 = this.state.w124 & ~this.state.w25;

        this.state.w124 = this.state.w143 ^ this.state.w124;

        this.state.w74 = this.state.w124 ^ this.state.w74;

        this.state.w14 = this.state.w74 ^ this.state.w14;

        // Last fold of this section. w72, which still holds w3 & ~w57, is combined with w66 ^
        // w144, ORed with w25, XORed with w147, ORed with w49 and XORed with w99, and the result
        // updates w36.
        this.state.w144 = this.state.w66 ^ this.state.w144;

        this.state.w72 = this.state.w144 ^ this.state.w72;

        this.state.w72 = this.state.w25 | this.state.w72;

        this.state.w72 = this.state.w147 ^ this.state.w72;

        this.state.w72 = this.state.w72 | this.state.w49;

        this.state.w72 = this.state.w99 ^ this.state.w72;

        this.state.w36 = this.state.w72 ^ this.state.w36;

        // w72 is reset to w6 | w36 and is not read again until it is XORed with a w59 term after
        // w44 is updated.
        this.state.w72 = this.state.w6 | this.state.w36;

        // w59 and then w48 are updated from their incoming values. The new w48 is the shared mask
        // for the next stretch, where w70, w150, w131, w93 and later w107, w111 and w115 each AND
        // it with their own incoming value or its complement.
        this.state.w59 = this.state.w130 | this.state.w59;

        this.state.w59 = this.state.w18 ^ this.state.w59;

        this.state.w48 = this.state.w59 ^ this.state.w48;

        this.state.w70 = this.state.w70 & this.state.w48;

        this.state.w70 = this.state.w123 ^ this.state.w70;

        // w150 = w122 ^ (w48 & ~w150), then masked by ~w86. It keeps this form until the w111 term
        // is folded in just before w15 changes.
        this.state.w150 = this.state.w48 & ~this.state.w150;

        this.state.w150 = this.state.w122 ^ this.state.w150;

        this.state.w150 = this.state.w150 & ~this.state.w86;

        // w131 = w153 ^ (w48 & ~w131) is held until it is XORed with w48 | w86, by which time w48
        // has been redefined from w78 and w69.
        this.state.w131 = this.state.w48 & ~this.state.w131;

        this.state.w131 = this.state.w153 ^ this.state.w131;

        // The w93 chain, w70 ^ (w86 | (w114 ^ (w48 & ~w93))), updates w37. The new w37 is the
        // selector for the long block that follows, where it is ANDed, ORed or AND-NOTed with more
        // than a dozen words.
        this.state.w93 = this.state.w48 & ~this.state.w93;

        this.state.w93 = this.state.w114 ^ this.state.w93;

        this.state.w93 = this.state.w86 | this.state.w93;

        this.state.w93 = this.state.w70 ^ this.state.w93;

        this.state.w37 = this.state.w93 ^ this.state.w37;

        // w93 is reused at once as scratch for w7 & ~(w157 ^ (w37 | w103)), where w103 still holds
        // its incoming value.
        this.state.w93 = this.state.w37 | this.state.w103;

        this.state.w93 = this.state.w157 ^ this.state.w93;

        this.state.w93 = this.state.w7 & ~this.state.w93;

        // w141 was w88 ^ w53 and now also takes w37, giving w45 ^ w29 ^ w53 ^ w37.
        this.state.w141 = this.state.w141 ^ this.state.w37;

        // w157 = w140 ^ (w37 & ~w146). The next two lines reduce w157 ^ (w157 & w7) to w157 & ~w7
        // before masking with w61. Example: w157 = 1100 and w7 = 1010 give 1100 ^ 1000 = 0100.
        this.state.w157 = this.state.w37 & ~this.state.w146;

        this.state.w157 = this.state.w140 ^ this.state.w157;

        this.state.w70 = this.state.w157 & this.state.w7;

        this.state.w70 = this.state.w157 ^ this.state.w70;

        this.state.w70 = this.state.w61 & ~this.state.w70;

        // Several words from the opening lines (w112, w159, w118, w158, w140) are now combined
        // with the new w37, then with w7 and w61. Only the w158, w140 and w93 terms reach w2 here;
        // w159 and w112 are kept for the w16 and w4 updates further down.
        this.state.w112 = this.state.w37 | this.state.w112;

        this.state.w112 = this.state.w77 ^ this.state.w112;

        this.state.w112 = this.state.w7 & this.state.w112;

        this.state.w159 = this.state.w159 & ~this.state.w37;

        this.state.w159 = this.state.w89 ^ this.state.w159;

        this.state.w159 = this.state.w7 & ~this.state.w159;

        this.state.w118 = this.state.w37 & ~this.state.w118;

        this.state.w118 = this.state.w146 ^ this.state.w118;

        this.state.w159 = this.state.w118 ^ this.state.w159;

        this.state.w158 = this.state.w158 & ~this.state.w37;

        this.state.w158 = this.state.w53 ^ this.state.w158;

        this.state.w93 = this.state.w158 ^ this.state.w93;

        this.state.w93 = this.state.w61 & this.state.w93;

        this.state.w140 = this.state.w140 & ~this.state.w37;

        this.state.w140 = this.state.w139 ^ this.state.w140;

        this.state.w140 = this.state.w7 & ~this.state.w140;

        this.state.w140 = this.state.w141 ^ this.state.w140;

        this.state.w93 = this.state.w140 ^ this.state.w93;

        // w2 becomes w2 ^ w140 ^ (w61 & (w158 ^ w93)), where w93 holds the w7-masked term computed
        // above.
        this.state.w2 = this.state.w93 ^ this.state.w2;

        // The same value goes into three words because each copy is later changed in a different
        // way: w93 is XORed with w159, w140 with w24, and w158 with w149. w141 gets the AND-NOT
        // variant, and w118 ends up as w2 & ~w135 through the OR-then-XOR step.
        this.state.w93 = this.state.w135 | this.state.w2;

        this.state.w140 = this.state.w135 | this.state.w2;

        this.state.w141 = this.state.w135 & ~this.state.w2;

        this.state.w158 = this.state.w135 | this.state.w2;

        this.state.w118 = this.state.w2 | this.state.w135;

        this.state.w118 = this.state.w135 ^ this.state.w118;

        // w103 finally changes here, from its incoming value, to w149 ^ (w37 | w103). w149 is
        // still the value set in the opening lines.
        this.state.w103 = this.state.w37 | this.state.w103;

        this.state.w103 = this.state.w149 ^ this.state.w103;

        this.state.w67 = this.state.w37 | this.state.w67;

        this.state.w67 = this.state.w146 ^ this.state.w67;

        this.state.w112 = this.state.w67 ^ this.state.w112;

        // Start of a block built on w21, w5, w37 and w29 and masked by w84 and w121. Words such as
        // w89, w164 and w114 are overwritten several times, so each line depends on the exact
        // version it sees. Example for this line: w21 = 1100 and w37 = 1010 give w67 = 0100.
        this.state.w67 = this.state.w21 & ~this.state.w37;

        this.state.w146 = this.state.w146 & ~this.state.w37;

        this.state.w146 = this.state.w164 ^ this.state.w146;

        // w164 = w37 | w5 feeds two identical ANDs with w21, stored in w149 and w89. w149 is then
        // XORed into a result, while w89 is reused as separate scratch.
        this.state.w164 = this.state.w37 | this.state.w5;

        this.state.w149 = this.state.w21 & this.state.w164;

        this.state.w89 = this.state.w21 & this.state.w164;

        // (w37 | w5) & ~w5 leaves w37 & ~w5. w149 then becomes (w37 & ~w5) ^ (w21 & (w37 | w5))
        // before it is masked by w29.
        this.state.w164 = this.state.w164 & ~this.state.w5;

        this.state.w149 = this.state.w164 ^ this.state.w149;

        this.state.w149 = this.state.w29 & ~this.state.w149;

        this.state.w164 = this.state.w21 & ~this.state.w37;

        this.state.w157 = this.state.w21 & this.state.w37;

        // w114 = w5 & ~w37 feeds w89 here. It is then narrowed to w21 & w114 and XORed with w5.
        this.state.w114 = this.state.w5 & ~this.state.w37;

        this.state.w89 = this.state.w114 ^ this.state.w89;

        this.state.w101 = this.state.w89 ^ this.state.w101;

        // w101 = w84 & (w89 ^ w101) uses the incoming w101. After w153 is folded in, the same
        // value gives both w101 | w121 and w121 & w101; the OR is computed first because the AND
        // overwrites w101.
        this.state.w101 = this.state.w84 & this.state.w101;

        this.state.w114 = this.state.w21 & this.state.w114;

        this.state.w114 = this.state.w5 ^ this.state.w114;

        // w89 now holds w37 & w5, and the lines below derive w21 & w89 and w21 & ~w89 from it. w89
        // itself is overwritten first by w5 & ~w89 and then by w21 & ~w89.
        this.state.w89 = this.state.w37 & this.state.w5;

        this.state.w157 = this.state.w89 ^ this.state.w157;

        this.state.w157 = this.state.w29 & ~this.state.w157;

        this.state.w157 = this.state.w114 ^ this.state.w157;

        // w153 = w120 ^ (w29 & ~(w21 & w89)), using the incoming w120 just before w120 is reused.
        this.state.w153 = this.state.w21 & this.state.w89;

        this.state.w153 = this.state.w29 & ~this.state.w153;

        this.state.w153 = this.state.w120 ^ this.state.w153;

        this.state.w101 = this.state.w153 ^ this.state.w101;

        this.state.w153 = this.state.w101 | this.state.w121;

        this.state.w101 = this.state.w121 & this.state.w101;

        // w120 and w122 both start from w21 & ~w89. w120 is masked by w29, and w122 is XORed with
        // w37 and folded into the incoming w96.
        this.state.w120 = this.state.w21 & ~this.state.w89;

        this.state.w120 = this.state.w29 & ~this.state.w120;

        this.state.w122 = this.state.w21 & ~this.state.w89;

        this.state.w122 = this.state.w37 ^ this.state.w122;

        this.state.w96 = this.state.w122 ^ this.state.w96;

        this.state.w96 = this.state.w84 & ~this.state.w96;

        this.state.w164 = this.state.w89 ^ this.state.w164;

        this.state.w122 = this.state.w29 & this.state.w164;

        this.state.w122 = this.state.w114 ^ this.state.w122;

        this.state.w122 = this.state.w84 & ~this.state.w122;

        this.state.w164 = this.state.w29 & this.state.w164;

        // w5 & ~(w37 & w5) equals w5 & ~w37. Example: w5 = 1100 and w37 = 1010 give w89 = 1000
        // before this line and 0100 after it.
        this.state.w89 = this.state.w5 & ~this.state.w89;

        this.state.w67 = this.state.w89 ^ this.state.w67;

        this.state.w164 = this.state.w67 ^ this.state.w164;

        this.state.w164 = this.state.w84 & ~this.state.w164;

        this.state.w164 = this.state.w157 ^ this.state.w164;

        // w89 becomes w37 ^ (w21 & ~w89) from the w5 & ~w37 value just set. It is folded into
        // w149, into w96 through w149, and into w120.
        this.state.w89 = this.state.w21 & ~this.state.w89;

        this.state.w89 = this.state.w37 ^ this.state.w89;

        this.state.w149 = this.state.w89 ^ this.state.w149;

        this.state.w96 = this.state.w149 ^ this.state.w96;

        // Both new values come from the same w96: w149 = w48 ^ w164 ^ (w96 | w121) and w34 = w34 ^
        // w164 ^ (w121 & w96). The OR is therefore taken before w96 is narrowed by the AND.
        this.state.w149 = this.state.w96 | this.state.w121;

        this.state.w149 = this.state.w164 ^ this.state.w149;

        this.state.w149 = this.state.w149 ^ this.state.w48;

        // w158, a copy of w135 | w2, becomes w149 & ~(w135 | w2) here. It is read again when w93
        // is folded into it.
        this.state.w158 = this.state.w149 & ~this.state.w158;

        this.state.w96 = this.state.w121 & this.state.w96;

        this.state.w96 = this.state.w164 ^ this.state.w96;

        this.state.w34 = this.state.w96 ^ this.state.w34;

        // w96 = w118 & ~w34 uses the new w34. It is kept until the w48 term built on w26 and w135
        // is XORed into it.
        this.state.w96 = this.state.w118 & ~this.state.w34;

        // Closes the block: w122 gathers the w120 and w89 terms, and both w101 and w153 take w122
        // before updating w52 and w62.
        this.state.w120 = this.state.w89 ^ this.state.w120;

        this.state.w122 = this.state.w120 ^ this.state.w122;

        this.state.w101 = this.state.w122 ^ this.state.w101;

        this.state.w52 = this.state.w101 ^ this.state.w52;

        this.state.w153 = this.state.w122 ^ this.state.w153;

        this.state.w62 = this.state.w153 ^ this.state.w62;

        // These two lines give w153 = w0 | w62, because a ^ (b & ~a) adds to a the bits of b that
        // it lacks. Example: w0 = 1010 and w62 = 0110 give 0100, then 1010 ^ 0100 = 1110.
        this.state.w153 = this.state.w62 & ~this.state.w0;

        this.state.w153 = this.state.w0 ^ this.state.w153;

        this.state.w122 = this.state.w62 & this.state.w0;

        // w88 is read for the first time since the opening lines, ORed with the new w37. The chain
        // w146 ^ (w7 & ~(w129 ^ (w37 | w88))) then adds w70 and updates w22.
        this.state.w88 = this.state.w37 | this.state.w88;

        this.state.w88 = this.state.w129 ^ this.state.w88;

        this.state.w88 = this.state.w7 & ~this.state.w88;

        this.state.w88 = this.state.w146 ^ this.state.w88;

        this.state.w70 = this.state.w88 ^ this.state.w70;

        this.state.w22 = this.state.w70 ^ this.state.w22;

        // w98 follows the same shape using w77 and w104 from the opening lines, then brings in
        // w112 to update w4.
        this.state.w98 = this.state.w37 | this.state.w98;

        this.state.w98 = this.state.w77 ^ this.state.w98;

        this.state.w98 = this.state.w7 & ~this.state.w98;

        this.state.w98 = this.state.w104 ^ this.state.w98;

        this.state.w98 = this.state.w61 & ~this.state.w98;

        this.state.w98 = this.state.w112 ^ this.state.w98;

        this.state.w4 = this.state.w98 ^ this.state.w4;

        // Products of the new w4 and w20. With w98 = w4 & w20, w112 = w20 & ~w98 reduces to w20 &
        // ~w4, and w101 = (w20 | w4) & ~w20 reduces to w4 & ~w20. Example: w4 = 1100 and w20 =
        // 1010 give w98 = 1000, w112 = 0010 and w101 = 0100.
        this.state.w98 = this.state.w4 & this.state.w20;

        this.state.w112 = this.state.w20 & ~this.state.w98;

        this.state.w104 = this.state.w4 & ~this.state.w20;

        this.state.w77 = this.state.w104 & ~this.state.w36;

        this.state.w70 = this.state.w20 & ~this.state.w4;

        this.state.w88 = this.state.w36 & this.state.w70;

        this.state.w146 = this.state.w4 ^ this.state.w20;

        this.state.w129 = this.state.w20 | this.state.w4;

        this.state.w101 = this.state.w129 & ~this.state.w20;

        // w139 was w45 & w29. It now becomes w159 ^ (w61 & (w103 ^ (w7 & (w113 ^ (w37 | w139))))),
        // using the incoming w113, and that value updates w16.
        this.state.w139 = this.state.w37 | this.state.w139;

        this.state.w139 = this.state.w113 ^ this.state.w139;

        this.state.w139 = this.state.w139 & this.state.w7;

        this.state.w139 = this.state.w103 ^ this.state.w139;

        this.state.w139 = this.state.w139 & this.state.w61;

        this.state.w139 = this.state.w159 ^ this.state.w139;

        this.state.w16 = this.state.w139 ^ this.state.w16;

        // w107 is masked by w48 from its incoming value. It is then held until it is XORed with
        // w115 to update w19.
        this.state.w107 = this.state.w48 & ~this.state.w107;

        this.state.w107 = this.state.w13 ^ this.state.w107;

        this.state.w107 = this.state.w86 | this.state.w107;

        // w111 and w150 combine into w15. The new w15, together with w39, w31 and w61, drives the
        // next block, which updates w71, w136, w79, w160, w32, w50, w28 and w54.
        this.state.w111 = this.state.w48 & this.state.w111;

        this.state.w111 = this.state.w110 ^ this.state.w111;

        this.state.w150 = this.state.w111 ^ this.state.w150;

        this.state.w15 = this.state.w150 ^ this.state.w15;

        this.state.w150 = this.state.w15 ^ this.state.w39;

        this.state.w111 = this.state.w150 & this.state.w31;

        this.state.w111 = this.state.w151 ^ this.state.w111;

        this.state.w71 = this.state.w111 ^ this.state.w71;

        // w111 = w15 & ~w61 is expanded into several variants before it is overwritten with w39 |
        // w111. w151 reads it first as w61 | w111, which equals w61 | w15.
        this.state.w111 = this.state.w15 & ~this.state.w61;

        this.state.w151 = this.state.w61 | this.state.w111;

        this.state.w151 = this.state.w151 & ~this.state.w39;

        // These two lines give w110 = w111 & w39, that is w15 & ~w61 & w39. Example: w111 = 1100
        // and w39 = 1010 give 0100, then 1100 ^ 0100 = 1000.
        this.state.w110 = this.state.w111 & ~this.state.w39;

        this.state.w110 = this.state.w111 ^ this.state.w110;

        this.state.w110 = this.state.w110 & this.state.w31;

        this.state.w13 = this.state.w111 ^ this.state.w39;

        this.state.w13 = this.state.w31 & this.state.w13;

        this.state.w111 = this.state.w39 | this.state.w111;

        this.state.w139 = this.state.w15 ^ this.state.w61;

        this.state.w136 = this.state.w139 ^ this.state.w136;

        // w15 & ~w39 is computed twice: the first copy is consumed by w68, and the second is XORed
        // with w139 and masked by w31 for w159.
        this.state.w159 = this.state.w15 & ~this.state.w39;

        this.state.w68 = this.state.w159 ^ this.state.w68;

        this.state.w68 = this.state.w68 & ~this.state.w23;

        this.state.w159 = this.state.w15 & ~this.state.w39;

        this.state.w159 = this.state.w139 ^ this.state.w159;

        this.state.w159 = this.state.w159 & this.state.w31;

        this.state.w159 = this.state.w151 ^ this.state.w159;

        this.state.w159 = this.state.w23 | this.state.w159;

        // w151 is reset to w15 | w61 and read by w103 before it is widened with w39 and XORed with
        // w15, so w103 sees the narrower form.
        this.state.w151 = this.state.w15 | this.state.w61;

        this.state.w103 = this.state.w31 & ~this.state.w151;

        this.state.w103 = this.state.w150 ^ this.state.w103;

        this.state.w79 = this.state.w103 ^ this.state.w79;

        this.state.w151 = this.state.w39 | this.state.w151;

        this.state.w151 = this.state.w15 ^ this.state.w151;

        // w103 = w61 & ~w15, so w150 = w61 & ~w103 is w61 & w15. After the OR with w39 and the XOR
        // with w103, it is masked by w31 and XORed with w139 to update w160.
        this.state.w103 = this.state.w61 & ~this.state.w15;

        this.state.w150 = this.state.w61 & ~this.state.w103;

        this.state.w150 = this.state.w39 | this.state.w150;

        this.state.w150 = this.state.w103 ^ this.state.w150;

        this.state.w150 = this.state.w31 & this.state.w150;

        this.state.w150 = this.state.w139 ^ this.state.w150;

        this.state.w160 = this.state.w150 ^ this.state.w160;

        // w76 is updated from its incoming value and w103, which still holds w61 & ~w15. It is
        // masked by w23 and combined with w110 and w7, and adding w79 gives the value that updates
        // w32.
        this.state.w76 = this.state.w103 ^ this.state.w76;

        this.state.w76 = this.state.w76 & ~this.state.w23;

        this.state.w76 = this.state.w110 ^ this.state.w76;

        this.state.w76 = this.state.w7 & ~this.state.w76;

        this.state.w76 = this.state.w79 ^ this.state.w76;

        this.state.w32 = this.state.w76 ^ this.state.w32;

        // Products of the new w32 with w16 and w0, kept for later use with w24. w79 = w32 & ~(w32
        // & ~w16) reduces to w32 & w16, and w89 = (w16 & ~w32) | w32 reduces to w16 | w32.
        // Example: w32 = 1100 and w16 = 1010 give w76 = 0100, w79 = 1000 and w89 = 1110.
        this.state.w76 = this.state.w32 & ~this.state.w16;

        this.state.w79 = this.state.w32 & ~this.state.w76;

        this.state.w110 = this.state.w0 | this.state.w32;

        this.state.w150 = this.state.w32 & this.state.w16;

        this.state.w139 = this.state.w150 & this.state.w0;

        this.state.w113 = this.state.w16 | this.state.w32;

        this.state.w120 = this.state.w16 & ~this.state.w32;

        this.state.w89 = this.state.w120 | this.state.w32;

        this.state.w164 = this.state.w16 ^ this.state.w32;

        this.state.w157 = this.state.w0 | this.state.w164;

        // w103 is widened with w39 and folded into w13, then into the incoming w142, and finally
        // into w50.
        this.state.w103 = this.state.w39 | this.state.w103;

        this.state.w13 = this.state.w103 ^ this.state.w13;

        this.state.w142 = this.state.w13 ^ this.state.w142;

        this.state.w142 = this.state.w7 & this.state.w142;

        this.state.w142 = this.state.w160 ^ this.state.w142;

        this.state.w50 = this.state.w142 ^ this.state.w50;

        // w142 is reused for w15 & w61. w28 then becomes w28 ^ w71 ^ (w7 & (w94 ^ w128 ^ (w31 |
        // (w142 ^ w111)))), with w94 and w128 taken from their incoming values.
        this.state.w142 = this.state.w15 & this.state.w61;

        this.state.w111 = this.state.w142 ^ this.state.w111;

        this.state.w111 = this.state.w31 | this.state.w111;

        this.state.w111 = this.state.w128 ^ this.state.w111;

        this.state.w94 = this.state.w111 ^ this.state.w94;

        this.state.w94 = this.state.w94 & this.state.w7;

        this.state.w94 = this.state.w71 ^ this.state.w94;

        this.state.w28 = this.state.w94 ^ this.state.w28;

        // Products of the new w28 with w6 and w36: w94 becomes w36 & ~(w28 | w6), w71 becomes w28
        // | w36, and w111 becomes w28 | w6.
        this.state.w94 = this.state.w28 | this.state.w6;

        this.state.w94 = this.state.w36 & ~this.state.w94;

        this.state.w71 = this.state.w28 | this.state.w36;

        this.state.w111 = this.state.w28 | this.state.w6;

        this.state.w128 = this.state.w6 & ~this.state.w28;

        // w160 and w128 both end as w6 & ~w28 & ~w36. w160 is written first because the next line
        // overwrites the w128 it reads.
        this.state.w160 = this.state.w128 & ~this.state.w36;

        this.state.w128 = this.state.w128 & ~this.state.w36;

        // w13 = w6 & ~w28 is the value w128 had before masking. w13 is later XORed with w162 once
        // w44 has changed.
        this.state.w13 = this.state.w6 & ~this.state.w28;

        // w142 still holds w15 & w61 here. Two masked forms of it lead through w103, w159 and w68
        // to the update of w54.
        this.state.w142 = this.state.w142 & ~this.state.w39;

        this.state.w103 = this.state.w142 & this.state.w31;

        this.state.w103 = this.state.w136 ^ this.state.w103;

        this.state.w68 = this.state.w103 ^ this.state.w68;

        this.state.w68 = this.state.w7 & ~this.state.w68;

        this.state.w142 = this.state.w31 & ~this.state.w142;

        this.state.w142 = this.state.w151 ^ this.state.w142;

        this.state.w159 = this.state.w142 ^ this.state.w159;

        this.state.w68 = this.state.w159 ^ this.state.w68;

        this.state.w54 = this.state.w68 ^ this.state.w54;

        this.state.w68 = this.state.w54 & ~this.state.w0;

        // w115 = w95 ^ (w48 & ~w115) joins w107 to update w19. The new w19 starts a block with w3,
        // w11, w27, w35, w57, w91, w92, w116, w125 and w134 that ends in w42, w38 and w24.
        this.state.w115 = this.state.w48 & ~this.state.w115;

        this.state.w115 = this.state.w95 ^ this.state.w115;

        this.state.w107 = this.state.w115 ^ this.state.w107;

        this.state.w19 = this.state.w107 ^ this.state.w19;

        this.state.w107 = this.state.w3 & ~this.state.w19;

        this.state.w107 = this.state.w134 ^ this.state.w107;

        this.state.w107 = this.state.w107 & ~this.state.w11;

        // w162 = w11 ^ w91 ^ (w19 | w162), from its incoming value, is held until it closes the
        // w75 chain.
        this.state.w162 = this.state.w19 | this.state.w162;

        this.state.w162 = this.state.w91 ^ this.state.w162;

        this.state.w162 = this.state.w162 ^ this.state.w11;

        // Several words here start from values the state held before the call (w92 and w116 for
        // w115, w91 for w95, and w108), so this block's result depends on them too.
        this.state.w115 = this.state.w92 & ~this.state.w19;

        this.state.w115 = this.state.w116 ^ this.state.w115;

        this.state.w95 = this.state.w19 | this.state.w91;

        this.state.w95 = this.state.w3 ^ this.state.w95;

        this.state.w108 = this.state.w95 ^ this.state.w108;

        this.state.w95 = this.state.w35 & ~this.state.w19;

        this.state.w95 = this.state.w92 ^ this.state.w95;

        this.state.w95 = this.state.w95 & this.state.w11;

        this.state.w159 = this.state.w19 | this.state.w35;

        this.state.w159 = this.state.w91 ^ this.state.w159;

        this.state.w159 = this.state.w11 | this.state.w159;

        this.state.w142 = this.state.w19 | this.state.w35;

        this.state.w151 = this.state.w116 ^ this.state.w19;

        this.state.w151 = this.state.w11 & ~this.state.w151;

        this.state.w151 = this.state.w142 ^ this.state.w151;

        this.state.w151 = this.state.w57 | this.state.w151;

        this.state.w142 = this.state.w3 & ~this.state.w19;

        this.state.w142 = this.state.w11 | this.state.w142;

        // These two lines give w103 = w134 & w19. Example: w134 = 1100 and w19 = 1010 give 0100,
        // then 1100 ^ 0100 = 1000. That value is XORed into w126, w107, w95 and w161 before w103
        // is reassigned to w11 | w19.
        this.state.w103 = this.state.w134 & ~this.state.w19;

        this.state.w103 = this.state.w134 ^ this.state.w103;

        this.state.w126 = this.state.w103 ^ this.state.w126;

        this.state.w126 = this.state.w57 | this.state.w126;

        this.state.w107 = this.state.w103 ^ this.state.w107;

        this.state.w107 = this.state.w57 | this.state.w107;

        this.state.w95 = this.state.w103 ^ this.state.w95;

        this.state.w95 = this.state.w95 & ~this.state.w57;

        this.state.w95 = this.state.w19 ^ this.state.w95;

        this.state.w95 = this.state.w27 & ~this.state.w95;

        this.state.w161 = this.state.w103 ^ this.state.w161;

        this.state.w103 = this.state.w11 | this.state.w19;

        this.state.w151 = this.state.w103 ^ this.state.w151;

        this.state.w151 = this.state.w27 & ~this.state.w151;

        this.state.w103 = this.state.w116 & ~this.state.w19;

        this.state.w103 = this.state.w35 ^ this.state.w103;

        this.state.w103 = this.state.w103 & this.state.w11;

        this.state.w103 = this.state.w35 ^ this.state.w103;

        this.state.w103 = this.state.w57 | this.state.w103;

        // w136 = w19 | w91 reads w91 before w91 is overwritten near the end of the block. w134 is
        // then narrowed in place for the w75 chain.
        this.state.w136 = this.state.w19 | this.state.w91;

        this.state.w134 = this.state.w134 & ~this.state.w19;

        this.state.w134 = this.state.w92 ^ this.state.w134;

        this.state.w75 = this.state.w134 ^ this.state.w75;

        this.state.w75 = this.state.w75 & ~this.state.w57;

        this.state.w75 = this.state.w162 ^ this.state.w75;

        this.state.w162 = this.state.w125 & ~this.state.w19;

        this.state.w162 = this.state.w3 ^ this.state.w162;

        this.state.w162 = this.state.w162 & this.state.w11;

        this.state.w162 = this.state.w136 ^ this.state.w162;

        this.state.w126 = this.state.w162 ^ this.state.w126;

        // w116 = w91 ^ (w116 & ~w19) is computed before w91 is replaced by w115 ^ (w11 & ~w116),
        // because that replacement reads the new w116.
        this.state.w116 = this.state.w116 & ~this.state.w19;

        this.state.w116 = this.state.w91 ^ this.state.w116;

        this.state.w91 = this.state.w11 & ~this.state.w116;

        this.state.w91 = this.state.w115 ^ this.state.w91;

        // w91 then flows through w103 and w151 into w42, while w142 and w107 combine with w95 to
        // update w38.
        this.state.w103 = this.state.w91 ^ this.state.w103;

        this.state.w151 = this.state.w103 ^ this.state.w151;

        this.state.w42 = this.state.w151 ^ this.state.w42;

        this.state.w142 = this.state.w116 ^ this.state.w142;

        this.state.w107 = this.state.w142 ^ this.state.w107;

        this.state.w95 = this.state.w107 ^ this.state.w95;

        this.state.w38 = this.state.w95 ^ this.state.w38;

        // w163 = w125 ^ (w19 | w163) is used here for w24 and again after w1 changes, when it is
        // folded into w87.
        this.state.w163 = this.state.w19 | this.state.w163;

        this.state.w163 = this.state.w125 ^ this.state.w163;

        this.state.w159 = this.state.w163 ^ this.state.w159;

        this.state.w159 = this.state.w159 & ~this.state.w57;

        this.state.w159 = this.state.w161 ^ this.state.w159;

        this.state.w159 = this.state.w27 & ~this.state.w159;

        this.state.w159 = this.state.w126 ^ this.state.w159;

        this.state.w24 = this.state.w159 ^ this.state.w24;

        // From the new w24, w2, w135, w149 and w32, this block builds w140, w136, w89, w158, w95,
        // w107, w93 and w159. Each of them is read again once w40 has changed.
        this.state.w159 = this.state.w2 | this.state.w24;

        this.state.w93 = this.state.w159 ^ this.state.w93;

        this.state.w158 = this.state.w93 ^ this.state.w158;

        this.state.w158 = this.state.w32 & ~this.state.w158;

        // Together with the line that seeded it, this makes w159 = w149 | w135 | w2 | w24. It is
        // then XORed with w89 and masked by w32.
        this.state.w159 = this.state.w135 | this.state.w159;

        this.state.w159 = this.state.w149 | this.state.w159;

        this.state.w89 = this.state.w24 & this.state.w89;

        this.state.w89 = this.state.w32 ^ this.state.w89;

        this.state.w126 = this.state.w135 | this.state.w24;

        this.state.w161 = this.state.w24 & this.state.w120;

        // w125 = w2 ^ w24 gives rise to w95 = w149 | w125, w107 = w2 ^ (w125 & ~w135), w142 and
        // w116. Here w116 = w125 & ~w135 is the same value that was XORed with w2 for w107.
        this.state.w125 = this.state.w2 ^ this.state.w24;

        this.state.w95 = this.state.w149 | this.state.w125;

        this.state.w107 = this.state.w125 & ~this.state.w135;

        this.state.w107 = this.state.w2 ^ this.state.w107;

        this.state.w142 = this.state.w125 ^ this.state.w135;

        this.state.w116 = this.state.w125 & ~this.state.w135;

        this.state.w151 = this.state.w24 & this.state.w32;

        this.state.w151 = this.state.w0 | this.state.w151;

        this.state.w151 = this.state.w89 ^ this.state.w151;

        // w89 = w2 & ~w24, so w91 = w89 | w24 reduces to w2 | w24. Example: w2 = 1100 and w24 =
        // 1010 give w89 = 0100 and w91 = 1110.
        this.state.w89 = this.state.w2 & ~this.state.w24;

        this.state.w103 = this.state.w89 & ~this.state.w135;

        this.state.w103 = this.state.w103 & ~this.state.w149;

        this.state.w159 = this.state.w89 ^ this.state.w159;

        this.state.w159 = this.state.w32 & ~this.state.w159;

        this.state.w91 = this.state.w89 | this.state.w24;

        this.state.w115 = this.state.w91 ^ this.state.w135;

        this.state.w103 = this.state.w115 ^ this.state.w103;

        this.state.w89 = this.state.w89 & ~this.state.w149;

        this.state.w89 = this.state.w93 ^ this.state.w89;

        this.state.w89 = this.state.w32 & this.state.w89;

        this.state.w89 = this.state.w103 ^ this.state.w89;

        // w103 = w24 & w2 seeds w93 and w115, and then its own widened form w142 ^ (w149 | w103).
        // The two lines that turn w115 into w103 & w135 follow the a ^ (a & ~b) rule.
        this.state.w103 = this.state.w24 & this.state.w2;

        this.state.w93 = this.state.w103 & ~this.state.w149;

        this.state.w93 = this.state.w107 ^ this.state.w93;

        this.state.w93 = this.state.w32 & ~this.state.w93;

        this.state.w115 = this.state.w103 & ~this.state.w135;

        this.state.w115 = this.state.w103 ^ this.state.w115;

        this.state.w95 = this.state.w115 ^ this.state.w95;

        this.state.w95 = this.state.w32 & ~this.state.w95;

        this.state.w115 = this.state.w115 & ~this.state.w149;

        this.state.w115 = this.state.w126 ^ this.state.w115;

        this.state.w93 = this.state.w115 ^ this.state.w93;

        this.state.w103 = this.state.w149 | this.state.w103;

        this.state.w103 = this.state.w142 ^ this.state.w103;

        this.state.w159 = this.state.w103 ^ this.state.w159;

        // w103 is reset to w164 ^ w24, where w164 still holds w16 ^ w32. It is read again for w142
        // and w150 after the products of w24 with w0 have been formed.
        this.state.w103 = this.state.w164 ^ this.state.w24;

        this.state.w142 = this.state.w24 & ~this.state.w120;

        this.state.w142 = this.state.w150 ^ this.state.w142;

        this.state.w115 = this.state.w24 & this.state.w150;

        this.state.w157 = this.state.w115 ^ this.state.w157;

        this.state.w115 = this.state.w24 & ~this.state.w135;

        this.state.w140 = this.state.w24 ^ this.state.w140;

        this.state.w126 = this.state.w149 & ~this.state.w140;

        this.state.w126 = this.state.w107 ^ this.state.w126;

        this.state.w95 = this.state.w126 ^ this.state.w95;

        this.state.w126 = this.state.w24 & ~this.state.w164;

        this.state.w126 = this.state.w164 ^ this.state.w126;

        this.state.w113 = this.state.w24 & ~this.state.w113;

        this.state.w113 = this.state.w120 ^ this.state.w113;

        // w107 = w24 & ~w2, so w162 = w24 & ~w107 equals w24 & w2. The following lines build w136
        // and w140 from w107, w125 and w149 before w107 itself is rebuilt and XORed with w32.
        this.state.w107 = this.state.w24 & ~this.state.w2;

        this.state.w162 = this.state.w24 & ~this.state.w107;

        this.state.w136 = this.state.w135 | this.state.w162;

        this.state.w136 = this.state.w125 ^ this.state.w136;

        this.state.w136 = this.state.w136 & ~this.state.w149;

        this.state.w136 = this.state.w140 ^ this.state.w136;

        this.state.w158 = this.state.w136 ^ this.state.w158;

        this.state.w116 = this.state.w162 ^ this.state.w116;

        this.state.w115 = this.state.w162 ^ this.state.w115;

        // These two lines give w162 = w107 & w135; in the same way, w140 = (w135 | w107) ^ w107
        // below is w135 & ~w107. Example: w107 = 1100 and w135 = 1010 give w162 = 1000 and w140 =
        // 0010.
        this.state.w162 = this.state.w107 & ~this.state.w135;

        this.state.w162 = this.state.w107 ^ this.state.w162;

        this.state.w136 = this.state.w32 & ~this.state.w162;

        this.state.w140 = this.state.w135 | this.state.w107;

        this.state.w140 = this.state.w107 ^ this.state.w140;

        this.state.w140 = this.state.w149 & ~this.state.w140;

        this.state.w140 = this.state.w125 ^ this.state.w140;

        this.state.w136 = this.state.w140 ^ this.state.w136;

        this.state.w140 = this.state.w149 | this.state.w107;

        this.state.w140 = this.state.w115 ^ this.state.w140;

        this.state.w140 = this.state.w32 & this.state.w140;

        this.state.w140 = this.state.w162 ^ this.state.w140;

        this.state.w107 = this.state.w135 | this.state.w107;

        this.state.w107 = this.state.w91 ^ this.state.w107;

        this.state.w107 = this.state.w149 | this.state.w107;

        this.state.w107 = this.state.w116 ^ this.state.w107;

        this.state.w107 = this.state.w107 ^ this.state.w32;

        // A second pass over w24 using w0 and the w32 and w16 products formed earlier (w76, w79,
        // w113, w120, w150, w164). The results are held until w8 changes, when each is combined
        // with w8 and folded toward w41, w27, w31 or w84.
        this.state.w116 = this.state.w24 & ~this.state.w76;

        this.state.w116 = this.state.w79 ^ this.state.w116;

        // w0 | w116 is formed twice from the same w116: once into w91 together with w113, and once
        // in place into w116 together with w76.
        this.state.w91 = this.state.w0 | this.state.w116;

        this.state.w91 = this.state.w113 ^ this.state.w91;

        this.state.w116 = this.state.w0 | this.state.w116;

        this.state.w116 = this.state.w76 ^ this.state.w116;

        this.state.w113 = this.state.w24 & ~this.state.w32;

        this.state.w113 = this.state.w120 ^ this.state.w113;

        this.state.w113 = this.state.w0 | this.state.w113;

        this.state.w113 = this.state.w142 ^ this.state.w113;

        this.state.w79 = this.state.w24 & ~this.state.w79;

        this.state.w79 = this.state.w164 ^ this.state.w79;

        this.state.w79 = this.state.w0 | this.state.w79;

        this.state.w79 = this.state.w161 ^ this.state.w79;

        // These two lines give w161 = w24 | w32, because a ^ (b & ~a) equals a | b. Example: w32 =
        // 1010 and w24 = 1100 give 0100, then 1010 ^ 0100 = 1110.
        this.state.w161 = this.state.w24 & ~this.state.w32;

        this.state.w161 = this.state.w32 ^ this.state.w161;

        this.state.w164 = this.state.w161 & ~this.state.w0;

        this.state.w164 = this.state.w24 ^ this.state.w164;

        this.state.w161 = this.state.w0 | this.state.w161;

        this.state.w76 = this.state.w24 & this.state.w76;

        this.state.w76 = this.state.w32 ^ this.state.w76;

        this.state.w161 = this.state.w76 ^ this.state.w161;

        this.state.w142 = this.state.w0 | this.state.w76;

        this.state.w142 = this.state.w103 ^ this.state.w142;

        this.state.w120 = this.state.w24 & ~this.state.w32;

        this.state.w120 = this.state.w0 | this.state.w120;

        this.state.w120 = this.state.w126 ^ this.state.w120;

        // w150 still holds w32 & w16 from before the w24 block, so the chain gives w103 ^ (w0 &
        // (w16 ^ (w24 & w32 & w16))).
        this.state.w150 = this.state.w24 & this.state.w150;

        this.state.w150 = this.state.w16 ^ this.state.w150;

        this.state.w150 = this.state.w0 & this.state.w150;

        this.state.w150 = this.state.w103 ^ this.state.w150;

        // w87 combines w163 with w57, w108, w27 and w75 to update w44. w44 then drives a block
        // with w6, w28 and w36 whose results wait for w60.
        this.state.w87 = this.state.w163 ^ this.state.w87;

        this.state.w87 = this.state.w57 | this.state.w87;

        this.state.w87 = this.state.w108 ^ this.state.w87;

        this.state.w87 = this.state.w87 & this.state.w27;

        this.state.w87 = this.state.w75 ^ this.state.w87;

        this.state.w44 = this.state.w87 ^ this.state.w44;

        // w87 = w44 & ~w6 and w75 = w6 & ~w44 are the two one-sided differences. w103 = w44 ^ w6
        // is their union, and w162 = w44 & w6 is the overlap.
        this.state.w87 = this.state.w44 & ~this.state.w6;

        this.state.w75 = this.state.w6 & ~this.state.w44;

        // These two lines give w108 = w75 & w28, which is then masked by ~w36.
        this.state.w108 = this.state.w75 & ~this.state.w28;

        this.state.w108 = this.state.w75 ^ this.state.w108;

        this.state.w108 = this.state.w108 & ~this.state.w36;

        this.state.w75 = this.state.w75 & ~this.state.w28;

        this.state.w75 = this.state.w87 ^ this.state.w75;

        // w163 and w75 get the same value, w75 & ~w36. w163 is written first because the second
        // line overwrites w75. Later, w163 is XORed with w87 and w75 with w111.
        this.state.w163 = this.state.w75 & ~this.state.w36;

        this.state.w75 = this.state.w75 & ~this.state.w36;

        this.state.w103 = this.state.w44 ^ this.state.w6;

        this.state.w126 = this.state.w103 & ~this.state.w28;

        this.state.w162 = this.state.w44 & this.state.w6;

        // w115 = w6 & ~(w44 & w6) reduces to w6 & ~w44. It is folded into w71 and w111 and feeds
        // w125 and w92 before being reset to w28 | w162.
        this.state.w115 = this.state.w6 & ~this.state.w162;

        this.state.w71 = this.state.w115 ^ this.state.w71;

        this.state.w125 = this.state.w28 | this.state.w115;

        this.state.w125 = this.state.w87 ^ this.state.w125;

        this.state.w125 = this.state.w125 ^ this.state.w36;

        this.state.w111 = this.state.w115 ^ this.state.w111;

        this.state.w134 = this.state.w111 & ~this.state.w36;

        this.state.w75 = this.state.w111 ^ this.state.w75;

        this.state.w13 = this.state.w162 ^ this.state.w13;

        this.state.w160 = this.state.w13 ^ this.state.w160;

        this.state.w92 = this.state.w162 & ~this.state.w28;

        this.state.w92 = this.state.w92 & ~this.state.w36;

        this.state.w92 = this.state.w115 ^ this.state.w92;

        this.state.w115 = this.state.w28 | this.state.w162;

        // w67 = w6 | w44 is the base for w114, w123, w59 and w87. w87 = w67 & ~w6 reduces to w44 &
        // ~w6.
        this.state.w67 = this.state.w6 | this.state.w44;

        this.state.w114 = this.state.w67 & ~this.state.w28;

        // These two lines give w123 = w28 & ~w67, and the XOR with w36 then completes it.
        this.state.w123 = this.state.w28 | this.state.w67;

        this.state.w123 = this.state.w67 ^ this.state.w123;

        this.state.w123 = this.state.w123 ^ this.state.w36;

        this.state.w59 = this.state.w28 | this.state.w67;

        this.state.w59 = this.state.w87 ^ this.state.w59;

        this.state.w72 = this.state.w59 ^ this.state.w72;

        this.state.w59 = this.state.w67 & ~this.state.w28;

        this.state.w59 = this.state.w162 ^ this.state.w59;

        this.state.w59 = this.state.w59 & ~this.state.w36;

        this.state.w87 = this.state.w67 & ~this.state.w6;

        this.state.w163 = this.state.w87 ^ this.state.w163;

        this.state.w126 = this.state.w87 ^ this.state.w126;

        this.state.w128 = this.state.w126 ^ this.state.w128;

        this.state.w126 = this.state.w36 & ~this.state.w126;

        this.state.w126 = this.state.w111 ^ this.state.w126;

        this.state.w111 = this.state.w28 | this.state.w87;

        this.state.w111 = this.state.w162 ^ this.state.w111;

        this.state.w134 = this.state.w111 ^ this.state.w134;

        this.state.w114 = this.state.w87 ^ this.state.w114;

        this.state.w114 = this.state.w36 | this.state.w114;

        this.state.w114 = this.state.w13 ^ this.state.w114;

        this.state.w67 = this.state.w28 | this.state.w67;

        this.state.w67 = this.state.w103 ^ this.state.w67;

        this.state.w59 = this.state.w67 ^ this.state.w59;

        // w48 is redefined from the incoming w78 and w69 and joins w131 and w86 to update w1. The
        // new w1 then drives a block with w17, w25, w33, w9 and w63 that ends in w26.
        this.state.w48 = this.state.w78 & this.state.w48;

        this.state.w48 = this.state.w69 ^ this.state.w48;

        this.state.w86 = this.state.w48 | this.state.w86;

        this.state.w86 = this.state.w131 ^ this.state.w86;

        this.state.w1 = this.state.w86 ^ this.state.w1;

        // With w86 = w17 & w1, the next lines give w131 = w33 & (w25 | (w17 & ~w1)).
        this.state.w86 = this.state.w17 & this.state.w1;

        this.state.w131 = this.state.w17 & ~this.state.w86;

        this.state.w131 = this.state.w25 | this.state.w131;

        this.state.w131 = this.state.w33 & this.state.w131;

        // w73 still holds w25 | w17. XORing in w17 & w1 and masking with w33 turns it into a term
        // for w133, which is then ORed with w63.
        this.state.w73 = this.state.w86 ^ this.state.w73;

        this.state.w73 = this.state.w33 & ~this.state.w73;

        this.state.w133 = this.state.w73 ^ this.state.w133;

        this.state.w133 = this.state.w63 | this.state.w133;

        // These two lines give w73 = w86 & w25, where w86 is w17 & w1. Both w33 & w73 and w33 &
        // ~w73 are formed, the AND first because the AND-NOT line overwrites w73.
        this.state.w73 = this.state.w86 & ~this.state.w25;

        this.state.w73 = this.state.w86 ^ this.state.w73;

        this.state.w86 = this.state.w33 & this.state.w73;

        this.state.w73 = this.state.w33 & ~this.state.w73;

        // w48 = w1 ^ w17. The OR-then-XOR step gives w78 = w25 & ~w48, while w69 keeps the plain
        // w25 | w48 for the w80 term.
        this.state.w48 = this.state.w1 ^ this.state.w17;

        this.state.w69 = this.state.w25 | this.state.w48;

        this.state.w78 = this.state.w25 | this.state.w48;

        this.state.w78 = this.state.w48 ^ this.state.w78;

        this.state.w78 = this.state.w33 & ~this.state.w78;

        // These two lines give w67 = w48 & w25, which is added to both w86 and w131.
        this.state.w67 = this.state.w48 & ~this.state.w25;

        this.state.w67 = this.state.w48 ^ this.state.w67;

        this.state.w86 = this.state.w67 ^ this.state.w86;

        this.state.w131 = this.state.w67 ^ this.state.w131;

        // w85 still holds w17 & ~w25 from the first block. It takes w48 here and then feeds w78,
        // w131 and a masked copy of itself.
        this.state.w85 = this.state.w48 ^ this.state.w85;

        this.state.w78 = this.state.w85 ^ this.state.w78;

        this.state.w78 = this.state.w9 | this.state.w78;

        this.state.w78 = this.state.w131 ^ this.state.w78;

        this.state.w78 = this.state.w63 | this.state.w78;

        this.state.w131 = this.state.w33 & this.state.w85;

        this.state.w85 = this.state.w85 & ~this.state.w33;

        // w48 is rebuilt twice more. It first becomes w1 ^ (w25 | w48) for w103; then w1 | w17,
        // which w13 reads; and finally (w1 | w17) & ~w17, which is w1 & ~w17, for w131.
        this.state.w48 = this.state.w25 | this.state.w48;

        this.state.w48 = this.state.w1 ^ this.state.w48;

        this.state.w67 = this.state.w1 & ~this.state.w17;

        this.state.w67 = this.state.w67 ^ this.state.w25;

        this.state.w85 = this.state.w67 ^ this.state.w85;

        this.state.w103 = this.state.w25 | this.state.w1;

        this.state.w103 = this.state.w33 & ~this.state.w103;

        this.state.w103 = this.state.w48 ^ this.state.w103;

        this.state.w103 = this.state.w103 & ~this.state.w9;

        this.state.w48 = this.state.w1 | this.state.w17;

        this.state.w13 = this.state.w33 & this.state.w48;

        this.state.w13 = this.state.w67 ^ this.state.w13;

        this.state.w103 = this.state.w13 ^ this.state.w103;

        this.state.w48 = this.state.w48 & ~this.state.w17;

        this.state.w131 = this.state.w48 ^ this.state.w131;

        this.state.w131 = this.state.w9 | this.state.w131;

        this.state.w131 = this.state.w86 ^ this.state.w131;

        this.state.w131 = this.state.w63 & this.state.w131;

        // w65 and w60 are updated from their incoming values and the new w1. w60 then combines
        // with w22, w38 and w52 and with the terms built around w44 to update w3, w23 and w5.
        this.state.w65 = this.state.w1 | this.state.w65;

        this.state.w65 = this.state.w97 ^ this.state.w65;

        this.state.w60 = this.state.w65 ^ this.state.w60;

        this.state.w65 = this.state.w38 | this.state.w60;

        this.state.w128 = this.state.w60 & ~this.state.w128;

        this.state.w128 = this.state.w75 ^ this.state.w128;

        this.state.w71 = this.state.w60 & this.state.w71;

        this.state.w71 = this.state.w108 ^ this.state.w71;

        // The w60 terms for w71, w72 and w115 are ORed with w52, and the one for w160 is AND-NOTed
        // with it. The first three are XORed further and end in w3, w23 and w5, while w115 is
        // XORed with w17.
        this.state.w71 = this.state.w71 | this.state.w52;

        this.state.w108 = this.state.w60 & ~this.state.w22;

        this.state.w75 = this.state.w22 | this.state.w108;

        this.state.w94 = this.state.w60 & ~this.state.w94;

        this.state.w94 = this.state.w134 ^ this.state.w94;

        this.state.w115 = this.state.w60 & ~this.state.w115;

        this.state.w115 = this.state.w163 ^ this.state.w115;

        this.state.w115 = this.state.w52 | this.state.w115;

        this.state.w163 = this.state.w22 | this.state.w60;

        this.state.w92 = this.state.w60 & this.state.w92;

        this.state.w92 = this.state.w125 ^ this.state.w92;

        this.state.w71 = this.state.w92 ^ this.state.w71;

        this.state.w3 = this.state.w71 ^ this.state.w3;

        this.state.w59 = this.state.w60 & ~this.state.w59;

        this.state.w59 = this.state.w126 ^ this.state.w59;

        this.state.w115 = this.state.w59 ^ this.state.w115;

        // XOR with a plain word flips w115 wherever w17 is 1. The resulting w115 is not changed
        // again until it is paired with w89 and then with w134.
        this.state.w115 = this.state.w115 ^ this.state.w17;

        this.state.w59 = this.state.w60 & this.state.w22;

        this.state.w126 = this.state.w22 & ~this.state.w60;

        this.state.w71 = this.state.w38 & ~this.state.w126;

        // w22 & ~(w22 & ~w60) reduces to w22 & w60, the same value w59 received just above.
        // Example: w22 = 1100 and w60 = 1010 give w126 = 0100 and w92 = 1000.
        this.state.w92 = this.state.w22 & ~this.state.w126;

        this.state.w72 = this.state.w60 & this.state.w72;

        this.state.w72 = this.state.w123 ^ this.state.w72;

        this.state.w72 = this.state.w52 | this.state.w72;

        this.state.w72 = this.state.w94 ^ this.state.w72;

        this.state.w23 = this.state.w72 ^ this.state.w23;

        this.state.w160 = this.state.w60 & this.state.w160;

        this.state.w160 = this.state.w114 ^ this.state.w160;

        this.state.w160 = this.state.w160 & ~this.state.w52;

        this.state.w160 = this.state.w128 ^ this.state.w160;

        this.state.w5 = this.state.w160 ^ this.state.w5;

        this.state.w160 = this.state.w60 ^ this.state.w22;

        // w127 and w10 are updated from their incoming values together with w1 and the incoming
        // w80. w127 is then reused twice as scratch for terms in w1, w25 and w17.
        this.state.w127 = this.state.w1 | this.state.w127;

        this.state.w127 = this.state.w80 ^ this.state.w127;

        this.state.w10 = this.state.w127 ^ this.state.w10;

        this.state.w127 = this.state.w1 & ~this.state.w25;

        this.state.w127 = this.state.w17 ^ this.state.w127;

        this.state.w73 = this.state.w127 ^ this.state.w73;

        // The OR-then-XOR step gives w127 = w25 & ~w1, which the w80 term below and the later w116
        // chain both read.
        this.state.w127 = this.state.w25 | this.state.w1;

        this.state.w127 = this.state.w1 ^ this.state.w127;

        this.state.w80 = this.state.w33 & ~this.state.w127;

        this.state.w80 = this.state.w69 ^ this.state.w80;

        this.state.w80 = this.state.w9 | this.state.w80;

        // w8 is updated from the incoming w137 and w152. The new w8 then combines with seven words
        // kept from the second w24 pass.
        this.state.w137 = this.state.w1 | this.state.w137;

        this.state.w137 = this.state.w152 ^ this.state.w137;

        this.state.w8 = this.state.w137 ^ this.state.w8;

        this.state.w151 = this.state.w8 & this.state.w151;

        this.state.w151 = this.state.w116 ^ this.state.w151;

        this.state.w151 = this.state.w62 & this.state.w151;

        this.state.w157 = this.state.w8 & this.state.w157;

        this.state.w157 = this.state.w79 ^ this.state.w157;

        this.state.w157 = this.state.w157 | this.state.w62;

        this.state.w76 = this.state.w8 & this.state.w76;

        this.state.w76 = this.state.w139 ^ this.state.w76;

        this.state.w76 = this.state.w62 | this.state.w76;

        this.state.w120 = this.state.w8 & this.state.w120;

        this.state.w120 = this.state.w91 ^ this.state.w120;

        this.state.w120 = this.state.w120 & ~this.state.w62;

        this.state.w161 = this.state.w8 & this.state.w161;

        this.state.w161 = this.state.w113 ^ this.state.w161;

        this.state.w76 = this.state.w161 ^ this.state.w76;

        this.state.w41 = this.state.w76 ^ this.state.w41;

        this.state.w164 = this.state.w8 & ~this.state.w164;

        this.state.w164 = this.state.w142 ^ this.state.w164;

        // w157, already ORed with w62, gains the w164 term and updates w27. The new w27 and w5
        // then give four products; w157 reduces to w5 & w27 by the a ^ (a & ~b) rule.
        this.state.w157 = this.state.w164 ^ this.state.w157;

        this.state.w27 = this.state.w157 ^ this.state.w27;

        this.state.w157 = this.state.w5 & ~this.state.w27;

        this.state.w157 = this.state.w5 ^ this.state.w157;

        this.state.w142 = this.state.w27 | this.state.w5;

        this.state.w76 = this.state.w5 ^ this.state.w27;

        this.state.w161 = this.state.w5 & ~this.state.w27;

        // w151 reads the same w164 term that went into w157. w164 is not rewritten until after
        // this read, so both see one value.
        this.state.w151 = this.state.w164 ^ this.state.w151;

        this.state.w31 = this.state.w151 ^ this.state.w31;

        this.state.w110 = this.state.w8 & this.state.w110;

        this.state.w110 = this.state.w150 ^ this.state.w110;

        this.state.w120 = this.state.w110 ^ this.state.w120;

        this.state.w84 = this.state.w120 ^ this.state.w84;

        this.state.w120 = this.state.w5 | this.state.w84;

        this.state.w110 = this.state.w5 & ~this.state.w84;

        // w64 and w58 are updated. The new w58, together with w34 and w42, gives a set of products
        // that the w26 block below reads after w26 changes.
        this.state.w64 = this.state.w64 & ~this.state.w1;

        this.state.w64 = this.state.w145 ^ this.state.w64;

        this.state.w58 = this.state.w64 ^ this.state.w58;

        this.state.w64 = this.state.w42 & this.state.w58;

        this.state.w145 = this.state.w34 ^ this.state.w58;

        this.state.w150 = this.state.w42 & this.state.w145;

        this.state.w151 = this.state.w34 & ~this.state.w58;

        this.state.w164 = this.state.w58 | this.state.w151;

        this.state.w113 = this.state.w34 | this.state.w58;

        // w91 = w58 & ~w34, and w139 = w58 & ~w91 reduces to w58 & w34. Example: w58 = 1100 and
        // w34 = 1010 give w91 = 0100 and w139 = 1000.
        this.state.w91 = this.state.w58 & ~this.state.w34;

        this.state.w139 = this.state.w58 & ~this.state.w91;

        this.state.w79 = this.state.w50 & ~this.state.w91;

        // w116 = w1 & ~w25 leads through w137 and w133 into w40. The same w116 is reused below for
        // the w26 update.
        this.state.w116 = this.state.w1 & ~this.state.w25;

        this.state.w137 = this.state.w116 & ~this.state.w33;

        this.state.w137 = this.state.w9 | this.state.w137;

        this.state.w137 = this.state.w85 ^ this.state.w137;

        this.state.w133 = this.state.w137 ^ this.state.w133;

        this.state.w40 = this.state.w133 ^ this.state.w40;

        // Now that w40 has changed, the terms kept from the first w24 pass are combined with it.
        // The results update w15, then w37 and w19, while w89 is XORed with w1 and paired with
        // w115.
        this.state.w140 = this.state.w40 & ~this.state.w140;

        this.state.w140 = this.state.w136 ^ this.state.w140;

        this.state.w15 = this.state.w140 ^ this.state.w15;

        this.state.w140 = this.state.w15 & ~this.state.w23;

        this.state.w136 = this.state.w31 | this.state.w15;

        this.state.w133 = this.state.w15 & this.state.w23;

        this.state.w89 = this.state.w40 & ~this.state.w89;

        this.state.w89 = this.state.w158 ^ this.state.w89;

        this.state.w89 = this.state.w89 ^ this.state.w1;

        this.state.w158 = this.state.w89 & this.state.w115;

        this.state.w95 = this.state.w40 & ~this.state.w95;

        this.state.w95 = this.state.w107 ^ this.state.w95;

        this.state.w37 = this.state.w95 ^ this.state.w37;

        // w95 and w107, the products of the new w37 with w5, are formed before w21 changes and are
        // read again in the w21 block below.
        this.state.w95 = this.state.w37 & ~this.state.w5;

        this.state.w107 = this.state.w5 | this.state.w37;

        this.state.w93 = this.state.w40 & this.state.w93;

        this.state.w93 = this.state.w159 ^ this.state.w93;

        this.state.w19 = this.state.w93 ^ this.state.w19;

        this.state.w93 = this.state.w19 & ~this.state.w27;

        this.state.w159 = this.state.w27 | this.state.w19;

        // w116 still holds w1 & ~w25 and goes through w127, w9 and w73 into w131 to update w26.
        // The new w26 then meets w58, w34, w42, w50, w135, w2, w105 and w4 in the largest block of
        // the pass.
        this.state.w116 = this.state.w33 & this.state.w116;

        this.state.w116 = this.state.w127 ^ this.state.w116;

        this.state.w116 = this.state.w9 | this.state.w116;

        this.state.w116 = this.state.w73 ^ this.state.w116;

        this.state.w131 = this.state.w116 ^ this.state.w131;

        this.state.w26 = this.state.w131 ^ this.state.w26;

        // w113 holds w34 | w58 from above, so the next lines give w131 = w42 & w26 & ~(w34 | w58).
        // After that, w113 ^ w26 is added to it.
        this.state.w131 = this.state.w26 & ~this.state.w113;

        this.state.w131 = this.state.w42 & this.state.w131;

        this.state.w73 = this.state.w26 & ~this.state.w58;

        this.state.w73 = this.state.w42 | this.state.w73;

        this.state.w113 = this.state.w113 ^ this.state.w26;

        this.state.w131 = this.state.w113 ^ this.state.w131;

        this.state.w127 = this.state.w26 & this.state.w34;

        this.state.w127 = this.state.w58 ^ this.state.w127;

        this.state.w127 = this.state.w42 & this.state.w127;

        this.state.w137 = this.state.w26 & ~this.state.w91;

        this.state.w137 = this.state.w151 ^ this.state.w137;

        this.state.w85 = this.state.w42 & this.state.w137;

        this.state.w85 = this.state.w139 ^ this.state.w85;

        this.state.w152 = this.state.w26 & this.state.w164;

        this.state.w152 = this.state.w34 ^ this.state.w152;

        this.state.w64 = this.state.w152 ^ this.state.w64;

        this.state.w64 = this.state.w50 & this.state.w64;

        // w152 and w69 both start from w2 | w135 | w26. w152 is then XORed with w26 to give (w2 |
        // w135) & ~w26, while w69 waits for the w97 term.
        this.state.w152 = this.state.w135 | this.state.w26;

        this.state.w69 = this.state.w2 | this.state.w152;

        this.state.w152 = this.state.w2 | this.state.w152;

        this.state.w152 = this.state.w26 ^ this.state.w152;

        this.state.w128 = this.state.w26 & ~this.state.w34;

        this.state.w128 = this.state.w145 ^ this.state.w128;

        this.state.w114 = this.state.w42 & this.state.w128;

        this.state.w128 = this.state.w128 & ~this.state.w42;

        this.state.w72 = this.state.w26 & ~this.state.w139;

        this.state.w72 = this.state.w58 ^ this.state.w72;

        // w94 = w26 & w135 is the shared base for w123, w125 and w134. It is read again when w48
        // is rebuilt.
        this.state.w94 = this.state.w26 & this.state.w135;

        this.state.w123 = this.state.w94 & ~this.state.w34;

        this.state.w123 = this.state.w118 ^ this.state.w123;

        this.state.w123 = this.state.w123 & ~this.state.w105;

        this.state.w125 = this.state.w94 & ~this.state.w2;

        this.state.w134 = this.state.w94 ^ this.state.w2;

        this.state.w134 = this.state.w134 | this.state.w34;

        this.state.w134 = this.state.w94 ^ this.state.w134;

        this.state.w134 = this.state.w105 | this.state.w134;

        // These two lines give w97 = w91 | w26, because a ^ (b & ~a) equals a | b. It then picks
        // up w137 and ends in w79, and w97 is reused a few lines later for w135 ^ w26.
        this.state.w97 = this.state.w26 & ~this.state.w91;

        this.state.w97 = this.state.w91 ^ this.state.w97;

        this.state.w97 = this.state.w97 & ~this.state.w42;

        this.state.w97 = this.state.w137 ^ this.state.w97;

        this.state.w79 = this.state.w97 ^ this.state.w79;

        this.state.w97 = this.state.w135 ^ this.state.w26;

        this.state.w69 = this.state.w97 ^ this.state.w69;

        // w34 & w69 and w34 & ~w69 are both formed from one w69, the AND first because the AND-NOT
        // overwrites w69.
        this.state.w137 = this.state.w34 & this.state.w69;

        this.state.w137 = this.state.w105 | this.state.w137;

        this.state.w69 = this.state.w34 & ~this.state.w69;

        this.state.w86 = this.state.w2 | this.state.w97;

        this.state.w48 = this.state.w86 | this.state.w34;

        this.state.w48 = this.state.w152 ^ this.state.w48;

        this.state.w134 = this.state.w48 ^ this.state.w134;

        this.state.w134 = this.state.w10 & this.state.w134;

        this.state.w86 = this.state.w86 & ~this.state.w34;

        // w48 = w26 & ~w135 serves w96 and w152 first. w26 & ~w48 then reduces to w26 & w135.
        this.state.w48 = this.state.w26 & ~this.state.w135;

        this.state.w96 = this.state.w48 ^ this.state.w96;

        this.state.w96 = this.state.w96 & ~this.state.w105;

        this.state.w152 = this.state.w48 ^ this.state.w2;

        this.state.w48 = this.state.w26 & ~this.state.w48;

        this.state.w48 = this.state.w2 | this.state.w48;

        this.state.w48 = this.state.w94 ^ this.state.w48;

        this.state.w48 = this.state.w34 & ~this.state.w48;

        this.state.w48 = this.state.w97 ^ this.state.w48;

        this.state.w13 = this.state.w26 & this.state.w91;

        this.state.w13 = this.state.w91 ^ this.state.w13;

        this.state.w13 = this.state.w42 & ~this.state.w13;

        this.state.w13 = this.state.w113 ^ this.state.w13;

        this.state.w64 = this.state.w13 ^ this.state.w64;

        this.state.w13 = this.state.w26 & ~this.state.w34;

        this.state.w13 = this.state.w58 ^ this.state.w13;

        this.state.w128 = this.state.w13 ^ this.state.w128;

        this.state.w128 = this.state.w50 & ~this.state.w128;

        this.state.w113 = this.state.w42 & ~this.state.w13;

        this.state.w113 = this.state.w72 ^ this.state.w113;

        this.state.w113 = this.state.w50 & this.state.w113;

        // These two lines give w72 = w145 | w26, with w145 still holding w34 ^ w58.
        this.state.w72 = this.state.w26 & ~this.state.w145;

        this.state.w72 = this.state.w145 ^ this.state.w72;

        this.state.w150 = this.state.w72 ^ this.state.w150;

        this.state.w150 = this.state.w50 & ~this.state.w150;

        this.state.w150 = this.state.w85 ^ this.state.w150;

        // The w150 term is ORed with w4, joined by w113 and w85, and updates w7. w136, which still
        // holds w31 | w15, is then masked by the new w7.
        this.state.w150 = this.state.w4 | this.state.w150;

        this.state.w72 = this.state.w42 & ~this.state.w72;

        this.state.w85 = this.state.w26 & ~this.state.w151;

        this.state.w85 = this.state.w145 ^ this.state.w85;

        this.state.w85 = this.state.w42 | this.state.w85;

        this.state.w85 = this.state.w13 ^ this.state.w85;

        this.state.w113 = this.state.w85 ^ this.state.w113;

        this.state.w150 = this.state.w113 ^ this.state.w150;

        this.state.w7 = this.state.w150 ^ this.state.w7;

        this.state.w136 = this.state.w7 & this.state.w136;

        this.state.w150 = this.state.w26 & ~this.state.w34;

        this.state.w150 = this.state.w139 ^ this.state.w150;

        // These two lines give w139 = w150 | w42. w145 is then reused for w42 & w150 and, after
        // the w34, w50 and w127 terms and an OR with w4, joins w73 and w128 to update w21.
        this.state.w139 = this.state.w42 & ~this.state.w150;

        this.state.w139 = this.state.w150 ^ this.state.w139;

        this.state.w150 = this.state.w26 & this.state.w58;

        this.state.w150 = this.state.w145 ^ this.state.w150;

        this.state.w145 = this.state.w42 & this.state.w150;

        this.state.w145 = this.state.w34 ^ this.state.w145;

        this.state.w145 = this.state.w50 & this.state.w145;

        this.state.w145 = this.state.w127 ^ this.state.w145;

        this.state.w145 = this.state.w4 | this.state.w145;

        this.state.w73 = this.state.w150 ^ this.state.w73;

        this.state.w128 = this.state.w73 ^ this.state.w128;

        this.state.w145 = this.state.w128 ^ this.state.w145;

        this.state.w21 = this.state.w145 ^ this.state.w21;

        // The new w21, together with w37, w5 and w84, drives the last product block. w145 = w37 &
        // ~w21, and w37 & ~w145 reduces to w37 & w21. Example: w37 = 1100 and w21 = 1010 give w145
        // = 0100 and w128 = 1000.
        this.state.w145 = this.state.w37 & ~this.state.w21;

        this.state.w128 = this.state.w37 & ~this.state.w145;

        this.state.w107 = this.state.w145 ^ this.state.w107;

        this.state.w107 = this.state.w107 & ~this.state.w84;

        this.state.w107 = this.state.w21 ^ this.state.w107;

        this.state.w73 = this.state.w5 | this.state.w145;

        this.state.w73 = this.state.w37 ^ this.state.w73;

        this.state.w73 = this.state.w84 | this.state.w73;

        this.state.w150 = this.state.w5 | this.state.w145;

        this.state.w127 = this.state.w145 & ~this.state.w5;

        this.state.w113 = this.state.w21 & ~this.state.w37;

        this.state.w85 = this.state.w5 | this.state.w113;

        this.state.w13 = this.state.w5 | this.state.w113;

        this.state.w13 = this.state.w128 ^ this.state.w13;

        this.state.w128 = this.state.w37 | this.state.w113;

        this.state.w85 = this.state.w128 ^ this.state.w85;

        this.state.w85 = this.state.w84 | this.state.w85;

        this.state.w128 = this.state.w128 & ~this.state.w5;

        this.state.w128 = this.state.w21 ^ this.state.w128;

        this.state.w85 = this.state.w128 ^ this.state.w85;

        this.state.w113 = this.state.w113 & ~this.state.w5;

        this.state.w113 = this.state.w145 ^ this.state.w113;

        this.state.w110 = this.state.w113 ^ this.state.w110;

        // w95, which still holds w37 & ~w5, gets w37 | w21 folded in, and w73 and w113 are built
        // from the result.
        this.state.w113 = this.state.w37 | this.state.w21;

        this.state.w95 = this.state.w113 ^ this.state.w95;

        this.state.w113 = this.state.w84 & ~this.state.w95;

        this.state.w113 = this.state.w21 ^ this.state.w113;

        this.state.w73 = this.state.w95 ^ this.state.w73;

        // w95 = w21 ^ w5 is ORed with w84 twice: once joined with w127 into w145, and once with
        // w13 into w95, since the second OR overwrites w95.
        this.state.w95 = this.state.w21 ^ this.state.w5;

        this.state.w145 = this.state.w95 | this.state.w84;

        this.state.w145 = this.state.w127 ^ this.state.w145;

        this.state.w95 = this.state.w95 | this.state.w84;

        this.state.w95 = this.state.w13 ^ this.state.w95;

        this.state.w13 = this.state.w21 ^ this.state.w37;

        this.state.w150 = this.state.w13 ^ this.state.w150;

        this.state.w120 = this.state.w150 ^ this.state.w120;

        // w164 still holds w58 | w34 from above, so this is w26 & (w58 | w34). The same product is
        // formed again into w164 further down; by then w150 has been overwritten with w57 & w41
        // and no longer holds it.
        this.state.w150 = this.state.w26 & this.state.w164;

        this.state.w72 = this.state.w150 ^ this.state.w72;

        this.state.w72 = this.state.w50 & this.state.w72;

        this.state.w72 = this.state.w131 ^ this.state.w72;

        this.state.w72 = this.state.w72 & ~this.state.w4;

        this.state.w72 = this.state.w79 ^ this.state.w72;

        this.state.w57 = this.state.w72 ^ this.state.w57;

        // Products of the new w57 with w41 and w3. w72 and w79 both receive w57 & ~w41, and w131,
        // w150 and w128 all receive w57 & w41.
        this.state.w72 = this.state.w57 & ~this.state.w41;

        this.state.w79 = this.state.w57 & ~this.state.w41;

        this.state.w131 = this.state.w57 & this.state.w41;

        this.state.w150 = this.state.w57 & this.state.w41;

        this.state.w13 = this.state.w57 & this.state.w3;

        this.state.w127 = this.state.w41 ^ this.state.w57;

        this.state.w127 = this.state.w3 & this.state.w127;

        this.state.w128 = this.state.w57 & this.state.w41;

        this.state.w164 = this.state.w26 & this.state.w164;

        this.state.w164 = this.state.w151 ^ this.state.w164;

        this.state.w114 = this.state.w164 ^ this.state.w114;

        this.state.w114 = this.state.w50 & ~this.state.w114;

        this.state.w114 = this.state.w139 ^ this.state.w114;

        this.state.w114 = this.state.w114 & ~this.state.w4;

        this.state.w114 = this.state.w64 ^ this.state.w114;

        // w47 is updated from the w114 chain. w114 is then reused for w135 & ~w26 to rebuild the
        // terms for w134, w141, w91 and w123, which end in w39.
        this.state.w47 = this.state.w114 ^ this.state.w47;

        this.state.w114 = this.state.w135 & ~this.state.w26;

        // w64 = (w135 & ~w26) | w26 reduces to w135 | w26, and w139 = w135 ^ (w64 & ~w2) follows
        // from it.
        this.state.w64 = this.state.w114 | this.state.w26;

        this.state.w139 = this.state.w64 & ~this.state.w2;

        this.state.w139 = this.state.w135 ^ this.state.w139;

        this.state.w86 = this.state.w139 ^ this.state.w86;

        this.state.w137 = this.state.w86 ^ this.state.w137;

        this.state.w134 = this.state.w137 ^ this.state.w134;

        // w134 takes the plain w25 bits by XOR. The new w134 and w115 then give four products:
        // w137 and w164 both equal w115 | w134, and w86 and w151 both equal w134 & ~w115.
        this.state.w134 = this.state.w134 ^ this.state.w25;

        this.state.w137 = this.state.w115 | this.state.w134;

        this.state.w86 = this.state.w134 & ~this.state.w115;

        this.state.w164 = this.state.w115 | this.state.w134;

        this.state.w151 = this.state.w134 & ~this.state.w115;

        this.state.w69 = this.state.w139 ^ this.state.w69;

        this.state.w64 = this.state.w64 & ~this.state.w2;

        this.state.w64 = this.state.w64 & ~this.state.w34;

        this.state.w64 = this.state.w125 ^ this.state.w64;

        this.state.w64 = this.state.w10 & ~this.state.w64;

        this.state.w141 = this.state.w114 ^ this.state.w141;

        this.state.w141 = this.state.w141 | this.state.w34;

        this.state.w141 = this.state.w2 ^ this.state.w141;

        this.state.w141 = this.state.w105 | this.state.w141;

        this.state.w125 = this.state.w2 | this.state.w114;

        this.state.w125 = this.state.w135 ^ this.state.w125;

        this.state.w91 = this.state.w34 & this.state.w125;

        this.state.w91 = this.state.w152 ^ this.state.w91;

        this.state.w91 = this.state.w91 & ~this.state.w105;

        this.state.w91 = this.state.w48 ^ this.state.w91;

        this.state.w125 = this.state.w125 & ~this.state.w34;

        this.state.w125 = this.state.w97 ^ this.state.w125;

        this.state.w141 = this.state.w125 ^ this.state.w141;

        // These two lines give w125 = w114 & w2 by the a ^ (a & ~b) rule, that is w135 & ~w26 &
        // w2.
        this.state.w125 = this.state.w114 & ~this.state.w2;

        this.state.w125 = this.state.w114 ^ this.state.w125;

        this.state.w125 = this.state.w34 & this.state.w125;

        this.state.w125 = this.state.w118 ^ this.state.w125;

        this.state.w123 = this.state.w125 ^ this.state.w123;

        this.state.w123 = this.state.w10 & ~this.state.w123;

        this.state.w123 = this.state.w91 ^ this.state.w123;

        // w39 is updated with w91 ^ (w10 & ~(w123 ^ w118 ^ (w34 & w125))), where w91 and w123 are
        // the w105-masked terms built above. The lines after it are the last writes of the pass.
        this.state.w39 = this.state.w123 ^ this.state.w39;

        // w123 and w125 both hold w39 & ~w31, w118 and w48 both hold w39 & w31, and w91 holds w39
        // ^ w31.
        this.state.w123 = this.state.w39 & ~this.state.w31;

        this.state.w91 = this.state.w31 ^ this.state.w39;

        this.state.w125 = this.state.w39 & ~this.state.w31;

        this.state.w118 = this.state.w39 & this.state.w31;

        this.state.w48 = this.state.w39 & this.state.w31;

        // w67 = w97 ^ (w2 | w114), where w97 still holds w135 ^ w26 from the w26 block.
        this.state.w67 = this.state.w2 | this.state.w114;

        this.state.w67 = this.state.w97 ^ this.state.w67;}
}
