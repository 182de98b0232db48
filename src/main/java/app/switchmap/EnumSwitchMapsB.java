/*
 * Fills two ordinal-indexed int tables once, during static initialization, mapping constants of
 * two enums to case numbers that count up from 1 in write order. Each write is its own try block
 * that first reads a named constant, so a NoSuchFieldError from that read skips only one write and
 * the rest still run. Slots never written keep Java's default 0, a value no entry here uses, so 0
 * marks an ordinal without a case.
 */
package app.switchmap;

// Ordinal-indexed lookup tables used by enum switches.
public final class EnumSwitchMapsB {

	/**
	 * Created in the declaration, which runs before the static block. The highest index written
	 * below is 105, so the enum needs at least 106 constants; with fewer, the write throws
	 * ArrayIndexOutOfBoundsException, which is not caught, and class initialization fails with
	 * ExceptionInInitializerError.
	 */
	public static final int[] charClassMap = new int[Grammar.CharClass.values().length];
	public static final int[] descKindMap;

	static {
		// Every block has the same shape: read CLASS, then write one slot. If CLASS cannot be
		// resolved, the read throws NoSuchFieldError before the write, so that slot stays 0 while
		// later blocks run.
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			// Numbers rise by one per block while the ordinals jump: ordinal 100 gets 1, 101 gets
			// 2, 97 gets 3. Moving a block renumbers every block after it.
			charClassMap[100] = 1;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[101] = 2;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[97] = 3;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[37] = 4;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[95] = 5;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[38] = 6;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[63] = 7;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			// The 50 indices written are all distinct (0 to 105 with gaps), so no block overwrites
			// an earlier one. The 56 or more slots left unwritten read 0.
			charClassMap[14] = 8;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[58] = 9;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[71] = 10;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[72] = 11;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[6] = 12;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[7] = 13;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[64] = 14;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			// Ordinals 102 to 105 are written in a run here and get 15 to 18, which shows the
			// write order, not the ordinal order, sets the number.
			charClassMap[102] = 15;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[103] = 16;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[104] = 17;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[105] = 18;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[9] = 19;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[10] = 20;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[67] = 21;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[68] = 22;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[88] = 23;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[69] = 24;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[70] = 25;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[65] = 26;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[66] = 27;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[48] = 28;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[46] = 29;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[47] = 30;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[56] = 31;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[36] = 32;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[35] = 33;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[75] = 34;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[11] = 35;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[12] = 36;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[13] = 37;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[54] = 38;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[3] = 39;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[76] = 40;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[61] = 41;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[59] = 42;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[60] = 43;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[51] = 44;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[50] = 45;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[87] = 46;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			// Ordinal 0 is written here and gets 47, so the first constant is told apart from the
			// unwritten slots that read 0.
			charClassMap[0] = 47;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[96] = 48;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			charClassMap[93] = 49;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.CharClass classConstant = Grammar.CharClass.CLASS;
			// Last write: ordinal 52 gets 50, the highest number in this table and equal to the
			// count of blocks.
			charClassMap[52] = 50;
		} catch (final NoSuchFieldError e) {
		}

		// Assigned inside the static block after all charClassMap writes; a static final must be
		// assigned exactly once before the block ends. The indices written below are 0 to 30, each
		// exactly once, so the enum needs at least 31 constants, and within the first 31 no slot
		// reads 0.
		descKindMap = new int[Grammar.DescKind.values().length];
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			// Here too the numbers follow write order: ordinal 0 gets 1, ordinal 7 gets 2, ordinal
			// 4 gets 3, ordinal 1 gets 4.
			descKindMap[0] = 1;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[7] = 2;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[4] = 3;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[1] = 4;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			// The jump to ordinal 29 gets 5; since the index is a literal, inserting a constant
			// before it in the enum would shift the ordinals and leave this table pointing at the
			// wrong constant.
			descKindMap[29] = 5;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[13] = 6;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[18] = 7;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[2] = 8;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[6] = 9;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[9] = 10;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[16] = 11;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[15] = 12;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[24] = 13;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[28] = 14;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[27] = 15;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[22] = 16;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[23] = 17;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[11] = 18;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[10] = 19;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[17] = 20;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[20] = 21;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[26] = 22;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[5] = 23;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[3] = 24;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			// Ordinal 25 gets 25, one of the few places where index and case number match, which
			// is a coincidence of write order.
			descKindMap[25] = 25;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[14] = 26;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[8] = 27;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			// Ordinal 30 is the highest index written here, which sets the 31-constant minimum for
			// the array size.
			descKindMap[30] = 28;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[12] = 29;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			descKindMap[21] = 30;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Grammar.DescKind desc = Grammar.DescKind.desc;
			// Last write: ordinal 19 gets 31, the highest number, equal to the 31 blocks, so the
			// numbers in this table run 1 to 31 without gaps.
			descKindMap[19] = 31;
		} catch (final NoSuchFieldError e) {
		}
	}
}
