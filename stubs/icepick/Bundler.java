/*
 * Stand-in for the Icepick state library, which no registry serves here: the type of the custom
 * writers an injector may register for a field. No field of the app has one, so it has no members.
 */
package icepick;

public interface Bundler<T> {
}
