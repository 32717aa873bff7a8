// Stand-in for androidx.preference's obfuscated Preference.SummaryProvider: builds the summary text of a preference.
package androidx.preference;

public interface e_2 {
    CharSequence a(Preference preference);
}
