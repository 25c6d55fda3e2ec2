package com.privavik.eclipse.core;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Stand-in for the maker's launch argument template. A null key gives the text alone. Type 0 is
 * an argument: the text is put before the key's value; with no text, each space-separated option
 * of the value is an entry of its own. Type 1 is a path: the text is put after the key's value,
 * and each File.pathSeparator-separated path of the value is an entry of its own. With quote, a
 * value holding a space is wrapped in double quotes. A key with an empty value gives no entry.
 */
public class ParameterizedArgument {

	private static final int PATH = 1;

	private final String text;
	private final String key;
	private final int type;
	private final boolean quote;

	public ParameterizedArgument(String text, String key, int type) {
		this(text, key, type, false);
	}

	public ParameterizedArgument(String text, String key, int type, boolean quote) {
		this.text = text;
		this.key = key;
		this.type = type;
		this.quote = quote;
	}

	private List<String> getEntries(IPreferenceStore store) {
		List<String> entries = new ArrayList<String>();
		if (key == null) {
			entries.add(text);
			return entries;
		}
		String value = store.getString(key).trim();
		String affix = text == null ? "" : text;
		String[] values = type == PATH ? value.split(File.pathSeparator)
				: text == null ? value.split("\\s+") : new String[] { value };
		for (String each : values) {
			if (each.length() == 0) continue;
			if (quote && each.indexOf(' ') >= 0) each = '"' + each + '"';
			entries.add(type == PATH ? each + affix : affix + each);
		}
		return entries;
	}

	public String getParameterString(IPreferenceStore store) {
		return String.join(" ", getEntries(store));
	}

	public static String[] convertToStringArray(ParameterizedArgument[] arguments, IPreferenceStore store) {
		List<String> entries = new ArrayList<String>();
		for (ParameterizedArgument argument : arguments) {
			entries.addAll(argument.getEntries(store));
		}
		return entries.toArray(new String[entries.size()]);
	}
}
