/*
 * Holds the same fields as the platform Person class in plain public fields and converts between
 * the two. PersonBuilder collects values, the constructor copies them, and PersonConverter maps
 * each field across in both directions, turning icons through IconCompat.
 */
package app.core;

import android.app.Person;

import androidx.core.graphics.drawable.IconCompat;

public class PersonCompat {
	public CharSequence name;
	public IconCompat icon;
	public String uri;
	public String key;
	public boolean isBot;
	public boolean isImportant;

	/**
	 * Copies the builder's values once, so later changes to the builder do not affect this object.
	 */
	public PersonCompat(PersonCompat.PersonBuilder b) {
		this.name = b.name;
		this.icon = b.icon;
		this.uri = b.uri;
		this.key = b.key;
		this.isBot = b.isBot;
		this.isImportant = b.isImportant;
	}

	public static class PersonConverter {
		public static PersonCompat fromPerson(Person person) {
			PersonCompat.PersonBuilder b = new PersonCompat.PersonBuilder();
			b.name = person.getName();
			// A null platform icon stays null, and toPerson passes a null icon on the same way.
			b.icon = person.getIcon() != null ? IconCompat.createFromIcon(person.getIcon()) : null;
			b.uri = person.getUri();
			b.key = person.getKey();
			b.isBot = person.isBot();
			b.isImportant = person.isImportant();
			return new PersonCompat(b);
		}

		public static Person toPerson(PersonCompat person) {
			Person.Builder builder = (new Person.Builder()).setName(person.name);
			IconCompat icon = person.icon;
			builder = builder.setIcon(icon != null ? icon.toIcon() : null);
			return builder.setUri(person.uri).setKey(person.key).setBot(person.isBot).setImportant(person.isImportant).build();
		}
	}

	public static class PersonBuilder {
		public CharSequence name;
		public IconCompat icon;
		public String uri;
		public String key;
		public boolean isBot;
		public boolean isImportant;
	}
}
