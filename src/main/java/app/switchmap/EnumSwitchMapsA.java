/*
 * Builds four tables, each an int array sized to one enum's constant count and indexed by ordinal,
 * holding small positive case numbers. The static initializer fills them once, on first class
 * initialization, and each write sits in its own try block so a NoSuchFieldError skips only that
 * write. A slot never written keeps Java's default 0, which no entry here uses.
 */
package app.switchmap;

import syntax.Syntax;

// Ordinal-indexed lookup tables used by enum switches.
public final class EnumSwitchMapsA {

	/**
	 * Sized in its declaration, which runs before the static block, so the writes at indices 0 to
	 * 2 find the array. An enum with fewer than three constants would raise
	 * ArrayIndexOutOfBoundsException, which these catch clauses do not take.
	 */
	public static final int[] modeKindMap = new int[Modes.ModeKind.values().length];
	public static final int[] modeSideMap;
	public static final int[] tokenTypeMap;
	public static final int[] modeLevelMap;

	static {
		try {
			modeKindMap[0] = 1;
		} catch (final NoSuchFieldError e) {
		}
		try {
			modeKindMap[1] = 2;
		} catch (final NoSuchFieldError e) {
		}
		try {
			modeKindMap[2] = 3;
		} catch (final NoSuchFieldError e) {
		}

		modeSideMap = new int[Modes.ModeSide.values().length];
		try {
			modeSideMap[0] = 1;
		} catch (final NoSuchFieldError e) {
		}
		try {
			modeSideMap[1] = 2;
		} catch (final NoSuchFieldError e) {
		}
		try {
			modeSideMap[2] = 3;
		} catch (final NoSuchFieldError e) {
		}

		// Numbers follow write order, not ordinal: ordinal 2 gets 1, 5 gets 2, 8 gets 3, and
		// ordinals 0 and 1 are never written, so they read 0.
		tokenTypeMap = new int[Syntax.TokenType.values().length];
		try {
			tokenTypeMap[2] = 1;
		} catch (final NoSuchFieldError e) {
		}
		try {
			tokenTypeMap[5] = 2;
		} catch (final NoSuchFieldError e) {
		}
		try {
			tokenTypeMap[8] = 3;
		} catch (final NoSuchFieldError e) {
		}
		try {
			tokenTypeMap[3] = 4;
		} catch (final NoSuchFieldError e) {
		}
		try {
			tokenTypeMap[6] = 5;
		} catch (final NoSuchFieldError e) {
		}
		try {
			tokenTypeMap[9] = 6;
		} catch (final NoSuchFieldError e) {
		}
		try {
			tokenTypeMap[4] = 7;
		} catch (final NoSuchFieldError e) {
		}
		try {
			tokenTypeMap[7] = 8;
		} catch (final NoSuchFieldError e) {
		}

		modeLevelMap = new int[Modes.ModeLevel.values().length];
		try {
			// Reading this constant first means that if it cannot be resolved, NoSuchFieldError
			// skips the write and the slot stays 0.
			Modes.ModeLevel normal = Modes.ModeLevel.normal;
			modeLevelMap[1] = 1;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Modes.ModeLevel normal = Modes.ModeLevel.normal;
			modeLevelMap[2] = 2;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Modes.ModeLevel normal = Modes.ModeLevel.normal;
			modeLevelMap[3] = 3;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Modes.ModeLevel normal = Modes.ModeLevel.normal;
			modeLevelMap[4] = 4;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Modes.ModeLevel normal = Modes.ModeLevel.normal;
			modeLevelMap[5] = 5;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Modes.ModeLevel normal = Modes.ModeLevel.normal;
			modeLevelMap[6] = 6;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Modes.ModeLevel normal = Modes.ModeLevel.normal;
			modeLevelMap[7] = 7;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Modes.ModeLevel normal = Modes.ModeLevel.normal;
			modeLevelMap[8] = 8;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Modes.ModeLevel normal = Modes.ModeLevel.normal;
			modeLevelMap[9] = 9;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Modes.ModeLevel normal = Modes.ModeLevel.normal;
			modeLevelMap[10] = 10;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Modes.ModeLevel normal = Modes.ModeLevel.normal;
			modeLevelMap[11] = 11;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Modes.ModeLevel normal = Modes.ModeLevel.normal;
			modeLevelMap[12] = 12;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Modes.ModeLevel normal = Modes.ModeLevel.normal;
			modeLevelMap[13] = 13;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Modes.ModeLevel normal = Modes.ModeLevel.normal;
			modeLevelMap[14] = 14;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Modes.ModeLevel normal = Modes.ModeLevel.normal;
			modeLevelMap[15] = 15;
		} catch (final NoSuchFieldError e) {
		}
		try {
			Modes.ModeLevel normal = Modes.ModeLevel.normal;
			// Ordinal 0 is filled last with 16, so ordinals 1 to 15 map to themselves and 0 maps
			// to 16.
			modeLevelMap[0] = 16;
		} catch (final NoSuchFieldError e) {
		}
	}
}
