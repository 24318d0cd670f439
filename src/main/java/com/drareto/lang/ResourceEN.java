/*
 * Fills a Resource table with every English detail text when the object is built, so each lookup
 * is a plain key read. Each key's trailing letter sets the text's place within its group, and a
 * key not put here is simply absent from the table.
 */
package com.drareto.lang;

/**
 * English detail texts: detail00a-j and detail20a-j for main entries 0 and 2, detail4Xa-e for
 * entry X of the submenu of entry 4. Headings and bodies alternate.
 */
public class ResourceEN extends Resource {

	/**
	 * Every entry is put once. A repeated key would replace the earlier value, because Hashtable
	 * keeps one value per key.
	 */
	public ResourceEN() {
		// Main entry 0 uses the ten keys a to j: five heading and body pairs, a with b up to i
		// with j.
		put("detail00a", "First heading");
		put("detail00b", "This is the body text of the first part.");
		put("detail00c", "Second heading");
		put("detail00d", "The second part says a little more. It takes two sentences.");
		put("detail00e", "Third heading");
		put("detail00f", "This is the body text of the third part.");
		put("detail00g", "Fourth heading");
		put("detail00h", "This is the body text of the fourth part.");
		put("detail00i", "Fifth heading");
		put("detail00j", "This is the body text of the fifth part.");

		// Main entry 2 has the same ten-key layout as entry 0.
		put("detail20a", "Start");
		put("detail20b", "Placeholder text for the start.");
		put("detail20c", "Middle");
		put("detail20d", "Placeholder text for the middle. It has a second sentence.");
		put("detail20e", "Later");
		put("detail20f", "Placeholder text for a later step.");
		put("detail20g", "Near the end");
		put("detail20h", "Placeholder text near the end.");
		put("detail20i", "End");
		put("detail20j", "Placeholder text for the end.");

		// Each submenu topic has five keys: a is the topic's own title, then b with c and d with e
		// are heading and body pairs.
		put("detail40a", "Topic one");
		put("detail40b", "Summary");
		put("detail40c", "A short summary of topic one.");
		put("detail40d", "More");
		put("detail40e", "Some more placeholder text on topic one.");
		put("detail41a", "Topic two");
		put("detail41b", "Summary");
		put("detail41c", "A short summary of topic two.");
		put("detail41d", "More");
		put("detail41e", "Some more placeholder text on topic two.");
		put("detail42a", "Topic three");
		put("detail42b", "Summary");
		put("detail42c", "A short summary of topic three.");
		put("detail42d", "More");
		put("detail42e", "Some more placeholder text on topic three.");
	}
}
