/*
 * Stand-in for the Icepick state library, which no registry serves here: marks a field whose value
 * the class's $$Icepick injector writes to the saved instance state and reads back.
 */
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * No value element, unlike Icepick's State, which can name a Bundler.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
}
