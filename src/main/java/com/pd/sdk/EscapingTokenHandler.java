package com.pd.sdk;

/**
 * A TokenHandler that copies its input to its output, escaping some chars.
 *
 */
public class EscapingTokenHandler implements TokenHandler {
  @Override
  public void handle(String token, StringBuffer src, char ch, int currentPosition) {
    // Characters listed in token are copied as-is; any other gets a backslash, e.g. token "ab", ch
    // 'c' gives "\c".
    if (token.indexOf(ch) < 0){
      src.append("\\");
    }
    src.append(ch);
  }
}
