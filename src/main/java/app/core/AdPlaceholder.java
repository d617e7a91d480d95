package app.core;

/**
 * Has no members, so instances carry no state.
 */
public class AdPlaceholder {
}
