package ly.img.android.pesdk.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Every method with this annotation is handled as an event listener.<br>
 * This annotation is bound to the class and will be valid in the compile time.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnEvent {
    /**
     * The events on which the method is called.<br>
     * All Strings have to be calculated at compile time.
     */
    String[] value();

    /**
     * A delay in ms to delay the call to the method.<br>
     * This should be used in cases where many events are generated in a short space of time.<br>
     * Default is 0;
     */
    int triggerDelay() default 0;

    /**
     * If this is true the method is also called while states are reverted. In this method you must handle the
     * process of reverted states.<br>
     * Default is false;
     */
    boolean ignoreReverts() default false;

    /**
     * If this is true the method is also called once when the listener object is created.<br>
     * Default is true;
     */
    boolean doInitCall() default true;
}
