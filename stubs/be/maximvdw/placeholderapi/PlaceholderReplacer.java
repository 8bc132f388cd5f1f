package be.maximvdw.placeholderapi;

/** Stand-in for MVdWPlaceholderAPI's PlaceholderReplacer: gives a placeholder's value. */
public interface PlaceholderReplacer {

	String onPlaceholderReplace(PlaceholderReplaceEvent event);
}
