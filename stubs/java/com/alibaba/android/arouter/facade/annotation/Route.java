// Stand-in for ARouter's @Route (the real router finds routes only through an APK's dex files or a
// Gradle plugin): marks an Activity as the target of a path; ARouter reads it at run time.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
