/*
 * Parses and formats media-type header values of the form type/subtype; name=value. parse moves
 * one ParseState cursor through the string: parseType reads type and subtype, then parseParameters
 * loops over pairs led by ';'. parseParameter reads each pair through parseToken or
 * parseQuotedString. Any syntax error throws IllegalArgumentException. format rebuilds a string
 * from a HeaderValue and quotes every parameter value.
 */
package http.header;

import java.util.Enumeration;

final class HeaderParser {
    private static HeaderParser instance;

    private static final class ParseState {
        /**
         * Index of the next unread character, shared by all parse steps of one call.
         */
        int position;
        private ParseState() { position = 0; }
    }
    
    private HeaderParser() {
    }
    
    static HeaderValue parse(String headerValue) {
        if (instance == null) {
            instance = new HeaderParser();
        }
        HeaderValue header = new HeaderValue();
        // A null input yields a HeaderValue whose type, subtype and maps are all null.
        if (headerValue != null) {
            ParseState parseState = new ParseState();
            // Example: "Text/HTML; charset=\"utf-8\"" gives type text, subtype html and parameter
            // charset=utf-8; type and names are lowercased, values are not.
            parseType(headerValue, header, parseState);
            parseParameters(headerValue, header, parseState);
        }
        return header;
    }

    static String format(HeaderValue parsedHeader) {
        StringBuilder contentType = new StringBuilder();
        contentType.append(parsedHeader.getMediaType());
        String name;
        String value;
        // Hashtable enumeration order is unspecified, so parameters may come out in a different
        // order than they were parsed; each is written as ; name="value".
        Enumeration<String> enumerator = parsedHeader.parameters.keys();
        while (enumerator.hasMoreElements()) {
        	name = enumerator.nextElement();
        	value = parsedHeader.parameters.get(name);
        	contentType.append("; ");
        	contentType.append(name);
        	contentType.append("=\"");
        	contentType.append(value);
        	contentType.append('"');
        }
        return contentType.toString();
    }

    private static void parseType(String headerValue, HeaderValue header, ParseState parseState) {
    	header.type = parseToken(headerValue, parseState).toLowerCase();
        parseState.position = HeaderParser.skipSeparators(headerValue, parseState.position);
        // Whitespace may sit between the type and the slash, as in "text /html".
        if (parseState.position >= headerValue.length() || headerValue.charAt(parseState.position) != '/') {
            throw new IllegalArgumentException();
        }
        ++parseState.position;
        header.subtype = parseToken(headerValue, parseState).toLowerCase();
    }
    
    private static void parseParameters(String headerValue, HeaderValue header, ParseState parseState) {
        header.parameters = new java.util.Hashtable<String, String>();
        header.objects = new java.util.Hashtable<String, Object>();
        for (;;) {
            parseState.position = HeaderParser.skipSeparators(headerValue, parseState.position);
            // Trailing whitespace ends parsing; any other leftover text must start with ';' or the
            // call throws.
            if (parseState.position >= headerValue.length()) {
                return;
            }
            if (headerValue.charAt(parseState.position) != ';') {
                throw new IllegalArgumentException();
            }
            ++parseState.position;
            HeaderParser.parseParameter(headerValue, header, parseState);
        }    
    }

    private static void parseParameter(String headerValue, HeaderValue header, ParseState parseState) {
        String name = parseToken(headerValue, parseState).toLowerCase();
        parseState.position = HeaderParser.skipSeparators(headerValue, parseState.position);
        if (parseState.position >= headerValue.length() || headerValue.charAt(parseState.position) != '=') {
            throw new IllegalArgumentException();
        }
        ++parseState.position;
        parseState.position = HeaderParser.skipSeparators(headerValue, parseState.position);
        if (parseState.position >= headerValue.length()) {
        	throw new IllegalArgumentException();
        }
        String value;
        if (headerValue.charAt(parseState.position) == '"') {
        	value = parseQuotedString(headerValue, parseState);
        } else {
        	value = parseToken(headerValue, parseState);
        }
        // A repeated name overwrites the earlier value.
        header.parameters.put(name, value);
    }
    
    private static String parseToken(String headerValue, ParseState parseState) {
    	parseState.position = HeaderParser.skipSeparators(headerValue, parseState.position);
    	// Leading whitespace is skipped, but a token may not start with a tspecial, so an empty
    	// name or value throws.
    	if (parseState.position >= headerValue.length() || HeaderParser.isTspecial(headerValue.charAt(parseState.position))) {
    		throw new IllegalArgumentException();
    	}
    	StringBuilder token = new StringBuilder();
    	do {
    		token.append(headerValue.charAt(parseState.position++));
    	} while (parseState.position < headerValue.length() && HeaderParser.isTokenChar(headerValue.charAt(parseState.position)) && !HeaderParser.isTspecial(headerValue.charAt(parseState.position)));
    	return token.toString();
    }
    
    private static String parseQuotedString(String headerValue, ParseState parseState) {
    	StringBuilder qs = new StringBuilder();
    	char c;
    	++parseState.position;
    	if (parseState.position >= headerValue.length()) {
    		throw new IllegalArgumentException();
    	}
    	// false right after a backslash: the next character is taken literally
    	boolean notEscaped = true;
    	// Example: for the quoted text a\"b" the backslash is dropped, the escaped quote is kept,
    	// and the final quote ends the string, giving a"b.
    	do {
    		if (headerValue.charAt(parseState.position) != '"' || !notEscaped) {
    			c = headerValue.charAt(parseState.position++);
    			if (!notEscaped) {
    				notEscaped = true;
    			} else if (c == '\\') {
    				notEscaped = false;
    			}
    			if (notEscaped) {
    				qs.append(c);
    			}
    		} else {
    			++parseState.position;
    			return qs.toString();
    		}
    	} while (parseState.position != headerValue.length());
    	// Reached when the input ends before a closing quote.
    	throw new IllegalArgumentException();
    }

    private static int skipSeparators(String headerValue, int offset) {
        // Skips each character outside 33..126, such as spaces, tabs and control characters;
        // tspecials are not skipped.
        for (; offset < headerValue.length() && !HeaderParser.isTokenChar(headerValue.charAt(offset)); ++offset);
        return offset;
    }

    private static boolean isTspecial(char c) {
        return c == '(' ||
               c == ')' ||
               c == '[' ||
               c == ']' || 
               c == '<' ||
               c == '>' ||
               c == '@' ||
               c == ',' ||
               c == ';' ||
               c == ':' ||
               c == '\\' ||
               c == '"' ||
               c == '/' ||
               c == '?' ||
               c == '=';
    }
    
    private static boolean isTokenChar(char c) {
    	// Printable ASCII without space; tspecials pass this check and are excluded separately.
    	return c >= 33 && c <= 126;
    }
    
    static final class HeaderValue implements java.io.Serializable, Cloneable {
    	private String type;
    	private String subtype;
    	private java.util.Hashtable<String, String> parameters;
    	private java.util.Hashtable<String, Object> objects;
    	
    	HeaderValue() {
    		type = null;
    		subtype = null;
    		parameters = null;
    		objects = null;
    	}

    	HeaderValue(String type, String subtype) {
    		this.type = type;
    		this.subtype = subtype;
    		this.parameters = new java.util.Hashtable<String, String>();
    		this.objects = new java.util.Hashtable<String, Object>();
    	}

        /**
         * Compares type and subtype only, ignoring parameters; null never matches.
         */
        boolean matches(HeaderValue check) {
        	if (check == null) {
        	    return false;
        	}
            return getMediaType().equals(check.getMediaType());
        }
    	
    	String getType() {
    		return this.type;
    	}
    	
    	String getSubtype() {
    		return this.subtype;
    	}
    	
    	String getMediaType() {
    		return type + "/" + subtype;
    	}
    	
    	String getParameter(String name) {
    		return this.parameters.get(name);
    	}
    	
    	void putParameter(String name, String value) {
    		if (value != null) {
    			// Strips one pair of surrounding quotes, so "\"x\"" stores x; null values and
    			// values left empty are not stored.
    			if (value.length() >= 2 && value.charAt(0) == '"' && value.charAt(value.length() - 1) == '"') {
    				value = value.substring(1, value.length() - 1);
    			}
    			if (value.length() != 0) {
    				this.parameters.put(name, value);
    			}
    		}
    	}
    	
    	@Override
    	public Object clone() {
    		// The maps are new Hashtables but share their keys and values with the source.
    		HeaderValue ret = new HeaderValue(type, subtype);
    		ret.parameters = (java.util.Hashtable<String, String>)this.parameters.clone();
    		ret.objects = (java.util.Hashtable<String, Object>)this.objects.clone();
    		return ret;
    	}
    }
    
}
