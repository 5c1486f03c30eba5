/*
 * Part of the in-process Graph replacement (GraphServer), not an SDK class: reads the "fields"
 * parameter of a Graph request. Forms read: "a,b", "a.b" (sub-field b of a), "a{b,c}",
 * "a.limit(5).filter(stream).summary(true)", "a.fields(b,c)", and any mix of them, e.g.
 * "comments.limit(250).fields(id,from,likes{id})" or "from.name,from.id".
 */
package com.facebook;

import java.util.LinkedHashMap;
import java.util.Map;

final class GraphFields {

	/** One requested field: its modifiers (limit, filter, summary, order, ...) and sub-fields (null: default fields). */
	static final class Field {
		final String name;
		final Map<String, String> modifiers = new LinkedHashMap<String, String>();
		LinkedHashMap<String, Field> sub;

		Field(String name) {
			this.name = name;
		}

		LinkedHashMap<String, Field> subFields() {
			if (sub == null)
				sub = new LinkedHashMap<String, Field>();
			return sub;
		}

		String modifier(String key) {
			return modifiers.get(key);
		}
	}

	private final String text;
	private int pos;

	private GraphFields(String text) {
		this.text = text;
	}

	/** The fields asked for, or null when text is null or blank (the node's default fields). */
	static LinkedHashMap<String, Field> parse(String text) {
		if (text == null || text.trim().length() == 0)
			return null;
		return new GraphFields(text).list('\0');
	}

	private LinkedHashMap<String, Field> list(char end) {
		LinkedHashMap<String, Field> fields = new LinkedHashMap<String, Field>();
		while (true) {
			skipSpaces();
			if (pos >= text.length() || text.charAt(pos) == end)
				break;
			if (text.charAt(pos) == ',') {
				pos++;
				continue;
			}
			int before = pos;
			item(fields);
			if (pos == before)
				pos++;
		}
		return fields;
	}

	private void item(LinkedHashMap<String, Field> fields) {
		String name = identifier();
		if (name.length() == 0)
			return;
		Field field = fields.get(name);
		if (field == null) {
			field = new Field(name);
			fields.put(name, field);
		}
		while (pos < text.length()) {
			skipSpaces();
			if (pos >= text.length())
				break;
			char c = text.charAt(pos);
			if (c == '.') {
				pos++;
				int start = pos;
				String word = identifier();
				skipSpaces();
				if (pos < text.length() && text.charAt(pos) == '(') {
					pos++;
					if (word.equals("fields"))
						merge(field.subFields(), list(')'));
					else
						field.modifiers.put(word, argument());
					expect(')');
				} else {
					// "a.b": b (with what follows it) is a sub-field of a
					pos = start;
					item(field.subFields());
					return;
				}
			} else if (c == '{') {
				pos++;
				merge(field.subFields(), list('}'));
				expect('}');
			} else {
				break;
			}
		}
	}

	private static void merge(LinkedHashMap<String, Field> into, LinkedHashMap<String, Field> from) {
		for (Field field : from.values()) {
			Field existing = into.get(field.name);
			if (existing == null) {
				into.put(field.name, field);
			} else {
				existing.modifiers.putAll(field.modifiers);
				if (field.sub != null)
					merge(existing.subFields(), field.sub);
			}
		}
	}

	private String identifier() {
		skipSpaces();
		int start = pos;
		while (pos < text.length()) {
			char c = text.charAt(pos);
			if (Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '-')
				pos++;
			else
				break;
		}
		return text.substring(start, pos);
	}

	/** The text up to the closing parenthesis (nested ones included). */
	private String argument() {
		int start = pos;
		int depth = 0;
		while (pos < text.length()) {
			char c = text.charAt(pos);
			if (c == '(')
				depth++;
			else if (c == ')') {
				if (depth == 0)
					break;
				depth--;
			}
			pos++;
		}
		return text.substring(start, pos).trim();
	}

	private void expect(char c) {
		skipSpaces();
		if (pos < text.length() && text.charAt(pos) == c)
			pos++;
	}

	private void skipSpaces() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
	}
}
