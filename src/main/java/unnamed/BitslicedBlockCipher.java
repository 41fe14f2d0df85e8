/*
 * Rewrites the words of a CipherState in place with one fixed Boolean circuit each time
 * processBlock runs. The class keeps only the reference it was given, so every step acts directly
 * on that shared object and other holders of it see the changes. The circuit is one straight
 * sequence of AND, OR, XOR and NOT steps with no branches, shifts or arithmetic, so there are no
 * carries or overflow, and each bit position of the words is computed apart from all the others.
 * Many words serve as both input and scratch, so the order of the steps matters.
 */
package unnamed;

/**
 * Bitsliced round function: mixes the words of the shared cipher state in place.
 * The input and output buffers are not read or written here.
 */
final class BitslicedBlockCipher implements BlockTransform {

    /**
     * Reference to the state object passed in at construction; no copy is made, and only the
     * constructor assigns it.
     */
    private CipherState state;

    /**
     * Stores the reference as given without a null check, so a null state only shows up as a
     * NullPointerException on the first word access in processBlock.
     */
    private BitslicedBlockCipher(CipherState state) {
        this.state = state;
    }

    /**
     * Forwards the state to the private constructor, which does the single assignment.
     */
    BitslicedBlockCipher(CipherState state, byte unused) {
        this(state);
    }

    /**
     * Each call reads words that earlier calls and earlier steps have already rewritten (word67 is
     * combined with itself at once), so two calls do not leave the same state as one. Calls that
     * share one CipherState must not overlap on different threads, or their partial results would
     * mix.
     */
    @Override
    public final void processBlock(byte[] input, byte[] output) {
        // Clears in word67 every bit set in word34. Example on four bits: word67 = 0110 and word34
        // = 1100 give 0110 & 0011 = 0010.
        state.word67 &= ~state.word34;
        state.word67 ^= state.word139;
        state.word67 |= state.word105;
        state.word67 ^= state.word69;
        // The new word67 goes into word64, and that new word64 into word45; swapping these two
        // steps would put the old word64 into word45.
        state.word64 ^= state.word67;
        state.word45 ^= state.word64;
        // A second chain builds word114, passes it through word96, keeps only the bits set in
        // word10, adds word141 and accumulates the result into word43.
        state.word114 |= state.word2;
        state.word114 ^= state.word94;
        state.word114 |= state.word34;
        state.word114 ^= state.word152;
        state.word96 ^= state.word114;
        state.word96 &= state.word10;
        state.word96 ^= state.word141;
        state.word43 ^= state.word96;
        // These steps must stay in order: word78 absorbs word116, that value is XORed into word30,
        // and then word78 is overwritten, so the mixed value lives on only in word30.
        state.word78 ^= state.word116;
        state.word30 ^= state.word78;
        // From here word30, paired with word0, word62, word54 and word38, drives a long stretch.
        // The earlier values of word78, word116, word96, word141, word114 and word152 are dropped,
        // because these words are reused as scratch.
        state.word78 = state.word30 & state.word0;
        // (~a) & b keeps the bits of b where a is 0. Example: word78 = 1010 and word62 = 0110 give
        // 0101 & 0110 = 0100.
        state.word116 = (~state.word78) & state.word62;
        // word96 and word141 get the same value here; word141 splits off on the next step, when it
        // is inverted and masked with word54.
        state.word96 = state.word78 & state.word62;
        state.word141 = state.word78 & state.word62;
        state.word141 = (~state.word141) & state.word54;
        state.word114 = state.word78 & state.word54;
        state.word152 = (~state.word78) & state.word0;
        // word94, word64 and word67 all start from this masked complement of word152, and later
        // word152 itself is set to that value; each is then changed in its own way.
        state.word94 = (~state.word152) & state.word62;
        state.word64 = (~state.word152) & state.word62;
        state.word64 ^= state.word30;
        state.word67 = (~state.word152) & state.word62;
        state.word67 ^= state.word78;
        state.word67 |= state.word54;
        state.word152 = (~state.word152) & state.word62;
        // This word69 is needed only once, when it is XORed into word139 a few steps below; right
        // after that word69 is overwritten.
        state.word69 = state.word30 | state.word160;
        state.word69 ^= state.word163;
        state.word69 ^= state.word38;
        state.word139 = (~state.word30) & state.word108;
        state.word139 &= state.word38;
        state.word139 ^= state.word163;
        // Because bits are cleared with ~word6 before the XOR, each result bit equals word69 where
        // word6 is 1, and the chain XOR word69 where word6 is 0.
        state.word139 &= ~state.word6;
        state.word139 ^= state.word69;
        state.word69 = (~state.word30) & state.word160;
        state.word69 ^= state.word59;
        state.word69 &= state.word38;
        // word97 (word30 OR word0) seeds word87, word111 and word162. It is redefined twice
        // further down, so these reads must come first.
        state.word97 = state.word30 | state.word0;
        state.word87 = (~state.word97) & state.word62;
        state.word87 ^= state.word97;
        state.word87 = (~state.word87) & state.word54;
        state.word111 = state.word97 & state.word62;
        state.word111 ^= state.word30;
        state.word114 ^= state.word111;
        state.word114 |= state.word38;
        state.word111 &= state.word54;
        state.word162 = state.word97 | state.word54;
        state.word116 ^= state.word97;
        state.word97 = state.word54 ^ state.word116;
        // word18 holds the word30 bits where word0 is clear. It feeds word152, word130, word96 and
        // word116 before it is masked with word62.
        state.word18 = (~state.word0) & state.word30;
        state.word152 ^= state.word18;
        state.word152 &= ~state.word54;
        state.word152 ^= state.word153;
        state.word130 = state.word18 ^ state.word62;
        state.word111 ^= state.word130;
        state.word130 = (~state.word54) & state.word18;
        state.word130 ^= state.word116;
        state.word130 |= state.word38;
        state.word96 ^= state.word18;
        state.word116 = state.word62 & state.word18;
        state.word116 ^= state.word78;
        state.word116 = (~state.word116) & state.word54;
        state.word116 ^= state.word96;
        state.word116 &= ~state.word38;
        state.word116 ^= state.word97;
        state.word18 &= state.word62;
        // word97 is set again, now to word30 XOR word0. word18 takes it, then word67 absorbs
        // word18 and loses its bits wherever word38 is set.
        state.word97 = state.word30 ^ state.word0;
        state.word18 ^= state.word97;
        state.word67 ^= state.word18;
        state.word67 &= ~state.word38;
        state.word96 = state.word97 & state.word62;
        state.word96 ^= state.word78;
        state.word99 = (~state.word97) & state.word62;
        state.word99 ^= state.word78;
        // The next six steps reduce to a choice for each bit. XORing word60 into (~word30 &
        // word60) leaves word30 & word60. After the word38 mask, an XOR with word30, clearing by
        // word6 and a second XOR with word30, each bit equals word30 where word6 is 1 and word30 &
        // word60 & word38 where word6 is 0. Example with word30=1, word60=1, word38=0, word6=0: 0,
        // 1, 0, 1, 1, 0, which matches 1&1&0.
        state.word78 = (~state.word30) & state.word60;
        state.word78 ^= state.word60;
        state.word78 &= state.word38;
        state.word78 ^= state.word30;
        state.word78 &= ~state.word6;
        state.word78 ^= state.word30;
        // The chosen value is inverted and masked by word14. It waits here until word94 is XORed
        // into it and it is folded into word29.
        state.word78 = (~state.word78) & state.word14;
        // word147 (the word0 bits where word30 is clear) is still read when word94 is finished far
        // below, so it must not be reused as scratch in between.
        state.word147 = (~state.word30) & state.word0;
        state.word144 = state.word147 & state.word62;
        // word66 uses the complement of word144 masked with word54; only then is word144 itself
        // masked with word54 and combined with word99.
        state.word66 = (~state.word144) & state.word54;
        state.word66 ^= state.word64;
        state.word66 |= state.word38;
        state.word66 ^= state.word111;
        state.word144 &= state.word54;
        state.word144 ^= state.word99;
        // word99 is computed twice from word147 & word62. The first copy, XOR word97, goes into
        // word141. The second, XOR word147 (so word147 & ~word62), masked by word54 and XOR
        // word18, goes into word130.
        state.word99 = state.word147 & state.word62;
        state.word99 ^= state.word97;
        state.word141 ^= state.word99;
        state.word141 |= state.word38;
        state.word99 = state.word147 & state.word62;
        state.word99 ^= state.word147;
        state.word99 &= state.word54;
        state.word99 ^= state.word18;
        state.word130 ^= state.word99;
        // Only bits set in word46 let the word130 chain through before word66 is added and the
        // result is accumulated into word121.
        state.word130 &= state.word46;
        state.word130 ^= state.word66;
        // The new word121 is used at once three ways: it is OR-ed into word161, cleared from
        // word76, and OR-ed with word157 to seed a fresh word130. All three need the updated
        // value.
        state.word121 ^= state.word130;
        state.word161 |= state.word121;
        state.word76 &= ~state.word121;
        state.word130 = state.word121 | state.word157;
        state.word66 = state.word147 & state.word54;
        state.word66 ^= state.word153;
        state.word66 &= ~state.word38;
        state.word66 ^= state.word144;
        state.word66 = (~state.word66) & state.word46;
        state.word66 ^= state.word116;
        // word9 takes the word66 chain. word9, word134, word115 and word89 then drive a block that
        // rebuilds word116, word144, word153, word99, word18 and others.
        state.word9 ^= state.word66;
        state.word66 = state.word9 & state.word134;
        // word116 and word144 get the same value here, the word66 bits where word115 is clear, and
        // are changed separately later.
        state.word116 = (~state.word115) & state.word66;
        state.word144 = (~state.word115) & state.word66;
        state.word137 ^= state.word66;
        // word66 is reused for the word9 bits where word134 is clear. The word9 AND word134 value
        // it held has already been added into word137.
        state.word66 = (~state.word134) & state.word9;
        state.word153 = (~state.word115) & state.word66;
        state.word153 ^= state.word66;
        // word99 = word66 ^ word115 is split by word89: word18 gets the word89 bits where word99
        // is 0, and word97 the bits where both are 1, then XOR word137.
        state.word99 = state.word66 ^ state.word115;
        state.word18 = (~state.word99) & state.word89;
        state.word97 = state.word99 & state.word89;
        state.word97 ^= state.word137;
        state.word66 &= state.word89;
        state.word66 ^= state.word153;
        state.word153 = state.word9 ^ state.word134;
        state.word137 = (~state.word89) & state.word153;
        state.word151 ^= state.word153;
        state.word111 = state.word151 & state.word89;
        state.word64 = (~state.word151) & state.word89;
        state.word64 ^= state.word9;
        // word74 = word9 | word134, so (~word9) & word74 reduces to word134 & ~word9.
        state.word74 = state.word9 | state.word134;
        state.word124 = (~state.word9) & state.word74;
        state.word143 = state.word89 | state.word124;
        state.word143 ^= state.word99;
        // word164 absorbs word124. word124 is then rebuilt from word164 masked by word89, XOR
        // word9, and word164 is itself masked by word89 before it takes word116.
        state.word164 ^= state.word124;
        state.word124 = state.word164 & state.word89;
        state.word124 ^= state.word9;
        state.word164 &= state.word89;
        state.word116 ^= state.word74;
        state.word164 ^= state.word116;
        state.word86 ^= state.word74;
        state.word86 &= ~state.word89;
        // word116 is rebuilt here. Its earlier value went into word164 just above, so that step
        // must come first.
        state.word116 = (~state.word115) & state.word9;
        state.word116 ^= state.word134;
        state.word116 &= ~state.word89;
        state.word116 ^= state.word151;
        // word151 holds the word134 bits where word9 is 0.
        state.word151 = (~ state.word9 ) & state.word134;
        state.word144 ^= state.word151;
        state.word18 ^= state.word144;
        state.word144 = (~state.word115) & state.word151;
        state.word144 ^= state.word74;
        state.word111 ^= state.word144;
        state.word137 ^= state.word144;
        state.word151 = (~state.word115) & state.word151;
        state.word151 ^= state.word9;
        state.word158 ^= state.word151;
        // This word151 is word89 OR (word9 XOR word115), XOR word153. Example per bit: word89=0,
        // word9=1, word115=1, word153=1 gives 0 | 0 = 0, then 0 ^ 1 = 1.
        state.word151 = state.word9 ^ state.word115;
        state.word151 = state.word89 | state.word151;
        state.word151 ^= state.word153;
        // word94 is finished only here because it needs word147. It is masked by word54, XORed
        // with word96 and added into word67.
        state.word94 ^= state.word147;
        state.word94 &= state.word54;
        state.word94 ^= state.word96;
        state.word67 ^= state.word94;
        // word94 is then built afresh from word126 and word30: it loses the bits set in word38,
        // takes word126 back, and every bit set in word6 becomes 1.
        state.word94 = state.word126 ^ state.word30;
        state.word94 &= ~state.word38;
        state.word94 ^= state.word126;
        state.word94 |= state.word6;
        // word126 becomes the word60 bits where word30 is clear. word65 and word96 are built from
        // this new value.
        state.word126 = (~state.word30) & state.word60;
        state.word65 ^= state.word126;
        state.word65 |= state.word6;
        state.word96 = state.word126 & state.word38;
        state.word96 ^= state.word163;
        state.word96 |= state.word6;
        state.word96 ^= state.word126;
        state.word96 &= state.word14;
        state.word96 ^= state.word139;
        // word96 ends with word33 folded in. With word41, word57 and word3 it drives the block
        // that follows.
        state.word96 ^= state.word33;
        // word164 is cleared wherever word96 is set and then takes word137. This is the last read
        // of the old word137, which is rewritten on the next step.
        state.word164 = (~state.word96) & state.word164;
        state.word164 ^= state.word137;
        // word137 holds the word96 bits where word41 is clear. word139 keeps its overlap with
        // word57, and the XOR with word57 is added into word13.
        state.word137 = (~state.word41) & state.word96;
        state.word139 = state.word57 & state.word137;
        state.word137 ^= state.word57;
        state.word13 ^= state.word137;
        state.word158 |= state.word96;
        // word137 is now word41 | word96. word126, word163 and word147 come from it against
        // word57, and word153 takes word128 before word128 is overwritten.
        state.word137 = state.word41 | state.word96;
        state.word126 = (~state.word137) & state.word57;
        state.word126 ^= state.word96;
        state.word126 &= state.word3;
        state.word163 = state.word57 & state.word137;
        state.word147 = (~state.word137) & state.word57;
        state.word153 = (~state.word147) & state.word3;
        state.word153 ^= state.word128;
        // Since word137 is word41 | word96, (~word96) & word137 reduces to word41 & ~word96.
        state.word128 = (~state.word96) & state.word137;
        state.word144 = state.word137 ^ state.word57;
        state.word74 = state.word3 | state.word144;
        state.word131 = state.word137 ^ state.word131;
        state.word126 ^= state.word131;
        state.word131 = state.word96 & state.word41;
        state.word99 = state.word3 | state.word131;
        state.word100 = state.word131 ^ state.word57;
        state.word100 ^= state.word3;
        // word131 is word96 & word41 here, so (~word131) & word96 reduces to word96 & ~word41.
        // This is then added into word139, word72 and word150 in turn.
        state.word138 = (~state.word131) & state.word96;
        state.word139 ^= state.word138;
        state.word72 ^= state.word138;
        state.word72 |= state.word3;
        state.word72 ^= state.word57;
        state.word150 ^= state.word138;
        // word138 is reused for the word3 bits where the updated word150 is clear; word49 is OR-ed
        // into it much later.
        state.word138 = (~state.word150) & state.word3;
        // word106 = word41 ^ word96 feeds word163, word155 and word150. word57 & word106 is formed
        // once for each of the last two, since each copy is then changed differently.
        state.word106 = state.word41 ^ state.word96;
        state.word163 ^= state.word106;
        state.word163 |= state.word3;
        state.word155 = state.word57 & state.word106;
        state.word155 ^= state.word131;
        state.word155 &= ~state.word3;
        state.word155 ^= state.word150;
        state.word150 = state.word57 & state.word106;
        state.word150 ^= state.word128;
        state.word150 = (~state.word150) & state.word3;
        state.word106 = (~state.word106) & state.word57;
        state.word106 ^= state.word137;
        state.word106 |= state.word3;
        state.word106 ^= state.word147;
        // word79 absorbs word96 and is passed into both word163 and word127.
        state.word79 ^= state.word96;
        state.word163 ^= state.word79;
        state.word127 ^= state.word79;
        // Several words from the word9 block are finished with word96 here. word124 and word86
        // have word96 OR-ed in, while word18, word64 and word111 lose the word96 bits, and each
        // then takes a partner from that block.
        state.word124 |= state.word96;
        state.word124 ^= state.word66;
        state.word66 = (~state.word96) & state.word3;
        state.word66 ^= state.word139;
        state.word18 &= ~state.word96;
        state.word18 ^= state.word97;
        state.word64 &= ~state.word96;
        state.word64 ^= state.word151;
        // (~word96 & word57) ^ word96 reduces to word57 | word96. This goes into word150 before
        // word151 is OR-ed with word3.
        state.word151 = (~state.word96) & state.word57;
        state.word151 ^= state.word96;
        state.word150 ^= state.word151;
        state.word151 |= state.word3;
        state.word111 &= ~state.word96;
        state.word111 ^= state.word116;
        state.word86 |= state.word96;
        state.word86 ^= state.word143;
        // word59 is read here with its old value, then overwritten two steps later from word143
        // masked by word38.
        state.word143 = (~state.word30) & state.word75;
        state.word143 ^= state.word59;
        state.word59 = state.word143 & state.word38;
        state.word71 ^= state.word143;
        state.word143 = (~state.word30) & state.word108;
        state.word143 ^= state.word160;
        state.word59 ^= state.word143;
        state.word59 |= state.word6;
        state.word75 = (~state.word30) & state.word75;
        state.word75 ^= state.word108;
        state.word75 &= state.word38;
        // word160 = word30 ^ word62 is added into word162 and word87. word162 then finishes
        // word141, and word87 goes into word114.
        state.word160 = state.word30 ^ state.word62;
        state.word162 ^= state.word160;
        state.word141 ^= state.word162;
        state.word87 ^= state.word160;
        state.word114 ^= state.word87;
        // word114 is inverted, masked by word46, XORed with word67 and accumulated into word11.
        state.word114 = (~state.word114) & state.word46;
        state.word114 ^= state.word67;
        state.word11 ^= state.word114;
        // word114 and word75 both start from word30 | word60, then take word92 and word22
        // respectively, since each goes its own way.
        state.word114 = state.word30 | state.word60;
        state.word114 ^= state.word92;
        state.word69 ^= state.word114;
        state.word75 ^= state.word114;
        state.word59 ^= state.word75;
        state.word75 = state.word30 | state.word60;
        state.word75 ^= state.word22;
        state.word75 &= ~state.word38;
        state.word75 |= state.word6;
        state.word75 ^= state.word69;
        state.word75 = (~state.word75) & state.word14;
        // word69 (word30 | word108, masked by word38, XOR word143) completes word94. word94 then
        // goes into word78, and word78 is accumulated into word29.
        state.word69 = state.word30 | state.word108;
        state.word69 &= state.word38;
        state.word69 ^= state.word143;
        state.word94 ^= state.word69;
        state.word78 ^= state.word94;
        state.word29 ^= state.word78;
        // The updated word29 drives the next block with word45, word121 and word37. word78 is
        // reused here as word45 XOR word29.
        state.word78 = state.word45 ^ state.word29;
        state.word95 |= state.word29;
        state.word95 ^= state.word73;
        // word95 is split by word121: word73 gets the word95 bits where word121 is clear, and
        // word95 the word121 bits where the old word95 was clear. So the old word95 must be read
        // on both steps.
        state.word73 = (~state.word121) & state.word95;
        state.word95 = (~state.word95) & state.word121;
        state.word113 &= ~state.word29;
        state.word113 ^= state.word110;
        state.word73 ^= state.word113;
        state.word34 ^= state.word73;
        state.word95 ^= state.word113;
        state.word149 ^= state.word95;
        state.word145 &= ~state.word29;
        state.word145 ^= state.word85;
        // word145 is split by word121 the same way. The word85 half reaches word62 and the word145
        // half reaches word52, both by way of word107.
        state.word85 = (~state.word121) & state.word145;
        state.word145 = (~state.word145) & state.word121;
        // word95 starts again as word45 & ~word29, and word113 and word73 both get that value with
        // the word37 bits cleared.
        state.word95 = state.word45 & ~state.word29;
        state.word113 = state.word95 & ~state.word37;
        state.word73 = state.word95 & ~state.word37;
        state.word110 = state.word45 & state.word29;
        // ~(word45 & word29) & word29 reduces to word29 & ~word45; word145 is later set straight
        // to this same expression.
        state.word94 = (~state.word110) & state.word29;
        state.word69 = state.word94 | state.word37;
        state.word143 = state.word45 | state.word29;
        // (word45 | word29) & ~word29 reduces to word45 & ~word29, the bits word95 holds at this
        // point.
        state.word143 &= ~state.word29;
        state.word107 |= state.word29;
        state.word107 ^= state.word120;
        state.word85 ^= state.word107;
        state.word62 ^= state.word85;
        state.word145 ^= state.word107;
        state.word52 ^= state.word145;
        state.word145 = (~state.word45) & state.word29;
        // word122 takes word30, and word68 takes word122. word68 then loses its word38 bits, takes
        // word152, is masked by word46, takes word141 and is accumulated into word61.
        state.word122 = state.word30 ^ state.word122;
        state.word68 = state.word122 ^ state.word68;
        state.word68 &= ~state.word38;
        state.word68 ^= state.word152;
        state.word68 = state.word46 & state.word68;
        state.word68 ^= state.word141;
        state.word61 = state.word68 ^ state.word61;
        // word61 drives a long stretch with word15, word31, word23, word7 and word39. Some
        // two-input products of word15 and word61 are formed more than once, because the earlier
        // copy has changed by the time the value is needed again.
        state.word68 = state.word31 | state.word61;
        state.word141 = state.word15 & ~state.word61;
        state.word152 = state.word15 & ~state.word61;
        state.word122 = state.word15 & state.word61;
        state.word122 = state.word31 & ~state.word122;
        state.word133 = state.word61 ^ state.word133;
        // word107 = word61 & ~word23, so (~word107) & word61 reduces to word61 & word23. Example:
        // word61=1, word23=1 gives word107=0 and word120=1.
        state.word107 = state.word61 & ~state.word23;
        state.word85 = state.word15 & state.word107;
        state.word120 = (~state.word107) & state.word61;
        state.word114 = state.word31 & ~state.word120;
        // word107 ^ (word15 & ~word107) reduces to word107 | word15. Example: word107=1100,
        // word15=1010 gives 0010 ^ 1100 = 1110.
        state.word92 = state.word15 & ~state.word107;
        state.word92 = state.word107 ^ state.word92;
        state.word67 = state.word61 & state.word23;
        state.word87 = state.word67 ^ state.word15;
        state.word68 = state.word87 ^ state.word68;
        state.word87 = state.word87 & state.word31;
        state.word160 = state.word15 & state.word61;
        // word162 becomes (word15 & ~word61 & word31) ^ word140, then keeps the word7 bits where
        // that is 0. The old word140 is read here before it is redefined just below.
        state.word162 = state.word15 & ~state.word61;
        state.word162 = state.word162 & state.word31;
        state.word162 ^= state.word140;
        state.word162 = (~state.word162) & state.word7;
        state.word140 = state.word15 & ~state.word61;
        state.word140 = state.word107 ^ state.word140;
        state.word107 = state.word15 & state.word61;
        state.word107 = state.word67 ^ state.word107;
        state.word116 = state.word107 & state.word31;
        state.word97 = state.word107 & ~state.word31;
        // word107 ^ (word107 & ~word31) reduces to word107 & word31. Example: word107=1100,
        // word31=1010 gives 0100 ^ 1100 = 1000.
        state.word97 = state.word107 ^ state.word97;
        state.word97 = state.word7 & state.word97;
        state.word97 |= state.word39;
        state.word107 = state.word15 & state.word61;
        state.word139 = state.word15 & ~state.word61;
        state.word139 = state.word67 ^ state.word139;
        state.word139 = state.word139 & state.word31;
        // word133 here still holds word61 XOR its previous value; it is redefined as word23 ^
        // word61 two steps down, so this read has to come first.
        state.word139 = state.word133 ^ state.word139;
        state.word139 = state.word7 & state.word139;
        state.word133 = state.word23 ^ state.word61;
        state.word107 = state.word133 ^ state.word107;
        state.word107 = state.word107 & ~state.word31;
        state.word107 = state.word140 ^ state.word107;
        state.word67 = state.word15 & ~state.word133;
        state.word67 = state.word67 & state.word31;
        state.word141 = state.word133 ^ state.word141;
        state.word116 = state.word141 ^ state.word116;
        state.word116 = state.word7 & state.word116;
        state.word116 = state.word68 ^ state.word116;
        state.word87 = state.word133 ^ state.word87;
        state.word136 = state.word87 ^ state.word136;
        state.word87 = state.word61 & ~state.word110;
        // word133 changes again, now to word23 & ~word61, and word68, word152 and word140 are
        // built from it.
        state.word133 = state.word23 & ~state.word61;
        state.word68 = state.word31 & ~state.word133;
        state.word68 = state.word140 ^ state.word68;
        state.word68 = state.word7 & state.word68;
        state.word152 = state.word133 ^ state.word152;
        state.word140 = state.word31 & ~state.word152;
        state.word140 = state.word120 ^ state.word140;
        state.word68 = state.word140 ^ state.word68;
        // word68 loses its word39 bits, takes word116 and is accumulated into word50.
        state.word68 &= ~state.word39;
        state.word68 = state.word116 ^ state.word68;
        state.word50 = state.word68 ^ state.word50;
        state.word152 = (~state.word152) & state.word31;
        state.word152 = state.word92 ^ state.word152;
        state.word162 = state.word152 ^ state.word162;
        // word152 = word133 | word61 feeds word160 and word122. word122 ends with word28 XORed in
        // and stays in word122; word28 is only read.
        state.word152 = state.word133 | state.word61;
        state.word160 = state.word152 ^ state.word160;
        state.word122 = state.word160 ^ state.word122;
        state.word122 = state.word7 & state.word122;
        state.word122 = state.word114 ^ state.word122;
        state.word122 = state.word122 | state.word39;
        state.word122 = state.word136 ^ state.word122;
        state.word122 = state.word122 ^ state.word28;
        state.word85 = state.word152 ^ state.word85;
        state.word67 = state.word85 ^ state.word67;
        state.word139 = state.word67 ^ state.word139;
        state.word139 &= ~state.word39;
        state.word139 = state.word162 ^ state.word139;
        // word139 is added into word54 and then reset. word133 ^ (word15 & word133) reduces to
        // word133 & ~word15.
        state.word54 = state.word139 ^ state.word54;
        state.word139 = state.word15 & state.word133;
        state.word139 = state.word133 ^ state.word139;
        state.word139 = (~state.word139) & state.word7;
        state.word139 = state.word107 ^ state.word139;
        state.word97 = state.word139 ^ state.word97;
        // word97 gathers the word107 value and its own earlier value, and is accumulated into
        // word32.
        state.word32 = state.word97 ^ state.word32;
        // word108 is rebuilt from word30, word60, word38 and word6, combined with word71 and
        // word75, and accumulated into word55. word48 and word91 then mask against the new word55.
        state.word108 = state.word108 & ~state.word30;
        state.word108 ^= state.word60;
        state.word108 &= state.word38;
        state.word108 = state.word6 | state.word108;
        state.word108 = state.word71 ^ state.word108;
        state.word75 = state.word108 ^ state.word75;
        state.word55 = state.word75 ^ state.word55;
        state.word48 &= ~state.word55;
        state.word91 = state.word55 & ~state.word91;
        // word75 starts again as the word38 bits outside word30 | word60. It goes into word65,
        // which is masked by word14, XORed with word59 and accumulated into word51.
        state.word75 = state.word30 | state.word60;
        state.word75 = state.word38 & ~state.word75;
        state.word65 = state.word75 ^ state.word65;
        state.word65 = state.word14 & state.word65;
        state.word65 = state.word59 ^ state.word65;
        state.word51 = state.word65 ^ state.word51;
        // word142 absorbs word51 first. Then word51 drives the next block with word5, word27 and
        // word121.
        state.word142 = state.word51 ^ state.word142;
        state.word65 = state.word5 | state.word51;
        state.word59 = state.word27 | state.word65;
        state.word59 = state.word121 | state.word59;
        state.word65 = state.word27 | state.word65;
        state.word75 = state.word51 & ~state.word5;
        state.word108 = state.word75 & ~state.word27;
        state.word71 = state.word75 & ~state.word121;
        state.word97 = state.word75 ^ state.word27;
        state.word97 = state.word97 ^ state.word121;
        // word75 is word51 & ~word5, so word51 & ~word75 reduces to word51 & word5.
        state.word139 = state.word51 & ~state.word75;
        state.word107 = state.word121 | state.word139;
        state.word107 = state.word51 ^ state.word107;
        state.word133 = state.word139 ^ state.word27;
        state.word133 = state.word133 & ~state.word121;
        state.word133 = state.word157 ^ state.word133;
        state.word65 = state.word139 ^ state.word65;
        state.word65 = state.word65 & ~state.word121;
        state.word65 = state.word51 ^ state.word65;
        state.word139 = state.word75 & ~state.word27;
        state.word157 = state.word27 | state.word75;
        state.word76 = state.word157 ^ state.word76;
        state.word157 = state.word51 & ~state.word27;
        state.word162 = state.word51 & state.word5;
        // word67 = word5 ^ word51 is used for word85 twice (each copy changed differently) and for
        // word157.
        state.word67 = state.word5 ^ state.word51;
        state.word85 = state.word67 & ~state.word27;
        state.word85 = state.word162 ^ state.word85;
        state.word161 = state.word85 ^ state.word161;
        state.word85 = state.word67 & ~state.word27;
        state.word85 = state.word75 ^ state.word85;
        state.word157 = state.word67 ^ state.word157;
        state.word157 = state.word121 | state.word157;
        // word75 changes to word5 & ~word51, the mirror of its earlier value. word162, word136 and
        // word139 below depend on this new value.
        state.word75 = state.word5 & ~state.word51;
        state.word162 = state.word27 | state.word75;
        state.word162 = state.word67 ^ state.word162;
        state.word157 = state.word162 ^ state.word157;
        state.word162 = state.word27 | state.word75;
        state.word162 = state.word5 ^ state.word162;
        state.word152 = state.word121 | state.word162;
        state.word71 = state.word162 ^ state.word71;
        // word75 | word51 reduces to word5 | word51. word162 & ~word27 is formed three times into
        // word136, and each copy goes to a different target: word130 and word59, then word152,
        // then the final word136.
        state.word162 = state.word75 | state.word51;
        state.word136 = state.word162 & ~state.word27;
        state.word130 = state.word136 ^ state.word130;
        state.word59 = state.word136 ^ state.word59;
        state.word136 = state.word162 & ~state.word27;
        state.word136 = state.word51 ^ state.word136;
        state.word152 = state.word136 ^ state.word152;
        state.word136 = state.word162 & ~state.word27;
        state.word136 = state.word67 ^ state.word136;
        state.word136 = state.word121 | state.word136;
        state.word139 = state.word162 ^ state.word139;
        state.word136 = state.word139 ^ state.word136;
        state.word139 = state.word75 & ~state.word27;
        state.word139 = state.word67 ^ state.word139;
        state.word139 = state.word121 | state.word139;
        state.word139 = state.word142 ^ state.word139;
        state.word108 = state.word75 ^ state.word108;
        state.word108 = state.word108 ^ state.word121;
        // Three AND-NOT steps chain word17, word1 and word33, each keeping the bits of the second
        // operand where the first is 0. word80 then takes the result, has word63 OR-ed in, takes
        // word103 and is accumulated into word12.
        state.word1 = (~state.word1) & state.word17;
        state.word25 = (~state.word25) & state.word1;
        state.word25 = (~state.word25) & state.word33;
        state.word80 = state.word25 ^ state.word80;
        state.word80 = state.word80 | state.word63;
        state.word80 = state.word103 ^ state.word80;
        state.word12 ^= state.word80;
        // The new word12 drives this block with word4, word36, word112, word146, word20, word28
        // and word58. word103, word25, word33, word1, word70 and word17 are overwritten here as
        // scratch.
        state.word80 = (~state.word101) & state.word12;
        state.word80 = (~state.word36) & state.word80;
        state.word103 = state.word12 & state.word4;
        state.word103 = state.word20 ^ state.word103;
        state.word25 = state.word4 ^ state.word12;
        state.word33 = (~state.word112) & state.word12;
        // word112 ^ (~word112 & word12) reduces to word112 | word12, before word36 is OR-ed in.
        state.word33 = state.word112 ^ state.word33;
        state.word33 = state.word33 | state.word36;
        state.word1 = state.word12 & state.word4;
        state.word1 = state.word70 ^ state.word1;
        state.word70 = (~state.word146) & state.word12;
        state.word70 = state.word112 ^ state.word70;
        state.word17 = state.word70 | state.word36;
        state.word17 = state.word25 ^ state.word17;
        state.word70 = state.word70 | state.word36;
        state.word70 = state.word1 ^ state.word70;
        // Bits set in word28 become 1 in word70 whatever the rest holds. In the word129 branch
        // below, the same word28 bits are cleared instead.
        state.word70 = state.word28 | state.word70;
        state.word1 = (~state.word20) & state.word12;
        state.word1 = state.word98 ^ state.word1;
        state.word33 = state.word1 ^ state.word33;
        state.word104 = state.word12 & state.word104;
        state.word104 = state.word36 | state.word104;
        state.word1 = (~state.word4) & state.word12;
        state.word1 = state.word146 ^ state.word1;
        state.word104 = state.word1 ^ state.word104;
        state.word70 = state.word104 ^ state.word70;
        // word129 keeps the word12 bits where its old value was 0, takes word101 and is folded
        // into word80. Then word129 is rebuilt from word146, word36, word103, word28 and word17.
        state.word129 = (~state.word129) & state.word12;
        state.word129 = state.word101 ^ state.word129;
        state.word80 = state.word129 ^ state.word80;
        state.word129 = (~state.word146) & state.word12;
        state.word129 = (~state.word36) & state.word129;
        state.word129 = state.word103 ^ state.word129;
        state.word129 = (~state.word28) & state.word129;
        state.word129 = state.word17 ^ state.word129;
        // word146 (word12 & word146, XOR word112) goes into word77. word77 then has word28 OR-ed
        // in and word33 XORed in, and is masked against word58 twice.
        state.word146 = state.word12 & state.word146;
        state.word146 = state.word112 ^ state.word146;
        state.word77 = state.word146 ^ state.word77;
        state.word77 = state.word28 | state.word77;
        state.word77 = state.word33 ^ state.word77;
        // word33 takes the word58 bits where word77 is 0, then word70, and goes into word63. Much
        // later word77 is masked the other way, with ~word58.
        state.word33 = (~state.word77) & state.word58;
        state.word33 = state.word70 ^ state.word33;
        state.word63 = state.word33 ^ state.word63;
        // word63 drives the longest block, with word31, word39, word55, word47 and word89. word33
        // starts again as the word31 bits where word63 is clear.
        state.word33 = (~state.word63) & state.word31;
        state.word112 = (~state.word33) & state.word39;
        state.word17 = state.word33 ^ state.word39;
        state.word17 = (~state.word55) & state.word17;
        state.word103 = state.word39 & state.word33;
        state.word103 = (~state.word55) & state.word103;
        // word33 ^ (~word55 & word39 & word33) keeps the word33 bits except where word39 is 1 and
        // word55 is 0. Example: word33=1, word39=1, word55=0 gives 1 ^ 1 = 0.
        state.word103 = state.word33 ^ state.word103;
        state.word101 = (~state.word33) & state.word31;
        // word101 ^ (~word101 & word39) reduces to word101 | word39.
        state.word104 = (~state.word101) & state.word39;
        state.word104 = state.word101 ^ state.word104;
        state.word101 = (~state.word101) & state.word39;
        state.word101 = state.word55 | state.word101;
        state.word1 = state.word39 & ~state.word33;
        // word98 = word63 ^ word31 feeds word25, word142, word67 and word112. All of these reads
        // come before word98 is redefined from itself a few steps down.
        state.word98 = state.word63 ^ state.word31;
        state.word25 = state.word39 & state.word98;
        state.word25 = state.word33 ^ state.word25;
        state.word142 = state.word39 & state.word98;
        state.word67 = state.word98 ^ state.word39;
        state.word67 = (~state.word55) & state.word67;
        state.word112 = state.word98 ^ state.word112;
        state.word101 = state.word112 ^ state.word101;
        state.word98 = (~state.word98) & state.word39;
        state.word98 = state.word33 ^ state.word98;
        state.word48 = state.word98 ^ state.word48;
        state.word48 = state.word47 & ~state.word48;
        // word98 is rebuilt as ((word63 & word31 & word39) ^ word31) | word55. It is then XORed
        // with word33, which has just been reset to word39 & ~word63.
        state.word98 = state.word63 & state.word31;
        state.word98 = state.word39 & state.word98;
        state.word98 = state.word31 ^ state.word98;
        state.word98 = state.word55 | state.word98;
        state.word33 = state.word39 & ~state.word63;
        state.word98 = state.word33 ^ state.word98;
        state.word124 = state.word63 & ~state.word124;
        state.word124 = state.word64 ^ state.word124;
        state.word12 = state.word124 ^ state.word12;
        // word164 loses the bits set in word63 and takes word86. It is then accumulated into
        // word30, so word30 changes only after all the reads above.
        state.word164 = state.word164 & ~state.word63;
        state.word164 = state.word86 ^ state.word164;
        state.word30 = state.word164 ^ state.word30;
        // word164 is reused as word63 | word31, and word118 takes it and then gives word124 and a
        // new word118.
        state.word164 = state.word63 | state.word31;
        state.word118 = state.word164 ^ state.word118;
        state.word124 = state.word55 & ~state.word118;
        state.word124 = state.word104 ^ state.word124;
        state.word124 = state.word47 & ~state.word124;
        state.word118 = state.word55 | state.word118;
        state.word64 = state.word55 & ~state.word164;
        state.word64 = state.word112 ^ state.word64;
        state.word64 = state.word47 & state.word64;
        state.word112 = state.word39 & state.word63;
        // word111 becomes (word63 & ~word111) ^ word86, is accumulated into word26, and word26
        // then combines with word34 and word50.
        state.word111 = state.word63 & ~state.word111;
        state.word111 = state.word86 ^ state.word111;
        state.word26 = state.word111 ^ state.word26;
        state.word111 = state.word50 & state.word26;
        // word86, word33, word162, word160, word114 and word92 are two-input products of word34
        // and word26. word26 | (word34 & ~word26) reduces to word26 | word34, so word114 and
        // word92 end up equal.
        state.word86 = state.word34 ^ state.word26;
        state.word33 = state.word34 & state.word26;
        state.word162 = state.word34 & ~state.word26;
        state.word114 = state.word26 | state.word162;
        state.word160 = state.word26 & ~state.word34;
        state.word92 = state.word26 | state.word34;
        state.word68 = state.word39 & ~state.word63;
        state.word68 = state.word63 ^ state.word68;
        state.word116 = state.word68 & ~state.word55;
        // word158 keeps its bits that are also in word63, takes word18 and is accumulated into
        // word40.
        state.word158 = state.word63 & state.word158;
        state.word158 = state.word18 ^ state.word158;
        state.word40 = state.word158 ^ state.word40;
        state.word123 = state.word63 ^ state.word123;
        state.word91 = state.word123 ^ state.word91;
        state.word67 = state.word123 ^ state.word67;
        state.word67 = state.word47 & state.word67;
        state.word67 = state.word91 ^ state.word67;
        // word91 is reset to word63 & ~word31 and is the base for word142, word125, word112, word1
        // and a later word91.
        state.word91 = state.word63 & ~state.word31;
        state.word142 = state.word91 ^ state.word142;
        state.word17 = state.word142 ^ state.word17;
        state.word48 = state.word17 ^ state.word48;
        state.word125 = state.word91 ^ state.word125;
        state.word125 = state.word125 & ~state.word55;
        state.word125 = state.word25 ^ state.word125;
        state.word125 = state.word47 & state.word125;
        state.word125 = state.word103 ^ state.word125;
        // Every bit set in word89 becomes 1. The result then takes word112 and is accumulated into
        // word8.
        state.word125 = state.word89 | state.word125;
        state.word112 = state.word91 ^ state.word112;
        state.word112 = state.word47 & ~state.word112;
        state.word112 = state.word101 ^ state.word112;
        state.word125 = state.word112 ^ state.word125;
        state.word8 = state.word125 ^ state.word8;
        // word91 ^ (word39 & word91) reduces to word91 & ~word39.
        state.word125 = state.word39 & state.word91;
        state.word125 = state.word91 ^ state.word125;
        state.word125 = state.word125 & ~state.word55;
        state.word125 = state.word164 ^ state.word125;
        state.word124 = state.word125 ^ state.word124;
        // word124 is cleared where word89 is set, then XORed with word48 and with word58, and the
        // result stays in word124.
        state.word124 = state.word124 & ~state.word89;
        state.word124 = state.word48 ^ state.word124;
        state.word124 = state.word124 ^ state.word58;
        state.word1 = state.word91 ^ state.word1;
        state.word116 = state.word1 ^ state.word116;
        state.word64 = state.word116 ^ state.word64;
        // Since word91 was word63 & ~word31, word31 | word91 reduces to word31 | word63.
        state.word91 = state.word31 | state.word91;
        state.word116 = state.word91 ^ state.word39;
        state.word116 = state.word116 & ~state.word55;
        state.word116 = state.word68 ^ state.word116;
        state.word116 = state.word47 & ~state.word116;
        state.word116 = state.word98 ^ state.word116;
        state.word116 = state.word89 | state.word116;
        state.word116 = state.word67 ^ state.word116;
        // word60 changes here, and the following products with word30 use this new value.
        state.word60 = state.word116 ^ state.word60;
        state.word116 = state.word30 | state.word60;
        // word60 ^ (word30 | word60) reduces to word30 & ~word60. Example: word30=1100,
        // word60=1010 gives 1110 ^ 1010 = 0100.
        state.word116 = state.word60 ^ state.word116;
        // word67, word68 and word48 all start as word60 & ~word30; word68 and word48 are finished
        // later in the word22 block.
        state.word67 = state.word60 & ~state.word30;
        state.word98 = state.word60 & ~state.word122;
        state.word68 = state.word60 & ~state.word30;
        state.word1 = state.word30 | state.word60;
        state.word48 = state.word60 & ~state.word30;
        // word91 is narrowed by word39 and takes word164 (still word63 | word31). It then feeds
        // word118 and a new word91, and the result is accumulated into word10.
        state.word91 = state.word39 & state.word91;
        state.word91 = state.word164 ^ state.word91;
        state.word118 = state.word91 ^ state.word118;
        state.word118 = state.word47 & state.word118;
        state.word91 = state.word55 | state.word91;
        state.word91 = state.word104 ^ state.word91;
        state.word118 = state.word91 ^ state.word118;
        state.word118 = state.word118 & ~state.word89;
        state.word118 = state.word64 ^ state.word118;
        state.word10 = state.word118 ^ state.word10;
        // word77 now keeps the bits clear in word58, the opposite mask to the earlier word33 step.
        // It takes word70 and is accumulated into word53.
        state.word77 = state.word77 & ~state.word58;
        state.word77 = state.word70 ^ state.word77;
        state.word53 = state.word77 ^ state.word53;
        // word53 drives this block with word29, word45, word37, word110, word145, word78, word94
        // and word61. The block ends in word2.
        state.word77 = state.word29 ^ state.word53;
        state.word77 = (~state.word37) & state.word77;
        state.word70 = state.word53 & state.word110;
        state.word70 = (~state.word37) & state.word70;
        state.word118 = state.word53 & state.word145;
        state.word118 = state.word78 ^ state.word118;
        state.word118 = state.word118 & ~state.word37;
        state.word64 = state.word53 & state.word78;
        // word78 ^ (word53 & word78) reduces to word78 & ~word53.
        state.word64 = state.word78 ^ state.word64;
        state.word91 = state.word53 & ~state.word29;
        state.word91 = state.word91 & state.word37;
        state.word104 = state.word53 & ~state.word45;
        // word113 still holds word45 & ~word29 with the word37 bits cleared. It is combined with
        // word104 and masked by word61, and word118 and word7 join it later.
        state.word113 = state.word104 ^ state.word113;
        state.word113 = state.word61 & state.word113;
        state.word104 = state.word53 & ~state.word45;
        state.word104 = state.word94 ^ state.word104;
        state.word118 = state.word104 ^ state.word118;
        state.word113 = state.word118 ^ state.word113;
        state.word113 = state.word113 | state.word7;
        state.word118 = state.word95 ^ state.word53;
        state.word118 = state.word118 ^ state.word37;
        state.word104 = state.word53 & ~state.word29;
        // word29 ^ (word53 & ~word29) reduces to word29 | word53.
        state.word104 = state.word29 ^ state.word104;
        state.word164 = state.word104 & ~state.word37;
        state.word164 = state.word78 ^ state.word164;
        state.word104 = state.word37 | state.word104;
        state.word104 = state.word53 ^ state.word104;
        state.word104 = state.word61 & state.word104;
        state.word104 = state.word164 ^ state.word104;
        state.word113 = state.word104 ^ state.word113;
        // word2 takes the word113 result. word149, word162, word10, word86 and word160 are then
        // combined with the new word2.
        state.word2 = state.word113 ^ state.word2;
        // word113, word104 and the first form of word125 are all word2 & ~word149. word2 ^ that on
        // the next line but one reduces to word2 & word149.
        state.word113 = (~state.word149) & state.word2;
        state.word104 = (~state.word149) & state.word2;
        state.word164 = state.word162 & state.word2;
        state.word164 = state.word10 | state.word164;
        state.word125 = (~state.word149) & state.word2;
        state.word125 = state.word2 ^ state.word125;
        state.word112 = state.word86 & ~state.word2;
        state.word101 = (~state.word160) & state.word2;
        state.word101 = (~state.word10) & state.word101;
        // word103 = (word53 & ~word29) ^ word110 goes into word73, which is then masked by word61.
        state.word103 = state.word53 & ~state.word29;
        state.word103 = state.word110 ^ state.word103;
        state.word73 = state.word103 ^ state.word73;
        state.word73 = state.word61 & state.word73;
        state.word103 = state.word53 & state.word110;
        state.word103 = state.word78 ^ state.word103;
        state.word25 = state.word53 & state.word45;
        state.word91 = state.word25 ^ state.word91;
        state.word91 = state.word61 & state.word91;
        state.word91 = state.word70 ^ state.word91;
        state.word91 = state.word7 | state.word91;
        state.word25 = state.word37 | state.word25;
        state.word25 = state.word64 ^ state.word25;
        state.word73 = state.word25 ^ state.word73;
        // word95 is narrowed by word53, XORed with word29 and passed into word69.
        state.word95 = state.word53 & state.word95;
        state.word95 = state.word29 ^ state.word95;
        state.word69 = state.word95 ^ state.word69;
        state.word69 = state.word61 & ~state.word69;
        state.word145 = state.word145 ^ state.word53;
        state.word95 = state.word53 & ~state.word110;
        state.word95 = state.word143 ^ state.word95;
        state.word95 = state.word37 & ~state.word95;
        state.word95 = state.word103 ^ state.word95;
        state.word87 = state.word95 ^ state.word87;
        state.word91 = state.word87 ^ state.word91;
        // word4 takes the word91 result. The next block combines the new word4 with word26 and
        // word50.
        state.word4 = state.word91 ^ state.word4;
        state.word91 = state.word12 & state.word4;
        state.word87 = state.word4 & state.word26;
        state.word95 = state.word50 & state.word87;
        state.word111 = state.word87 ^ state.word111;
        // word143 = word4 & ~word26, so word4 & ~word143 reduces to word4 & word26.
        state.word143 = state.word4 & ~state.word26;
        state.word25 = state.word4 & ~state.word143;
        state.word64 = state.word50 & ~state.word25;
        state.word70 = state.word50 & ~state.word143;
        // word17, word142, word123 and word158 all start from word50 & word143 and then go
        // separate ways.
        state.word17 = state.word50 & state.word143;
        state.word142 = state.word50 & state.word143;
        state.word123 = state.word50 & state.word143;
        state.word123 = state.word26 ^ state.word123;
        state.word95 = state.word143 ^ state.word95;
        state.word158 = state.word50 & state.word143;
        state.word143 = state.word50 & ~state.word143;
        state.word143 = state.word26 ^ state.word143;
        state.word18 = state.word50 & ~state.word4;
        // word4 ^ (word50 & ~word4) reduces to word4 | word50.
        state.word18 = state.word4 ^ state.word18;
        // word140 = word26 ^ word4 feeds word70, word120, word87, word141 and word128.
        state.word140 = state.word26 ^ state.word4;
        state.word70 = state.word140 ^ state.word70;
        state.word120 = state.word50 & ~state.word140;
        state.word120 = state.word87 ^ state.word120;
        state.word87 = state.word50 & state.word140;
        state.word87 = state.word25 ^ state.word87;
        // word25 is first word26 | word4 and later word26 & ~word4, and each value is used before
        // the next one replaces it. word25 | word4 then reduces to word26 | word4.
        state.word25 = state.word26 | state.word4;
        state.word158 = state.word25 ^ state.word158;
        state.word64 = state.word25 ^ state.word64;
        state.word141 = state.word50 & ~state.word4;
        state.word141 = state.word140 ^ state.word141;
        state.word79 = state.word50 & ~state.word4;
        state.word79 = state.word25 ^ state.word79;
        state.word25 = state.word26 & ~state.word4;
        state.word147 = state.word50 & state.word25;
        state.word142 = state.word25 ^ state.word142;
        state.word137 = state.word25 | state.word4;
        state.word128 = state.word50 & state.word137;
        state.word128 = state.word140 ^ state.word128;
        state.word131 = state.word50 & state.word137;
        state.word131 = state.word26 ^ state.word131;
        // word154 is built from word53, word94, word78, word37 and word103. It goes into word69,
        // which loses its word7 bits, takes word73 and is accumulated into word16.
        state.word154 = state.word53 & ~state.word94;
        state.word154 = state.word78 ^ state.word154;
        state.word154 = state.word37 | state.word154;
        state.word154 = state.word103 ^ state.word154;
        state.word69 = state.word154 ^ state.word69;
        state.word69 = state.word69 & ~state.word7;
        state.word69 = state.word73 ^ state.word69;
        state.word16 = state.word69 ^ state.word16;
        // word69, word73, word154 and word103 are the OR, AND-NOT, XOR and AND of word16 and
        // word32. word32 ^ (word16 & ~word32) reduces to word16 | word32.
        state.word69 = state.word16 & ~state.word32;
        state.word69 = state.word32 ^ state.word69;
        state.word73 = state.word16 & ~state.word32;
        state.word154 = state.word32 ^ state.word16;
        state.word103 = state.word16 & state.word32;
        state.word94 = state.word53 & ~state.word94;
        state.word94 = state.word110 ^ state.word94;
        state.word77 = state.word94 ^ state.word77;
        // word77 is split by word61: word94 gets the word61 bits where word77 is 0, and word77
        // keeps the AND.
        state.word94 = state.word61 & ~state.word77;
        state.word94 = state.word118 ^ state.word94;
        state.word77 = state.word61 & state.word77;
        state.word118 = state.word45 ^ state.word53;
        state.word118 = state.word118 & ~state.word37;
        state.word118 = state.word145 ^ state.word118;
        state.word77 = state.word118 ^ state.word77;
        state.word77 = state.word77 & ~state.word7;
        state.word77 = state.word94 ^ state.word77;
        // word22 takes the result. The next steps build products of word22, word60 and word30.
        state.word22 = state.word77 ^ state.word22;
        state.word77 = state.word60 | state.word22;
        state.word48 = state.word77 ^ state.word48;
        // Since word77 is word60 | word22, word77 & ~word60 reduces to word22 & ~word60, before
        // word30 is OR-ed in.
        state.word94 = state.word77 & ~state.word60;
        state.word94 = state.word30 | state.word94;
        state.word118 = state.word22 & state.word60;
        state.word145 = state.word30 | state.word118;
        state.word145 = state.word77 ^ state.word145;
        state.word110 = state.word30 | state.word118;
        // word118 is word22 & word60, so word60 & ~word118 reduces to word60 & ~word22.
        state.word78 = state.word60 & ~state.word118;
        state.word132 = state.word78 ^ state.word30;
        state.word68 = state.word22 ^ state.word68;
        state.word82 = state.word22 ^ state.word60;
        state.word81 = state.word30 | state.word82;
        state.word81 = state.word118 ^ state.word81;
        state.word102 = state.word82 & ~state.word30;
        state.word102 = state.word77 ^ state.word102;
        // word77 is reused as word22 & ~word60. word56, word119 and the next word77 all take
        // word77 & ~word30 and then differ.
        state.word77 = state.word22 & ~state.word60;
        state.word110 = state.word77 ^ state.word110;
        state.word56 = state.word77 & ~state.word30;
        state.word56 = state.word60 ^ state.word56;
        state.word119 = state.word77 & ~state.word30;
        state.word77 = state.word77 & ~state.word30;
        state.word77 = state.word82 ^ state.word77;
        // word88 absorbs word146, has word28 OR-ed in and takes word80. word80 then takes the
        // word58 bits outside word88, then word129, and goes into word49. The mirror, word88 &
        // ~word58, is formed later for word35.
        state.word88 = state.word146 ^ state.word88;
        state.word88 = state.word28 | state.word88;
        state.word88 = state.word80 ^ state.word88;
        state.word80 = state.word58 & ~state.word88;
        state.word80 = state.word129 ^ state.word80;
        state.word49 = state.word80 ^ state.word49;
        // word49 finishes words prepared in the word96 block: word138, word72, word150, word144,
        // word74 and word155 each have word49 OR-ed in, or lose its bits, and are combined with
        // word134.
        state.word138 = state.word49 | state.word138;
        state.word138 = state.word99 ^ state.word138;
        state.word138 = state.word134 | state.word138;
        state.word72 = state.word49 | state.word72;
        state.word72 = state.word127 ^ state.word72;
        state.word150 = state.word49 | state.word150;
        state.word150 = state.word66 ^ state.word150;
        // word150 loses the bits set in word134, while word138 and word74 have word134 OR-ed in;
        // the two treatments give different results and cannot be swapped.
        state.word150 = state.word150 & ~state.word134;
        state.word144 = state.word144 & ~state.word49;
        state.word144 = state.word100 ^ state.word144;
        state.word74 = state.word49 | state.word74;
        state.word74 = state.word106 ^ state.word74;
        state.word74 = state.word134 | state.word74;
        state.word74 = state.word144 ^ state.word74;
        // word14 takes word74. word74 and word144 are then reused from the new word14.
        state.word14 = state.word74 ^ state.word14;
        state.word74 = state.word14 | state.word30;
        state.word144 = state.word1 & ~state.word14;
        state.word155 = state.word49 | state.word155;
        state.word155 = state.word163 ^ state.word155;
        state.word138 = state.word155 ^ state.word138;
        // word0 takes word138 and is then combined with word54, word32, word8 and word30.
        state.word0 = state.word138 ^ state.word0;
        state.word138 = state.word32 & ~state.word0;
        state.word138 = state.word8 & ~state.word138;
        // word155, word163, word66, word127 and word99 all begin as word54 & ~word0, and word106
        // and word100 as word54 & word0. Each copy then serves its own purpose.
        state.word155 = state.word54 & ~state.word0;
        state.word163 = state.word54 & ~state.word0;
        state.word106 = state.word54 & state.word0;
        state.word100 = state.word54 & state.word0;
        state.word100 = state.word30 & ~state.word100;
        state.word66 = state.word54 & ~state.word0;
        state.word73 = state.word0 & state.word73;
        state.word154 = state.word154 & ~state.word0;
        state.word127 = state.word54 & ~state.word0;
        state.word127 = state.word127 & state.word30;
        state.word99 = state.word54 & ~state.word0;
        // word13 loses its word49 bits, takes word153, has word134 OR-ed in, takes word72 and is
        // accumulated into word36.
        state.word13 = state.word13 & ~state.word49;
        state.word13 = state.word153 ^ state.word13;
        state.word13 = state.word134 | state.word13;
        state.word13 = state.word72 ^ state.word13;
        state.word36 = state.word13 ^ state.word36;
        // word151 loses its word49 bits and takes word126 and word150. It is accumulated into
        // word105, which then drives the block with word160, word2, word34, word114, word92,
        // word86, word26 and word10.
        state.word151 = state.word151 & ~state.word49;
        state.word151 = state.word126 ^ state.word151;
        state.word150 = state.word151 ^ state.word150;
        state.word105 = state.word150 ^ state.word105;
        state.word150 = state.word105 & state.word160;
        state.word150 = state.word150 & ~state.word2;
        state.word151 = state.word160 ^ state.word105;
        state.word151 = state.word2 | state.word151;
        state.word126 = state.word105 & state.word34;
        state.word126 = state.word33 ^ state.word126;
        state.word33 = state.word126 & ~state.word2;
        state.word13 = state.word105 & state.word114;
        state.word13 = state.word2 | state.word13;
        state.word72 = state.word105 & ~state.word92;
        state.word72 = state.word86 ^ state.word72;
        state.word112 = state.word72 ^ state.word112;
        state.word112 = state.word112 & ~state.word10;
        state.word112 = state.word150 ^ state.word112;
        state.word150 = state.word105 & ~state.word34;
        state.word150 = state.word86 ^ state.word150;
        state.word13 = state.word150 ^ state.word13;
        state.word150 = state.word105 & state.word34;
        // word34 ^ (word105 & word34) reduces to word34 & ~word105.
        state.word150 = state.word34 ^ state.word150;
        state.word150 = state.word2 | state.word150;
        state.word162 = state.word105 & state.word162;
        state.word151 = state.word162 ^ state.word151;
        state.word151 = state.word151 | state.word10;
        state.word162 = state.word105 & state.word34;
        state.word162 = state.word160 ^ state.word162;
        state.word162 = state.word162 & ~state.word2;
        state.word162 = state.word126 ^ state.word162;
        state.word162 = state.word162 & ~state.word10;
        state.word162 = state.word13 ^ state.word162;
        // word13 is reset to word2 | word105 and masked by word10, and takes word150 further on.
        state.word13 = state.word2 | state.word105;
        state.word13 = state.word10 & state.word13;
        state.word126 = state.word105 & ~state.word86;
        state.word126 = state.word34 ^ state.word126;
        state.word153 = state.word2 | state.word126;
        state.word80 = state.word105 & ~state.word34;
        state.word80 = state.word2 | state.word80;
        state.word80 = state.word126 ^ state.word80;
        // word92 still holds word26 | word34 from the word26 block, so this step keeps the word105
        // bits outside that OR.
        state.word92 = state.word105 & ~state.word92;
        state.word92 = state.word160 ^ state.word92;
        state.word126 = state.word105 & state.word160;
        state.word126 = state.word26 ^ state.word126;
        state.word126 = state.word2 | state.word126;
        state.word126 = state.word72 ^ state.word126;
        state.word101 = state.word126 ^ state.word101;
        state.word126 = state.word105 & ~state.word26;
        state.word126 = state.word86 ^ state.word126;
        state.word150 = state.word126 ^ state.word150;
        state.word13 = state.word150 ^ state.word13;
        state.word150 = state.word10 | state.word150;
        state.word150 = state.word80 ^ state.word150;
        state.word33 = state.word126 ^ state.word33;
        state.word33 = state.word33 | state.word10;
        state.word33 = state.word92 ^ state.word33;
        state.word92 = state.word105 & ~state.word160;
        state.word92 = state.word34 ^ state.word92;
        state.word92 = state.word92 & ~state.word2;
        state.word151 = state.word92 ^ state.word151;
        // word114 is also still word26 | word34. Its product with word105, XOR word160, joins
        // word153, and the result is accumulated into word164.
        state.word114 = state.word105 & state.word114;
        state.word114 = state.word160 ^ state.word114;
        state.word153 = state.word114 ^ state.word153;
        state.word164 = state.word153 ^ state.word164;
        // word58 takes the word88 bits where word58 is 0, then word129, and is accumulated into
        // word35.
        state.word58 = state.word88 & ~state.word58;
        state.word58 = state.word129 ^ state.word58;
        state.word35 = state.word58 ^ state.word35;
        state.word161 = state.word35 | state.word161;
        state.word161 = state.word133 ^ state.word161;
        state.word161 = state.word161 & state.word43;
        state.word65 = state.word65 & ~state.word35;
        state.word65 = state.word108 ^ state.word65;
        state.word75 = state.word35 | state.word75;
        state.word75 = state.word97 ^ state.word75;
        // word97 = word19 & ~word35, so word19 & ~word97 reduces to word19 & word35.
        state.word97 = state.word19 & ~state.word35;
        state.word108 = state.word19 & ~state.word97;
        state.word133 = state.word3 | state.word108;
        // word58 and word108 are both set to word27 | word108. word108 is narrowed by word57 right
        // away, while word58 waits for word112.
        state.word58 = state.word27 | state.word108;
        state.word108 = state.word27 | state.word108;
        state.word108 = state.word57 & state.word108;
        state.word129 = state.word97 & ~state.word27;
        // word97 ^ (word97 & ~word27) reduces to word97 & word27, which is then masked by word57.
        state.word129 = state.word97 ^ state.word129;
        state.word129 = state.word57 & state.word129;
        state.word157 = state.word157 & ~state.word35;
        state.word157 = state.word152 ^ state.word157;
        state.word161 = state.word157 ^ state.word161;
        // word6 takes word161, and the new word6 is combined with word122, word60 and word52.
        state.word6 = state.word161 ^ state.word6;
        state.word161 = state.word6 | state.word122;
        // word122 ^ (word6 | word122) reduces to word6 & ~word122. word157 and word161 both get
        // that value masked by word60.
        state.word161 = state.word122 ^ state.word161;
        state.word157 = state.word161 & state.word60;
        state.word161 = state.word161 & state.word60;
        state.word152 = state.word60 & ~state.word6;
        state.word152 = state.word52 & ~state.word152;
        // word88 = word6 | word122. word153 takes its bits outside word60, and then every bit set
        // in word60 is set in word88 too.
        state.word88 = state.word6 | state.word122;
        state.word153 = state.word88 & ~state.word60;
        state.word88 = state.word60 | state.word88;
        state.word114 = state.word35 ^ state.word27;
        state.word114 = state.word57 & state.word114;
        // word160 goes through two mask-and-XOR steps around word19 and word57, has word3 OR-ed
        // in, takes word129 and finally loses its word11 bits.
        state.word160 = state.word35 & ~state.word27;
        state.word160 = state.word19 ^ state.word160;
        state.word160 = state.word57 & ~state.word160;
        state.word160 = state.word19 ^ state.word160;
        state.word160 = state.word3 | state.word160;
        state.word160 = state.word129 ^ state.word160;
        state.word160 = state.word160 & ~state.word11;
        state.word130 = state.word35 | state.word130;
        state.word130 = state.word59 ^ state.word130;
        state.word130 = state.word43 & ~state.word130;
        state.word130 = state.word65 ^ state.word130;
        // word135 takes the word130 result and then masks four chains. word151 and word101 lose
        // its bits and go into word39 and word45. word112 and word33 have it OR-ed in; word112
        // goes into word134, and word33 takes word43 and stays in word33.
        state.word135 = state.word130 ^ state.word135;
        state.word151 = state.word151 & ~state.word135;
        state.word151 = state.word13 ^ state.word151;
        state.word39 = state.word151 ^ state.word39;
        state.word101 = state.word101 & ~state.word135;
        state.word101 = state.word164 ^ state.word101;
        state.word45 = state.word101 ^ state.word45;
        // word101 is reset to word2 & ~word135 only after its earlier value has been added into
        // word45.
        state.word101 = state.word2 & ~state.word135;
        state.word112 = state.word135 | state.word112;
        state.word112 = state.word162 ^ state.word112;
        state.word134 = state.word112 ^ state.word134;
        state.word33 = state.word135 | state.word33;
        state.word33 = state.word150 ^ state.word33;
        state.word33 = state.word33 ^ state.word43;
        state.word125 = state.word125 & ~state.word135;
        // word76 has word35 OR-ed in, takes word107 and keeps only the word43 bits. word107 is
        // then reset to word35 ^ word19.
        state.word76 = state.word35 | state.word76;
        state.word76 = state.word107 ^ state.word76;
        state.word76 = state.word76 & state.word43;
        state.word107 = state.word35 ^ state.word19;
        state.word159 = state.word107 ^ state.word159;
        // word150 must be formed from word159 ^ word57 before word159 is widened with word57 on
        // the next step.
        state.word150 = state.word159 ^ state.word57;
        state.word159 = state.word57 | state.word159;
        // word112 = word35 & ~word19 feeds word162, word93, word164, word151 and word58.
        state.word112 = state.word35 & ~state.word19;
        state.word162 = state.word112 ^ state.word27;
        state.word162 = state.word162 ^ state.word57;
        state.word93 = state.word112 ^ state.word93;
        state.word108 = state.word93 ^ state.word108;
        state.word108 = state.word108 & ~state.word3;
        state.word164 = state.word112 & ~state.word27;
        state.word151 = state.word112 & ~state.word27;
        state.word151 = state.word97 ^ state.word151;
        state.word58 = state.word112 ^ state.word58;
        // word13 uses the word57 bits outside word58, so it has to read word58 before word58 is
        // narrowed to word57 & word58.
        state.word13 = state.word57 & ~state.word58;
        state.word13 = state.word151 ^ state.word13;
        state.word108 = state.word13 ^ state.word108;
        state.word58 = state.word57 & state.word58;
        // word13 is set twice to word35 & ~word27. The first copy, XOR word97, finishes word114,
        // and the second becomes word57 & ~(word35 & ~word27).
        state.word13 = state.word35 & ~state.word27;
        state.word13 = state.word97 ^ state.word13;
        state.word114 = state.word13 ^ state.word114;
        state.word114 = state.word114 & ~state.word3;
        state.word13 = state.word35 & ~state.word27;
        state.word13 = state.word57 & ~state.word13;
        // The last steps set word151 to (word27 | word35) ^ word97 and word130 to word151 |
        // word57, replacing the earlier values in those words.
        state.word151 = state.word27 | state.word35;
        state.word151 = state.word97 ^ state.word151;
        state.word130 = state.word151 | state.word57;
    }
}
