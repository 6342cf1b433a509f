/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver.model.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Property {

    boolean viewable() default false;

    int order() default Integer.MAX_VALUE;

    PropertyLength length() default PropertyLength.LINE;

    Class<?> localizationOwner() default Object.class;
}
