/*
 * Checks membership-number strings for simple patterns: a run of three consecutive digits going up
 * or down, and any character that appears three or more times. It also defines a gender enum with
 * one-letter codes.
 */
package com.renribex.mobile.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MilesSmilesUtil {
	public enum Gender {

		FEMALE("F"), MALE("M");

		/**
		 * Filled once in the static block, with each constant keyed by its code.
		 */
		private static final Map<String, Gender> byCode = new HashMap<>();
		private final String code;

		static {
			for (Gender d : Gender.values()) {
				byCode.put(d.code, d);
			}
		}

		Gender(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	/**
	 * Parses the characters as digits, so any non-digit makes Integer.parseInt throw. Returns true
	 * on the first ascending run such as 1-2-3, or failing that a descending run such as 5-4-3:
	 * "2543" is true through 5-4-3, and "1357" is false. A value shorter than three characters
	 * returns true, because neither loop runs and the descending flag starts true.
	 */
	public static boolean isConsecutiveSequence(String member) {
		boolean isMemberConsecutiveSequence = false, isMemberConsecutiveReverseSequence = true;
		char[] memberNoArr = member.toCharArray();

		// Check if member has consecutive increasing sequence
		for (int i = 0; i < memberNoArr.length - 2; i++) {
			if (Integer.parseInt(String.valueOf(memberNoArr[i + 1])) == Integer.parseInt(String
			        .valueOf(memberNoArr[i])) + 1
			        && Integer.parseInt(String.valueOf(memberNoArr[i + 2])) == Integer
			                .parseInt(String.valueOf(memberNoArr[i])) + 2) {
				isMemberConsecutiveSequence = true;
				break;
			} else {
				isMemberConsecutiveSequence = false;
			}
		}

		// Check if member has consecutive decreasing sequence
		if (!isMemberConsecutiveSequence) {
			char[] memberNoArr1 = member.toCharArray();
			for (int i = 0; i < memberNoArr1.length - 2; i++) {
				if (Integer.parseInt(String.valueOf(memberNoArr1[i + 1])) == Integer
				        .parseInt(String.valueOf(memberNoArr1[i])) - 1
				        && Integer.parseInt(String.valueOf(memberNoArr1[i + 2])) == Integer
				                .parseInt(String.valueOf(memberNoArr1[i])) - 2) {
					isMemberConsecutiveReverseSequence = true;
					break;
				} else {
					isMemberConsecutiveReverseSequence = false;
				}
			}
			if (!isMemberConsecutiveReverseSequence) {
				return false;
			}
		}

		return true;
	}

	public static boolean hasCharacterRepeatedMoreThanTwice(String member) {
		Map<Character, Integer> distinctChars = new HashMap<>();
		char[] memberArr = member.toCharArray();

		// Counts each character across the whole string, not just adjacent repeats, so in "1213"
		// the '1' is counted three times and the method returns true.
		for (char character : memberArr) {
			Set<Character> keys = distinctChars.keySet();
			if (keys.contains(character)) {
				distinctChars.put(character, distinctChars.get(character) + 1);
			} else {
				distinctChars.put(character, 1);
			}
		}

		Set<Character> keys = distinctChars.keySet();
		for (char character : memberArr) {
			if (keys.contains(character)) {
				if (distinctChars.get(character) > 2) {
					return true;
				}
			}
		}
		return false;
	}
}
