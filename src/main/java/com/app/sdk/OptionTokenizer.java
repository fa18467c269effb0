/*
 * Splits a brace-enclosed option list in a pattern into strings, reading from the shared
 * TokenStream's pattern and advancing its pointer. tokenize receives the first character already
 * read by the caller and runs a three-state machine (start, unquoted, quoted); at the closing
 * brace it hands the collected strings to addToken, which appends one OptionToken and puts the
 * stream back in LITERAL_STATE. Commas separate options, unquoted options are trimmed, quoted ones
 * keep their spaces, and a backslash inside quotes goes to the handler's escape.
 */
package com.app.sdk;

import ch.qos.logback.core.pattern.parser.TokenStream;
import ch.qos.logback.core.spi.ScanException;

import java.util.ArrayList;
import java.util.List;

public class OptionTokenizer {

  public final String pattern;
  public final int patternLength;
  public final TokenStream tokenStream;
  public final TokenHandler handler;

  public int state = STATE_START;

  private static final int STATE_START = 0;
  private static final int STATE_UNQUOTED = 1;
  private static final int STATE_QUOTED = 2;

  /**
   * Records which quote opened the current quoted option, so inside double quotes a single quote
   * is ordinary text.
   */
  public char quoteChar;

  public OptionTokenizer(TokenStream tokenStream) {
    this(tokenStream, new DefaultTokenHandler());
  }

  public OptionTokenizer(TokenStream tokenStream, TokenHandler optionsTokenHandler) {
    this.tokenStream = tokenStream;
    this.pattern = tokenStream.pattern;
    this.patternLength = tokenStream.patternLength;
    this.handler = optionsTokenHandler;
  }

  public void addToken(List<OptionToken> tokenList, List<String> optionsList) {
    OptionToken newToken = new OptionToken(1006, optionsList);
    tokenList.add(newToken);
    tokenStream.state = TokenStream.TokenizerState.LITERAL_STATE;
  }

  /**
   * Consumes the character after a backslash and lets the handler decide what to append, passing
   * the open quote as allowedRepetititons; a backslash at the very end of the pattern consumes
   * nothing.
   */
  public void appendEscaped(String allowedRepetititons, StringBuffer buf) {

    if (tokenStream.pointer < patternLength) {
      char next = pattern.charAt(tokenStream.pointer++);
      handler.escape(allowedRepetititons, buf, next, tokenStream.pointer);
    }
  }

  public void tokenize(char firstChar, List<OptionToken> tokenList) throws ScanException {
    char c;
    StringBuffer buf = new StringBuffer();
    List<String> optionsList = new ArrayList<String>();

    // c is always the current character and the next one is read at the bottom of the loop, so the
    // loop exits with the last pattern character read but not yet processed.
    c = firstChar;

    while (tokenStream.pointer < patternLength) {

      switch (state) {
        case STATE_START :
          // Whitespace and commas are skipped between options, so "a,,b" yields just "a" and "b".
          switch (c) {
            case '\t' :
            case '\r' :
            case '\n' :
            case ' ' :
              break;
            case ',' :
            	break;
            case '"' :
            case '\'' :
              state = STATE_QUOTED;
              quoteChar = c;
              break;
            // A closing brace with nothing pending still adds a token, so "}" alone gives an empty
            // options list.
            case '}' :
              addToken(tokenList, optionsList);
              return; 
            default :
              buf.append(c);
              state = STATE_UNQUOTED;
          }
          break;
        case STATE_UNQUOTED :
          switch (c) {
            case ',' :
              optionsList.add(buf.toString().trim());                            
              buf.setLength(0);
              state = STATE_START;
              break;
            case '}' :
              optionsList.add(buf.toString().trim());
              addToken(tokenList, optionsList);
              return; 
            default :
              buf.append(c);
          }
          break;
        case STATE_QUOTED :
          if (c == quoteChar) {
            // Quoted text is added without trimming, and the closing quote returns the machine to
            // the start state.
            optionsList.add(buf.toString());
            buf.setLength(0);
            state = STATE_START;
          } else if (c == '\\') {
            appendEscaped(String.valueOf(quoteChar), buf);
          } else {
            buf.append(c);
          }
          break;
      }
      c = pattern.charAt(tokenStream.pointer);
      tokenStream.pointer++;

    } 
    // The final character never goes through the switch: it must be the closing brace, and the
    // state decides what is still pending. E.g. for "x, y}", "x" is added at the comma, "y" is
    // buffered, and after the loop the unquoted state adds the trimmed "y"; an open quote at this
    // point is an error.
    if(c != '}') {
      throw new ScanException("Unexpected end of pattern string in OptionTokenizer");
    }
    else {
      switch (state) {
      case STATE_START :
          break;
      case STATE_UNQUOTED :
          optionsList.add(buf.toString().trim());
          break;
      default: throw new ScanException("Unexpected end of pattern string in OptionTokenizer");
      }
      addToken(tokenList, optionsList);
    }
  }
}
