/*
 * Turns a numeric string into Chinese numerals: convert strips commas, splits at the first dot and
 * normalizes the integer part through Long, then integersToChinese adds place units by position,
 * with hasLargeGroup deciding whether a zero 万 place still prints 万, and decimalsToChinese spells
 * the fraction after 点.
 */
package com.app.sdk;
import com.bridelia.utils.StringUtil;

public class ChineseNumberConverter {

	private static final String[] numberName = { "零", "一", "二", "三", "四", "五",
			"六", "七", "八", "九" };
	/**
	 * Indexed by place value counted from the ones digit, so sixteen entries cap the integer part
	 * at sixteen digits.
	 */
	private static final String[] units = { "", "十", "百", "千", "万", "十", "百",
			"千", "亿", "十", "百", "千", "万", "十", "百", "千" };

	// 小数转换
	private static String decimalsToChinese(int[] integers) {
		StringBuffer chinese = new StringBuffer("");

		for (int i = 0; i < integers.length; i++) {
			// Only the first three fraction digits are spelled, one by one, so "0.12345" gives 一二三
			// after 点.
			if (i == 3) {
				break;
			}
			chinese.append(numberName[integers[i]]);
		}
		return chinese.toString();
	}

	private static String integersToChinese(int[] integers, boolean only4Integer) {
		StringBuffer chinese = new StringBuffer("");

		int length = integers.length;
		// Place index is length - i - 1, so for 305 the 3 gives 三百, the 0 adds 零 because the next
		// digit is nonzero, and the 5 gives 五, making 三百零五.
		for (int i = 0; i < length; i++) {
			String key = "";
			if (integers[i] == 0) {
				if(length - i ==13){
					key = units[4]; // 万, unique situation
				}else if (length - i == 9)
					key = units[8]; // 亿，unique situation
				else if (length - i == 5 && only4Integer) {
					key = units[4]; // 万
				} else if (length - i == 1)
					key = units[0];

				// 如果0不是出现在最后一位
				if (length - i > 1 && integers[i + 1] != 0) {
					key += numberName[0]; // 零
				}

			}
			if (integers[i] != 0) {
				key = numberName[integers[i]] + units[length - i - 1];
			}
			chinese.append(key);
		}

		return chinese.toString();
	}

	/**
	 * True when the four digits at places 4 to 7 are not all zero; shorter strings test everything
	 * before the last four.
	 */
	private static boolean hasLargeGroup(String integerStr) {
		if (integerStr.length() > 4) {
			String testing = null;
			if (integerStr.length() > 8) {
				testing = integerStr.substring(
						integerStr.length() - 8, integerStr.length() - 4);
			} else {
				testing = integerStr.substring(0,
						integerStr.length() - 4);
			}

			if (Integer.parseInt(testing) > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	// 由字符串得到int型的数组
	private static int[] toDigitArray(String src) {
		int[] array = new int[src.length()];
		for (int i = 0; i < src.length(); i++) {
			array[i] = Integer.parseInt(src.substring(i, i + 1));
		}
		return array;
	}

	// 主程序入口
	public static String convert(String rsNo) {

		// 空输入直接返回空串
		if(StringUtil.isEmpty(rsNo)){
			return "";
		}

		String integerStr = ""; // 存储整数部分
		String decimalStr = ""; // 存储小数部分

		String tstr = rsNo.replaceAll(",", "");

		// 处理小数点
		if (tstr.indexOf(".") > 0) {
			integerStr = tstr.substring(0, tstr.indexOf("."));
			decimalStr = tstr.substring(tstr.indexOf(".") + 1);
		} else if (tstr.indexOf(".") == 0) {
			integerStr = "";
			decimalStr = tstr.substring(1);
		} else {
			integerStr = tstr;
			decimalStr = "";
		}

		if (!integerStr.equals("")) {
			// Long.parseLong drops leading zeros, so "007" becomes "7", and throws
			// NumberFormatException on non-numeric text.
			integerStr = Long.toString(Long.parseLong(integerStr));
			// A zero integer part is written as 零, so "0" converts to 零 and "0.5" to 零点五.
		}

		if (!decimalStr.equals("")) {
			// 小数部分保留前导零，只去掉全为零的小数
			if (Long.parseLong(decimalStr) == 0) {
				decimalStr = "";
			}
		}

		if (integerStr.length() > units.length) {
			System.out.println(tstr + ":超出处理能力");
			return tstr;
		}

		int[] integers = toDigitArray(integerStr);
		boolean hasLarge = hasLargeGroup(integerStr);
		int[] decimals = toDigitArray(decimalStr);
		// Special-cased because integersToChinese returns an empty string for the single digit 0.
		String chineseStr = integerStr.equals("0") ? numberName[0] : integersToChinese(integers, hasLarge);

		// 如果小数部分不为空，则转换小数
		if (decimals.length > 0) {
			chineseStr += "点" + decimalsToChinese(decimals);
		}
		return chineseStr;
	}

}
