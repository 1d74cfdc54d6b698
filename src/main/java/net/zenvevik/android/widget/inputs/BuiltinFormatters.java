/*
 * Turns a formatter name from layout attributes into a formatter; only "telephone" is recognized,
 * and any other name, null included, yields null.
 */
package net.zenvevik.android.widget.inputs;

public abstract class BuiltinFormatters {
	private enum Formatters {
		Telephone("telephone");

		private String name;

		private Formatters(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			return getName();
		}
	}

	private BuiltinFormatters() {
	}

	public static TwoWayValueFormatter getFormatter(String name) {
		if (Formatters.Telephone.getName().equals(name)) {
			return new TelephoneNumberFormatter();
		}

		return null;
	}

	private static class TelephoneNumberFormatter implements TwoWayValueFormatter<CharSequence> {
		@Override
		public CharSequence fromString(CharSequence s) {
			if (s == null) return null;
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < s.length(); ++i) {
				char c = s.charAt(i);
				// Keeps digits, and keeps a '+' only as the first kept character, so '+1 (555)'
				// becomes '+1555' and '1+2' becomes '12'.
				if (Character.isDigit(c) || (c == '+' && sb.length() == 0)) {
					sb.append(c);
				}
			}

			return sb.toString();
		}

		@Override
		public CharSequence toString(CharSequence s) {
			// Exactly ten characters are grouped 3-4-3, so '5551234567' shows as '555 1234 567';
			// null or any other length passes through unchanged.
			if (s != null && s.length() == 10) {
				return s.subSequence(0, 3) + " " + s.subSequence(3, 7) + " " + s.subSequence(7, 10);
			} else {
				return s;
			}
		}
	}
}
