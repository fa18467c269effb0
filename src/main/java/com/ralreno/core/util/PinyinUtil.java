/*
 * String checks and splitting for tag-shaped text such as #abc#rest, plus conversion of a string
 * to lowercase pinyin through PinyinConverter.
 */
package com.ralreno.core.util;

import com.app.sdk.PinyinConverter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinyinUtil {

    /**
     * Both patterns are used with matches(), so they must cover the whole string, and each call
     * compiles its pattern again.
     */
    private final static String LETTER_INITIAL_PATTERN  = "^[a-zA-Z].*+";
    
    /**
     * Requires one or more ASCII letters between the two hashes and at least one character after
     * them: #abc#x matches, but ##x and #abc# do not.
     */
    private final static String HASH_TAG_PATTERN        = "^#[a-zA-Z]+#.+";
    
    public static boolean isLetterInitial(String str) {
        Pattern pattern = Pattern.compile(LETTER_INITIAL_PATTERN);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
    
    /**
     * 是不是以#开头,标签
     * 
     * @param str
     * @return
     */
    public static boolean isHashTagged(String str) {
        Pattern pattern = Pattern.compile(HASH_TAG_PATTERN);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
    
    /**
     * get second character of string
     * 
     * @param str
     * @return
     */
    public static String getSecondChar(String str) {
        // str must have at least two characters, or substring throws.
        return str.substring(1, 2);
    }
    
    /**
     * get first Segment of string
     * @param str
     * @return
     */
    public static String getFirstSegment(String str){
        // For #abc#def, split gives an empty first element, then abc, then def, so index 1 is abc.
        // This method and getSecondSegment assume the tag shape that isHashTagged checks.
        String[] segments = str.split("#");
        return segments[1];
    }
    
    /**
     * get second Segment of string
     * @param str
     * @return
     */
    public static String getSecondSegment(String str){
        String[] segments = str.split("#");
        return segments[2];
    }

    /**
     * 获取字符串的全拼
     * @param str
     * @return
     */
    public static String getPingYin(String str){
        str = str.trim();
        char[] chars = str.toCharArray();
        String result = "";
        int len = chars.length;
        for(int i=0;i<len;i++){
            // Each character is converted on its own, and the pieces are joined with no separator
            // before lowercasing.
            result += PinyinConverter.toPinyin(chars[i]);
        }
        
        return result.toLowerCase();
    }
}
