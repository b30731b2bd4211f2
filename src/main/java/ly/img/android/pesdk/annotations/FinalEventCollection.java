package ly.img.android.pesdk.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This Annotation is used to mark a class that contains a static definition of
 * Strings that later used as event names.<br>
 * Note: All Fields that are defined under this Annotation have to be final.<br>
 * This annotation is bound to the class and will be valid in the compile time.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface FinalEventCollection {
}
